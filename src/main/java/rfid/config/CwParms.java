/*
 * Adds a log-friendly toString to RfidUtils.CW_PARMS that prints its inherited antennaId,
 * powerLevel and frequency fields.
 */
package rfid.config;

import androidx.annotation.NonNull;

import com.drametix.rfidsdk.RfidUtils;

@SuppressWarnings("unused")
public class CwParms extends RfidUtils.CW_PARMS {

    @Override
    @NonNull
    public String toString() {
        return "CWParms{" +
                "antennaId=" + antennaId +
                ", powerLevel=" + powerLevel +
                ", frequency=" + frequency +
                '}';
    }

}
