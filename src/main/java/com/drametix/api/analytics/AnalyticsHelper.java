package com.drametix.api.analytics;

import codes.CodeTable;

import app.util.RadioUtils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import kotlin.sequences.Sequence;

import java.util.LinkedHashMap;

import barcode.BarcodeSymbology;

import rfid.reader.log.Logger;

import app.reader.error.ReaderException;

/**
 * Static helpers that convert between CodeTable codes, native values, names and barcode
 * symbologies, plus small logging, string and Android wrappers.
 */
public abstract class AnalyticsHelper {

    public static void putEntries(int key1, LinkedHashMap<Integer, String> map0, String value1, int key2, String value2) {
        map0.put(key1, value1);
        map0.put(key2, value2);
    }

    /**
     * The extras bundle is copied into a fresh Intent, so later changes to extras2 do not affect
     * the broadcast.
     */
    public static void sendBroadcastWithExtras(Context context0, String action1, Bundle extras2) {
        context0.sendBroadcast(new Intent().setAction(action1).putExtras(extras2));
    }

    /**
     * The exception is appended through string concatenation, so its toString() becomes the end of
     * the logged message.
     */
    public static void logError(String str0, ReaderException readerException1) {
        Logger.error(str0 + readerException1);
    }

    /**
     * The last argument is the Android log tag, and the first three are joined in order as the
     * message.
     */
    public static void logInfo(String str0, String str1, String str2, String str3) {
        Log.i(str3, str0 + str1 + str2);
    }

    /**
     * str1 is the tag, and the flag is appended as "true" or "false" after str0.
     */
    public static void logInfoWithFlag(String str0, String str1, boolean z2) {
        Log.i(str1, str0 + z2);
    }

    /**
     * Only str0 and str1 are logged under tag str2. The result is true when str3 is null or has
     * length 0.
     */
    public static boolean logInfoAndCheckEmpty(String str0, String str1, String str2, String str3) {
        Log.i(str2, str0 + str1);
        return TextUtils.isEmpty(str3);
    }

    /**
     * Matches str0 against the line ending names with case-sensitive equals. A null or unmatched
     * name falls back to code 1, which toLineEndingName reports as "None".
     */
    public static int terminatorFromName(String str0) {
        if (str0 == null) return 1;
        // toLineEndingName handles only codes 1 to 5. Any other code from CodeTable.values(5)
        // makes it throw a NullPointerException before matching.
        for (int t : CodeTable.values(5)) {
            if (toLineEndingName(t).equals(str0)) return t;
        }
        return 1;
    }

