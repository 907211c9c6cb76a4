/*
 * Decodes the inverted luminance image on every call, binarized with HybridBinarizer, to suit
 * codes printed light on dark.
 */
package app.scan;

import com.google.zxing.Reader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class InvertingDecoder extends Decoder {

  public InvertingDecoder(Reader reader) {
    super(reader);
  }
  
  @Override
  public final BinaryBitmap decode(LuminanceSource source) {
    return new BinaryBitmap(new HybridBinarizer(source.invert()));
  }

}
