/*
 * Single-constant enum for the HTTP method. httpPost reports code 0, and toCodeString turns that
 * code into the text "0".
 */
package app.region;

import app.device.api.CodedValue;

public enum HttpMethod implements CodedValue {
    httpPost;

    @Override
    public int getCode() {
        return 0;
    }

    public String toCodeString() {
        return String.valueOf(getCode());
    }

    /**
     * Every int, matched or not, yields httpPost, because it is both the only constant and the
     * fallback.
     */
    public static HttpMethod fromValue(int value) {
        for (HttpMethod op : HttpMethod.values()
        ) {
            if (value == op.getCode()) return op;
        }

        return HttpMethod.httpPost;
    }
    public static HttpMethod fromValue(String value) {
        // Non-numeric text throws NumberFormatException here. Any numeric text returns httpPost.
        int intValue=Integer.valueOf(value);
        for (HttpMethod item : HttpMethod.values()
        ) {
            if (item.getCode() == intValue) return item;
        }

        return HttpMethod.httpPost;
    }

}
