/*
 * Static helpers convert between Date values and date strings in a few fixed US-locale patterns,
 * shift dates by months or days, and build greetings and month labels. Parsing picks a dash or
 * slash pattern from the text, and the app's MM/dd/yyyy pattern renders the result, so formatDate
 * chains dateFromString into stringFromDate. The formatters are shared static instances built once
 * in the static block. Three of them are pinned to Eastern or GMT time; the rest use the device's
 * default time zone. One method also reads a saved timestamp from the survey preferences file.
 */
package com.selralin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtils {

    /**
     * Parses MM-dd-yyyy text; dateFromString picks it whenever the input contains a dash.
     */
    private static final SimpleDateFormat DASH_DATE_FORMAT;
    /**
     * Chosen for any input without a dash; its yy field places two-digit years in a window from 80
     * years before to 20 years after now, while longer years parse literally.
     */
    private static final SimpleDateFormat SLASH_DATE_FORMAT;
    /**
     * Parses MM/dd/yyyy HH:mm:ss followed by a zone name; the z field takes the zone from the
     * text, so none is set on this formatter.
     */
    private static final SimpleDateFormat PAYMENT_DETAIL_DATE_RAW_FORMAT;
    /**
     * Output side of dateAndTimeFormat: 12-hour time with AM/PM, rendered in Eastern time whatever
     * zone the input named.
     */
    private static final SimpleDateFormat PAYMENT_DETAIL_DATE_FORMAT;
    private static final SimpleDateFormat APP_STANDARD_DATE_FORMAT;
    /**
     * The z field yields EST or EDT depending on daylight saving, which
     * stringFromDateAndTimeInEasternTime folds into ET.
     */
    private static final SimpleDateFormat APP_STANDARD_DATE_AND_TIME_FORMAT_EASTERN;
    /**
     * Same pattern as the app standard but in GMT, so a Date near midnight can print a different
     * day than the local formatter would.
     */
    private static final SimpleDateFormat APP_STANDARD_DATE_FORMAT_GMT;
    /**
     * Full English month name such as "March"; Year_Format gives the four-digit year.
     */
    private static final SimpleDateFormat Month_Format;
    private static final SimpleDateFormat Year_Format;
    /**
     * Name of the SharedPreferences file that calculateDaysLeft_InAppSurvey reads its stored
     * timestamp from.
     */
    private static final String PREFS_NAME_INAPP = "INAPP_SURVEY";

    static {
        DASH_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        SLASH_DATE_FORMAT = new SimpleDateFormat("MM/dd/yy", Locale.US);
        APP_STANDARD_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        PAYMENT_DETAIL_DATE_RAW_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z", Locale.US);
        Month_Format = new SimpleDateFormat("MMMM", Locale.US);
        Year_Format = new SimpleDateFormat("yyyy", Locale.US);
        APP_STANDARD_DATE_AND_TIME_FORMAT_EASTERN = new SimpleDateFormat("hh:mm a z | MM/dd/yyyy", Locale.US);
        APP_STANDARD_DATE_AND_TIME_FORMAT_EASTERN.setTimeZone(TimeZone
                .getTimeZone("America/New_York"));
        APP_STANDARD_DATE_FORMAT_GMT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        APP_STANDARD_DATE_FORMAT_GMT.setTimeZone(TimeZone.getTimeZone("GMT"));
        PAYMENT_DETAIL_DATE_FORMAT = new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.US);
        PAYMENT_DETAIL_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("America/New_York"));
    }

    /**
     * Takes in the given date and adds the given number of months to it.
     *
     * @param inputDate
     * @param months
     * @return The date with the given number of months added to it.
     */
    public static Date dateByAddingMonths(Date inputDate, int months) {

        if (inputDate == null) {
            return null;
        }

        // Calendar.add clamps the day when the target month is shorter, so adding 1 month to Jan
        // 31 gives the last day of February; negative months move backward.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(inputDate);
        cal.add(Calendar.MONTH, months);
        return cal.getTime();
    }

    /**
     * Same as dateByAddingDays with days fixed at 45; the add carries across month and year ends.
     */
    public static Date add45Days(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 45);
        return cal.getTime();
    }

    /**
     * Midnight at the start of the current day in the device's zone; zeroing every field below the
     * day makes any two calls on the same day return equal Dates.
     */
    public static Date getTodayDate() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        return today.getTime();
    }

    /**
     * Reformats MM-dd-yyyy text into MM/dd/yyyy; parsing is lenient, so an out-of-range month
     * rolls into the next year instead of failing. Null or unparseable input returns "" after
     * printing the stack trace.
     */
    public static String dateFormat(String dateString) {
        String output = "";
        if (dateString != null) {
            try {
                Date date = DASH_DATE_FORMAT.parse(dateString);
                output = APP_STANDARD_DATE_FORMAT.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return output;
    }

    /**
     * The parsed instant keeps the zone named in the text and is re-rendered in Eastern time, so a
     * 14:05 Eastern input prints as 02:05 PM; null or unparseable input gives "".
     */
    public static String dateAndTimeFormat(String dateString) {
        String output = "";
        if (dateString != null) {
            try {
                Date date = PAYMENT_DETAIL_DATE_RAW_FORMAT.parse(dateString);
                output = PAYMENT_DETAIL_DATE_FORMAT.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return output;
    }

    /**
     * Replaces every slash with a dash and leaves other text as is; null gives "" and text without
     * slashes comes back unchanged.
     */
    public static String stringDashFormat(String date) {
        String output = "";
        if (date == null) {
            return output;
        } else if (date.contains("/")) {
            output = date.replaceAll("/", "-");
            return output;
        }
        return date;
    }

    /**
     * Mirror of stringDashFormat: every dash becomes a slash, null gives "".
     */
    public static String stringSlashFormat(String date) {
        String output = "";
        if (date == null) {
            return output;
        } else if (date.contains("-")) {
            output = date.replaceAll("-", "/");
            return output;
        }
        return date;
    }

    /**
     * Any dash selects MM-dd-yyyy, anything else MM/dd/yy; null or unparseable input returns null.
     */
    public static Date dateFromString(String stringDate) {
        Date convertedDate = null;

        if (stringDate != null) {
            SimpleDateFormat format;
            if (stringDate.contains("-")) {
                format = DASH_DATE_FORMAT;
            } else {
                format = SLASH_DATE_FORMAT;
            }

            try {
                convertedDate = format.parse(stringDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return convertedDate;
    }

    /**
     * Null yields "" rather than failing, which formatDate depends on when parsing returns null.
     */
    public static String stringFromDate(Date inputDate) {
        String output = "";

        if (inputDate != null) {
            output = APP_STANDARD_DATE_FORMAT.format(inputDate);
        }
        return output;
    }

    public static String stringFromDateAndTimeInEasternTime(Date inputDate) {
        String output = "";

        if (inputDate != null) {
            // replaceFirst turns the EDT or EST label into ET so the text doesn't change with
            // daylight saving, e.g. "09:30 AM EDT | ..." becomes "09:30 AM ET | ...".
            output = APP_STANDARD_DATE_AND_TIME_FORMAT_EASTERN.format(inputDate).replaceFirst("E[DS]T", "ET");
        }
        return output;
    }

    public static String stringFromDateInGMTTime(Date inputDate) {
        String output = "";

        if (inputDate != null) {
            output = APP_STANDARD_DATE_FORMAT_GMT.format(inputDate);
        }
        return output;
    }

    public static String getWelcomeMessage() {
        String wish = "";
        // HOUR_OF_DAY runs 0 to 23 in the device's zone: 0–11 gives morning, 12–17 afternoon,
        // 18–23 evening.
        int hour = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.HOUR_OF_DAY);
        if (hour < 12 && hour >= 0) {
            wish = "Good morning,";
        } else if (hour >= 12 && hour < 18) {
            wish = "Good afternoon,";
        } else {
            wish = "Good evening,";
        }
        return wish;
    }

    /**
     * Calendar.MONTH is zero-based, matching the array index, so a November date with 3 months
     * added returns "Feb".
     */
    public static String getMonthFromDate(Date inputDate, int monthsToAdd) {
        String[] monthNames = {
                "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
                "Oct", "Nov", "Dec"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);
        cal.add(Calendar.MONTH, monthsToAdd);
        return monthNames[cal.get(Calendar.MONTH)];
    }

    /**
     * Takes in the given date and adds the given number of days to it.
     *
     * @param date
     * @param days
     * @return The date with the given number of days added to it.
     */
    public static Date dateByAddingDays(Date date, int days) {
        // Negative days move backward; adding to DAY_OF_MONTH carries into months and years.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * calculateDaysLeft_InAppSurvey
     * To get the difference of days
     *
     * @param ctx context used to read the survey preferences
     * @return the difference in days
     */
    public static int calculateDaysLeft_InAppSurvey(Context ctx) {
        // A missing INAPP_SURVEY_CURRENT_TIME entry defaults to 0, so the result then counts days
        // since the epoch. 86,400,000 ms per day fits in an int, and the division truncates, so 47
        // hours gives 1.
        SharedPreferences inAppSettings = ctx.getSharedPreferences(PREFS_NAME_INAPP, Context.MODE_PRIVATE);
        long DAY_MILLISECOND = 1000 * 60 * 60 * 24;
        long oldDt = inAppSettings.getLong("INAPP_SURVEY_CURRENT_TIME", 0);
        long newDt = System.currentTimeMillis();
        long diff = newDt - oldDt;
        return (int) (diff / DAY_MILLISECOND);
    }

    /**
     * Full month name, a space, then the four-digit year; null gives "".
     */
    public static String formatMonthYear(Date inputDate) {
        String output = "";
        if (inputDate != null) {
            output = Month_Format.format(inputDate);
            output += " " + Year_Format.format(inputDate);
        }
        return output;
    }

    public static String formatMonth(int numMonth) {
        Calendar calendar = Calendar.getInstance();
        // numMonth is zero-based, as in Calendar.MONTH, so 0 gives "January". Day 1 keeps a
        // shorter month from rolling over into the next.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, numMonth);
        return Month_Format.format(calendar.getTime());
    }

    public static String formatDate(String date) {
        // Null gives "N/A"; unparseable text gives "" because dateFromString returns null. Parsed
        // input comes back as MM/dd/yyyy with a four-digit year.
        return date == null ? "N/A" : CalendarUtils.stringFromDate(CalendarUtils.dateFromString(date));
    }
}
