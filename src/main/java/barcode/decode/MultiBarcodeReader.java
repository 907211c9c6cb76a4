package barcode.decode;

import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

/**
 * Implementations of this interface decode several barcodes from one image.
 */
public interface MultiBarcodeReader  {

  /**
   * Decode multiple barcodes from an image.
   *
   * @param image The pixel data to decode
   * @return The decoded barcodes
   * @throws NotFoundException signals a decoding problem
   */
  
  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  /**
   * Decode multiple barcodes from an image.
   *
   * @param image The pixel data to decode
   * @param hints The hints to use, clients may specify additional
   * information, as well as specific decoding hints.
   * @return The decoded barcodes
   * @throws NotFoundException signals a decoding problem
   */
  Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException;

}
