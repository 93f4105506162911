// Stand-in for the LINE SDK's login (com.linecorp.linesdk), not the vendor's code and not its shape: the
// real SDK answers through an activity result, which KuWork does not route to LINE, so this one answers
// through a callback. The player signed in to LINE is the test user named by setStandInUser: login gives
// an access token made from that user, the same for the same user; no user or no channel id → onFailure.
package com.linecorp.linesdk;

public class LineLoginStandIn {

    public interface Callback {
        void onSuccess(String accessToken);

        void onFailure(String message);
    }

    private static String standInUser;

    /** The LINE user signed in on this device (null: nobody, login is cancelled). */
    public static void setStandInUser(String user) {
        standInUser = user;
    }

    public static void login(String channelId, Callback callback) {
        if (channelId == null) {
            callback.onFailure("no channel id");
        } else if (standInUser == null) {
            callback.onFailure("cancelled");
        } else {
            callback.onSuccess("linetoken-" + standInUser);
        }
    }
}
