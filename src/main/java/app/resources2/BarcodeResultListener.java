/*
 * Receives decoded barcodes from the scanner view of DecoratedBarcodeActivity, stores the first
 * result that has text in the activity's view model and closes the screen.
 */
package app.resources2;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.drametix.tagaccess2.DecoratedBarcodeActivity;

public final class BarcodeResultListener implements BarcodeCallback {
    public final DecoratedBarcodeActivity activity;

    public BarcodeResultListener(DecoratedBarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Results without text are ignored and scanning continues.
        if (result.getText() == null) {
            return;
        }
        // Stop scanning, hand the barcode over and close the scanner screen
        activity.barcodeView.pause();
        activity.barcodeViewModel.setLastBarcode(result.getText());
        activity.barcodeViewModel.setLastStep(1);
        activity.barcodeView.setTorchOff();
        activity.finish();
    }
}
