package app.graphics.compat;

import android.graphics.Color;
import android.graphics.ColorSpace;

import java.util.Objects;

public abstract class ColorCompositing {

	/// Composites the first color over the second one using its alpha,
	/// in the color space of the second one.
	/// The color models of the colors must match.
	public static Color compositeOver(Color dest, Color base) {
		ColorSpace.Model baseModel = base.getModel();
		ColorSpace.Model destModel = dest.getModel();
		if (!Objects.equals(destModel, baseModel)) {
			String s = "Color models must match (" + destModel + " vs. " + baseModel + ")";
			throw new IllegalArgumentException(s);
		}

		ColorSpace baseColors = base.getColorSpace();
		ColorSpace destColors = dest.getColorSpace();
		if (!Objects.equals(baseColors, destColors))
			dest = dest.convert(baseColors);

		float[] baseVals = base.getComponents();
		float[] destVals = dest.getComponents();
		// The base keeps what the alpha of the color on top leaves, e.g. top 0.5 over base 1.0
		// gives 0.5 + 0.5 * 1.0 = 1.0.
		float topAlpha = dest.alpha();
		float oldAlpha = (1f - topAlpha) * base.alpha();
		// Writes the combined alpha straight into the last component, which holds alpha in the
		// returned array.
		float newAlpha = baseVals[baseVals.length - 1] = topAlpha + oldAlpha;
		// When both colors are fully transparent the weights stay zero, and the color channels
		// come out 0.
		if (newAlpha > 0f) {
			topAlpha /= newAlpha;
			oldAlpha /= newAlpha;
		}

		// Mixes every component except the trailing alpha.
		int cSize = baseVals.length - 1;
		for (int n = 0; n < cSize; n++)
			baseVals[n] = baseVals[n] * oldAlpha + destVals[n] * topAlpha;

		return Color.valueOf(baseVals, baseColors);
	}
}
