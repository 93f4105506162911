/*
 * Integer codes for each login route. They are sent to the back end and stored, so existing values
 * must keep their numbers.
 */
package com.jz.overseasdk.type;

/**
 * Login types, sent to the back end as loginUserType and kept as the last login type.
 */
public class KuLoginType {
    public static final int LOGIN_KU_FACEBOOK = 1;
    public static final int LOGIN_KU_GOOGLE = 2;
    public static final int LOGIN_KU_TWITTER = 3;
    public static final int LOGIN_KU_LINE = 4;
    public static final int LOGIN_KU_GUEST = 5;
    public static final int LOGIN_KU_SDK = 6;
}
