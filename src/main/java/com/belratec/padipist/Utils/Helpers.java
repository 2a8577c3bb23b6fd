package com.belratec.padipist.Utils;

/**
 * Names of the app's preference files.
 */
public class Helpers {
    public static final String SHARED_PREF = "padipist_prefs";
    public static final String SHARED_mycourse = "padipist_mycourse";
}
