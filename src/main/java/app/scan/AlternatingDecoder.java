package app.scan;

import app.decoding.BitmapReader;
import app.decoding.BitmapSource;
import app.decoding.PixelSource;
import app.imaging.Binarizer;

public class AlternatingDecoder extends Decoder {

  /**
   * Starts true, so the first frame is inverted, the second plain, the third inverted, and so on.
   */
  public boolean inverted = true;

  public AlternatingDecoder(BitmapReader reader) {
    super(reader);
  }

  @Override
  public final BitmapSource decode(PixelSource pixelSource) {
    if (inverted) {
      inverted = false;
      return new BitmapSource(new Binarizer(pixelSource.invert()));
    } else {
      inverted = true;
      return new BitmapSource(new Binarizer(pixelSource));
    }
  }

}
