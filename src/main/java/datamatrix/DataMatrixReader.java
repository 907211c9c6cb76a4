/*
 * Decodes a Data Matrix symbol from a binarized image using ZXing's Decoder, with two ways of
 * obtaining the module grid. With the PURE_BARCODE hint, it treats the image as an unrotated code
 * with no surrounding noise and samples each module near its centre from the black bounding box.
 * Otherwise, ZXing's Detector locates the symbol and supplies both the grid and its corner points.
 * In either case the text, raw bytes and points go into a Result, and byte segments and error
 * correction level are added as metadata when present.
 */
package datamatrix;

import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.datamatrix.decoder.Decoder;

import com.google.zxing.datamatrix.detector.Detector;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements Reader {

    /**
     * Returned as the result points on the pure-barcode path, where no corners are located.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    /**
     * A single Decoder is reused by every decode call on this reader.
     */
    public final Decoder decoder = new Decoder();

    /**
     * Locates and decodes a Data Matrix code in an image.
     *
     * @return a Result representing the decoded barcode within the image
     */
    @Override
    public Result decode(BinaryBitmap image)
            throws ChecksumException, FormatException, NotFoundException {
        // Null hints always take the Detector path.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws ChecksumException, FormatException, NotFoundException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the key matters; its mapped value is never read.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            // Pure image: sample the code module by module from its bounding box
            BitMatrix bits = image.getBlackMatrix();
            int[] leftTopBlack = bits.getTopLeftOnBit();
            int[] rightBottomBlack = bits.getBottomRightOnBit();
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            // The module size comes from the first row only, so the top-left module must be a
            // clean black square.
            int moduleSize = moduleSize(leftTopBlack, bits);

            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];

            // For example, black from x 10 to 49 with a module size of 4 gives (49 - 10 + 1) / 4 =
            // 10 columns; integer division drops any partial module.
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }

            // A half-module shift places each sample near a module's centre: with size 4, the
            // first sample sits at left + 2 and the next at left + 6.
            int nudge = moduleSize / 2;
            top += nudge;
            left += nudge;

            BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
            for (int y = 0; y < matrixHeight; y++) {
                int iOffset = top + y * moduleSize;
                for (int x = 0; x < matrixWidth; x++) {
                    if (bits.get(left + x * moduleSize, iOffset)) {
                        bits2.set(x, y);
                    }
                }
            }
            // FormatException or ChecksumException from the decoder propagate to the caller
            // unchanged.
            decoderResult = decoder.decode(bits2);
            points = EMPTY_POINTS;
        } else {
            // Detection throws NotFoundException when no symbol is located, before any decoding is
            // attempted.
            DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
            decoderResult = decoder.decode(detectorResult.getBits());
            points = detectorResult.getPoints();
        }

        Result result = new Result(
                decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);

        // Byte segments and the error correction level are each added only when the decoder
        // produced them.
        List<byte[]> byteSegments = decoderResult.getByteSegments();
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }

        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    /**
     * The reader's own fields carry nothing from one image to the next, so there is nothing to
     * clear.
     */
    @Override
    public void reset() {
        // do nothing
    }

    /**
     * Measures the module size as the length of the black run that starts at the top-left black pixel.
     */
    private static int moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        // Scans right along the top-left pixel's row while pixels stay black. For example, a run
        // covering x 10 to 13 stops at 14, giving a size of 4.
        while (x < width && image.get(x, y)) {
            x++;
        }
        // A run that reaches the right edge has no measurable end, so the symbol is reported as
        // not found.
        if (x == width) {
            throw NotFoundException.getNotFoundInstance();
        }

        int moduleSize = x - leftTopBlack[0];
        if (moduleSize == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        return moduleSize;
    }

}
