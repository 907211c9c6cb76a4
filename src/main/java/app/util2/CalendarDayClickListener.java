package app.util2;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Day taps in the calendar dialog: the tapped day (yyyy/MM/dd) becomes the chosen date that the
 * dialog's OK reports.
 */
public final class CalendarDayClickListener implements OnDayClickListener {
    public final String[] chooseDate;

    public CalendarDayClickListener(String[] chooseDate) {
        this.chooseDate = chooseDate;
    }

    @Override
    public void onDayClick(EventDay eventDay) {
        chooseDate[0] = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(eventDay.getCalendar().getTime());
    }
}
