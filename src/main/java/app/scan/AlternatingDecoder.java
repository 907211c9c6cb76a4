/*
 * Decodes each call's image through ZXing's HybridBinarizer, switching every call between the
 * inverted and the original luminance source so that light-on-dark and dark-on-light codes both
 * get tried.
 */
package app.scan;

import com.google.zxing.Reader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class AlternatingDecoder extends Decoder {

  /**
   * Starts true, so the first call decodes the inverted image and later calls go normal, inverted,
   * normal, and so on.
   */
  public boolean inverted = true;

  public AlternatingDecoder(Reader reader) {
    super(reader);
  }

  @Override
  public final BinaryBitmap decode(LuminanceSource source) {
    if (inverted) {
      inverted = false;
      return new BinaryBitmap(new HybridBinarizer(source.invert()));
    } else {
      inverted = true;
      return new BinaryBitmap(new HybridBinarizer(source));
    }
  }

}
