/*
 * Subclasses RfidUtils.GEN2XSCANID_SETTING only to print its inherited enable, appSize and appId
 * fields; RfidConfig keeps one instance and copies values into it.
 */
package rfid.config;

import androidx.annotation.NonNull;

import com.drametix.rfidsdk.RfidUtils;

public class Gen2XScanIdSetting extends RfidUtils.GEN2XSCANID_SETTING {

    @Override
    @NonNull
    public String toString() {
        return "Gen2XScanIdSetting {" +
                "enable=" + enable +
                ", appSize=" + appSize +
                ", appId=" + appId +
                "}";
    }

}
