package epc.encoding;

import java.math.BigInteger;

/**
 * Conversions between the digit strings of an EPC (SGTIN) and its bits: decimal, binary and hex
 * text, fixed-width fields and the 7-bit characters of an alphanumeric serial.
 */
public final class BinaryUtils {

    private BinaryUtils() {
    }

    /** Left-pads with zeros to length; a longer value is returned as it is. */
    public static String strZero(String value, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = value.length(); i < length; i++) sb.append('0');
        return sb.append(value).toString();
    }

    public static boolean isNumeric(String value) {
        return value != null && !value.isEmpty() && value.chars().allMatch(Character::isDigit);
    }

    /** The value as a bits-wide binary field. */
    public static String decToBin(long value, int bits) {
        return decToBin(String.valueOf(value), bits);
    }

    public static String decToBin(String decimal, int bits) {
        return strZero(new BigInteger(decimal).toString(2), bits);
    }

    public static String binToDec(String bin) {
        return new BigInteger(bin, 2).toString();
    }

    /** Four bits per hex digit, upper case. */
    public static String binToHex(String bin) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 4 <= bin.length(); i += 4) sb.append(Character.toUpperCase(Character.forDigit(Integer.parseInt(bin.substring(i, i + 4), 2), 16)));
        return sb.toString();
    }

    public static String hexToBin(String hex) {
        StringBuilder sb = new StringBuilder();
        for (char c : hex.toCharArray()) sb.append(strZero(Integer.toBinaryString(Character.digit(c, 16)), 4));
        return sb.toString();
    }

    /** Each character as a bits-wide code. */
    public static String StringToBinary(String text, int bits) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) sb.append(strZero(Integer.toBinaryString(c), bits));
        return sb.toString();
    }

    /** Re-cuts from-bit groups into to-bit groups by zero-padding each group on the left. */
    public static String convertBinToBit(String bin, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + from <= bin.length(); i += from) sb.append(strZero(bin.substring(i, i + from), to));
        return sb.toString();
    }

    /** 8-bit groups as characters; zero groups (padding) are left out. */
    public static String binToString(String bin) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 8 <= bin.length(); i += 8) {
            int c = Integer.parseInt(bin.substring(i, i + 8), 2);
            if (c != 0) sb.append((char) c);
        }
        return sb.toString();
    }
}
