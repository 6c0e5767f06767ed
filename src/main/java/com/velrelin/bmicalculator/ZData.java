/*
 * Static flags shared app-wide, both set in NormalActivity.onCreate.
 */
package com.velrelin.bmicalculator;

public class ZData {
    static boolean isAppInProgres;
    static int activityNumber;
}
