package com.lantavel.myphotokeyboard.kitty;

import android.content.SharedPreferences;

/**
 * Values shared across screens. StartActivity sets both.
 */
public class Globals {
    public static SharedPreferences preferences;
    public static String masterAppPackage;
}
