package eu.galrilia.hckosice.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to and from text in the club's language; the feeds give "yyyy-MM-dd HH:mm:ss".
 */
public class DateFormater {

    private static final Locale LOCALE = new Locale("sk", "SK");

    /**
     * Null when the text does not fit the pattern.
     */
    public static Date getDateFromString(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, LOCALE).parse(date);
        } catch (ParseException e) {
            Logger.e("[DateFormater] getDateFromString: " + e.getMessage());
            return null;
        }
    }

    public static String getStringFromDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, LOCALE).format(date);
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm".
     */
    public static String getCurrentDate() {
        return getStringFromDate(new Date(), "yyyy-MM-dd HH:mm");
    }

    /**
     * The time in milliseconds as a calendar, to the precision of the pattern.
     */
    public static Calendar getDate(long timeInMillis, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateFromString(getStringFromDate(new Date(timeInMillis), pattern), pattern));
        return calendar;
    }
}
