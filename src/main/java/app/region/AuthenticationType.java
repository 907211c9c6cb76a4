/*
 * Maps authentication settings between enum constants, integer codes and display names. toString
 * and fromName use the same name text, so the two round-trip. Unmatched or null input to either
 * lookup falls back to None rather than throwing.
 */
package app.region;

import app.device.api.CodedValue;

public enum AuthenticationType implements CodedValue {
    None(0, "None"),
    BasicAuthentication(1, "BasicAuthentication");

    public final int code;
    public final String name;

    AuthenticationType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int getCode() {
        return code;
    }

    public static AuthenticationType fromName(String str) {
        if (str != null) {
            for (AuthenticationType value : AuthenticationType.values()) {
                if (value.name.equals(str))
                    return value;
            }
        }

        return AuthenticationType.None;
    }

    /**
     * Scans the constants in order. For example, 1 yields BasicAuthentication, while 7 or -1 yield
     * None.
     */
    public static AuthenticationType fromValue(final int value) {
        for (AuthenticationType item : AuthenticationType.values()
        ) {
            if (item.code == value) return item;
        }

        return AuthenticationType.None;
    }
}
