/*
 * Converts integer codes from CodeTable to and from ordinals, bytes, display names, status numbers
 * and BarcodeSymbology values, and also handles small chores: building Bundles, Intents and
 * IntentFilters, joining strings, and writing to Log or Logger. The methods keep no state and can
 * be called in any order. The only call between them is terminatorFromName reading names through
 * toLineEndingName. Reverse lookups scan a CodeTable.values list and return the first match;
 * lenient forms fall back to code 1 and strict forms throw IllegalArgumentException. Forward
 * switches throw NullPointerException on codes they do not list, except toBarcodeType, which
 * returns Unknown.
 */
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
 * Declared abstract and holding only static members, so it cannot be instantiated itself and is
 * used only through its static methods.
 */
public abstract class AnalyticsHelper {

    /**
     * The two puts run in order, so if secondKey equals firstKey the second value overwrites the
     * first. LinkedHashMap keeps the key's original insertion position when it is put again.
     */
    public static void putEntries(int firstKey, LinkedHashMap<Integer, String> map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    /**
     * The extras bundle is copied into a fresh Intent, so later changes to extras do not affect
     * the broadcast.
     */
    public static void sendBroadcastWithExtras(Context context, String action, Bundle extras) {
        // No component or package is set on the Intent, so delivery depends only on the action and
        // on which registered receivers' filters match it.
        context.sendBroadcast(new Intent().setAction(action).putExtras(extras));
    }

    /**
     * The exception is joined through its toString(), so the log line holds its class and message
     * right after message with no separator. A null exception appears as the text "null".
     */
    public static void logError(String message, ReaderException exception) {
        Logger.error(message + exception);
    }

    /**
     * The three strings are joined with no separators added. Any null piece is written as "null"
     * rather than throwing.
     */
    public static void logInfo(String prefix, String text, String suffix, String tag) {
        Log.i(tag, prefix + text + suffix);
    }

    /**
     * The flag is appended as "true" or "false" after message, logged under tag.
     */
    public static void logInfoWithFlag(String message, String tag, boolean flag) {
        Log.i(tag, message + flag);
    }

    /**
     * Only prefix and text are logged, under tag. The result is true when value is null or has
     * length 0.
     */
    public static boolean logInfoAndCheckEmpty(String prefix, String text, String tag, String value) {
        Log.i(tag, prefix + text);
        return TextUtils.isEmpty(value);
    }

    /**
     * Matches name against the line ending names with case-sensitive equals. A null or unmatched
     * name falls back to code 1, which toLineEndingName reports as "None".
     */
    public static int terminatorFromName(String name) {
        // A null name could never match, because equals(null) is false, so this returns the same
        // fallback early without scanning.
        if (name == null) return 1;
        for (int t : CodeTable.values(5)) {
            // toLineEndingName throws NullPointerException for any code outside 1 to 5, so every
            // code that CodeTable.values(5) yields must lie in that range for this scan to finish.
            if (toLineEndingName(t).equals(name)) return t;
        }
        return 1;
    }

    /**
     * Lenient reverse lookup: returns the first code whose ordinal equals value, otherwise 1.
     * requireEnumValue does the same lookup but throws instead.
     */
    public static int toEnumValue(int value) {
        for (int c : CodeTable.values(3)) {
            int enumValue = CodeTable.ordinal(c);
            // The first match wins, so if two codes shared an ordinal, the one listed first by
            // CodeTable.values(3) would be returned.
            if (enumValue == value) return c;
        }
        return 1;
    }

    /**
     * Parses text as a decimal int, then runs the same first-match ordinal scan as toEnumValue,
     * but over CodeTable.values(5), with the same fallback to 1. Integer.parseInt throws
     * NumberFormatException for null, empty or non-numeric text, and also for text with spaces
     * such as " 2", so only a plain signed number reaches the scan.
     */
    public static int parseEnumValue(String text) {
        int number = Integer.parseInt(text);
        for (int c : CodeTable.values(5)) {
            int enumValue = CodeTable.ordinal(c);
            if (enumValue == number) return c;
        }
        return 1;
    }

    /**
     * Reverse of a fixed code-to-byte table. Returns the first code whose table entry equals
     * value, and throws IllegalArgumentException when none does.
     */
    public static int fromByteValue(byte value) {
        // Scans the codes from CodeTable.values(96) in order and returns at the first one whose
        // table entry equals value. If two codes ever shared an entry, the earlier one would win.
        for (int c : CodeTable.values(96)) {
            int entry;
            // The table runs in stretches. Codes 1 to 42 map to code - 1 (0 to 41), and later
            // codes jump ahead with gaps; for example no code has entry 42, 43 or 51, so those
            // bytes throw. Codes 82 to 96 hold negative entries.
            switch (c) {
                case 1:
                    entry = 0;
                    break;
                case 2:
                    entry = 1;
                    break;
                case 3:
                    entry = 2;
                    break;
                case 4:
                    entry = 3;
                    break;
                case 5:
                    entry = 4;
                    break;
                case 6:
                    entry = 5;
                    break;
                case 7:
                    entry = 6;
                    break;
                case 8:
                    entry = 7;
                    break;
                case 9:
                    entry = 8;
                    break;
                case 10:
                    entry = 9;
                    break;
                case 11:
                    entry = 10;
                    break;
                case 12:
                    entry = 11;
                    break;
                case 13:
                    entry = 12;
                    break;
                case 14:
                    entry = 13;
                    break;
                case 15:
                    entry = 14;
                    break;
                case 16:
                    entry = 15;
                    break;
                case 17:
                    entry = 16;
                    break;
                case 18:
                    entry = 17;
                    break;
                case 19:
                    entry = 18;
                    break;
                case 20:
                    entry = 19;
                    break;
                case 21:
                    entry = 20;
                    break;
                case 22:
                    entry = 21;
                    break;
                case 23:
                    entry = 22;
                    break;
                case 24:
                    entry = 23;
                    break;
                case 25:
                    entry = 24;
                    break;
                case 26:
                    entry = 25;
                    break;
                case 27:
                    entry = 26;
                    break;
                case 28:
                    entry = 27;
                    break;
                case 29:
                    entry = 28;
                    break;
                case 30:
                    entry = 29;
                    break;
                case 31:
                    entry = 30;
                    break;
                case 32:
                    entry = 31;
                    break;
                case 33:
                    entry = 32;
                    break;
                case 34:
                    entry = 33;
                    break;
                case 35:
                    entry = 34;
                    break;
                case 36:
                    entry = 35;
                    break;
                case 37:
                    entry = 36;
                    break;
                case 38:
                    entry = 37;
                    break;
                case 39:
                    entry = 38;
                    break;
                case 40:
                    entry = 39;
                    break;
                case 41:
                    entry = 40;
                    break;
                case 42:
                    entry = 41;
                    break;
                case 43:
                    entry = 44;
                    break;
                case 44:
                    entry = 45;
                    break;
                case 45:
                    entry = 46;
                    break;
                case 46:
                    entry = 47;
                    break;
                case 47:
                    entry = 48;
                    break;
                case 48:
                    entry = 49;
                    break;
                case 49:
                    entry = 50;
                    break;
                case 50:
                    entry = 52;
                    break;
                case 51:
                    entry = 53;
                    break;
                case 52:
                    entry = 54;
                    break;
                case 53:
                    entry = 55;
                    break;
                case 54:
                    entry = 56;
                    break;
                case 55:
                    entry = 57;
                    break;
                case 56:
                    entry = 72;
                    break;
                case 57:
                    entry = 73;
                    break;
                case 58:
                    entry = 74;
                    break;
                case 59:
                    entry = 75;
                    break;
                case 60:
                    entry = 80;
                    break;
                case 61:
                    entry = 81;
                    break;
                case 62:
                    entry = 82;
                    break;
                case 63:
                    entry = 83;
                    break;
                case 64:
                    entry = 84;
                    break;
                case 65:
                    entry = 85;
                    break;
                case 66:
                    entry = 86;
                    break;
                case 67:
                    entry = 87;
                    break;
                case 68:
                    entry = 88;
                    break;
                case 69:
                    entry = 89;
                    break;
                case 70:
                    entry = 90;
                    break;
                case 71:
                    entry = 97;
                    break;
                case 72:
                    entry = 98;
                    break;
                case 73:
                    entry = 99;
                    break;
                case 74:
                    entry = 100;
                    break;
                case 75:
                    entry = 101;
                    break;
                case 76:
                    entry = 102;
                    break;
                case 77:
                    entry = 103;
                    break;
                case 78:
                    entry = 104;
                    break;
                case 79:
                    entry = 113;
                    break;
                case 80:
                    entry = 114;
                    break;
                case 81:
                    entry = 115;
                    break;
                case 82:
                    // value is sign-extended when compared with the int entry, so negative entries
                    // match bytes whose unsigned value is above 127. For example, the byte 0x88 compares
                    // as -120.
                    entry = -120;
                    break;
                case 83:
                    entry = -119;
                    break;
                case 84:
                    entry = -118;
                    break;
                case 85:
                    entry = -117;
                    break;
                case 86:
                    entry = -112;
                    break;
                case 87:
                    entry = -103;
                    break;
                case 88:
                    entry = -102;
                    break;
                case 89:
                    entry = -96;
                    break;
                case 90:
                    entry = -76;
                    break;
                case 91:
                    entry = -73;
                    break;
                case 92:
                    entry = -63;
                    break;
                case 93:
                    entry = -62;
                    break;
                case 94:
                    entry = -61;
                    break;
                case 95:
                    entry = -60;
                    break;
                case 96:
                    entry = -56;
                    break;
                // Reached only for a code outside 1 to 96. throw null raises a
                // NullPointerException, which ends the whole lookup instead of skipping that code.
                default:
                    throw null;
            }
            // For example, the byte 5 matches code 6, whose entry is 5, so the method returns 6.
            if (entry == value) return c;
        }
        // Reached when no code's entry equals value, for example the byte 42, which falls in a gap
        // of the table.
        throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value :"));
    }

    /**
     * Runs the same first-match ordinal scan over CodeTable.values(3) as toEnumValue, but an
     * unmatched value throws IllegalArgumentException instead of returning 1. Callers can
     * therefore tell an unknown value apart from a real code 1.
     */
    public static int requireEnumValue(int value) {
        for (int c : CodeTable.values(3)) {
            int enumValue = CodeTable.ordinal(c);
            if (enumValue == value) return c;
        }
        throw new IllegalArgumentException(RadioUtils.appendInt(value, "Unknown enum value: "));
    }

    /**
     * toEnumValue and requireEnumValue look for a code whose ordinal equals their argument, so
     * passing them this result finds a code with the same ordinal as value.
     */
    public static int toNativeValue(int value) {
        return CodeTable.ordinal(value);
    }

    /**
     * Switches on CodeTable.ordinal(value), not on the code itself, so the mapping follows the
     * ordinal CodeTable assigns. For example, a code whose ordinal is 3 gives Code128.
     */
    public static BarcodeSymbology toBarcodeType(int value) {
        switch (CodeTable.ordinal(value)) {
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
        // Ordinals outside 1 to 95, including 0 and negatives, land here and return Unknown
        // instead of throwing.
        return BarcodeSymbology.Unknown;
    }

    /**
     * Maps 1, 2 and 3 onto 9010, 9011 and 9012, which is value + 9009 in that range. Any other
     * value reaches throw null and raises a NullPointerException.
     */
    public static int toStatusCode(int value) {
        switch (value) {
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
     * Maps 1 to 6 onto the consecutive values 224 to 229, so the result is value + 223 in range.
     * Other inputs throw a NullPointerException.
     */
    public static int mapToCode(int value) {
        switch (value) {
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
     * Codes 1 to 5 give the names that terminatorFromName matches against, and any other code
     * throws NullPointerException. A name added here can be returned by terminatorFromName only if
     * CodeTable.values(5) also yields its code.
     */
    public static String toLineEndingName(int value) {
        switch (value) {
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
     * Only codes 1 and 2 have names. Any other value, including 0, raises a NullPointerException
     * from throw null.
     */
    public static String toOnOffName(int value) {
        switch (value) {
            case 1:
                return "Off";
            case 2:
                return "On";
        }
        throw null;
    }

    /**
     * Codes 1 to 30 map to value - 1, for example 5 gives 4. Code 31 is the exception, and any
     * code above 31 throws a NullPointerException.
     */
    public static byte toByteValue(int value) {
        switch (value) {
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
                // The cast narrows 255 to -1 in Java's signed byte. A caller that widens the
                // result to int sees -1 unless it masks with 0xFF.
                return (byte) 255;
        }
        // Codes below 1, such as 0 or negatives, also end here.
        throw null;
    }

    /**
     * Shifts by offset, multiplies by factor, then adds addend. For example, scale 5, offset 2,
     * factor 3 and addend 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleValue(float scale, float offset, float factor, float addend) {
        return (scale - offset) * factor + addend;
    }

    /**
     * The three actions are added in order. A receiver registered with the result is sent intents
     * whose action matches any one of them.
     */
    public static IntentFilter createActionFilter(String firstAction, String secondAction, String thirdAction) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(firstAction);
        filter.addAction(secondAction);
        filter.addAction(thirdAction);
        return filter;
    }

    /**
     * Puts one int and one String under separate keys. If intKey equals stringKey, the string
     * replaces the int.
     */
    public static Bundle createBundle(String intKey, int value, String stringKey, String stringValue) {
        Bundle bundle = new Bundle();
        bundle.putInt(intKey, value);
        bundle.putString(stringKey, stringValue);
        return bundle;
    }

    /**
     * charAt throws IndexOutOfBoundsException when index is negative or not below text.length().
     * The char is boxed to a Character before invoke, because Function1 takes an Object, and the
     * function's result is returned unchanged.
     */
    public static Object mapCharAt(CharSequence text, int index, Function1 function) {
        return function.invoke(text.charAt(index));
    }

    /**
     * The number goes between prefix and suffix, even though it is the first parameter. For
     * example, 7, "id=" and ";" give "id=7;".
     */
    public static String concatWithNumber(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /**
     * Java string concatenation writes a null argument as the text "null" rather than throwing.
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Follows the same null handling as concat, with the three pieces joined in parameter order
     * and no separators.
     */
    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The caller's builder is changed in place, and the returned string also includes whatever the
     * builder held before these two appends.
     */
    public static String appendBoth(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Starts from prefix, then appends the number and suffix. A null prefix makes the StringBuilder
     * constructor throw a NullPointerException.
     */
    public static StringBuilder buildStringBuilder(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    /**
     * Unlike buildStringBuilder, a null text does not throw here; StringBuilder.append writes it
     * as the four characters "null".
     */
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * flags is passed through as the PackageManager query flags. The iterator is over the list
     * returned at the time of the call.
     */
    public static Iterator listInstalledApps(Context context, int flags) {
        return context.getPackageManager().getInstalledApplications(flags).iterator();
    }

    /**
     * sequenceName and functionName are the parameter names reported if sequence or function is
     * null. Both checks run before the iterator is created.
     */
    public static Iterator iteratorOf(Sequence sequence, String sequenceName, Function1 function, String functionName) {
        Intrinsics.checkNotNullParameter(sequence, sequenceName);
        Intrinsics.checkNotNullParameter(function, functionName);
        return sequence.iterator();
    }

    /**
     * The number is appended after message with no separator. For example, "count: " and 3 log
     * "count: 3" at debug level.
     */
    public static void logDebug(int number, String message) {
        Logger.debug(message + number);
    }
}
