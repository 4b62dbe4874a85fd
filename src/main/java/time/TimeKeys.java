/*
 * Turns a moment in time into a preference key that is the same for the whole local day.
 */
package time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeKeys {
    /** One key per calendar day, for counting what happened that day. */
    public static String fromMillis(long millis) {
        // The key is "ADS_SHOWN_" plus year, month and day as eight digits in the default time
        // zone; Locale.US keeps the digits ASCII.
        return "ADS_SHOWN_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }
}
