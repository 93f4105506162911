/*
 * Stand-in for Play Core's ReviewManager, not the vendor's code: no Play Store is asked; a review
 * flow is always granted and each launch is recorded. Test hook: launches().
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class ReviewManager {
    private static final List<Activity> launches = new ArrayList<>();

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launches.add(activity);
        return Task.forResult(null);
    }

    /** Test hook: the activities a review flow was launched on, in order. */
    public static List<Activity> launches() {
        return launches;
    }
}
