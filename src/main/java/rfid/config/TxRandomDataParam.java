/*
 * Adds a readable toString to the library's random-data transmit parameters; the antenna id is
 * cast to int so it prints as a number.
 */
package rfid.config;

import com.drametix.rfidsdk.RfidUtils;

public class TxRandomDataParam extends RfidUtils.TX_RANDDATA {

    @Override
    public String toString() {
        return "TxRandomDataParam{" +
                "antennaId=" + (int) antennaId +
                ", powerLevel=" + powerLevel +
                ", frequency=" + frequency +
                ", duration=" + duration +
                '}';
    }
}
