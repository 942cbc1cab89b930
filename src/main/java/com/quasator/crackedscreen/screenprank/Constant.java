/*
 * Static fields shared across the app's classes; CrackScreenOnTouch writes crackString as
 * "effect1" to "effect7" and sets isTrue before starting its service.
 */
package com.quasator.crackedscreen.screenprank;

import android.content.Intent;

public class Constant {
    public static String crackShake;
    public static String crackString;
    public static Intent globalService;
    public static boolean isRunning;
    public static boolean isTrue;
    public static boolean isChecked;
    public static boolean isdialogshown;
    String admobtestids = "admobtestids";
    String admobrealads = "admobrealads";
    public static String a;
    public static String c;
}
