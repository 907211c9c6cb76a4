/*
 * Validates an optional access password given as hex text, throwing ReaderException with
 * InvalidPassword when it is malformed.
 */
package app.reader.service;

import app.device.api.ErrorCode;
import app.reader.error.ReaderException;
import rfid.reader.log.Logger;
import rfid.reader.log.StringUtils;

public class PasswordChecker {
    // Check password by hex string.
    public static void assertPassword(String password) throws ReaderException {

        // Null or empty means no password, and it passes.
        if (StringUtils.isNullOrEmpty(password)) {
            return;
        }

        // Requires exactly eight hex digits, such as "0000ABCD"; Character.digit accepts either
        // letter case.
        if (password.length() != 8) {
            Logger.e("c", "ERROR. assertPassword() - Password's length is not correct");
            throw new ReaderException(ErrorCode.InvalidPassword);
        }

        for (int i = 0; i < password.length(); i++) {
            int u = Character.digit(password.charAt(i), 16);
            if (u == -1) {
                Logger.e("c", "ERROR. assertPassword() - Password includes invalid value");
                throw new ReaderException(ErrorCode.InvalidPassword);
            }
        }
    }
}
