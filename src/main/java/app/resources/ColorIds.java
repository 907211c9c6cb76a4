/*
 * Holds six R.color ids in public static int fields set at class initialization; because they are
 * not final, they are not constants and cannot label switch cases.
 */
package app.resources;

import com.drametix.tagaccess2.R;

public abstract class ColorIds{

    public static int androidx_core_ripple_material_light = R.color.androidx_core_ripple_material_light;
    public static int androidx_core_secondary_text_default_material_light = R.color.androidx_core_secondary_text_default_material_light;
    public static int call_notification_answer_color = R.color.call_notification_answer_color;
    public static int call_notification_decline_color = R.color.call_notification_decline_color ;
    public static int notification_action_color_filter = R.color.notification_action_color_filter;
    public static int notification_icon_bg_color = R.color.notification_icon_bg_color;
}
