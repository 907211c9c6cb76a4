package app.resources2;

import com.drametix.tagaccess2.R;

/**
 * Attribute sets of the custom views (TitleTextView, TitleTextImageView, ToggleTextView) and the
 * index of each attribute in its set, taken from the app's R class.
 */
public abstract class StyleableIds {
    public static int[] TitleTextImageView = R.styleable.TitleTextImageView;
    public static int TitleTextImageView_imageTitle = R.styleable.TitleTextImageView_imageTitle;
    public static int TitleTextImageView_textSubtitle = R.styleable.TitleTextImageView_textSubtitle;
    public static int TitleTextImageView_textTitle = R.styleable.TitleTextImageView_textTitle;
    public static int[] TitleTextView = R.styleable.TitleTextView;
    public static int TitleTextView_txtSubtitle = R.styleable.TitleTextView_txtSubtitle;
    public static int TitleTextView_txtSubtitle2 = R.styleable.TitleTextView_txtSubtitle2;
    public static int TitleTextView_txtSubtitle3 = R.styleable.TitleTextView_txtSubtitle3;
    public static int TitleTextView_txtSubtitle4 = R.styleable.TitleTextView_txtSubtitle4;
    public static int TitleTextView_txtSubtitle5 = R.styleable.TitleTextView_txtSubtitle5;
    public static int TitleTextView_txtSubtitle6 = R.styleable.TitleTextView_txtSubtitle6;
    public static int TitleTextView_txtTitle = R.styleable.TitleTextView_txtTitle;
    public static int[] ToggleTextView = R.styleable.ToggleTextView;
    public static int ToggleTextView_toggleTitle = R.styleable.ToggleTextView_toggleTitle;
    public static int ToggleTextView_txtToggleOff = R.styleable.ToggleTextView_txtToggleOff;
    public static int ToggleTextView_txtToggleOn = R.styleable.ToggleTextView_txtToggleOn;
}