    /**
     * Lenient reverse lookup: returns the first code whose ordinal equals value0, otherwise 1.
     * requireEnumValue does the same lookup but throws instead.
     */
    public static int toEnumValue(int value0) {
        for (int c : CodeTable.values(3)) {
            int enumValue1 = CodeTable.ordinal(c);
            if (enumValue1 == value0) return c;
        }
        return 1;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so only a
     * well-formed number reaches the lookup. A number that matches no ordinal yields 1.
     */
    public static int parseEnumValue(String str0) {
        int int1 = Integer.parseInt(str0);
        for (int c0 : CodeTable.values(5)) {
            int enumCodeValue2 = CodeTable.ordinal(c0);
            if (enumCodeValue2 == int1) return c0;
        }
        return 1;
    }

    /**
     * Reverse of a fixed code-to-byte table. Returns the first code whose table entry equals b0,
     * and throws IllegalArgumentException when none does.
     */
    public static int fromByteValue(byte b0) {
        // The loop stops at the first match, so the order of CodeTable.values(96) decides the
        // result if two codes ever share a byte.
        for (int c : CodeTable.values(96)) {
            int r1;
            // The entries skip some values, so nothing here follows an offset rule. Each case must
            // be edited on its own.
            switch (c) {
                case 1:
                    r1 = 0;
                    break;
                case 2:
                    r1 = 1;
                    break;
                case 3:
                    r1 = 2;
                    break;
                case 4:
                    r1 = 3;
                    break;
                case 5:
                    r1 = 4;
                    break;
                case 6:
                    r1 = 5;
                    break;
                case 7:
                    r1 = 6;
                    break;
                case 8:
                    r1 = 7;
                    break;
                case 9:
                    r1 = 8;
                    break;
                case 10:
                    r1 = 9;
                    break;
                case 11:
                    r1 = 10;
                    break;
                case 12:
                    r1 = 11;
                    break;
                case 13:
                    r1 = 12;
                    break;
                case 14:
                    r1 = 13;
                    break;
                case 15:
                    r1 = 14;
                    break;
                case 16:
                    r1 = 15;
                    break;
                case 17:
                    r1 = 16;
                    break;
                case 18:
                    r1 = 17;
                    break;
                case 19:
                    r1 = 18;
                    break;
                case 20:
                    r1 = 19;
                    break;
                case 21:
                    r1 = 20;
                    break;
                case 22:
                    r1 = 21;
                    break;
                case 23:
                    r1 = 22;
                    break;
                case 24:
                    r1 = 23;
                    break;
                case 25:
                    r1 = 24;
                    break;
                case 26:
                    r1 = 25;
                    break;
                case 27:
                    r1 = 26;
                    break;
                case 28:
                    r1 = 27;
                    break;
                case 29:
                    r1 = 28;
                    break;
                case 30:
                    r1 = 29;
                    break;
                case 31:
                    r1 = 30;
                    break;
                case 32:
                    r1 = 31;
                    break;
                case 33:
                    r1 = 32;
                    break;
                case 34:
                    r1 = 33;
                    break;
                case 35:
                    r1 = 34;
                    break;
                case 36:
                    r1 = 35;
                    break;
                case 37:
                    r1 = 36;
                    break;
                case 38:
                    r1 = 37;
                    break;
                case 39:
                    r1 = 38;
                    break;
                case 40:
                    r1 = 39;
                    break;
                case 41:
                    r1 = 40;
                    break;
                case 42:
                    r1 = 41;
                    break;
                case 43:
                    r1 = 44;
                    break;
                case 44:
                    r1 = 45;
                    break;
                case 45:
                    r1 = 46;
                    break;
                case 46:
                    r1 = 47;
                    break;
                case 47:
                    r1 = 48;
                    break;
                case 48:
                    r1 = 49;
                    break;
                case 49:
                    r1 = 50;
                    break;
                case 50:
                    r1 = 52;
                    break;
                case 51:
                    r1 = 53;
                    break;
                case 52:
                    r1 = 54;
                    break;
                case 53:
                    r1 = 55;
                    break;
                case 54:
                    r1 = 56;
                    break;
                case 55:
                    r1 = 57;
                    break;
                case 56:
                    r1 = 72;
                    break;
                case 57:
                    r1 = 73;
                    break;
                case 58:
                    r1 = 74;
                    break;
                case 59:
                    r1 = 75;
                    break;
                case 60:
                    r1 = 80;
                    break;
                case 61:
                    r1 = 81;
                    break;
                case 62:
                    r1 = 82;
                    break;
                case 63:
                    r1 = 83;
                    break;
                case 64:
                    r1 = 84;
                    break;
                case 65:
                    r1 = 85;
                    break;
                case 66:
                    r1 = 86;
                    break;
                case 67:
                    r1 = 87;
                    break;
                case 68:
                    r1 = 88;
                    break;
                case 69:
                    r1 = 89;
                    break;
                case 70:
                    r1 = 90;
                    break;
                case 71:
                    r1 = 97;
                    break;
                case 72:
                    r1 = 98;
                    break;
                case 73:
                    r1 = 99;
                    break;
                case 74:
                    r1 = 100;
                    break;
                case 75:
                    r1 = 101;
                    break;
                case 76:
                    r1 = 102;
                    break;
                case 77:
                    r1 = 103;
                    break;
                case 78:
                    r1 = 104;
                    break;
                case 79:
                    r1 = 113;
                    break;
                case 80:
                    r1 = 114;
                    break;
                case 81:
                    r1 = 115;
                    break;
                case 82:
                    // b0 is sign-extended when compared with the int r1, so negative entries match
                    // bytes whose unsigned value is above 127. For example, the byte 0x88 compares
                    // as -120.
                    r1 = -120;
                    break;
                case 83:
                    r1 = -119;
                    break;
                case 84:
                    r1 = -118;
                    break;
                case 85:
                    r1 = -117;
                    break;
                case 86:
                    r1 = -112;
                    break;
                case 87:
                    r1 = -103;
                    break;
                case 88:
                    r1 = -102;
                    break;
                case 89:
                    r1 = -96;
                    break;
                case 90:
                    r1 = -76;
                    break;
                case 91:
                    r1 = -73;
                    break;
                case 92:
                    r1 = -63;
                    break;
                case 93:
                    r1 = -62;
                    break;
                case 94:
                    r1 = -61;
                    break;
                case 95:
                    r1 = -60;
                    break;
                case 96:
                    r1 = -56;
                    break;
                default:
                    // Any code outside 1 to 96 ends the whole lookup with a NullPointerException
                    // rather than being skipped.
                    throw null;
            }
            if (r1 == b0) return c;
        }
        // Reached only when every listed code was checked without a match.
        throw new IllegalArgumentException(RadioUtils.appendInt(b0, "Unknown enum value :"));
    }

    /**
     * Strict form of toEnumValue: an unknown value raises IllegalArgumentException instead of
     * falling back to code 1.
     */
    public static int requireEnumValue(int value0) {
        for (int c : CodeTable.values(3)) {
            int enumValue1 = CodeTable.ordinal(c);
            if (enumValue1 == value0) return c;
        }
        throw new IllegalArgumentException(RadioUtils.appendInt(value0, "Unknown enum value: "));
    }

    public static int toNativeValue(int value0) {
        return CodeTable.ordinal(value0);
    }

    /**
     * Switches on the CodeTable ordinal, not on the raw code. Ordinals outside 1 to 95 return
     * Unknown instead of throwing.
     */
    public static BarcodeSymbology toBarcodeType(int value0) {
        switch (CodeTable.ordinal(value0)) {
            case 1:
                return BarcodeSymbology.Code39;
            case 2:
                return BarcodeSymbology.Codabar;
            case 3:
                return BarcodeSymbology.Code128;
            case 4:
                return BarcodeSymbology.D25;
            case 5:
                return BarcodeSymbology.IATA;
            case 6:
                return BarcodeSymbology.ITF;
            case 7:
                return BarcodeSymbology.Code93;
            case 8:
                return BarcodeSymbology.UPCA;
            case 9:
                return BarcodeSymbology.UPCE;
            case 10:
                return BarcodeSymbology.EAN8;
            case 11:
                return BarcodeSymbology.EAN13;
            case 12:
                return BarcodeSymbology.Code11;
            case 13:
                return BarcodeSymbology.Code49;
            case 14:
                return BarcodeSymbology.MSI;
            case 15:
                return BarcodeSymbology.GS1128;
            case 16:
                return BarcodeSymbology.UPCE1;
            case 17:
                return BarcodeSymbology.PDF417;
            case 18:
                return BarcodeSymbology.Code16K;
            case 19:
                return BarcodeSymbology.Code39FullASCII;
            case 20:
                return BarcodeSymbology.UPCD;
            case 21:
                return BarcodeSymbology.Trioptic;
            case 22:
                return BarcodeSymbology.Bookland;
            case 23:
                return BarcodeSymbology.CouponCode;
            case 24:
                return BarcodeSymbology.NW7;
            case 25:
                return BarcodeSymbology.ISBT128;
            case 26:
                return BarcodeSymbology.MicroPDF;
            case 27:
                return BarcodeSymbology.DataMatrix;
            case 28:
                return BarcodeSymbology.QRCode;
            case 29:
                return BarcodeSymbology.MicroPDFCCA;
            case 30:
                return BarcodeSymbology.PostnetUS;
            case 31:
                return BarcodeSymbology.PlanetUS;
            case 32:
                return BarcodeSymbology.Code32;
            case 33:
                return BarcodeSymbology.ISBT128Concat;
            case 34:
                return BarcodeSymbology.PostalJapan;
            case 35:
                return BarcodeSymbology.PostalAustralia;
            case 36:
                return BarcodeSymbology.PostalDutch;
            case 37:
                return BarcodeSymbology.Maxicode;
            case 38:
                return BarcodeSymbology.PostbarCA;
            case 39:
                return BarcodeSymbology.PostalUK;
            case 40:
                return BarcodeSymbology.MacroPDF417;
            case 41:
                return BarcodeSymbology.MacroQRCode;
            case 42:
                return BarcodeSymbology.MicroQRCode;
            case 43:
                return BarcodeSymbology.AztecCode;
            case 44:
                return BarcodeSymbology.AztecRuneCode;
            case 45:
                return BarcodeSymbology.FrenchLottery;
            case 46:
                return BarcodeSymbology.GS1DataBar14;
            case 47:
                return BarcodeSymbology.GS1DataBarLimited;
            case 48:
                return BarcodeSymbology.GS1DataBarExpanded;
            case 49:
                return BarcodeSymbology.FourStateUS;
            case 50:
                return BarcodeSymbology.FourStateUS4;
            case 51:
                return BarcodeSymbology.ISSN;
            case 52:
                return BarcodeSymbology.ScanletWebcode;
            case 53:
                return BarcodeSymbology.CueCATCode;
            case 54:
                // Ordinals 54 and 78 both return Matrix2of5, so a symbology cannot be mapped back
                // to a single ordinal.
                return BarcodeSymbology.Matrix2of5;
            case 55:
                return BarcodeSymbology.UPCAAdd2;
            case 56:
                return BarcodeSymbology.UPCEAdd2;
            case 57:
                return BarcodeSymbology.EAN8Add2;
            case 58:
                return BarcodeSymbology.EAN13Add2;
            case 59:
                return BarcodeSymbology.UPCE1Add2;
            case 60:
                return BarcodeSymbology.CompositeCCAAddGS1128;
            case 61:
                return BarcodeSymbology.CompositeCCAAddEAN13;
            case 62:
                return BarcodeSymbology.CompositeCCAAddEAN8;
            case 63:
                return BarcodeSymbology.CompositeCCAAddS1DataBarExpanded;
            case 64:
                return BarcodeSymbology.CompositeCCAAddS1DataBarLimited;
            case 65:
                return BarcodeSymbology.CompositeCCAAddGS1DataBar14;
            case 66:
                return BarcodeSymbology.CompositeCCAAddUPCA;
            case 67:
                return BarcodeSymbology.CompositeCCAAddUPCE;
            case 68:
                return BarcodeSymbology.CompositeCCCAddGS1128;
            case 69:
                return BarcodeSymbology.TLC39;
            case 70:
                return BarcodeSymbology.CompositeCCBAddGS1128;
            case 71:
                return BarcodeSymbology.CompositeCCBAddEAN13;
            case 72:
                return BarcodeSymbology.CompositeCCBAddEAN8;
            case 73:
                return BarcodeSymbology.CompositeCCBAddGS1DataBarExpanded;
            case 74:
                return BarcodeSymbology.CompositeCCBAddGS1DataBarLimited;
            case 75:
                return BarcodeSymbology.CompositeCCBAddGS1DataBar14;
            case 76:
                return BarcodeSymbology.CompositeCCBAddUPCA;
            case 77:
                return BarcodeSymbology.CompositeCCBAddUPCE;
            case 78:
                return BarcodeSymbology.Matrix2of5;
            case 79:
                return BarcodeSymbology.C2of5;
            case 80:
                return BarcodeSymbology.Korean3of5;
            case 81:
                return BarcodeSymbology.UPCAAdd5;
            case 82:
                return BarcodeSymbology.UPCEAdd5;
            case 83:
                return BarcodeSymbology.EAN8Add5;
            case 84:
                return BarcodeSymbology.EAN13Add5;
            case 85:
                return BarcodeSymbology.UPCE1Add5;
            case 86:
                return BarcodeSymbology.MultipacketFormat;
            case 87:
                return BarcodeSymbology.MacroMicroPDF;
            case 88:
                return BarcodeSymbology.OCRB;
            case 89:
                return BarcodeSymbology.RSSGS1DatabarExpandedCoupon;
            case 90:
                return BarcodeSymbology.HanXin;
            case 91:
                return BarcodeSymbology.GS1DataMatrix;
            case 92:
                return BarcodeSymbology.GS1QRCode;
            case 93:
                return BarcodeSymbology.Mailmark;
            case 94:
                return BarcodeSymbology.DotCode;
            case 95:
                return BarcodeSymbology.GridMatrix;
        }
        return BarcodeSymbology.Unknown;
    }

    /**
     * Accepts only 1, 2 or 3, returning 9010 to 9012. Any other input throws a
     * NullPointerException.
     */
    public static int toStatusCode(int value0) {
        switch (value0) {
            case 1:
                return 9010;
            case 2:
                return 9011;
            case 3:
                return 9012;
        }
        throw null;
    }

    /**
     * Maps 1 to 6 onto the consecutive values 224 to 229, so the result is value0 + 223 in range.
     * Other inputs throw a NullPointerException.
     */
    public static int mapToCode(int value0) {
        switch (value0) {
            case 1:
                return 224;
            case 2:
                return 225;
            case 3:
                return 226;
            case 4:
                return 227;
            case 5:
                return 228;
            case 6:
                return 229;
        }
        throw null;
    }

    /**
     * Only 1 to 5 have names. terminatorFromName relies on these exact spellings, so renaming one
     * changes which names it accepts.
     */
    public static String toLineEndingName(int value0) {
        switch (value0) {
            case 1:
                return "None";
            case 2:
                return "Tab";
            case 3:
                return "CR";
            case 4:
                return "LF";
            case 5:
                return "CRLF";
        }
        throw null;
    }

    /**
     * Only 1 and 2 are valid. Other inputs throw a NullPointerException rather than returning a
     * default.
     */
    public static String toOnOffName(int value0) {
        switch (value0) {
            case 1:
                return "Off";
            case 2:
                return "On";
        }
        throw null;
    }

    /**
     * Codes 1 to 30 map to value0 - 1, for example 5 gives 4. Code 31 is the exception, and any
     * code above 31 throws a NullPointerException.
     */
    public static byte toByteValue(int value0) {
        switch (value0) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            case 10:
                return 9;
            case 11:
                return 10;
            case 12:
                return 11;
            case 13:
                return 12;
            case 14:
                return 13;
            case 15:
                return 14;
            case 16:
                return 15;
            case 17:
                return 16;
            case 18:
                return 17;
            case 19:
                return 18;
            case 20:
                return 19;
            case 21:
                return 20;
            case 22:
                return 21;
            case 23:
                return 22;
            case 24:
                return 23;
            case 25:
                return 24;
            case 26:
                return 25;
            case 27:
                return 26;
            case 28:
                return 27;
            case 29:
                return 28;
            case 30:
                return 29;
            case 31:
                // The cast wraps 255 to -1 as a signed byte, so callers comparing against 255 as
                // an int will not match.
                return (byte) 255;
        }
        throw null;
    }

