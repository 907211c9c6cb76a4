/*
 * Subclasses RfidUtils.GEN2XSCAN_SETTING to print its inherited fields. RfidConfig fills one
 * instance from enum codes and later overwrites it field by field.
 */
package rfid.config;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.drametix.rfidsdk.RfidUtils;

public class Gen2XScanSetting extends RfidUtils.GEN2XSCAN_SETTING {

    @SuppressLint("DefaultLocale")
    @Override
    @NonNull
    public String toString() {
        // The field prot is printed under the label protection, so the log text and the field name
        // differ.
        return "Gen2XScanSetting {" +
                "n=" + n +
                ", code=" + code +
                ", cr=" + cr +
                ", protection=" + prot +
                ", id=" + id +
                ", crypto=" + crypto +

                "}";
    }

}
