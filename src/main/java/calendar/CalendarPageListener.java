/*
 * Relays page changes of a CalendarViewPager to the function held in its j0 field; only page
 * selection is forwarded, and the scroll-position and scroll-state callbacks do nothing.
 */
package calendar;

import androidx.viewpager.widget.ViewPager;

import com.applandeo.materialcalendarview.extensions.CalendarViewPager;

import kotlin.jvm.functions.Function1;

public final class CalendarPageListener implements ViewPager.OnPageChangeListener {
    public final CalendarViewPager pager;

    public CalendarPageListener(CalendarViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The field is read on each selection, so a function set after this listener was
        // registered is still used, and a null field drops the event.
        Function1 listener = this.pager.j0;
        if (listener != null) {
            listener.invoke(position);
        }

    }
}
