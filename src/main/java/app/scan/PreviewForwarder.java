/*
 * Turns camera preview callbacks into messages on the owning CaptureHandler's decode thread: a
 * frame goes as zxing_decode and an error as zxing_preview_failed. Each callback holds the owner's
 * lock and checks running first, so it never posts after stop.
 */
package app.scan;

import com.drametix.tagaccess2.R;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

public final class PreviewForwarder implements PreviewCallback {
  public final CaptureHandler owner;

  public PreviewForwarder(CaptureHandler owner) {
    this.owner = owner;
  }
  
  @Override
  public void onPreview(PreviewFrame frame) {
    synchronized (owner.lock) {
      if (owner.running) {
        owner.handler.obtainMessage(R.id.zxing_decode, frame).sendToTarget();
      }
    }
  }
  
  @Override
  public void onPreviewError(Exception e) {
    synchronized (owner.lock) {
      if (owner.running) {
        owner.handler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
      }
    }
  }
}
