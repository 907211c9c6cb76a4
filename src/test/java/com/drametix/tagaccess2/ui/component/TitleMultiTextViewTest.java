package com.drametix.tagaccess2.ui.component;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import com.drametix.tagaccess2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each subtitle row takes its own attribute from XML. */
@RunWith(RobolectricTestRunner.class)
public class TitleMultiTextViewTest {

    @Test
    public void eachSubtitleRowShowsItsOwnAttribute() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.txtTitle, "Scanner")
                .addAttribute(R.attr.txtSubtitle, "first")
                .addAttribute(R.attr.txtSubtitle3, "third")
                .build();
        TitleMultiTextView view = new TitleMultiTextView(RuntimeEnvironment.getApplication(), attributes);
        assertEquals("first", view.Subtitle(0).getText().toString());
        assertEquals("", view.Subtitle(1).getText().toString());
        assertEquals("third", view.Subtitle(2).getText().toString());
    }
}
