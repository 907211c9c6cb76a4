package app;

/**
 * The app resources that the classes importing this R name, taken from com.drametix.tagaccess2.R.
 */
public final class R {
    public static final class id {
        public static int zxing_decode = com.drametix.tagaccess2.R.id.zxing_decode;
        public static int zxing_preview_failed = com.drametix.tagaccess2.R.id.zxing_preview_failed;
    }
}
