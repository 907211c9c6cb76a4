/*
 * Builds a Decoder around a MultiFormatReader configured by one merged hint map. decoderMode
 * selects the wrapper: 1 inverts every image, 2 alternates between inverted and normal images, and
 * 0 or any other value decodes the image as given. The formats and characterSet fields become the
 * POSSIBLE_FORMATS and CHARACTER_SET hints only when they are set.
 */
package app.scan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class ConfigurableDecoderFactory implements DecoderFactory {

  public Map hints;
  public Collection formats;
  public String characterSet;
  /**
   * Stays 0 with the no-argument and formats-only constructors, which gives a plain Decoder.
   */
  public int decoderMode;

  public ConfigurableDecoderFactory() {}

  public ConfigurableDecoderFactory(Collection<BarcodeFormat> formats) {
    this.formats = formats;
  }

  public ConfigurableDecoderFactory(Collection<BarcodeFormat> formats, Map<DecodeHintType, ?> hints,
                                    String characterSet, int decoderMode) {
    this.formats = formats;
    this.hints = hints;
    this.characterSet = characterSet;
    this.decoderMode = decoderMode;
  }

  @Override
  public Decoder createDecoder(Map<DecodeHintType, ?> hints) {
    final Map theHints = new EnumMap(DecodeHintType.class);
    // Merge order decides precedence: caller hints first, then this factory's hints, then formats
    // and characterSet. For example, a caller's CHARACTER_SET is replaced whenever characterSet is
    // non-null.
    theHints.putAll(hints);

    if (this.hints != null) {
      theHints.putAll(this.hints);
    }
    if (formats != null) {
      theHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }
    if (characterSet != null) {
      theHints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }

    MultiFormatReader multiDecoder = new MultiFormatReader();
    multiDecoder.setHints(theHints);
    switch (decoderMode) {
    case 0:
      return new Decoder(multiDecoder);
    case 1:
      return new InvertingDecoder(multiDecoder);
    case 2:
      return new AlternatingDecoder(multiDecoder);
    default:
      return new Decoder(multiDecoder);
    }
  }

}
