/*
 * Shows a camera barcode scanner that decodes continuously and passes every result to a
 * BarcodeResultListener built around this activity. Scan state lives in a MatchTracker taken from
 * MainActivity's ViewModelProvider, so it is shared with and outlives this activity, and its last
 * barcode is cleared before scanning starts. The lifecycle methods keep the camera in step:
 * onPause clears the scanning flag, turns the torch off and pauses the view, and onResume resumes
 * it.
 */
package com.drametix.tagaccess2;

import app.ui.listener.ClickActionListener;

import rfid.reader.log.Logger;

import com.journeyapps.barcodescanner.camera.CameraSettings;

import app.resources2.ViewIdentifiers;
import app.resources2.LayoutIds;
import app.resources2.StringIds;
import app.resources2.BarcodeResultListener;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.menu.MatchTracker;

public class DecoratedBarcodeActivity extends AppCompatActivity {
    public DecoratedBarcodeView barcodeView;
    public boolean scanning = false;
    /**
     * Scoped to the MainActivity instance, so MainActivity must exist when this activity is
     * constructed.
     */
    public final MatchTracker barcodeViewModel = new ViewModelProvider(MainActivity.getInstance()).get(MatchTracker.class);
    public final BarcodeResultListener barcodeCallback = new BarcodeResultListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_decorated_barcode);

        String model = Build.DEVICE;
        // Only on the device named RT112 does the screen follow the sensor orientation.
        if (model.equals("RT112")){
            Logger.info("set SCREEN_ORIENTATION_SENSOR of RT112");
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        barcodeViewModel.setLastBarcode("");
        barcodeView = findViewById(ViewIdentifiers.decorated_barcode_view);
        // Takes its scan options from the intent that launched this activity.
        barcodeView.initializeFromIntent(getIntent());
        // Note: here we are not using barcodeView.decodeSingle(callback)
        barcodeView.decodeContinuous(barcodeCallback);

        //Set camera setting
        CameraSettings settings = barcodeView.getCameraSettings();
        // Camera 0 with continuous focus; the edited settings are written back to the view below.
        settings.setRequestedCameraId(0);
        settings.setFocusMode(CameraSettings.FocusMode.CONTINUOUS);
        barcodeView.setCameraSettings(settings);

        //operation
        barcodeView.setTorchOff();

        barcodeView.setStatusText(getString(StringIds.text_decorated_barcode));
        barcodeView.resume();


        //flash light button
        ImageView flahLighButton = findViewById(ViewIdentifiers.flash_ligth);
        flahLighButton.setOnClickListener(new ClickActionListener(9, this, flahLighButton));


    }

    @Override
    public final void onPause() {
        super.onPause();
        scanning = false;
        // The torch goes off before pausing so the light does not stay on while the screen is
        // paused.
        barcodeView.setTorchOff();
        barcodeView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        barcodeView.resume();
    }

}
