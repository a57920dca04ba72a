/*
 * Process-wide switches; EnvyLoadShowInter reads three to order and enable ad networks.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.ADs;

public class Inter_AD_Controller {
    public static boolean isGoogleonPeriorty = true;



    public static boolean isFbAdSwitchEnabled=true;
    public static boolean isgoogleSwitchEnabled=true;
    public static boolean isinapppurchanse = false;
}
