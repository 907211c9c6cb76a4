package rfid.reader.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.device.api.DeviceParameter;
import app.device.api.ReaderModel2;
import app.engine.DeviceParam;

/**
 * Text device parameters travel to and from the reader as the hex digits of their ASCII bytes.
 */
public class StringUtilsTest {

    @Test
    public void textParametersAreWrittenAsHexAndReadBack() {
        assertEquals("53494D30303030303031", DeviceParam.formatValue(DeviceParameter.serialNumber, "SIM0000001"));
        assertEquals("SIM0000001", DeviceParam.fromRawString(DeviceParameter.serialNumber, "53494D30303030303031"));
        assertEquals("504137363865", DeviceParam.formatValue(DeviceParameter.deviceType, ReaderModel2.PA768E));
        assertEquals(ReaderModel2.PA768E, DeviceParam.fromRawString(DeviceParameter.deviceType, "504137363865"));
    }
}
