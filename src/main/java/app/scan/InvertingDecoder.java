package app.scan;

import app.decoding.BitmapReader;
import app.decoding.BitmapSource;
import app.decoding.PixelSource;
import app.imaging.Binarizer;

public class InvertingDecoder extends Decoder {

  public InvertingDecoder(BitmapReader reader) {
    super(reader);
  }
  
  /**
   * Every frame is inverted before binarizing, and the plain image is never tried.
   */
  @Override
  public final BitmapSource decode(PixelSource pixelSource) {
    return new BitmapSource(new Binarizer(pixelSource.invert()));
  }

}
