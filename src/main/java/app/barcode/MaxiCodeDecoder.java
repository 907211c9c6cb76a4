package app.barcode;

import java.util.Map;

import k2.a_2;
import k2.c_2;
import k2.d_2;
import k2.e_2;
import k2.f_2;
import k2.j_2;
import k2.l_2;
import k2.n_2;
import k2.o_2;
import k2.p_2;

import maxicode.b_2;

public final class MaxiCodeDecoder implements l_2 {

    /**
     * Shared empty array, since these results carry no points.
     */
    public static final p_2[] EMPTY_POINTS = new p_2[0];

    public final b_2 decoder;

    public MaxiCodeDecoder() {
        decoder = new b_2();
    }

    @Override
    public n_2 decode(c_2 image) throws d_2, f_2, j_2 {
        return decode(image, null);
    }

    @Override
    public n_2 decode(c_2 image, Map<e_2, ?> hints) throws d_2, f_2, j_2 {
        // Note that MaxiCode reader effectively always assumes PURE_BARCODE mode
        // and can't detect it in an image
        q2.b_2 bits = image.getBlackMatrix();
        int[] enclosingRectangle = bits.getEnclosingRectangle();
        // No dark pixels means nothing to sample, so this reports not found.
        if (enclosingRectangle == null) {
            throw j_2.getNotFoundInstance();
        }

        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        q2.b_2 matrix = new q2.b_2(30, 33); // MaxiCode is always 30x33
        for (int y = 0; y < 33; y++) {
            // Samples each row at its centre: with height 66, row 0 reads top+1 and row 1 reads
            // top+3.
            int iy = top + (y * height + height / 2) / 33;
            for (int x = 0; x < 30; x++) {
                // Odd rows sit half a cell further right; with width 60, column 0 reads left+1 on
                // even rows and left+2 on odd rows.
                int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
                if (bits.get(ix, iy)) {
                    matrix.set(x, y);
                }
            }
        }

        q2.e_2 decoderResult = decoder.decode(matrix, hints);
        n_2 result = new n_2(
                decoderResult.getText(),
                decoderResult.getRawBytes(),
                EMPTY_POINTS,
                a_2.MAXICODE);
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(o_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }
}
