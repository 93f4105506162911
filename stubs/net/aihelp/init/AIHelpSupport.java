/*
 * Stand-in for the AIHelp SDK's AIHelpSupport, not the vendor's code: no AIHelp server is reached.
 * It keeps what it is given, one async listener per event type (the last registered), and answers
 * fetchUnreadMessageCount / fetchUnreadTaskCount on the main looper (posted, so a listener
 * registered right after the fetch still gets the answer) with the unread counts it holds.
 * Test hooks: setUnreadMessageCount(int), setUnreadTaskCount(int), shownTags(), language(),
 * userId(), userConfig(), pushToken().
 */
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.aihelp.config.LoginConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.event.AsyncEventListener;
import net.aihelp.event.EventType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AIHelpSupport {
    private static final Map<EventType, AsyncEventListener> listeners = new EnumMap<>(EventType.class);
    private static final List<String> shownTags = new ArrayList<>();
    private static int unreadMessageCount;
    private static int unreadTaskCount;
    private static String language;
    private static String userId;
    private static UserConfig userConfig;
    private static String pushToken;

    public static void initialize(Context context, String domain, String appId, String language) {
        AIHelpSupport.language = language;
    }

    public static void registerAsyncEventListener(EventType eventType, AsyncEventListener listener) {
        listeners.put(eventType, listener);
    }

    public static void login(LoginConfig loginConfig) {
        userId = loginConfig.getUserId();
    }

    public static void updateSDKLanguage(String language) {
        AIHelpSupport.language = language;
    }

    public static void updateUserInfo(UserConfig userConfig) {
        AIHelpSupport.userConfig = userConfig;
    }

    public static void show(String tag) {
        shownTags.add(tag);
    }

    public static void fetchUnreadMessageCount() {
        answer(EventType.MESSAGE_ARRIVAL, "{\"eventType\":5,\"msgCount\":" + unreadMessageCount + "}");
    }

    public static void fetchUnreadTaskCount() {
        answer(EventType.UNREAD_TASK_COUNT, "{\"eventType\":8,\"taskCount\":" + unreadTaskCount + "}");
    }

    public static void setPushTokenAndPlatform(String pushToken, PushPlatform platform) {
        AIHelpSupport.pushToken = pushToken;
    }

    private static void answer(EventType eventType, String jsonData) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AsyncEventListener listener = listeners.get(eventType);
            if (listener != null) {
                listener.onAsyncEventReceived(jsonData, null);
            }
        });
    }

    /** Test hook: the unread message count that fetchUnreadMessageCount answers. */
    public static void setUnreadMessageCount(int count) {
        unreadMessageCount = count;
    }

    /** Test hook: the unread task count that fetchUnreadTaskCount answers. */
    public static void setUnreadTaskCount(int count) {
        unreadTaskCount = count;
    }

    /** Test hook: the tags passed to show, in order. */
    public static List<String> shownTags() {
        return shownTags;
    }

    /** Test hook: the language from initialize or the last updateSDKLanguage. */
    public static String language() {
        return language;
    }

    /** Test hook: the user id of the last login. */
    public static String userId() {
        return userId;
    }

    /** Test hook: the last user info update. */
    public static UserConfig userConfig() {
        return userConfig;
    }

    /** Test hook: the last push token set. */
    public static String pushToken() {
        return pushToken;
    }
}
