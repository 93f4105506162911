/*
 * Plain string constants, one per extension method. The value of each is the exact text used at
 * run time. Renaming a field changes no behaviour, but changing a value changes the name callers
 * must pass.
 */
package com.jz.overseasdk.info;

/**
 * Names of the extension methods; KuUtil.isSupportMethod reflects over these fields.
 */
public class KuExtMethodInfo {
    /**
     * Each is a compile-time String constant, so its value is copied into any code that uses it. A
     * changed value takes effect there only after that code is recompiled.
     */
    public static final String SHARE_IMAGE_2_FACEBOOK = "shareImage2Facebook";
    public static final String SHARE_LINK_2_FACEBOOK = "shareLink2Facebook";
    public static final String CALL_AI_HELP = "callAIHelp";
    public static final String SHARE_2_TWITTER = "share2Twitter";
    public static final String BIND_ACCOUNT = "bindAccount";
    public static final String DELETE_ACCOUNT = "deleteAccount";
    public static final String openCmpConsent = "openCmpConsent";
    public static final String priceCurrencyCode = "priceCurrencyCode";
    public static final String resetLoadConsent = "resetLoadConsent";
    public static final String googlereview = "googlereview";
    public static final String resetEEAOpenView = "resetEEAOpenView";
    public static final String updataSDKLanguage = "updataSDKLanguage";
    public static final String checkMessageCount = "checkMessageCount";
    public static final String onAdLoad = "onAdLoad";
    public static final String onAdShow = "onAdShow";
    public static final String privacy = "privacy";
    public static final String register = "register";
    public static final String tarckAdjust = "tarckAdjust";
    public static final String tarckAdjustWithToken = "tarckAdjustWithToken";
    public static final String tarckFirebase = "tarckFirebase";
    public static final String tarckFacebook = "tarckFacebook";
    public static final String FacebookShare = "FacebookShare";
}
