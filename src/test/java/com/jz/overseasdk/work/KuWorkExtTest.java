/*
 * Robolectric tests of the extension calls reached through KuWork: the exit dialog, Facebook and
 * Twitter sharing, AIHelp, language switching, the review flow, consent reset and rewarded ads.
 * Each test gets a fresh backend and game from TestSupport, and the SDK's answers land in
 * game.results as "method success message" strings that game.has matches. A Facebook share
 * finishes only when answerShare feeds the started intent back through onActivityResult. Because
 * work is the KuWork singleton, state such as loaded ad units carries from one call to the next
 * within a test.
 */
package com.jz.overseasdk.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.adjust.sdk.Adjust;
import com.facebook.login.LoginManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jz.overseasdk.TestSupport;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.util.KuLanguageUtil;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.standin.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import net.aihelp.init.AIHelpSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KuWorkExtTest {

    private BackendServer backend;
    private TestSupport.Game game;
    private Activity activity;
    /**
     * The shared KuWork singleton, so anything it holds, such as loaded ad units or the language,
     * lasts for the whole test.
     */
    private KuWork work;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        game = TestSupport.startGame();
        activity = game.activity;
        work = KuWork.getInstance();
        // Every test starts with the Facebook user "ann" set on LoginManager.
        LoginManager.setStandInUser("ann");
    }

    @After
    public void tearDown() {
        // Stopping the backend lets the next test's startBackend begin with an empty request log.
        backend.stop();
    }

    /** Hands the started Facebook share back as the game's activity result. */
    private Intent answerShare(int resultCode) {
        // The share must have been started for a result, and only the request code 64207 is
        // accepted; the same code goes back to onActivityResult.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(64207, started.requestCode);
        // The started intent itself is returned as the result data, so the SDK reads back what it
        // sent, and the caller can check its extras.
        work.onActivityResult(activity, started.requestCode, resultCode, started.intent);
        return started.intent;
    }

    @Test
    public void exitDialogAnswerReachesTheGame() {
        work.exit(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit the game?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The condition is already true, so this only gives pending work a turn before the dialog
        // is opened again.
        TestSupport.await(() -> true);
        work.exit(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> true);
        // Only the last two results are checked, in order: the negative button gives "exit false"
        // and the positive gives "exit true".
        assertEquals("[exit false, exit true]", game.results.subList(game.results.size() - 2, game.results.size()).toString());
    }

    @Test
    public void facebookPhotoShareIsReported() throws Exception {
        // The share report sent to the backend carries the login token, so a guest must be logged
        // in first.
        game.loginGuest();
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x3 PNG is written so the "photos" extra, which reports each image as "WxH",
            // proves the file was read and passed on as "[4x3]".
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        work.callExtMethod(activity, KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK, file.getPath());
        assertEquals("[4x3]", answerShare(Activity.RESULT_OK).getStringArrayListExtra("photos").toString());
        // The backend report is sent asynchronously, so the test waits until a "share" request has
        // arrived.
        TestSupport.await(() -> backend.requests().contains("share"));
        assertEquals("shareImage2Facebook", backend.lastParams("share").get("shareType"));
        assertEquals(game.user.getLoginToken(), backend.lastParams("share").get("loginToken"));
        assertTrue(game.has("shareImage2Facebook true Shared"));
    }

    @Test
    public void facebookLinkShareIsReportedAndACancelledOneIsNot() {
        game.loginGuest();
        work.callExtMethod(activity, KuExtMethodInfo.SHARE_LINK_2_FACEBOOK, "https://game.test/a", "come");
        Intent intent = answerShare(Activity.RESULT_OK);
        assertEquals("https://game.test/a", intent.getStringExtra("link"));
        assertEquals("come", intent.getStringExtra("quote"));
        TestSupport.await(() -> backend.requests().contains("share"));
        assertEquals("https://game.test/a", backend.lastParams("share").get("url"));
        assertTrue(game.has("shareLink2Facebook true Shared"));

        // The name "FacebookShare" also reaches the link share, and its result is reported under
        // that same name.
        work.callExtMethod(activity, "FacebookShare", "https://game.test/b", "again");
        answerShare(Activity.RESULT_CANCELED);
        assertTrue(game.has("FacebookShare false Cancel"));
        // The url is still the one from the first share, so the cancelled share sent no new
        // report.
        assertEquals("https://game.test/a", backend.lastParams("share").get("url"));
    }

    @Test
    public void twitterShareOpensTheTweetPage() {
        // The space and ampersand in the text check that the tweet URL is encoded, because
        // getQueryParameter decodes it back to "a b&c".
        work.callExtMethod(activity, KuExtMethodInfo.SHARE_2_TWITTER, "a b&c", "game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("a b&c", intent.getData().getQueryParameter("text"));
        assertEquals("game", intent.getData().getQueryParameter("hashtags"));
    }

    @Test
    public void aiHelpOpensWithTheTagAndHandsTheUnreadCount() {
        work.callExtMethod(activity, KuExtMethodInfo.CALL_AI_HELP, "vip");
        assertEquals("vip", AIHelpSupport.shownTags().get(AIHelpSupport.shownTags().size() - 1));
        // The unread count is set before checkMessageCount, whose answer "true 3" reaches the game
        // asynchronously.
        AIHelpSupport.setUnreadMessageCount(3);
        work.callExtMethod(activity, "checkMessageCount");
        TestSupport.await(() -> game.has("checkMessageCount true 3"));
        assertTrue(game.has("checkMessageCount true 3"));
    }

    @Test
    public void languageIsStoredAndFollowedByTheActivityAndAiHelp() {
        // The method name is spelled "updataSDKLanguage", and the code is stored under the
        // "language" preference.
        work.callExtMethod(activity, "updataSDKLanguage", "fr");
        assertEquals("fr", KuSharedPreferencesUtil.getParam(activity, "language", ""));
        // the game activity's strings follow the locale (framework strings have French)
        assertEquals("Annuler", activity.getString(android.R.string.cancel));
        assertEquals("fr", AIHelpSupport.language());
    }

    @Test
    public void aiHelpLanguageMapping() {
        // "tw" maps to the AIHelp code "zh-TW", and an unknown code such as "xx" falls back to
        // "en".
        work.callExtMethod(activity, "updataSDKLanguage", "tw");
        assertEquals("zh-TW", AIHelpSupport.language());
        work.callExtMethod(activity, "updataSDKLanguage", "xx");
        assertEquals("en", AIHelpSupport.language());
        // getLocalLanguage(1) sets both the API request language "zh-cn" and the asset region
        // "cn".
        KuLanguageUtil.getLocalLanguage(1);
        assertEquals("zh-cn cn", KuLanguageUtil.getApiRequestLanguage() + " " + KuLanguageUtil.getAssetsTxtRegionLanguage());
    }

    @Test
    public void reviewFlowRuns() {
        // Launches from earlier calls may remain in the list, so the count is compared with the
        // one taken before.
        int before = ReviewManager.launches().size();
        work.callExtMethod(activity, "googlereview");
        TestSupport.await(() -> true);
        assertEquals(before + 1, ReviewManager.launches().size());
    }

    @Test
    public void consentResetDeniesAll() {
        // Both reset methods must set a new consent map holding four types, none of them GRANTED.
        for (String method : new String[]{KuExtMethodInfo.resetLoadConsent, "resetEEAOpenView"}) {
            Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> before = FirebaseAnalytics.lastConsent();
            work.callExtMethod(activity, method);
            // assertNotSame proves that each call stored a new map instead of leaving the earlier
            // one.
            assertNotSame(before, FirebaseAnalytics.lastConsent());
            assertEquals(4, FirebaseAnalytics.lastConsent().size());
            assertFalse(FirebaseAnalytics.lastConsent().containsValue(FirebaseAnalytics.ConsentStatus.GRANTED));
        }
        // setThird(1, 0, 0) appears in the last third-party sharing as google_dma options eea=1,
        // ad_personalization=0 and ad_user_data=0, in that order.
        KuAdjustManager.getInstance().setThird(1, 0, 0);
        Map<String, String> dma = Adjust.thirdPartySharings().get(Adjust.thirdPartySharings().size() - 1).getGranularOptions().get("google_dma");
        assertEquals("1 0 0", dma.get("eea") + " " + dma.get("ad_personalization") + " " + dma.get("ad_user_data"));
    }

    @Test
    public void rewardedAdLoadsAndShowsAndAShowOfAnUnloadedAdLoadsIt() {
        work.callExtMethod(activity, "onAdLoad", "unit1");
        TestSupport.await(() -> game.has("onAdLoad true {\"state\":true,\"adunitid\":\"unit1\"}"));
        assertTrue(game.has("onAdLoad true {\"state\":true,\"adunitid\":\"unit1\"}"));
        work.callExtMethod(activity, "onAdShow", "unit1");
        TestSupport.await(() -> game.has("onAdShow true {\"state\":true,\"adunitid\":\"unit1\"}"));
        assertTrue(game.has("onAdShow true {\"state\":true,\"adunitid\":\"unit1\"}"));
        // unit2 was never loaded, so showing it loads it instead: a load result for unit2 arrives
        // and no show result does.
        work.callExtMethod(activity, "onAdShow", "unit2");
        TestSupport.await(() -> game.has("onAdLoad true {\"state\":true,\"adunitid\":\"unit2\"}"));
        assertTrue(game.has("onAdLoad true {\"state\":true,\"adunitid\":\"unit2\"}"));
        assertFalse(game.results.toString().contains("onAdShow true {\"state\":true,\"adunitid\":\"unit2"));
        work.callExtMethod(activity, "onAdLoad", "unit1");
        // Three successful loads in total (unit1, unit2, and unit1 again after it was shown) mean
        // that unit1 is ready once more.
        TestSupport.await(() -> game.results.stream().filter(r -> r.startsWith("onAdLoad true")).count() == 3);
        work.callExtMethod(activity, "onAdLoad", "unit2");
        // Clearing the results means that the next check sees only what happens after this point.
        game.results.clear();
        work.callExtMethod(activity, "onAdShow", "unit1");
        TestSupport.await(() -> game.has("onAdShow true {\"state\":true,\"adunitid\":\"unit1\"}"));
        // Showing unit1 must leave unit2 alone, so nothing after the clear may mention unit2.
        assertFalse(game.results.toString().contains("unit2"));
    }

    @Test
    public void missingOrNullParametersArePassedOnEmpty() {
        // With no arguments at all, the tweet text is empty.
        work.callExtMethod(activity, KuExtMethodInfo.SHARE_2_TWITTER);
        assertEquals("", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("text"));
        // A null argument array gives empty hashtags.
        work.callExtMethod(activity, KuExtMethodInfo.SHARE_2_TWITTER, (Object[]) null);
        assertEquals("", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("hashtags"));
        // A single null argument gives an empty AIHelp tag.
        work.callExtMethod(activity, KuExtMethodInfo.CALL_AI_HELP, (Object) null);
        assertEquals("", AIHelpSupport.shownTags().get(AIHelpSupport.shownTags().size() - 1));
    }
}
