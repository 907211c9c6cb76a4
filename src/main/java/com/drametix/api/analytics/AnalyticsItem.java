/*
 * Holds seven public string constants, each a short name such as "Storage" or "Drop", reachable
 * only from within this package.
 */
package com.drametix.api.analytics;

class AnalyticsItem {

    public static final String STORAGE = "Storage";
    public static final String WIFI = "Wifi";
    public static final String BATTERY = "Battery";
    public static final String WWAN = "Wwan";
    public static final String UsbInsert = "UsbInsert";
    public static final String WARM_BOOT = "WarmBoot";
    public static final String DROP = "Drop";

    public AnalyticsItem() {}
}
