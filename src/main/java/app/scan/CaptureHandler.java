/*
 * Runs barcode decoding on a background thread that is fed by camera preview frames. start creates
 * a HandlerThread and a Handler whose messages go to decodeCallback, sets running, and then asks
 * the camera for preview frames through previewForwarder. stop clears running, drops pending
 * messages and quits the thread, all under lock. PreviewForwarder checks running under the same
 * lock before it posts a frame, so nothing is queued once stop has finished. Both methods must run
 * on the main thread, and stop needs a prior start because it uses handler and thread.
 */
package app.scan;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import com.journeyapps.barcodescanner.camera.CameraInstance;

public class CaptureHandler {

  public static final int IDLE = 0;

  public final CameraInstance cameraInstance;
  public final Handler resultHandler;
  public Decoder decoder;
  public Rect cropRect;

  public boolean running = false;
  public Handler handler;
  /**
   * Shared with PreviewForwarder, which must hold it while it reads running and posts to handler.
   */
  public final Object lock = new Object();

  public HandlerThread thread;

  public final DecodeCallback decodeCallback = new DecodeCallback(this); 
  public final PreviewForwarder previewCallback = new PreviewForwarder(this); 

  public CaptureHandler(CameraInstance cameraInstance, Decoder decoder, Handler resultHandler) {
    ThreadUtils.validateMainThread();
    this.cameraInstance = cameraInstance;
    this.decoder = decoder;
    this.resultHandler = resultHandler;
  }

  public Rect getCropRect() {
    return cropRect;
  }

  public Decoder getDecoder() {
    return decoder;
  }

  public void setCropRect(Rect cropRect) {
    this.cropRect = cropRect;
  }

  public void setDecoder(Decoder decoder) {
    this.decoder = decoder;
  }

  public void start() {
    ThreadUtils.validateMainThread();
    thread = new HandlerThread("t");
    thread.start();
    handler = new Handler(thread.getLooper(), decodeCallback);
    // Set before requesting the preview, so the forwarder accepts the very first frame.
    running = true;
    cameraInstance.requestPreview(previewCallback);
  }

  public void stop() {
    ThreadUtils.validateMainThread();
    synchronized (lock) {
      running = false;
      handler.removeCallbacksAndMessages(null);
      thread.quit();
    }
  }

}