    /**
     * Shifts by value0, multiplies by value1, then adds value2. For example, scale 5, value0 2,
     * value1 3 and value2 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleValue(float scale, float value0, float value1, float value2) {
        return (scale - value0) * value1 + value2;
    }

    /**
     * Builds a filter that matches any of the three actions.
     */
    public static IntentFilter createActionFilter(String str0, String str1, String str2) {
        IntentFilter intentFilter0 = new IntentFilter();
        intentFilter0.addAction(str0);
        intentFilter0.addAction(str1);
        intentFilter0.addAction(str2);
        return intentFilter0;
    }

    /**
     * Puts one int and one String under separate keys. If key0 equals key1, the string replaces
     * the int.
     */
    public static Bundle createBundle(String key0, int value, String key1, String value1) {
        Bundle bundle0 = new Bundle();
        bundle0.putInt(key0, value);
        bundle0.putString(key1, value1);
        return bundle0;
    }

    /**
     * The char is boxed to a Character before it reaches the function. An index outside 0 to
     * length - 1 throws IndexOutOfBoundsException.
     */
    public static Object mapCharAt(CharSequence c, int i0, Function1 funcion10) {
        return funcion10.invoke(c.charAt(i0));
    }

    /**
     * The number is placed between the two strings. For example, 7, "a" and "b" give "a7b".
     */
    public static String concatWithNumber(int i0, String str0, String str1) {
        return str0 + i0 + str1;
    }

