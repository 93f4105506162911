/*
 * Robolectric tests of the login flow: the privacy gate, the account dialog with saved accounts,
 * the select dialog for guest, Facebook, Google and Line, auto-login from the saved login type,
 * age verification through a guardian e-mail, bans and logout. The helpers find views in the
 * latest dialog or popup by resource-id name, wait for an exact number of "login true" results and
 * check the loginApplication parameters the backend last received. Calling TestSupport.startGame
 * again within a test models a later launch on the same device, so saved accounts and tokens
 * remain. tearDown drains pending work, closes every dialog through MkDialogManage and clears the
 * Facebook, Google and Line users set by a test.
 */
package com.jz.overseasdk.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.jz.overseasdk.TestSupport;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.ui.dialog.AccountSelectLoginDialog;
import com.jz.overseasdk.ui.dialog.AgeSignDialog;
import com.jz.overseasdk.ui.dialog.BanAccountDialog;
import com.jz.overseasdk.ui.dialog.CheckEmailDialog;
import com.jz.overseasdk.ui.dialog.CheckErrorDialog;
import com.jz.overseasdk.ui.dialog.CheckSuccessDialog;
import com.jz.overseasdk.ui.dialog.LoginDialog;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.ui.dialog.PrivatePolicyDialog;
import com.jz.overseasdk.ui.dialog.SendemailDialog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.standin.BackendServer;
import com.linecorp.linesdk.LineLoginStandIn;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import net.aihelp.init.AIHelpSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KuWorkLoginTest {
    private BackendServer backend;
    private TestSupport.Game game;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        game = TestSupport.startGame();
    }

    @After
    public void tearDown() {
        TestSupport.await(() -> true);
        // Dialogs are closed after pending work has run, and there is another pause afterwards, so
        // nothing queued reaches the next test.
        MkDialogManage.getInstance().removeAllDialogs();
        TestSupport.await(() -> true);
        // The users set for each platform are cleared so a later test does not log in with them.
        LoginManager.setStandInUser(null);
        GoogleSignIn.setStandInUser(null);
        LineLoginStandIn.setStandInUser(null);
        backend.stop();
    }

    private View view(Object parent, String id) {
        // The id is looked up by name at runtime, and the parent may be a View (a popup row) or a
        // Dialog.
        int resId = game.activity.getResources().getIdentifier(id, "id", game.activity.getPackageName());
        return parent instanceof View ? ((View) parent).findViewById(resId) : ((Dialog) parent).findViewById(resId);
    }

    private TextView text(String id) {
        // This always reads from the latest dialog, so it is called only after the dialog under
        // test is shown.
        return (TextView) view(ShadowDialog.getLatestDialog(), id);
    }

    private void click(String id) {
        view(ShadowDialog.getLatestDialog(), id).performClick();
    }

    private View popup() {
        // The latest popup window is the account or year/month dropdown that was just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private long count(List<String> list, String item) {
        return list.stream().filter(item::equals).count();
    }

    private void awaitLogins(long n) {
        // The test waits for exactly n successes, and the message lists all results if the count
        // is wrong.
        TestSupport.await(() -> count(game.results, "login true") == n);
        assertEquals(game.results.toString(), n, count(game.results, "login true"));
    }

    private void awaitDialog(Class<?> type) {
        // The latest dialog must be of the given type and also showing, because a dismissed dialog
        // can still be the latest one.
        TestSupport.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), type.isInstance(ShadowDialog.getLatestDialog()));
    }

    private void awaitToken(String type, String token, long logins) {
        awaitLogins(logins);
        // Checks the login type and token of the last loginApplication request after the expected
        // number of logins.
        assertEquals(type, backend.lastParams("loginApplication").get("loginUserType"));
        assertEquals(token, backend.lastParams("loginApplication").get("loginToken"));
    }

    private String guestLogin() {
        // The successes are counted first so the test can wait for one more than before, whatever
        // earlier steps produced.
        long n = count(game.results, "login true");
        KuWorkManager.getInstance().loginGuest(game.activity);
        awaitLogins(n + 1);
        return game.user.getAccountName();
    }

    @Test
    public void privacyGateThenGuestRegistersThenReturningDeviceLogsInAgain() {
        // On first use, login shows the privacy dialog instead of logging in.
        KuWork.getInstance().login(game.activity, false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivatePolicyDialog);
        assertTrue(game.has("priPageOpen true priPageOpen"));
        click("ku_sdk_no_agree");
        assertTrue(game.has("priPageRefuse true priPageRefuse"));
        // After a refusal, the next login shows the dialog again, and agreeing goes straight on to
        // a guest registration with registerType "1".
        KuWork.getInstance().login(game.activity, false);
        click("ku_sdk_agree");
        awaitLogins(1);
        // Agreeing stores "11" as the policy flag, which other tests set directly to skip the
        // dialog.
        assertEquals("11", KuUtil.getShowPolic(game.activity));
        assertTrue(game.has("priPageAgree true priPageAgree"));
        assertEquals("1", backend.lastParams("registerAccount").get("registerType"));
        String guest = game.user.getAccountName();

        // A new game on the same device logs the saved guest in again without a dialog, using
        // loginUserType "5".
        game = TestSupport.startGame();
        KuWork.getInstance().login(game.activity, false);
        awaitLogins(1);
        assertEquals(guest, game.user.getAccountName());
        assertEquals("5", backend.lastParams("loginApplication").get("loginUserType"));
    }

    @Test
    public void loginDialogFillsSavedAccountsLogsInAndDeletes() {
        KuWorkManager.getInstance().doKuSdkRegister(game.activity, "alice", "abc123", "0");
        awaitLogins(1);
        KuWorkManager.getInstance().doKuSdkRegister(game.activity, "bob", "bcd234", "0");
        awaitLogins(2);
        game = TestSupport.startGame();
        // "11" marks the policy as accepted, so login opens the account dialog instead of the
        // privacy dialog.
        KuUtil.setShowPolic(game.activity, "11");
        KuWork.getInstance().login(game.activity, false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // The newest saved account, bob, fills the fields with its saved password.
        assertEquals("bob", text("ku_login_ku2_activity_account_tv").getText().toString());
        assertEquals("bcd234", text("ku_login_ku2_activity_pwd_tv").getText().toString());
        click("ku_login_ku2_activity_account_spinner_iv");
        ListView list = (ListView) popup();
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the older account, alice; picking it fills the fields, and the login sends her
        // saved password.
        list.getAdapter().getView(1, null, list).performClick();
        click("ku_login_ku2_activity_login_btn");
        awaitLogins(1);
        assertEquals("alice", game.user.getAccountName());
        assertEquals("abc123", backend.lastParams("loginApplication").get("password"));

        MkDialogManage.getInstance().showLoginDialog(game.activity);
        assertEquals("alice", text("ku_login_ku2_activity_account_tv").getText().toString());
        click("ku_login_ku2_activity_account_spinner_iv");
        list = (ListView) popup();
        // Logging in made alice the newest account, so row 1 is now bob, and deleting it after
        // confirmation leaves only alice.
        view(list.getAdapter().getView(1, null, list), "ku_login_ku2_activity_account_iv").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> true);
        List<KuLocalAccountInfo> saved = KuWorkManager.getInstance().getAllLocalAccountInfo(game.activity);
        assertEquals(1, saved.size());
        assertEquals("alice", saved.get(0).getAccountName());

        guestLogin();
        // The newest account is now the guest in row 0; deleting it empties the fields, so
        // pressing login asks for an account.
        KuUtil.setSdkAccountBind(game.activity, "1");
        MkDialogManage.getInstance().showLoginDialog(game.activity);
        Dialog login = ShadowDialog.getLatestDialog();
        click("ku_login_ku2_activity_account_spinner_iv");
        list = (ListView) popup();
        view(list.getAdapter().getView(0, null, list), "ku_login_ku2_activity_account_iv").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> true);
        ShadowToast.reset();
        // The button is reached through the dialog saved earlier, because the confirmation made a
        // different dialog the latest.
        view(login, "ku_login_ku2_activity_login_btn").performClick();
        assertEquals("Please enter an account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectDialogLogsInEachWay() {
        MkDialogManage.getInstance().showAccountSelectLoginDialog(game.activity);
        click("ku_sdk_login_account");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        MkDialogManage.getInstance().showAccountSelectLoginDialog(game.activity);
        click("ku_sdk_login_guest");
        awaitLogins(1);
        assertEquals("1", backend.lastParams("registerAccount").get("registerType"));

        LoginManager.setStandInUser("fbuser");
        MkDialogManage.getInstance().showAccountSelectLoginDialog(game.activity);
        click("ku_sdk_login_facebook");
        // The Facebook login needs its result sent back with request code 64206, and the token the
        // backend gets is built from the user name.
        KuWork.getInstance().onActivityResult(game.activity, 64206, Activity.RESULT_OK,
                shadowOf(game.activity).getNextStartedActivityForResult().intent);
        awaitToken("1", "fbtoken-fbuser", 2);

        MkDialogManage.getInstance().showAccountSelectLoginDialog(game.activity);
        click("ku_sdk_login_google");
        // A cancelled Google result with request code 9001 reports "login false" to the game.
        KuWork.getInstance().onActivityResult(game.activity, 9001, Activity.RESULT_CANCELED, null);
        assertTrue(game.has("login false"));

        GoogleSignIn.setStandInUser("g@mail.test");
        MkDialogManage.getInstance().showAccountSelectLoginDialog(game.activity);
        click("ku_sdk_login_google");
        KuWork.getInstance().onActivityResult(game.activity, 9001, Activity.RESULT_OK,
                shadowOf(game.activity).getNextStartedActivityForResult().intent);
        // Google logins use loginUserType "2", and Facebook logins use "1".
        awaitToken("2", "gtoken-g@mail.test", 3);

        LineLoginStandIn.setStandInUser("lineuser");
        MkDialogManage.getInstance().showAccountSelectLoginDialog(game.activity);
        // The Line login finishes without any activity result and uses loginUserType "4".
        click("ku_sdk_login_line");
        awaitToken("4", "linetoken-lineuser", 4);
    }

    @Test
    public void loginAnswerReachesGameIsSavedAndNextLoginUsesItsType() {
        LineLoginStandIn.setStandInUser("lineuser");
        KuWorkManager.getInstance().loginLine(game.activity);
        awaitLogins(1);
        // The saved entry keeps the account id and login token from the answer, and the same user
        // is passed to AIHelp.
        KuLocalAccountInfo saved = KuWorkManager.getInstance().getAllLocalAccountInfo(game.activity).get(0);
        assertEquals(game.user.getAccountID(), saved.getUserId());
        assertEquals(game.user.getLoginToken(), saved.getLoginToken());
        assertEquals(game.user.getAccountID(), AIHelpSupport.userId());
        assertEquals(game.user.getAccountName(), AIHelpSupport.userConfig().getUserName());

        // The Line user is cleared, so the next launch can log in only through the saved Line
        // token.
        LineLoginStandIn.setStandInUser(null);
        String name = game.user.getAccountName();
        game = TestSupport.startGame();
        KuUtil.setShowPolic(game.activity, "11");
        KuWork.getInstance().login(game.activity, false);
        awaitToken("4", saved.getLoginToken(), 1);
        assertEquals(name, game.user.getAccountName());
    }

    @Test
    public void minorWaitsForGuardianThroughTimeoutAndReverify() {
        guestLogin();
        awaitDialog(AgeSignDialog.class);
        // The birthday dropdown opens with the currently shown year and month at the top of each
        // list.
        click("age_select_ll");
        TestSupport.await(() -> true);
        for (String list : new String[]{"year", "month"}) {
            View top = ((ListView) view(popup(), list + "_listview")).getChildAt(0);
            assertEquals(text("age_" + list).getText().toString(), ((TextView) view(top, list + "_textview")).getText().toString());
        }
        ((ListView) view(popup(), "year_listview")).performItemClick(null, 10, 10);
        click("agesign_next");
        awaitDialog(SendemailDialog.class);
        assertEquals((LocalDate.now().getYear() - 10) + "-" + LocalDate.now().getMonthValue(),
                backend.lastParams("ageVerify/birthday").get("birthday"));
        ShadowToast.reset();
        text("ku_game_email").setText("mum");
        click("ku_game_sendemail");
        // The address "mum" is refused with the toast "not an e-mail", which arrives
        // asynchronously.
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("not an e-mail", ShadowToast.getTextOfLatestToast());
        text("ku_game_email").setText("mum@home.test");
        click("ku_game_sendemail");
        awaitDialog(CheckEmailDialog.class);

        // Five minutes with no guardian answer give the error dialog after exactly 60 result
        // polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        awaitDialog(CheckErrorDialog.class);
        TestSupport.await(() -> count(backend.requests(), "ageVerify/result") == 60);
        assertEquals(60, count(backend.requests(), "ageVerify/result"));
        click("ku_game_email_reverify");
        awaitDialog(CheckEmailDialog.class);
        // Cancelling the check dialog stops it, so another five minutes bring up no error dialog.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MkDialogManage.getInstance().showCheckEmailDialog(game.activity, "mum@home.test");
        awaitDialog(CheckEmailDialog.class);
        backend.confirmGuardian("mum@home.test");
        // Once the guardian is confirmed, six seconds of polling are enough to reach the success
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        awaitDialog(CheckSuccessDialog.class);
    }

    @Test
    public void logoutThenLoginOpensSelectDialog() {
        KuUtil.setShowPolic(game.activity, "11");
        guestLogin();
        KuWork.getInstance().logout(game.activity);
        assertTrue(game.has("logout true"));
        // After logout, login shows the select dialog instead of logging in automatically.
        KuWork.getInstance().login(game.activity, false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountSelectLoginDialog);
    }

    @Test
    public void emptyAccountAndBadPasswordsGiveTips() {
        MkDialogManage.getInstance().showLoginDialog(game.activity);
        click("ku_login_ku2_activity_login_btn");
        assertEquals("Please enter an account", ShadowToast.getTextOfLatestToast());
        text("ku_login_ku2_activity_account_tv").setText("alice");
        // The passwords tried: empty, 5 characters, 21 characters, and a "!" are all refused; 20
        // letters and digits pass the check and reach the backend.
        for (String bad : new String[]{"", "abc12", "abcdefghij0123456789x", "abc12!"}) {
            ShadowToast.reset();
            text("ku_login_ku2_activity_pwd_tv").setText(bad);
            click("ku_login_ku2_activity_login_btn");
            assertEquals(bad, "Please enter a valid password", ShadowToast.getTextOfLatestToast());
        }
        text("ku_login_ku2_activity_pwd_tv").setText("abcdefghij0123456789");
        click("ku_login_ku2_activity_login_btn");
        // The backend refuses this unknown account, so the result is "login false", but the
        // password was sent as typed.
        TestSupport.await(() -> game.has("login false"));
        assertEquals("abcdefghij0123456789", backend.lastParams("loginApplication").get("password"));
    }

    @Test
    public void sameAccountIsSavedOnceWithItsNewestToken() {
        guestLogin();
        // Logging in twice as the same guest keeps one saved entry, which holds the newer token.
        guestLogin();
        List<KuLocalAccountInfo> saved = KuWorkManager.getInstance().getAllLocalAccountInfo(game.activity);
        assertEquals(1, saved.size());
        assertEquals(game.user.getLoginToken(), saved.get(0).getLoginToken());
    }

    @Test
    public void bannedAccountGetsBanDialogAndNoLogin() {
        // The guest name returned by the first login is banned, so the second login of that guest
        // is refused.
        backend.ban(guestLogin(), "Banned", "cheating");
        KuWorkManager.getInstance().loginGuest(game.activity);
        awaitDialog(BanAccountDialog.class);
        // The ban title and reason are shown together, separated by a newline.
        assertEquals("Banned\ncheating", text("ban_account_msg").getText().toString());
        click("ban_account_btn");
        // Closing the ban dialog adds no success, reports "login false" and returns to the select
        // dialog.
        assertEquals(1, count(game.results, "login true"));
        assertTrue(game.has("login false"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountSelectLoginDialog);
    }

    @Test
    public void adultBirthdayChecksTheAgeSoTheNextLoginSkipsIt() {
        guestLogin();
        awaitDialog(AgeSignDialog.class);
        // The default birthday counts as an adult, so the success dialog follows at once.
        click("agesign_next");
        awaitDialog(CheckSuccessDialog.class);
        click("mk_check_success");
        guestLogin();
        // Once the age is checked, the next guest login opens no dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedAutoLoginFallsBackToSelectDialog() {
        KuUtil.setShowPolic(game.activity, "11");
        // Login type 5 with the token "expired" is refused; the backend's message is shown as a
        // toast, and login falls back to the select dialog.
        KuUtil.setLoginTypeTag(game.activity, 5);
        KuUtil.setGuestLoginToken(game.activity, "expired");
        KuWork.getInstance().login(game.activity, false);
        TestSupport.await(() -> game.has("login false"));
        assertEquals("unknown token", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountSelectLoginDialog);
    }
}
