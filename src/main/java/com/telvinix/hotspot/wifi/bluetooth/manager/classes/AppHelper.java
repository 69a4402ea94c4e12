/*
 * Holds one static int, position, shared by all code in the process.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.classes;

public class AppHelper {

    public static int position;

}