    public static String concat(String str0, String str1) {
        return str0 + str1;
    }

    public static String concat3(String str0, String str1, String str2) {
        return str0 + str1 + str2;
    }

    /**
     * Appends to the caller's builder, so the builder keeps both strings after the call. The
     * returned String is a snapshot of its whole contents.
     */
    public static String appendBoth(StringBuilder sb0, String str0, String str1) {
        sb0.append(str0);
        sb0.append(str1);
        return sb0.toString();
    }

    /**
     * Starts from str0, then appends the number and str1. A null str0 makes the StringBuilder
     * constructor throw a NullPointerException.
     */
    public static StringBuilder buildStringBuilder(int i0, String str0, String str1) {
        return new StringBuilder(str0).append(i0).append(str1);
    }

    public static StringBuilder newStringBuilder(String str0) {
        return new StringBuilder().append(str0);
    }

    /**
     * i0 is passed through as the PackageManager query flags. The iterator is over the list
     * returned at the time of the call.
     */
    public static Iterator listInstalledApps(Context context0, int i0) {
        return context0.getPackageManager().getInstalledApplications(i0).iterator();
    }

    /**
     * str0 and str1 are the parameter names reported if itemCollection0 or funcion is null. Both
     * checks run before the iterator is created.
     */
    public static Iterator iteratorOf(Sequence itemCollection0, String str0, Function1 funcion, String str1) {
        Intrinsics.checkNotNullParameter(itemCollection0, str0);
        Intrinsics.checkNotNullParameter(funcion, str1);
        return itemCollection0.iterator();
    }

    /**
     * The number is appended after the message text, for example "count=" with 3 logs "count=3".
     */
    public static void logDebug(int i0, String str0) {
        Logger.debug(str0 + i0);
    }
}
