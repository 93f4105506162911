/*
 * Robolectric tests for KuWork's reporting calls: role info, game actions, the privacy dialog and
 * the heartbeat. In setUp each test gets a fresh backend and game from TestSupport, and tearDown
 * stops that backend. Tests that need a session first log in as guest. Each test then makes one
 * KuWork call and waits with TestSupport.await until the backend has recorded a request of the
 * expected name. Finally it checks that request's parameters, and the login token from loginGuest
 * is what each reporting request is expected to carry.
 */
package com.jz.overseasdk.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.jz.overseasdk.TestSupport;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.standin.BackendServer;

import java.time.Duration;
import java.util.Map;

import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KuWorkReportTest {

    /**
     * Records the requests the SDK sends. lastParams(name) gives the parameters of the latest
     * request of that name, or null while none has arrived.
     */
    private BackendServer backend;
    private TestSupport.Game game;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        game = TestSupport.startGame();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Guest login with the privacy already agreed; gives the session token. */
    private String loginGuest() {
        game.loginGuest();
        // The game's results are the failure message, so a failed login shows what the game was
        // told; every later report depends on this session.
        assertTrue(game.results.toString(), game.has("login true"));
        return game.user.getLoginToken();
    }

    /**
     * Polls until a request named name has arrived, then returns its parameters; when several have
     * arrived, the latest one is returned.
     */
    private Map<String, String> awaitParams(String name) {
        TestSupport.await(() -> backend.lastParams(name) != null);
        return backend.lastParams(name);
    }

    @Test
    public void submitGameRoleInfoReachesBackendAndAihelp() throws Exception {
        String token = loginGuest();
        KuRoleInfo role = new KuRoleInfo();
        role.setRoleID("r7");
        role.setRoleName("Knight");
        role.setRoleLevel("12");
        role.setServerID("s1");
        role.setServerName("Asia");
        role.setVipLevel("3");
        role.setCumulativeRecharge("990");
        KuWork.getInstance().submitGameRoleInfo(game.activity, role);
        // The role must reach the backend under the login token. The cumulative recharge is
        // checked only on the AIHelp side below.
        Map<String, String> p = awaitParams("reportRole");
        assertEquals(token, p.get("loginToken"));
        // The six fields are joined into one string, so a single failure shows all of them at
        // once.
        assertEquals("r7 Knight 12 s1 Asia 3", p.get("roleId") + " " + p.get("roleName") + " " + p.get("roleLevel")
                + " " + p.get("serverId") + " " + p.get("serverName") + " " + p.get("vipLevel"));
        // The same call also fills the AIHelp user config: the account name becomes the user name,
        // and a JSON custom-data string holds the user id, role id, server id and recharge.
        JSONObject custom = new JSONObject(AIHelpSupport.userConfig().getCustomData());
        assertEquals(game.user.getAccountName(), AIHelpSupport.userConfig().getUserName());
        assertEquals(game.user.getAccountID(), custom.getString("userId"));
        assertEquals("r7 s1 990", custom.getString("roleId") + " " + custom.getString("serverId")
                + " " + custom.getString("cumulativeRecharge"));
    }

    @Test
    public void reportActionReachesBackendAndKeepsTheIntType() {
        String token = loginGuest();
        KuWork.getInstance().reportAction(game.activity, KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH, "5", "guide");
        // Waits for action 3 rather than for any reportAction request, so only a request carrying
        // the action sent here ends the wait; KU_ACTION_NOVICE_GUIDE_FINISH is expected to go out
        // as 3.
        TestSupport.await(() -> "3".equals(backend.lastParams("reportAction").get("action")));
        Map<String, String> p = backend.lastParams("reportAction");
        // Expected: action 3, level 5, desc guide, then the session token.
        assertEquals("3 5 guide " + token, p.get("action") + " " + p.get("level") + " " + p.get("desc") + " " + p.get("loginToken"));
        // KuApplicationManager reads it with an Integer default: a value of another type would throw.
        assertEquals(KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH,
                KuSharedPreferencesUtil.getParam(game.activity, "lastReportActionType", KuReportType.KU_ACTION_SHOW_SPLASH));
    }

    @Test
    public void privacyDialogShowsPolicyAndTermsInTheSetLanguage() {
        // The language set here decides the page text: TW is expected to load the zh-tw version.
        KuLocalSaveManager.getInstance().setCurrentLanguage("TW");
        KuWork.getInstance().callExtMethod(game.activity, "privacy");
        // callExtMethod shows the privacy dialog before returning, so the latest dialog is that
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(id("ku_game_private_policy_activity_policy_wb"));
        // The page reaches the WebView through loadDataWithBaseURL only after it is fetched, so
        // the test waits for the first load.
        TestSupport.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Privacy Policy") && html.contains("zh-tw"));

        // Clicking the first title tab is expected to switch the same WebView to the terms.
        dialog.findViewById(id("ku_game_private_policy_activity_policy_title_tv1")).performClick();
        // The != compares references on purpose, because a new load yields a new string object.
        // The wait ends only once the web/clause request was sent and the WebView was loaded
        // again.
        TestSupport.await(() -> backend.lastParams("web/clause") != null && shadowOf(web).getLastLoadDataWithBaseURL().data != html);
        String terms = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(terms, terms.contains("Terms of Service") && terms.contains("zh-tw"));
    }

    @Test
    public void heartbeatSendsBeatWithTheSessionEveryMinute() {
        String token = loginGuest();
        // Advances the main looper's clock by 60 seconds and runs every task due by then, so a
        // heartbeat scheduled a minute after login fires without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(token, awaitParams("Beat").get("loginToken"));
    }

    /**
     * Resolves a view id from its resource name. An unknown name gives 0, and findViewById(0) then
     * finds no view.
     */
    private int id(String name) {
        return game.activity.getResources().getIdentifier(name, "id", game.activity.getPackageName());
    }
}
