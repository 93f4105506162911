/*
 * Checks what application start, initSDK and the lifecycle hooks set up. This covers the
 * attribution and analytics libraries' configuration, a single first-open event, the timed
 * heartbeat request, push and help-desk wiring, and pass-through of resume and pause. Each test
 * gets a new BackendServer and an emptied Firebase event list. Heartbeats and reports are observed
 * by counting request names the backend received. Time moves through idleFor on the main looper,
 * so timed work runs without real waiting, while network answers still need await.
 */
package com.jz.overseasdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.os.Build;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jz.overseasdk.TestSupport;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.work.KuWork;
import com.jz.standin.BackendServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import net.aihelp.init.AIHelpSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KuApplicationManagerTest {
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        // The event list persists across tests, so it is emptied to make first-open counts belong
        // to one test.
        FirebaseAnalytics.loggedEvents().clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * backend.requests() lists request names in arrival order, so this counts, for example, the
     * "Beat" entries.
     */
    private int count(String request) {
        return Collections.frequency(backend.requests(), request);
    }

    private void idleMinutes(int minutes) {
        // One second beyond the whole minutes makes a task due exactly on the minute run; 2
        // minutes idles 121 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60L * minutes + 1));
    }

    @Test
    public void applicationStartLoadsConfigTracksAndBeats() throws Exception {
        Adjust.onPause(); // static stand-in state: only this start's lifecycle hook resumes it
        // Called before startGame's onApplicationOnCreate, the order an Application receives them
        // in.
        KuApplicationManager.onApplicationAttachBaseContext(app);
        TestSupport.startGame();
        assertTrue(Adjust.isResumed());
        // Reflection reads the private appToken field to compare it with the configured value.
        Field token = Adjust.config().getClass().getDeclaredField("appToken");
        token.setAccessible(true);
        assertEquals("abc123adjust", token.get(Adjust.config()));
        assertEquals("1234567890", Adjust.config().getFbAppId());
        assertTrue(FirebaseAnalytics.loggedEvents().contains("first open"));
        // The first heartbeat is due a minute after start. One idle minute plus an await for the
        // round trip gives exactly one Beat.
        idleMinutes(1);
        TestSupport.await(() -> count("Beat") == 1);
        assertEquals(1, count("Beat"));
    }

    @Test
    public void firstOpenOnFirstLaunchOnly() {
        TestSupport.startGame();
        // A second application start in the same test must not log first open again, so the count
        // stays 1.
        KuApplicationManager.onApplicationOnCreate(app);
        assertEquals(1, Collections.frequency(FirebaseAnalytics.loggedEvents(), "first open"));
    }

    @Test
    public void startFindsTheMainProcessBelowApi28() {
        // Application.getProcessName exists only from API 28, so level 27 forces the other way of
        // finding the main process; finally restores 35 even if start throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            KuApplicationManager.onApplicationOnCreate(app);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTrue(FirebaseAnalytics.loggedEvents().contains("first open"));
    }

    @Test
    public void heartbeatOnlyWhileStartedAndNotAfterNoviceGuide() {
        TestSupport.Game game = TestSupport.startGame();
        // Instrumentation calls the stop and start hooks directly, switching the started state
        // without recreating the activity.
        Instrumentation lifecycle = new Instrumentation();
        lifecycle.callActivityOnStop(game.activity);
        // Stopped for two minutes, so no Beat is expected here.
        idleMinutes(2);
        lifecycle.callActivityOnStart(game.activity);
        // Started for one minute before the guide finishes: the only window where a Beat is
        // expected.
        idleMinutes(1);
        // Finishing the novice guide must stop later heartbeats, even across the stop and start
        // below.
        KuWork.getInstance().reportAction(game.activity, KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH, "1", "");
        idleMinutes(2);
        lifecycle.callActivityOnStop(game.activity);
        lifecycle.callActivityOnStart(game.activity);
        idleMinutes(2);
        KuWork.getInstance().reportAction(game.activity, KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH, "1", "");
        // Waiting for the second report also lets any earlier Beat arrive before counting.
        TestSupport.await(() -> count("reportAction") == 2); // requests go out in order
        assertEquals(1, count("Beat")); // only in the minute after the restart
    }

    @Test
    public void initSdkStartsManagersAndReportsInit() {
        TestSupport.Game game = TestSupport.startGame();
        // initSDK must keep the passed activity as the game activity.
        assertSame(game.activity, KuLocalSaveManager.getInstance().getGameActivity());
        String pushToken = (String) KuSharedPreferencesUtil.getParam(app, "pushToken", "");
        assertFalse(pushToken.isEmpty());
        // The push token saved in preferences must also have been passed to AIHelpSupport.
        assertEquals(pushToken, AIHelpSupport.pushToken());
        // callAIHelp passes its argument on as the tag of the help view to show.
        KuWork.getInstance().callExtMethod(game.activity, "callAIHelp", "t3tag");
        assertTrue(AIHelpSupport.shownTags().contains("t3tag"));
        assertTrue(game.has("adsReadyInit true abc123applovin"));
        // An empty ext result leaves a trailing space in the recorded string.
        assertTrue(game.has("adsInitSucces true "));
        assertTrue(game.has("init true"));
    }

    @Test
    public void resumeAndPauseReachAdjustAndFacebook() {
        TestSupport.Game game = TestSupport.startGame();
        // Measured from the value after startGame, so only the onResume below is counted.
        int activations = AppEventsLogger.activations();
        KuWork.getInstance().onPause(game.activity);
        assertFalse(Adjust.isResumed());
        KuWork.getInstance().onResume(game.activity);
        assertTrue(Adjust.isResumed());
        assertEquals(activations + 1, AppEventsLogger.activations());
    }

    @Test
    public void isSupportMethodAnswersFromExtMethodInfo() {
        // Runs without startGame; the answer comes from the method name alone, known or not.
        assertTrue(KuWork.getInstance().isSupportMethod("updataSDKLanguage"));
        assertFalse(KuWork.getInstance().isSupportMethod("noSuchMethod"));
    }
}
