/*
 * Drives ApiKuSdkRequestCallback against a local BackendServer and checks what reaches the
 * caller's callback lambda. request builds an anonymous subclass whose setDataMap copies name and
 * value pairs into the request parameters. answer clears earlier answers, sends the request and
 * waits for the first one. The tests cover a successful guest register, a refused login, a null
 * parameter, and the retry and cancel dialogs shown when the server cannot be reached.
 */
package com.jz.overseasdk.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.jz.overseasdk.TestSupport;
import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.util.KuUsStatUtil;
import com.jz.standin.BackendServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApiKuRequestCallbackTest {

    private BackendServer backend;
    private Activity activity;
    /** Each answer: code, message, data, whether it came on the main thread. */
    private final List<Object[]> answers = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KuConfigManager.getInstance().initConfigParam(activity);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void request(String name, Object... params) {
        // Records each answer together with whether it arrived on the main looper's thread, which
        // the first test asserts.
        new ApiKuSdkRequestCallback(activity, name, (code, msg, data) -> answers.add(new Object[]{code, msg, data,
                Looper.myLooper() == Looper.getMainLooper()})) {
            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap<String, Object> paramMap) {
                // params alternate name and value, so ("registerType", "1") puts registerType=1.
                // An odd count throws ArrayIndexOutOfBoundsException, and a non-String name throws
                // ClassCastException.
                for (int i = 0; i < params.length; i += 2) {
                    paramMap.put((String) params[i], params[i + 1]);
                }
            }
        }.doRequest();
    }

    private Object[] answer(String name, Object... params) {
        answers.clear();
        request(name, params);
        // Returns the first answer even if more arrive; if none comes within ten seconds, get(0)
        // throws IndexOutOfBoundsException.
        TestSupport.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    private String string(String name) {
        // Resolves a string resource by name, so expected texts are never hard-coded.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    @Test
    public void answerCodeMessageAndDataReachTheCallerOnTheMainThread() {
        Object[] answer = answer(KuConstant.REQUEST_SDK_STR_REGISTER, "registerType", "1");
        Map<?, ?> data = (Map<?, ?>) answer[2];
        assertEquals(0, answer[0]);
        // The guest name must be "guest" followed by the returned userId; userId 42 would give
        // guest42.
        assertEquals("guest" + data.get("userId"), data.get("userName"));
        assertTrue((Boolean) answer[3]);
        String deviceId = KuUsStatUtil.getFacNo(activity);
        // Fails if any captured log message contains the device id that KuUsStatUtil.getFacNo
        // returns.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(deviceId)));

        // A login with unknown credentials must come back through the same callback as code 1005
        // with that exact message.
        answer = answer(KuConstant.REQUEST_SDK_STR_LOGIN, "loginUserType", "6", "userName", "nobody", "password", "abc123");
        assertEquals(1005, answer[0]);
        assertEquals("wrong account or password", answer[1]);
    }

    @Test
    public void nullValueIsSentAndSignedAsNull() {
        // A null accessNetwork value must not break building or signing the request; the register
        // still answers 0.
        assertEquals(0, answer(KuConstant.REQUEST_SDK_STR_REGISTER, "registerType", "1", "accessNetwork", null)[0]);
    }

    @Test
    public void networkFailureOffersRetryAndCancelGivesTheNetFailedCode() {
        // With the server stopped, the register request cannot connect.
        backend.stop();
        request(KuConstant.REQUEST_SDK_STR_REGISTER, "registerType", "1");
        // The failure shows an AlertDialog instead of answering at once, so answers stays empty
        // for now.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string("ku_msg_net_connect_failed"), shadowOf(first).getMessage().toString());

        // The positive button retries. The retry fails again and shows a new dialog, which the
        // identity check waits for.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        // The negative button ends the retries and produces the single answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.await(() -> !answers.isEmpty());
        // A cancelled network failure must answer 10001 with the ku_msg_request_net_failed text.
        assertEquals(10001, answers.get(0)[0]);
        assertEquals(string("ku_msg_request_net_failed"), answers.get(0)[1]);
    }
}
