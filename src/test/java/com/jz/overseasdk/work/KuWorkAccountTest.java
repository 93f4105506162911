/*
 * Exercises account flows through the SDK's own dialogs: binding a guest to an SDK, Facebook or
 * Google account, changing the password, deleting the account, and opening the policy pages. Each
 * test starts a fresh BackendServer and game, presses views found by resource name, and reads the
 * newest dialog, toast or popup that Robolectric recorded. Refusals are checked two ways: the
 * toast must match the named string resource, and the backend must not have received the request.
 * Third-party binds are finished by handing the started activity's intent back through
 * onActivityResult with RESULT_OK.
 */
package com.jz.overseasdk.work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.jz.overseasdk.TestSupport;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.util.KuUtil;
import com.jz.standin.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KuWorkAccountTest {

    private BackendServer backend;
    private TestSupport.Game game;
    private Activity activity;

    @Before
    public void setUp() {
        // The backend starts first, so initSDK inside startGame talks to it.
        backend = TestSupport.startBackend();
        game = TestSupport.startGame();
        activity = game.activity;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String str(String name) {
        // Expected texts come from the app's resources by name, so the tests never hard-code
        // wording.
        return KuUtil.getReflectResString(activity, name);
    }

    private String toast() {
        // Only the latest toast is returned, so each check must follow straight after the action
        // that shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    private <T extends View> T view(Dialog dialog, String id) {
        // IDs are resolved from names at run time; an unknown name resolves to 0 and finds no
        // view.
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private Dialog click(Dialog dialog, String id) {
        view(dialog, id).performClick();
        // One idle pass runs posted work. The newest dialog is then returned, which may be one the
        // click opened.
        TestSupport.await(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    private Dialog fill(Dialog dialog, String button, String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) view(dialog, idsAndTexts[i])).setText(idsAndTexts[i + 1]);
        }
        // Fields are filled before the button is pressed, and the same dialog is returned so
        // callers can check whether it stayed open.
        click(dialog, button);
        return dialog;
    }

    private Dialog openBind(String choice) {
        // Opens the bind chooser; choice is the id name of the option pressed in it.
        KuWork.getInstance().callExtMethod(activity, KuExtMethodInfo.BIND_ACCOUNT);
        return click(ShadowDialog.getLatestDialog(), choice);
    }

    private Dialog bindSdk(Dialog dialog, String name, String pwd, String again) {
        // Fills account name, password and confirmation, then presses bind.
        return fill(dialog, "ku_account_bind_activity_bind_btn", "ku_game_account_text", name, "ku_game_pwd", pwd,
                "ku_bind_account_activity_confirm_et", again);
    }

    private List<String> spinnerNames() {
        // The login dialog's spinner popup lists the saved local accounts as KuLocalAccountInfo
        // items.
        MkDialogManage.getInstance().showLoginDialog(activity);
        click(ShadowDialog.getLatestDialog(), "ku_login_ku2_activity_account_spinner_iv");
        // The popup is the latest one the application shadow recorded.
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((KuLocalAccountInfo) list.getItemAtPosition(i)).getAccountName());
        }
        return names;
    }

    private void bindThird(String choice, int requestCode) {
        openBind(choice);
        // The intent the bind started is taken and fed back as a RESULT_OK result under the given
        // request code.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        KuWork.getInstance().onActivityResult(activity, requestCode, Activity.RESULT_OK, intent);
        // Waits for any bindAccount result, success or failure; callers assert which one arrived.
        TestSupport.await(() -> game.results.stream().anyMatch(r -> r.startsWith("bindAccount")));
    }

    @Test
    public void bindGuestToSdkAccount() {
        // A logged-in guest is needed before binding.
        game.loginGuest();
        Dialog dialog = bindSdk(openBind("imgacconut"), "player1", "abc123", "abc123");
        TestSupport.await(() -> game.has("bindAccount true ok"));
        assertFalse(dialog.isShowing());
        // After the bind, the bound name is the only saved local account.
        assertEquals(List.of("player1"), spinnerNames());
    }

    @Test
    public void bindGuestToFacebookAndGoogle() {
        game.loginGuest();
        LoginManager.setStandInUser("fbuser");
        // LoginManager.REQUEST_CODE goes with the Facebook option, and 9002 with the Google option
        // below.
        bindThird("imgfacebook", LoginManager.REQUEST_CODE);
        assertTrue(game.has("bindAccount true ok"));
        assertEquals("0", KuUtil.getSdkAccountBind(activity));

        // Cleared so that has() below sees only the Google result.
        game.results.clear();
        GoogleSignIn.setStandInUser("g@mail.test");
        bindThird("imggoogle", 9002);
        assertTrue(game.has("bindAccount true ok"));
    }

    @Test
    public void refusedBindShowsItsTip() {
        game.loginGuest();
        Dialog dialog = openBind("imgacconut");
        // Each row holds the name, password, confirmation and the expected tip's resource name:
        // empty name, empty password, two-character password and mismatched confirmation.
        String[][] cases = {{"", "abc123", "abc123", "ku_game_login_m_activity_account_invalid_txt"},
                {"player1", "", "", "ku_game_login_m_activity_pwd_invalid_txt"},
                {"player1", "ab", "ab", "ku_game_register_m_activity_pwd_length_tip"},
                {"player1", "abc123", "abc124", "ku_game_register_m_activity_new_old_pwd_tip"}};
        for (String[] c : cases) {
            bindSdk(dialog, c[0], c[1], c[2]);
            // The same dialog is reused, so each case's input overwrites the previous case's
            // fields.
            assertEquals(str(c[3]), toast());
        }
        // No bindAccount request reached the backend, so all four cases were refused on the
        // device.
        assertFalse(backend.requests().contains("bindAccount"));

        GoogleSignIn.setStandInUser("g@mail.test");
        bindThird("imggoogle", 9002);
        game.results.clear();
        // Binding the same Google user a second time must fail, with " already bound" appended to
        // the failure tip.
        bindThird("imggoogle", 9002);
        assertTrue(game.has("bindAccount false already bound"));
        assertEquals(str("ku_game_account_bind_failed_tip") + " already bound", toast());

        game.results.clear();
        openBind("imggoogle");
        // A cancelled Google result with no intent must report failure with the login-failed text.
        KuWork.getInstance().onActivityResult(activity, 9002, Activity.RESULT_CANCELED, null);
        assertTrue(game.has("bindAccount false " + str("ku_msg_login_failed")));
    }

    private Dialog changePwd(String oldPwd, String newPwd, String again) {
        // Expects the newest dialog to be the change-password one; fills old, new and
        // confirmation, then presses change.
        return fill(ShadowDialog.getLatestDialog(), "ku_change_pwd_activity_pwd_change_btn", "ku_change_pwd_activity_pwd_old_et",
                oldPwd, "ku_change_pwd_activity_pwd_new_et", newPwd, "ku_change_pwd_activity_pwd_confirm_et", again);
    }

    private String savedPwd() {
        // Password of the first saved local account, the one bound in loginBound.
        return KuWorkManager.getInstance().getAllLocalAccountInfo(activity).get(0).getPassword();
    }

    private void loginBound() {
        game.loginGuest();
        bindSdk(openBind("imgacconut"), "player2", "abc123", "abc123");
        TestSupport.await(() -> game.has("bindAccount true ok"));
        // Leaves the change-password dialog as the newest dialog, which changePwd then fills.
        MkDialogManage.getInstance().showChangePwdDialog(activity);
    }

    @Test
    public void changePassword() {
        loginBound();
        Dialog dialog = changePwd("abc123", "xyz789", "xyz789");
        // Success is awaited by the dialog closing; then the toast and the saved password are
        // checked.
        TestSupport.await(() -> !dialog.isShowing());
        assertEquals(str("ku_game_change_pwd_success_tip"), toast());
        assertEquals("xyz789", savedPwd());
    }

    @Test
    public void badPasswordChangeIsRefused() {
        loginBound();
        // Empty old password, mismatched confirmation and a two-character new password must each
        // be refused without any request.
        String[][] cases = {{"", "xyz789", "xyz789", "ku_game_change_pwd_empty_pwd_tip"},
                {"abc123", "xyz789", "xyz788", "ku_game_change_pwd_two_pwd_diff_tip"},
                {"abc123", "xy", "xy", "ku_game_change_pwd_activity_pwd_tip"}};
        for (String[] c : cases) {
            changePwd(c[0], c[1], c[2]);
            assertEquals(str(c[3]), toast());
        }
        assertFalse(backend.requests().contains("changePassword"));
        // A wrong old password passes the local checks, so the refusal arrives later. The dialog
        // stays open and the saved password is unchanged.
        Dialog dialog = changePwd("wrong1", "xyz789", "xyz789");
        TestSupport.await(() -> str("ku_game_change_pwd_fail_dialog_old_pwd_tip").equals(toast()));
        assertEquals(str("ku_game_change_pwd_fail_dialog_old_pwd_tip"), toast());
        assertTrue(dialog.isShowing());
        assertEquals("abc123", savedPwd());
    }

    private Dialog delete(String phrase) {
        KuWork.getInstance().callExtMethod(activity, KuExtMethodInfo.DELETE_ACCOUNT);
        // DELETE_ACCOUNT opens a dialog asking for a phrase; the phrase is typed and confirm
        // pressed.
        return fill(ShadowDialog.getLatestDialog(), "deleteaccount_confirm", "deleteaccount_edittext", phrase);
    }

    @Test
    public void deleteAccount() {
        game.loginGuest();
        // The exact ku_game_confirm_deleting_the_account text is the phrase that goes through.
        delete(str("ku_game_confirm_deleting_the_account"));
        TestSupport.await(() -> game.has("logout true"));
        // Deletion reaches the game as a logout and sends cancelledAccount.
        assertTrue(game.has("logout true") && backend.requests().contains("cancelledAccount"));
        // The stored guest id and every saved local account must be cleared.
        assertEquals("", KuUtil.getGuestUserId(activity));
        assertTrue(KuWorkManager.getInstance().getAllLocalAccountInfo(activity).isEmpty());
    }

    @Test
    public void wrongDeletePhraseIsRefused() {
        game.loginGuest();
        // Empty and wrong phrases each keep the dialog open with their own toast, and nothing is
        // sent.
        assertTrue(delete("").isShowing());
        assertEquals(str("ku_input_cannot_be_empty"), toast());
        assertTrue(delete("delete it").isShowing());
        assertEquals(str("ku_game_the_input_content_is_incorrect"), toast());
        assertFalse(backend.requests().contains("cancelledAccount"));
    }

    private boolean shows(Dialog dialog, String text) {
        // Policy pages are loaded as data with a base URL, so the shadow's last
        // loadDataWithBaseURL holds the shown HTML.
        WebView webView = view(dialog, "ku_game_private_policy_activity_policy_wb");
        TestSupport.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null
                && shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(text));
        // If nothing was ever loaded, this throws NullPointerException instead of returning false.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(text);
    }

    @Test
    public void policyPagesWithoutLogin() {
        // The result count before the loop shows that neither page reports anything to the game.
        int results = game.results.size();
        for (String method : new String[]{"privacy", "register"}) {
            KuWork.getInstance().callExtMethod(activity, method);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(shows(dialog, "Privacy Policy"));
            // The first title tab switches the page to the terms.
            click(dialog, "ku_game_private_policy_activity_policy_title_tv1");
            assertTrue(shows(dialog, "Terms of Service"));
            // Agree for privacy and disagree for register; both must close the dialog.
            click(dialog, method.equals("privacy") ? "ku_sdk_agree" : "ku_sdk_no_agree");
            assertFalse(dialog.isShowing());
        }
        // Afterwards the stored policy flag reads "0", and no registerAccount request was sent.
        assertEquals("0", KuUtil.getShowPolic(activity));
        assertEquals(results, game.results.size());
        assertFalse(backend.requests().contains("registerAccount"));
    }
}
