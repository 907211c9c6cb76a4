/*
 * Holds one R.integer id in a public static field that is not final.
 */
package app.resources;

import com.drametix.tagaccess2.R;

public abstract class IntegerIds{

    public static int status_bar_notification_info_maxnum = R.integer.status_bar_notification_info_maxnum;
}
