/*
 * Copies eight R.string ids into public static int fields at class initialization; each value is
 * an id, so the text itself still comes from a string resource lookup.
 */
package app.resources;

import com.drametix.tagaccess2.R;

public abstract class StringIds{

    /**
     * The call_notification entries follow ASCII order, so answer_action precedes
     * answer_video_action because a precedes v.
     */
    public static int call_notification_answer_action = R.string.call_notification_answer_action;
    public static int call_notification_answer_video_action = R.string.call_notification_answer_video_action;
    public static int call_notification_decline_action = R.string.call_notification_decline_action;
    public static int call_notification_hang_up_action = R.string.call_notification_hang_up_action;
    public static int call_notification_incoming_text = R.string.call_notification_incoming_text;
    public static int call_notification_ongoing_text = R.string.call_notification_ongoing_text;
    public static int call_notification_screening_text = R.string.call_notification_screening_text;
    /**
     * Like the others, this field is not final and cannot serve as a case label.
     */
    public static int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
}
