package barcode.pdf417;

import barcode.decode.MultiBarcodeReader;

import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

import com.google.zxing.pdf417.detector.Detector;

import com.google.zxing.pdf417.detector.PDF417DetectorResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.common.DecoderResult;

import com.google.zxing.BarcodeFormat;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.ChecksumException;

import com.google.zxing.DecodeHintType;

import com.google.zxing.Result;

import com.google.zxing.FormatException;

import com.google.zxing.NotFoundException;

import com.google.zxing.Reader;

import com.google.zxing.ResultMetadataType;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode PDF417 barcodes in an image.
 *
 */
public final class PDF417Reader implements Reader, MultiBarcodeReader {

  /**
   * This is the shared zero-length array for toArray. A non-empty list gets a new array of the
   * right size.
   */
  public static final Result[] EMPTY_RESULTS = new Result[0];

  /**
   * Locates and decodes a PDF417 code in an image.
   *
   * @return the result of decoding the PDF417 code
   * @throws NotFoundException if a PDF417 code cannot be found,
   * @throws FormatException if a PDF417 cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
    return decode(image, null);
  }

  @Override
  public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
    return decodeMultiple(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image,
                             Map<DecodeHintType,?> hints) throws NotFoundException, FormatException, ChecksumException {
    Result[] results = decode(image, hints, false);
    // An empty result means the detector found no code. Single decoding reports that as not found.
    if (results.length == 0 || results[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return results[0];
  }

  @Override
  public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
    // A format or checksum failure on any one code aborts the whole call as not found, and codes
    // already decoded are dropped.
    try {
      return decode(image, hints, true);
    } catch (FormatException | ChecksumException ignored) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Detects PDF417 codes in the image and decodes each of them.
   */
  public static Result[] decode(BinaryBitmap image, Map<DecodeHintType,?> hints,
                                      boolean multiple) throws NotFoundException, FormatException, ChecksumException {
    List<Result> results = new ArrayList<>();
    PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
    // Each points array holds eight points. Points 4 to 7 go to PDF417ScanningDecoder, and points 0 to 3
    // are paired with them to bound the codeword width.
    for (ResultPoint[] points : detectorResult.getPoints()) {
      BitMatrix bits = detectorResult.getBits();
      // Distances for pairs 6/2 and 7/3 are scaled by 17/18 in integer math before comparing. For
      // example, 36 becomes 34.
      DecoderResult decoderResult = PDF417ScanningDecoder.decode(bits,
              points[4],
              points[5],
              points[6],
              points[7],
              Math.min(Math.min(minXDistance(points[0], points[4]), minXDistance(points[6], points[2]) * 17 / 18),
              Math.min(minXDistance(points[1], points[5]), minXDistance(points[7], points[3]) * 17 / 18)),
              Math.max(Math.max(maxXDistance(points[0], points[4]), maxXDistance(points[6], points[2]) * 17 / 18),
              Math.max(maxXDistance(points[1], points[5]), maxXDistance(points[7], points[3]) * 17 / 18)));

      Result result = new Result(
              decoderResult.getText(),
              decoderResult.getRawBytes(),
              points, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      // getOther may be null, in which case the extra metadata key is left out.
      PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    return results.toArray(EMPTY_RESULTS);
  }

  /**
   * Returns 0 when either point is missing, which never raises a Math.max. A fractional distance
   * is truncated, so 12.7 gives 12.
   */
  public static int maxXDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return 0;
    }
    return (int) Math.abs(a.getX() - b.getX());
  }

  /**
   * Returns Integer.MAX_VALUE when either point is missing, the neutral value for Math.min.
   */
  public static int minXDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(a.getX() - b.getX());
  }

  /**
   * The reader keeps no state between calls.
   */
  @Override
  public void reset() {
    // do nothing
  }

}
