/*
 * Static helpers for reader code that map small integer codes to display names, radio parameters
 * and other codes, build strings and log lines, and post protocol events. Each mapper is a switch
 * over a fixed code range, and out-of-range codes are handled per method: some throw
 * NullPointerException through throw null, some return the text "null", and some fall back to 1.
 * The reverse lookups fromProtocolValue, fromShortCode and fromRegionCode scan a CodeTable list
 * and test each entry with a forward mapper or ordinal, so a forward table and its reverse lookup
 * must change together. The class holds no state.
 */
package app.util;

import app.device.api.ErrorCode;

import kotlin.collections.IntIterator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.error.ReaderException;

import codes.CodeTable;

import com.drametix.tagaccess2.ui.component.TitleTextView;

import event.ProtocolEvent;

import event.EventType;

import kotlin.ranges.IntRange;

import reader.settings.RegionCode;

import rfid.config.TagAccessResult;

import rfid.reader.log.Logger;

import rfid.reader.protocol2.Transport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Declared abstract and holds only static methods, so there is no instance state to share or reset
 * between callers.
 */
public abstract class RadioUtils {

    /**
     * Stores a fresh empty list under key, replacing any list already there, and returns it so the
     * caller fills the same object the map now holds. Re-putting an existing key keeps that key's
     * original position in the LinkedHashMap's insertion order.
     */
    public static final ArrayList putNewList(LinkedHashMap linkedHashMap, Object key) {
        ArrayList newList = new ArrayList();
        linkedHashMap.put(key, newList);
        return newList;
    }

    /**
     * Same as putNewList but for any Map; whether a null key is allowed depends on the map passed
     * in.
     */
    public static final ArrayList putNewListInMap(Map map, Object key) {
        ArrayList newList = new ArrayList();
        map.put(key, newList);
        return newList;
    }

    /**
     * Appends the exception message to the caller's builder, so the builder keeps the message
     * after the call, then logs the whole text. A null message is appended as the text "null".
     */
    public static final void logError(ReaderException readerException, StringBuilder stringBuilder) {
        stringBuilder.append(readerException.getMessage());
        Logger.error(stringBuilder.toString());
    }

    /**
     * Tagged variant of logError; the caller's builder is changed in the same way before logging.
     */
    public static final void logErrorWithTag(ReaderException readerException, StringBuilder stringBuilder, String tag) {
        stringBuilder.append(readerException.getMessage());
        Logger.e(tag, stringBuilder.toString());
    }

    /**
     * Accepts any Exception, not only ReaderException, with the same append-then-log order and the
     * same change to the caller's builder.
     */
    public static final void logExceptionWithTag(Exception exception, StringBuilder stringBuilder, String tag) {
        stringBuilder.append(exception.getMessage());
        Logger.e(tag, stringBuilder.toString());
    }

    /**
     * Wraps the event type and access result in one ProtocolEvent and hands it to the given
     * transport; a null transport throws NullPointerException before any event is built.
     */
    public static final void dispatchProtocolEvent(EventType eventType, TagAccessResult tagAccessResult, Transport transport) {
        transport.triggerProtocolEvent(new ProtocolEvent(eventType, tagAccessResult));
    }

    public static final String getTitleText(TitleTextView titleTextView) {
        return titleTextView.Title().getText().toString();
    }

    public static final String getSubtitleText(TitleTextView titleTextView) {
        return titleTextView.Subtitle().getText().toString();
    }

