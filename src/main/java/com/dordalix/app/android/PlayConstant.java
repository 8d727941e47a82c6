/*
 * Holds a static, mutable splash-screen duration in milliseconds: 3*1000 gives 3000.
 */
package com.dordalix.app.android;

public class PlayConstant {

    public static  long ELAPSED_TIME_SCREEN_SPLASH = 3*1000;

}
