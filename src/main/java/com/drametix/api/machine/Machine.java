/*
 * Detects at class load which device it is running on. Each boolean flag lowercases a Build field
 * and the matching model name, then compares them, and is set once when the class initialises.
 * Most flags compare Build.MODEL, and a few compare Build.DEVICE. The string constants supply the
 * names for those comparisons, so callers only need to read a flag to branch on the hardware. The
 * flags are public static but not final, so an assignment anywhere changes the value every caller
 * sees.
 */
package com.drametix.api.machine;

import android.os.Build;

public class Machine {

    /**
     * Model names used on the right-hand side of the flag comparisons below; both sides are
     * lowercased before comparing, so the case written here does not affect matching.
     */
    public static final String MODEL_NUMBER_H3 = "H3";
    public static final String MODEL_NUMBER_HT1 = "HT1";
    public static final String MODEL_NUMBER_HT380 = "HT380";
    public static final String MODEL_NUMBER_HT510 = "HT510";

    public static final String MODEL_NUMBER_PA700 = "PA700";
    public static final String MODEL_NUMBER_PA720 = "PA720";
    public static final String MODEL_NUMBER_PA726 = "PA726";
    public static final String MODEL_NUMBER_PA730 = "PA730";
    public static final String MODEL_NUMBER_PA760 = "PA760";

    public static final String MODEL_NUMBER_TB85 = "TB85";
    public static final String MODEL_NUMBER_TB120 = "TB120";
    public static final String MODEL_NUMBER_TB128 = "TB128";

    public static final String MODEL_NUMBER_WD100 = "WD100";
    /**
     * Lowercase unlike its neighbours, yet WD200 still matches a Build.MODEL of "WD200", because
     * "WD200" and "wd200" both lowercase to "wd200".
     */
    public static final String MODEL_NUMBER_WD200 = "wd200";

    public static final String MODEL_NUMBER_EA300 = "EA300";
    public static final String MODEL_NUMBER_EA320 = "EA320";
    public static final String MODEL_NUMBER_EA600 = "EA600";
    public static final String MODEL_NUMBER_EA602 = "EA602";

    public static final String MODEL_NUMBER_EA510 = "EA510";
    public static final String MODEL_NUMBER_EA500 = "EA500";
    public static final String MODEL_NUMBER_EA500_PLUS = "EA500Plus";
    public static final String MODEL_NUMBER_EA502 = "EA502";

    public static final String MODEL_NUMBER_EA360 = "EA360";
    public static final String MODEL_NUMBER_EA560 = "EA560";
    /**
     * The constant name and its value differ; this "EA601" string is what the EA601 flag compares
     * against.
     */
    public static final String MODEL_NUMBER_EA560_1 = "EA601";
    public static final String MODEL_NUMBER_EA630 = "EA630";
    /**
     * Compared against Build.DEVICE rather than Build.MODEL, so the underscore must appear in the
     * device name exactly as written here.
     */
    public static final String MODEL_NUMBER_EA630_PLUS = "EA630_Plus";


    // Some models are recognised by Build.DEVICE instead of Build.MODEL
    public static boolean HT1 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_HT1.toLowerCase());
    /**
     * An exact match after lowercasing: a Build.MODEL of "h3" or "H3" sets this flag, but "H3X"
     * does not.
     */
    public static boolean H3 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_H3.toLowerCase());
    /**
     * HT330 and HT730 compare against inline literals, because there are no constants for them.
     */
    public static boolean HT330 = Build.DEVICE.toLowerCase().equals("ht330");
    public static boolean HT380 = Build.DEVICE.toLowerCase().equals(MODEL_NUMBER_HT380.toLowerCase());
    public static boolean HT510 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_HT510.toLowerCase());
    public static boolean HT730 = Build.DEVICE.toLowerCase().equals("ht730");
    public static boolean WD100 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_WD100.toLowerCase());
    public static boolean WD200 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_WD200.toLowerCase());


    public static boolean PA700 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_PA700.toLowerCase());
    public static boolean PA720 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_PA720.toLowerCase());
    public static boolean PA726 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_PA726.toLowerCase());
    public static boolean PA730 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_PA730.toLowerCase());
    public static boolean PA760 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_PA760.toLowerCase());

    public static boolean TB120 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_TB120.toLowerCase());
    public static boolean TB128 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_TB128.toLowerCase());
    public static boolean TB85 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_TB85.toLowerCase());
    /**
     * Because the match is exact, a device whose model is "TB85Plus" sets only this flag and not
     * TB85.
     */
    public static boolean TB85Plus = Build.MODEL.toLowerCase().equals("TB85Plus".toLowerCase());


    public static boolean EA300 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA300.toLowerCase());
    public static boolean EA320 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA320.toLowerCase());
    public static boolean EA600 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA600.toLowerCase());
    public static boolean EA602 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA602.toLowerCase());

    public static boolean EA500 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA500.toLowerCase());
    public static boolean EA502 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA502.toLowerCase());
    public static boolean EA500Plus = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA500_PLUS.toLowerCase());

    public static boolean EA360 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA360.toLowerCase());

    public static boolean EA560 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA560.toLowerCase());
    public static boolean EA601 = Build.MODEL.toLowerCase().equals(MODEL_NUMBER_EA560_1.toLowerCase());

    /**
     * Unlike EA500 and EA502, this flag is matched on Build.DEVICE.
     */
    public static boolean EA510 = Build.DEVICE.toLowerCase().equals(MODEL_NUMBER_EA510.toLowerCase());

    public static boolean EA630 = Build.DEVICE.toLowerCase().equals(MODEL_NUMBER_EA630.toLowerCase());
    public static boolean EA630Plus = Build.DEVICE.toLowerCase().equals(MODEL_NUMBER_EA630_PLUS.toLowerCase());

    /**
     * The only flag that uses contains instead of equals, so any device name holding "ea520", such
     * as "ea520_v2", sets it.
     */
    public static boolean EA520 = Build.DEVICE.toLowerCase().contains("ea520");
}