    /**
     * Names codes 1 to 29. Code 1 is Normal; codes 2 to 29 come in seven groups of four, each
     * running High, Medium, Low, VeryLow, for example 14 to 17 are HT730High to HT730VeryLow. Any
     * other code throws NullPointerException via throw null. getPercentage, getAttenuation,
     * getThresholdLevel, getDwellTime and getIntervalMs accept the same 1 to 29 range.
     */
    public static final String getSensitivityName(int value) {
        switch (value) {
            case 1:
                return "Normal";
            case 2:
                return "High";
            case 3:
                return "Medium";
            case 4:
                return "Low";
            case 5:
                return "VeryLow";
            case 6:
                return "RG768BHigh";
            case 7:
                return "RG768BMedium";
            case 8:
                return "RG768BLow";
            case 9:
                return "RG768BVeryLow";
            case 10:
                return "RG768SHigh";
            case 11:
                return "RG768SMedium";
            case 12:
                return "RG768SLow";
            case 13:
                return "RG768SVeryLow";
            case 14:
                return "HT730High";
            case 15:
                return "HT730Medium";
            case 16:
                return "HT730Low";
            case 17:
                return "HT730VeryLow";
            case 18:
                return "RG768pBHigh";
            case 19:
                return "RG768pBMedium";
            case 20:
                return "RG768pBLow";
            case 21:
                return "RG768pBVeryLow";
            case 22:
                return "RG768pSHigh";
            case 23:
                return "RG768pSMedium";
            case 24:
                return "RG768pSLow";
            case 25:
                return "RG768pSVeryLow";
            case 26:
                return "HT730pHigh";
            case 27:
                return "HT730pMedium";
            case 28:
                return "HT730pLow";
            case 29:
                return "HT730pVeryLow";
            default:
                throw null;
        }
    }

    /**
     * Codes 1 to 9 get a region label; any other code returns the four-letter text "null", not a
     * null reference. The default label sits between cases, but every case breaks, so case order
     * does not change the result.
     */
    public static final String getRegionName(int value) {
        String regionName;
        switch (value) {
            case 1:
                regionName = "FCC";
                break;
            default:
                regionName = "null";
                break;
            case 2:
                regionName = "ETSI";
                break;
            case 3:
                regionName = "Japan";
                break;
            case 4:
                regionName = "Taiwan";
                break;
            case 5:
                regionName = "China";
                break;
            case 6:
                regionName = "Hong Kong";
                break;
            case 7:
                regionName = "Brazil";
                break;
            case 8:
                regionName = "Israel";
                break;
            case 9:
                regionName = "Japan (6 Channels)";
                break;
        }
        return regionName;
    }

    /**
     * Codes 1 to 6 get a regulation label and anything else returns the text "null"; code 1 is
     * Unknown here while in getRegionName code 1 is FCC, so the two tables are not
     * interchangeable.
     */
    public static final String getRegulationName(int value) {
        String regulationName;
        switch (value) {
            case 1:
                regulationName = "Unknown";
                break;
            case 2:
                regulationName = "FCC";
                break;
            case 3:
                regulationName = "ETSI";
                break;
            case 4:
                regulationName = "FCC_ETSI";
                break;
            case 5:
                regulationName = "JPN";
                break;
            case 6:
                regulationName = "JPN_ETSI";
                break;
            default:
                regulationName = "null";
                break;
        }
        return regulationName;
    }

    /**
     * The fragment is appended through String.valueOf, so its toString appears between prefix and
     * suffix, or "null" for a null fragment. A null prefix throws NullPointerException in the
     * StringBuilder constructor.
     */
    public static final String concatWithFragmentArg(String prefix, Fragment fragmentArg, String suffix) {
        return new StringBuilder(prefix).append(fragmentArg).append(suffix).toString();
    }

    
    /**
     * Picks one test by a and applies it to b and c; any a outside 1 to 7 uses the default
     * formula. Example: a = 5, b = 4, c = 3 gives (2 + 1) % 2 = 1, so false, while a = 6 with the
     * same b and c gives 12 % 6 = 0, so true. Division is integer division and % keeps the sign of
     * the left operand, so negative inputs can give negative remainders, which case 7 counts as
     * below 3.
     */
    public static final boolean matchesChannelPattern(int a, int b, int c) {
        boolean condition;
        switch (a) {
            case 1: {
                condition = (b + c) % 2 == 0;
                break;
            }
            case 2: {
                condition = b % 2 == 0;
                break;
            }
            case 3: {
                condition = c % 3 == 0;
                break;
            }
            case 4: {
                condition = (b + c) % 3 == 0;
                break;
            }
            case 5: {
                condition = (b / 2 + c / 3) % 2 == 0;
                break;
            }
            case 6: {
                condition = b * c % 6 == 0;
                break;
            }
            case 7: {
                condition = b * c % 6 < 3;
                break;
            }
            default: {
                condition = ((b + c) + (b * c % 3)) % 2 == 0;
                break;
            }
        }
        return condition;
    }
    
   
    /**
     * Reverse of toZeroBasedIndex: walks CodeTable.values(22) in order and returns the first entry
     * whose index equals code. Example: code 4 returns 5 when 5 is in the table, since
     * toZeroBasedIndex(5) is 4. No match throws IllegalArgumentException naming the code.
     */
    public static final int fromProtocolValue(int code) {
        for (int i : CodeTable.values(22)) {
            if (toZeroBasedIndex(i) == code) {
                return i;
            }
        }
        throw new IllegalArgumentException(appendInt(code, "Unknown enum value: "));
    }

