package app.menu;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats a time with a user pattern such as "&lt;yyyy&gt;/&lt;MM&gt;/&lt;dd&gt; &lt;HH&gt;:&lt;mm&gt;:&lt;ss&gt;": each token
 * in angle brackets that one of the unit lists holds is replaced with that part of the time
 * (SimpleDateFormat letters); everything else is kept as written.
 */
public class TimestampFormatter {

    private static final Pattern TOKEN = Pattern.compile("<([^<>]+)>");

    private final String pattern;

    public TimestampFormatter(String pattern) {
        this.pattern = pattern == null ? "" : pattern;
    }

    public static String[] YEAR() {
        return new String[]{"<yyyy>", "<yy>"};
    }

    public static String[] MONTH() {
        return new String[]{"<MMMM>", "<MMM>", "<MM>", "<M>"};
    }

    public static String[] DAY() {
        return new String[]{"<EEEE>", "<EEE>", "<dd>", "<d>"};
    }

    public static String[] HOUR() {
        return new String[]{"<HH>", "<H>", "<hh>", "<h>", "<a>"};
    }

    public static String[] MINUTE() {
        return new String[]{"<mm>", "<m>"};
    }

    public static String[] SECOND() {
        return new String[]{"<ss>", "<s>"};
    }

    public static String[] OTHER() {
        return new String[]{"<SSS>"};
    }

    /** The pattern with its tokens replaced by the parts of the given time (milliseconds). */
    public String parser(long time) {
        Date date = new Date(time);
        Matcher matcher = TOKEN.matcher(pattern);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String token = matcher.group();
            String value = isToken(token)
                    ? new SimpleDateFormat(matcher.group(1), Locale.getDefault()).format(date)
                    : token;
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    private static boolean isToken(String token) {
        for (String[] unit : new String[][]{YEAR(), MONTH(), DAY(), HOUR(), MINUTE(), SECOND(), OTHER()}) {
            if (Arrays.asList(unit).contains(token)) {
                return true;
            }
        }
        return false;
    }
}
