/*
 * Robolectric tests that KuWork.callExtMethod passes tracking calls on to Adjust, Firebase and
 * Facebook, and for purchase events also tells the game. The SDK classes used here record what
 * they receive in Adjust.trackedEvents, FirebaseAnalytics.loggedEvents,
 * AppEventsLogger.loggedEvents and loggedParams. The tests read those lists right after each call.
 */
package com.jz.overseasdk.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jz.overseasdk.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KuWorkTrackTest {
    private TestSupport.Game game;

    @Before
    public void setUp() {
        game = TestSupport.startGame();
    }

    /**
     * Clears the recorded Adjust events first, so the returned list holds only the tokens sent by
     * this one call, in order.
     */
    private List<String> adjustTokens(String method, Object... params) {
        Adjust.trackedEvents().clear();
        KuWork.getInstance().callExtMethod(game.activity, method, params);
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent event : Adjust.trackedEvents()) {
            tokens.add(event.getEventToken());
        }
        return tokens;
    }

    @Test
    public void trackingCallsReachTheManagersAndPurchasesTheGame() {
        Activity activity = game.activity;
        // A known event name is expected to go out under its configured token, while an unknown
        // name is sent as its own token.
        assertEquals(List.of("pur123"), adjustTokens("tarckAdjust", "ku_ad_Purchase"));
        assertEquals(List.of("own_event"), adjustTokens("tarckAdjust", "own_event"));
        assertEquals(List.of("tok777"), adjustTokens("tarckAdjustWithToken", "tok777"));
        KuWork.getInstance().callExtMethod(activity, "tarckFirebase", "level_up");
        assertTrue(FirebaseAnalytics.loggedEvents().contains("level_up"));
        KuWork.getInstance().callExtMethod(activity, "tarckFacebook", "Purchase", "4.99");
        int last = AppEventsLogger.loggedEvents().size() - 1;
        assertEquals("Purchase", AppEventsLogger.loggedEvents().get(last));
        assertEquals("4.99", AppEventsLogger.loggedParams().get(last).getString("price"));
        // The purchase answers reach the game later, through the Adjust success listener posted on
        // the main looper, so the test has to wait.
        TestSupport.await(() -> game.has("adjustPurchase true adjustPurchase"));
        assertTrue(game.has("adjustPurchase true adjustPurchase"));
        assertTrue(game.has("facebookPurchase true facebookPurchase"));
    }

    @Test
    public void adLevelSendsItsMilestoneOnly() {
        // In each case ku_ad_level sends lvl000, plus one milestone token only when the level is a
        // milestone. 9.6 is expected to count as 10 and 65 as 65, while 12 and 70 send no
        // milestone.
        assertEquals(List.of("lvl000", "lvl010"), adjustTokens("tarckAdjust", "ku_ad_level", 9.6));
        assertEquals(List.of("lvl000", "lvl065"), adjustTokens("tarckAdjust", "ku_ad_level", 65.0));
        assertEquals(List.of("lvl000"), adjustTokens("tarckAdjust", "ku_ad_level", 12.0));
        assertEquals(List.of("lvl000"), adjustTokens("tarckAdjust", "ku_ad_level", 70.0));
    }
}