    /**
     * Argument order is value then prefix, but the output is prefix then value: appendInt(7,
     * "Unknown enum value: ") gives "Unknown enum value: 7".
     */
    public static final String appendInt(int value, String str) {
        return new StringBuilder(str).append(value).toString();
    }

    /**
     * Reverse of toShortCode over CodeTable.values(6): returns the first entry whose short code
     * matches, for example 15 maps back to 1. An unmatched short code also returns 1 instead of
     * throwing, so a caller gets the same result for an unknown short code as for 15.
     */
    public static final int fromShortCode(short shortCode) {
        for (int i : CodeTable.values(6)) {
            if (toShortCode(i) == shortCode) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Switches on CodeTable.ordinal(code), not on code itself: ordinals 0 to 8 map to the nine
     * RegionCode constants, and any other ordinal throws ReaderException with NotSupported. The
     * message uses getRegionName on the raw code, which gives the text "null" for codes outside 1
     * to 9.
     */
    public static final RegionCode toRegion(int code) throws ReaderException {
        switch (CodeTable.ordinal(code)) {
            case 0:
                return RegionCode.USA;
            case 1:
                return RegionCode.Europe;
            case 2:
                return RegionCode.Japan;
            case 3:
                return RegionCode.Taiwan;
            case 4:
                return RegionCode.China;
            case 5:
                return RegionCode.HongKong;
            case 6:
                return RegionCode.Brazil;
            case 7:
                return RegionCode.Israel;
            case 8:
                return RegionCode.Japan6Channels;
            default:
                throw new ReaderException(ErrorCode.NotSupported, "Unsupported region type: ".concat(getRegionName(code)));
        }
    }

    /**
     * Returns the first CodeTable.values(9) entry whose ordinal equals regionCode, inverting the
     * ordinal lookup that toRegion switches on; no match falls back to 1.
     */
    public static final int fromRegionCode(int regionCode) {
        for (int i : CodeTable.values(9)) {
            if (CodeTable.ordinal(i) == regionCode) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Only 1 and 2 are accepted, giving 0 and 1; any other value throws NullPointerException.
     */
    public static final short toFlagValue(int value) {
        int result;
        if (value != 1) {
            if (value == 2) {
                result = 1;
            } else {
                throw null;
            }
        } else {
            result = 0;
        }
        return (short) result;
    }

    /**
     * Starts from an empty builder, so a null first argument is appended as "null"; the
     * three-argument overload passes first to the constructor, which throws NullPointerException
     * on null.
     */
    public static final StringBuilder newBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static final StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * The concat helpers each seed the builder with their first argument, which must not be null;
     * later arguments may be null and then appear as "null".
     */
    public static final String concat2(String lhs, String rhs) {
        return new StringBuilder(lhs).append(rhs).toString();
    }

    public static final String concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static final String concat4(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static final String concat5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * Maps codes 1 to 6 to short codes 15, 1, 2, 3, 4 and 6; other codes throw
     * NullPointerException. fromShortCode inverts this table, so changing a value here changes
     * which code it returns.
     */
    public static final short toShortCode(int code) {
        int shortValue;
        switch (code) {
            case 1:
                shortValue = 15;
                break;
            case 2:
                shortValue = 1;
                break;
            case 3:
                shortValue = 2;
                break;
            case 4:
                shortValue = 3;
                break;
            case 5:
                shortValue = 4;
                break;
            case 6:
                shortValue = 6;
                break;
            default:
                throw null;
        }
        return (short) shortValue;
    }

     /**
      * Codes 1 to 20 map to one less, for example 7 gives 6; codes 21 and 22 map to 21 and 22;
      * other values throw NullPointerException. fromProtocolValue searches this table in reverse.
      */
     public static final int toZeroBasedIndex(int value) {
        int index;
        switch (value) {
            case 1: index = 0; break;
            case 2: index = 1; break;
            case 3: index = 2; break;
            case 4: index = 3; break;
            case 5: index = 4; break;
            case 6: index = 5; break;
            case 7: index = 6; break;
            case 8: index = 7; break;
            case 9: index = 8; break;
            case 10: index = 9; break;
            case 11: index = 10; break;
            case 12: index = 11; break;
            case 13: index = 12; break;
            case 14: index = 13; break;
            case 15: index = 14; break;
            case 16: index = 15; break;
            case 17: index = 16; break;
            case 18: index = 17; break;
            case 19: index = 18; break;
            case 20: index = 19; break;
            case 21: index = 21; break;
            case 22: index = 22; break;
            default: throw null;
        }
        return index;
    }

    /**
     * Returns a percentage for each sensitivity code 1 to 29, for example 1 gives 100.0 and 7
     * gives 33.33; other codes throw NullPointerException. Several codes share a value, so a
     * result cannot be mapped back to a single code.
     */
    public static final double getPercentage(int value) {
        double result;
        switch (value) {
            case 1: result = 100.0; break;
            case 2: result = 90.0; break;
            case 3: result = 80.0; break;
            case 4: result = 50.0; break;
            case 5: result = 29.0; break;
            case 6: result = 50.0; break;
            case 7: result = 33.33; break;
            case 8: result = 28.57; break;
            case 9: result = 16.67; break;
            case 10: result = 91.0; break;
            case 11: result = 80.0; break;
            case 12: result = 50.0; break;
            case 13: result = 28.57; break;
            case 14: result = 91.0; break;
            case 15: result = 80.0; break;
            case 16: result = 50.0; break;
            case 17: result = 28.57; break;
            case 18: result = 50.0; break;
            case 19: result = 33.33; break;
            case 20: result = 28.57; break;
            case 21: result = 16.67; break;
            case 22: result = 91.0; break;
            case 23: result = 80.0; break;
            case 24: result = 50.0; break;
            case 25: result = 28.57; break;
            case 26: result = 91.0; break;
            case 27: result = 80.0; break;
            case 28: result = 50.0; break;
            case 29: result = 28.57; break;
            default: throw null;
        }
        return result;
    }

    /**
     * Returns 100 for code 1, then cycles 40, 30, 20, 10 through each group of four, matching the
     * High, Medium, Low, VeryLow order of getSensitivityName: code 16 (HT730Low) gives 20. Codes
     * outside 1 to 29 throw NullPointerException.
     */
    public static final int getAttenuation(int value) {
        switch (value) {
            case 1:
                return 100;
            case 2:
                return 40;
            case 3:
                return 30;
            case 4:
                return 20;
            case 5:
                return 10;
            case 6:
                return 40;
            case 7:
                return 30;
            case 8:
                return 20;
            case 9:
                return 10;
            case 10:
                return 40;
            case 11:
                return 30;
            case 12:
                return 20;
            case 13:
                return 10;
            case 14:
                return 40;
            case 15:
                return 30;
            case 16:
                return 20;
            case 17:
                return 10;
            case 18:
                return 40;
            case 19:
                return 30;
            case 20:
                return 20;
            case 21:
                return 10;
            case 22:
                return 40;
            case 23:
                return 30;
            case 24:
                return 20;
            case 25:
                return 10;
            case 26:
                return 40;
            case 27:
                return 30;
            case 28:
                return 20;
            case 29:
                return 10;
            default:
                throw null;
        }
    }

    /**
     * Adds base to the content hash of bytes and multiplies by prime, with int overflow wrapping
     * silently. Example: bytes {1}, base 0, prime 31 gives 31 * (31 * 1 + 1) = 992. A null array
     * hashes to 0, so the result is then prime * base.
     */
    public static final int computeHash(byte[] bytes, int base, int prime) {
        return prime * (Arrays.hashCode(bytes) + base);
    }

    /**
     * Appends value then str to the caller's builder, which keeps the added text, and returns
     * everything the builder holds, including any earlier content.
     */
    public static final String appendIntAndString(int value, String str, StringBuilder stringBuilder) {
        stringBuilder.append(value);
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    public static final String appendViewValue(RecyclerView recyclerView, StringBuilder stringBuilder) {
        // RecyclerView's exception label, built from its public getters.
        stringBuilder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        // Returns the whole builder, so any text the caller put in before this label is included.
        return stringBuilder.toString();
    }

    /**
     * Both ends are inclusive: 2 and 4 yield 2, 3, 4, and a start above the end yields no values.
     */
    public static final IntIterator rangeIterator(int start, int endInclusive) {
        return new IntRange(start, endInclusive).iterator();
    }

    /**
     * Same cycle shape as getAttenuation but with 45, 35, 25, 15 after 100 for code 1; for example
     * code 27 gives 35. Codes outside 1 to 29 throw NullPointerException.
     */
    public static int getThresholdLevel(int value) {
        switch(value) {
            case 1:
                return 100;
            case 2:
                return 45;
            case 3:
                return 35;
            case 4:
                return 25;
            case 5:
                return 15;
            case 6:
                return 45;
            case 7:
                return 35;
            case 8:
                return 25;
            case 9:
                return 15;
            case 10:
                return 45;
            case 11:
                return 35;
            case 12:
                return 25;
            case 13:
                return 15;
            case 14:
                return 45;
            case 15:
                return 35;
            case 16:
                return 25;
            case 17:
                return 15;
            case 18:
                return 45;
            case 19:
                return 35;
            case 20:
                return 25;
            case 21:
                return 15;
            case 22:
                return 45;
            case 23:
                return 35;
            case 24:
                return 25;
            case 25:
                return 15;
            case 26:
                return 45;
            case 27:
                return 35;
            case 28:
                return 25;
            case 29:
                return 15;
            default:
                throw null;
        }
    }

    /**
     * Values per code follow no formula, unlike getAttenuation: code 1 gives 0, codes 2 to 17 stay
     * between 10 and 150, and codes 18 to 29 range from 99 to 1400. Codes outside 1 to 29 throw
     * NullPointerException.
     */
    public static int getDwellTime(int value) {
        switch(value) {
            case 1:
                return 0;
            case 2:
                return 10;
            case 3:
                return 25;
            case 4:
                return 100;
            case 5:
                return 100;
            case 6:
                return 100;
            case 7:
                return 100;
            case 8:
                return 100;
            case 9:
                return 150;
            case 10:
                return 10;
            case 11:
                return 25;
            case 12:
                return 100;
            case 13:
                return 100;
            case 14:
                return 10;
            case 15:
                return 25;
            case 16:
                return 100;
            case 17:
                return 100;
            case 18:
                return 1000;
            case 19:
                return 400;
            case 20:
                return 375;
            case 21:
                return 750;
            case 22:
                return 99;
            case 23:
                return 250;
            case 24:
                return 1000;
            case 25:
                return 375;
            case 26:
                return 99;
            case 27:
                return 250;
            case 28:
                return 1000;
            case 29:
                return 1400;
            default:
                throw null;
        }
    }

    /**
     * Like getDwellTime, a plain per-code table: codes 1 to 17 give 40, 50 or 100 and codes 18 to
     * 29 give 150 to 1000, for example 29 gives 400. Other codes throw NullPointerException.
     */
    public static int getIntervalMs(int value) {
        switch(value) {
            case 1:
                return 40;
            case 2:
                return 100;
            case 3:
                return 100;
            case 4:
                return 100;
            case 5:
                return 40;
            case 6:
                return 100;
            case 7:
                return 50;
            case 8:
                return 40;
            case 9:
                return 40;
            case 10:
                return 100;
            case 11:
                return 100;
            case 12:
                return 100;
            case 13:
                return 40;
            case 14:
                return 100;
            case 15:
                return 100;
            case 16:
                return 100;
            case 17:
                return 40;
            case 18:
                return 1000;
            case 19:
                return 200;
            case 20:
                return 150;
            case 21:
                return 150;
            case 22:
                return 1000;
            case 23:
                return 1000;
            case 24:
                return 1000;
            case 25:
                return 150;
            case 26:
                return 1000;
            case 27:
                return 1000;
            case 28:
                return 1000;
            case 29:
                return 400;
            default:
                throw null;
        }
    }
}
