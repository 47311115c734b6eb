/*
 * Holds app-wide constants: a config version number and the app name string.
 */
package com.loopeer.android.apps.didacall.base;

public class Constants {

    public static final int CONFIG_VERSION = 1;
    
    public static final String APP_NAME = "didacall";
}
