/*
 * Reads a MaxiCode symbol that fills the image on its own. The bounding box of dark pixels is
 * taken as the symbol and sampled at the centre of each cell of a 30 by 33 grid. That grid goes to
 * the wrapped grid decoder, whose text, raw bytes and error-correction level become a Result with
 * no location points; the one-argument decode passes null hints.
 */
package app.barcode;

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

public final class MaxiCodeDecoder implements Reader {

    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    public final maxicode.MaxiCodeDecoder decoder;

    public MaxiCodeDecoder() {
        decoder = new maxicode.MaxiCodeDecoder();
    }

    @Override
    public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        // Note that MaxiCode reader effectively always assumes PURE_BARCODE mode
        // and can't detect it in an image
        BitMatrix bits = image.getBlackMatrix();
        // A fully white matrix has no enclosing rectangle, so this reports not found instead of
        // decoding.
        int[] enclosingRectangle = bits.getEnclosingRectangle();
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        BitMatrix matrix = new BitMatrix(30, 33); // MaxiCode is always 30x33
        for (int y = 0; y < 33; y++) {
            // Row centre: with height 330, iy = top + (y*330 + 165)/33 = top + 10y + 5, the middle
            // of each 10-pixel row.
            int iy = top + (y * height + height / 2) / 33;
            for (int x = 0; x < 30; x++) {
                // Odd rows sample half a module further right: with width 300, ix = left + 10x +
                // 5, plus 5 more when y is odd.
                int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
                if (bits.get(ix, iy)) {
                    matrix.set(x, y);
                }
            }
        }

        DecoderResult decoderResult = decoder.decode(matrix, hints);
        Result result = new Result(
                decoderResult.getText(),
                decoderResult.getRawBytes(),
                EMPTY_POINTS,
                BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }
}
