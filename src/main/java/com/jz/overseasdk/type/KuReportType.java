/*
 * Action codes 1 to 3, one for each reportable game step.
 */
package com.jz.overseasdk.type;

/**
 * Actions the game reports through reportAction.
 */
public class KuReportType {
    public static final int KU_ACTION_SHOW_SPLASH = 1;
    public static final int KU_ACTION_LOGIN_OPEN = 2;
    public static final int KU_ACTION_NOVICE_GUIDE_FINISH = 3;
}
