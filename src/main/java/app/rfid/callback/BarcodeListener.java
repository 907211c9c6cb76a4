/*
 * Callback contract for receiving barcode events from the reader protocol layer.
 */
package app.rfid.callback;

import rfid.reader.protocol.BarcodeEventArgs;

public interface BarcodeListener {
    void onBarcodeEvent(BarcodeEventArgs e);
}
