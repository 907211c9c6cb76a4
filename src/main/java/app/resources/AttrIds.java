/*
 * Mirrors a fixed set of R.attr ids as public static int fields, each copied from R once when the
 * class is first initialized. The class is abstract and holds only these fields, so code reads
 * them statically.
 */
package app.resources;

import com.drametix.tagaccess2.R;

public abstract class AttrIds{

    public static int alpha = R.attr.alpha;
    public static int font = R.attr.font;
    public static int fontProviderAuthority = R.attr.fontProviderAuthority;
    public static int fontProviderCerts = R.attr.fontProviderCerts;
    public static int fontProviderFetchStrategy = R.attr.fontProviderFetchStrategy;
    public static int fontProviderFetchTimeout = R.attr.fontProviderFetchTimeout;
    public static int fontProviderPackage = R.attr.fontProviderPackage;
    public static int fontProviderQuery = R.attr.fontProviderQuery;
    /**
     * Fields stay in ASCII name order, so fontProviderSystemFontFamily sorts before fontStyle
     * because P precedes S.
     */
    public static int fontProviderSystemFontFamily = R.attr.fontProviderSystemFontFamily;
    public static int fontStyle = R.attr.fontStyle;
    public static int fontVariationSettings = R.attr.fontVariationSettings;
    public static int fontWeight = R.attr.fontWeight;
    public static int lStar = R.attr.lStar;
    public static int nestedScrollViewStyle = R.attr.nestedScrollViewStyle;
    public static int queryPatterns = R.attr.queryPatterns;
    public static int shortcutMatchRequired = R.attr.shortcutMatchRequired;
    public static int ttcIndex = R.attr.ttcIndex;
}
