/*
 * Stand-in for Play Core's ReviewInfo, not the vendor's code: what requestReviewFlow hands back.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
}
