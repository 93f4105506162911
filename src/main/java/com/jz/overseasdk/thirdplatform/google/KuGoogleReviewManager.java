/*
 * Asks Google Play to show the in-app review dialog. createReview requests a ReviewInfo and, when
 * that succeeds, launches the review flow on mActivity. Both steps are asynchronous Play tasks.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

public class KuGoogleReviewManager extends KuBaseManager {

    private static KuGoogleReviewManager instance;
    /**
     * Holds the activity from the latest init or createReview call. The completion callback reads
     * it when it runs, not when the request was made.
     */
    Activity mActivity;
    private static final String TAG = "KuGoogleReviewManager";

    public static KuGoogleReviewManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleReviewManager();
        }
        return instance;
    }

    /**
     * The ReviewManager created here is not kept; createReview creates its own.
     */
    public void init(Activity activity) {
        ReviewManagerFactory.create(activity);
        mActivity = activity;
    }


    public void createReview(Activity activity) {
        try {
            mActivity = activity;
            Log.d("test123123123", "createReview");
            ReviewManager manager = ReviewManagerFactory.create(mActivity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    // A failed request ends here, with nothing shown and nothing logged.
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
                        // isSuccessful is read right after launchReviewFlow returns, and the
                        // listener attached to the flow is empty. The end of the review flow is
                        // therefore not reported anywhere.
                        if (flow.isSuccessful()) {
                            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {

                                }
                            });
                        }
                    }
                }
            });

        } catch (Throwable e) {
            // Only exceptions thrown while setting up the request reach this catch; those inside
            // onComplete do not.
            Log.e(TAG, "createReview: " + e.toString());
        }
    }

    @Override
    public String setLogTag() {
        return null;
    }
}
