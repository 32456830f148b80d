/*
 * Date and time helpers built on Calendar and SimpleDateFormat: they parse text by trying a fixed
 * list of patterns, format dates, durations and relative labels as Chinese text, do Calendar field
 * arithmetic, and compare instants by day, month or year. Most methods create their own Calendar
 * or formatter on each call and work in the default time zone and locale. The only fields any
 * method writes are SERVER_TIME_MILLIS and SERVER_TIME_DELTA; setServerTime sets them, and
 * getServerMillis, getServerDate, getAdjustedMillis and getAdjustedDate read them. Label helpers
 * such as formatSmartTime and formatTimeAgoString feed parseDate results into formatRelativeDay or
 * formatTimeAgo. Day comparisons route through isSameSpan, either to a Calendar-based check or to
 * millisecond arithmetic at a fixed eight-hour offset.
 */
package unnamed;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * The FORMAT_* strings are SimpleDateFormat patterns passed to formatDate and the other
     * formatters; most of them also appear in DatePattern, which is the list parseDate tries.
     */
    public static final String FORMAT_YYYYMMDD = "yyyyMMdd";

    public static final String FORMAT_HHMM = "HHmm";

    public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * These millisecond units are not final but hold the same values as ONE_DAY, ONE_HOUR,
     * ONE_MINUTE and ONE_SECOND below. formatTimeAgo, formatChatTime, formatRelativeTimeAgo and
     * formatSmartTime read these ones. The first product, 24 * 60 * 60, is an int (86,400); the
     * trailing 1000L turns the result into a long.
     */
    public static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static long ONE_HOUR_MILLIS = 60 * 60 * 1000L;

    public static long ONE_MINUTE_MILLIS = 60 * 1000L;

    public static long ONE_SECOND_MILLIS = 1000L;

    /**
     * Lower bound for getLeapCycleIndex, which throws for any earlier year.
     */
    public static final int MIN_YEAR = 1970;

    /**
     * First leap year at or after MIN_YEAR; getLeapCycleIndex counts four-year groups from this
     * year.
     */
    public static final int LEAP_BASE_YEAR = 1972;

    public static final String FORMAT_DATETIME_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String FORMAT_COMPACT_DATETIME_MILLIS = "yyyyMMddHHmmssSSS";

    public static final String FORMAT_CN_DATE = "yyyy年MM月dd日";

    public static final String FORMAT_CN_YEAR_MONTH = "yyyy年MM月";

    public static final String FORMAT_DATETIME_SECONDS = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_DATETIME_URL = "yyyy-MM-dd+HH:mm:ss";

    public static final String FORMAT_SHORT_YEAR_DATETIME = "yy-MM-dd HH:mm:ss";

    public static final String FORMAT_DATETIME_MINUTES = "yyyy-MM-dd HH:mm";

    public static final String FORMAT_SHORT_YEAR_MINUTES = "yy-MM-dd HH:mm";

    public static final String FORMAT_DATE = "yyyy-MM-dd";

    public static final String FORMAT_DATE_DOTTED = "yyyy.MM.dd";

    public static final String FORMAT_DATE_HOUR = "yyyy-MM-dd-HH";

    public static final String FORMAT_MONTH_DAY = "MM-dd";

    public static final String FORMAT_CN_MONTH_DAY = "MM月dd日";

    public static final String FORMAT_YEAR_MONTH = "yyyy-MM";

    public static final String FORMAT_HOUR_MINUTE = "HH:mm";

    public static final String FORMAT_MONTH_DAY_SHORT = "M.d";

    public static final Date EPOCH_DATE = new Date(0L);

    public static final Date MAX_DATE = new Date(Long.MAX_VALUE);

    /**
     * Evaluated through parseDate when the class initializes, so its millisecond value depends on
     * the default time zone in effect at that moment.
     */
    public static final Date DATE_2100 = parseDate("2100-01-01 00:00:00");

    public static final long ONE_SECOND = TimeUnit.SECONDS.toMillis(1);

    public static final long ONE_MINUTE = TimeUnit.MINUTES.toMillis(1);

    public static final long ONE_HOUR = TimeUnit.HOURS.toMillis(1);

    /**
     * Eight hours is 28,800,000 ms. isSameShift adds this amount or divides by it so that day
     * boundaries fall at 16:00 UTC. getServerDate treats a stored server time at or below it as
     * unset.
     */
    public static final long EIGHT_HOURS = TimeUnit.HOURS.toMillis(8);

    public static final long SIXTEEN_HOURS = TimeUnit.HOURS.toMillis(16);

    public static final long ONE_DAY = TimeUnit.DAYS.toMillis(1);

    public static final long ONE_DAY_UNIT = ONE_DAY;

    public static final long SEVEN_DAYS = TimeUnit.DAYS.toMillis(7);

    public static final long SEVEN_DAYS_UNIT = SEVEN_DAYS;

    public static final long TWENTY_EIGHT_DAYS = TimeUnit.DAYS.toMillis(28);

    public static final long TWENTY_NINE_DAYS = TimeUnit.DAYS.toMillis(29);

    public static final long THIRTY_DAYS = TimeUnit.DAYS.toMillis(30);

    public static final long THIRTY_ONE_DAYS = TimeUnit.DAYS.toMillis(31);

    public static final long ONE_YEAR_DAYS = TimeUnit.DAYS.toMillis(365);

    public static final long LEAP_YEAR_DAYS = TimeUnit.DAYS.toMillis(366);

    /**
     * One 365-day year in milliseconds; isSameShift takes positions in the cycle modulo this value
     * to get a day-of-year index.
     */
    public static final long YEAR_CYCLE_MILLIS = ONE_YEAR_DAYS;

    public static final long TWO_YEARS_MILLIS = 2 * YEAR_CYCLE_MILLIS;

    public static final long LEAP_YEAR_MILLIS = LEAP_YEAR_DAYS;

    /**
     * 1,461 days, which is three 365-day years plus one 366-day year. An epoch offset modulo this
     * value therefore lands at the same point of a cycle shaped like 1970 to 1973, whose third
     * year is the leap year.
     */
    public static final long FOUR_YEAR_CYCLE_MILLIS = 3 * YEAR_CYCLE_MILLIS + LEAP_YEAR_MILLIS;

    /**
     * 789 days into that cycle: two 365-day years, then the 31 days of January and 28 days of
     * February, which reaches the start of the leap day. SHIFT_CYCLE_B, at 790 days, is the start
     * of 1 March in that leap year.
     */
    public static final long SHIFT_CYCLE_A = 2 * YEAR_CYCLE_MILLIS + THIRTY_ONE_DAYS + TWENTY_EIGHT_DAYS;

    public static final long SHIFT_CYCLE_B = 2 * YEAR_CYCLE_MILLIS + THIRTY_ONE_DAYS + TWENTY_NINE_DAYS;

    /**
     * Holds the last value passed to setServerTime, or 0 if it was never called. getServerMillis
     * and getServerDate return it as stored, so it does not advance as time passes.
     */
    public static long SERVER_TIME_MILLIS = 0L;

    /**
     * Server time minus the device clock at the moment setServerTime ran. Example: a server time
     * of 1,000,000 set while the device reads 999,000 stores 1,000; a later device reading of
     * 1,005,000 then adjusts to 1,006,000.
     */
    public static long SERVER_TIME_DELTA = 0L;

    /**
     * Creates a new SimpleDateFormat in the default locale and time zone on every call, so no
     * formatter state carries over between callers; formatDate and formatMillis both go through
     * here.
     */
    public static SimpleDateFormat newFormat(String s) {
        return new SimpleDateFormat(s);
    }

    /**
     * Splits a second count with integer division into hours, minutes and seconds, each printed
     * with at least two digits. Example: 3725 gives 1 hour with 125 left, then 2 minutes with 5
     * left, so 01:02:05. Hours above 99 print with more digits, e.g. 360000 gives 100:00:00.
     */
    public static String formatSecondsHms(int seconds) {
        StringBuffer buf = new StringBuffer();
        int hours = 0;
        int minutes = 0;
        int secs = 0;

        int rest = seconds;

        hours = rest / 3600;
        buf.append(String.format("%02d:", hours));
        rest = rest - hours * 3600;

        minutes = rest / 60;
        buf.append(String.format("%02d:", minutes));
        rest = rest - minutes * 60;

        secs = rest;
        buf.append(String.format("%02d", secs));

        return buf.toString();
    }

    /**
     * Delegates to addField, so a null date counts from the current time. Calendar.add clamps the
     * day when adding months, e.g. 31 January plus one month gives the last day of February.
     */
    public static Date addMilliseconds(Date date, int i) {
        return addField(date, Calendar.MILLISECOND, i);
    }

    public static Date addMonths(Date date, int i) {
        return addField(date, Calendar.MONTH, i);
    }

    public static String formatDateTime(Date date) {
        return formatDate(FORMAT_DATETIME, date);
    }

    /**
     * Returns the 1-based day of the month, read in the default time zone.
     */
    public static int getDayOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DATE);
    }

    /**
     * Numbers four-year leap groups counted from 1972. 1970 and 1971 give 0, 1972 to 1975 give 1,
     * and 1976 to 1979 give 2; 2024 gives (2024 - 1972) / 4 + 1 = 14. Years before MIN_YEAR throw
     * IllegalArgumentException with a message built by TextJoiner.concatInt.
     */
    public static int getLeapCycleIndex(int year) {
        if (year < MIN_YEAR) {
            throw new IllegalArgumentException(TextJoiner.concatInt("year < 1970:", year));
        }
        return (year < LEAP_BASE_YEAR) ? 0 : ((year - LEAP_BASE_YEAR) / 4) + 1;
    }

    /**
     * Integer division truncates toward zero, so 1999 ms gives 1 and -1999 ms gives -1. toMinutes,
     * toHours and toDays follow the same rule.
     */
    public static long toSeconds(long millis) {
        return millis / ONE_SECOND;
    }

    /**
     * Returns midnight today in the default time zone. Every field below the day is cleared,
     * milliseconds included, so the result is an exact day boundary.
     */
    public static long getTodayStartMillis() {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Reads the hour from raw epoch milliseconds with no time zone applied, so the result is the
     * UTC hour. Example: 90,000,000 % 86,400,000 = 3,600,000, which gives 1. The three getters
     * below use the same modulo-then-divide steps for milliseconds, minutes and seconds.
     */
    public static int getHourOfDayFromMillis(long millis) {
        return (int) (millis % ONE_DAY / ONE_HOUR);
    }

    public static int getMillisOfSecond(long millis) {
        return (int) (millis % ONE_SECOND);
    }

    public static int getMinuteOfHour(long millis) {
        return (int) (millis % ONE_HOUR / ONE_MINUTE);
    }

    public static int getSecondOfMinute(long millis) {
        return (int) (millis % ONE_MINUTE / ONE_SECOND);
    }

    /**
     * Uses the same split as formatSecondsHms but takes a long. Each part is narrowed to int and
     * formatted in one String.format call, e.g. 59 gives 00:00:59.
     */
    public static String formatElapsedHms(long totalSeconds) {
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        long restSeconds = totalSeconds;

        hours = (int) (restSeconds / 3600);
        restSeconds = restSeconds - hours * 3600;

        minutes = (int) (restSeconds / 60);
        restSeconds = restSeconds - minutes * 60;

        seconds = (int) restSeconds;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Joins a weekday name with a period-of-day label using TextJoiner.concat; a null date returns
     * an empty string. The switch covers all seven DAY_OF_WEEK values.
     */
    public static String formatWeekdayPeriod(Date date) {
        if (date == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String s = "";
        String week_day = "";

        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                week_day = TextJoiner.concat(week_day, "星期一");
                break;
            case Calendar.TUESDAY:
                week_day = TextJoiner.concat(week_day, "星期二");
                break;
            case Calendar.WEDNESDAY:
                week_day = TextJoiner.concat(week_day, "星期三");
                break;
            case Calendar.THURSDAY:
                week_day = TextJoiner.concat(week_day, "星期四");
                break;
            case Calendar.FRIDAY:
                week_day = TextJoiner.concat(week_day, "星期五");
                break;
            case Calendar.SATURDAY:
                week_day = TextJoiner.concat(week_day, "星期六");
                break;
            case Calendar.SUNDAY:
                week_day = TextJoiner.concat(week_day, "星期日");
                break;
        }

        int hours = cal.get(Calendar.HOUR_OF_DAY);

        // The hour bands are 0 to 5, 6 to 12, 13 to 18, and 19 to 23 as the fallback. So 12:30
        // gets the second label and 13:00 the third.
        if (hours >= 0 && hours < 6) {
            s = "凌晨";
        } else if (hours >= 6 && hours < 13) {
            s = "上午";
        } else if (hours >= 13 && hours < 19) {
            s = "下午";
        } else {
            s = "晚上";
        }

        s = TextJoiner.concat(week_day, s);

        return s;
    }

    public static int getHourOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MINUTE);
    }

    public static int getMonth(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar.MONTH is 0-based; adding 1 makes January 1 and December 12.
        int month = cal.get(Calendar.MONTH) + 1;

        return month;
    }

    /**
     * Finds the last second of the month that holds _date. MONTH is set to the 1-based month,
     * which as a 0-based field means the next month. Then DATE 1 and SECOND -1 make the lenient
     * Calendar step back one second. Example: any day in March sets MONTH to 3 (April), so 1 April
     * 00:00:-1 becomes 31 March 23:59:59. For December, MONTH 12 first rolls into January of the
     * next year and then steps back to 31 December.
     */
    public static Date getMonthEnd(Date _date) {

        int month = getMonth(_date);
        int year = getYear(_date);

        // The Calendar starts from now and only year, month, day, hour, minute and second are
        // replaced, so the millisecond field keeps the current instant's value.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, 1);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, -1);

        return cal.getTime();
    }

    /**
     * Returns midnight on day 1 of the month that holds _date; subtracting 1 turns the 1-based
     * month back into the 0-based field. As in getMonthEnd, the millisecond field comes from the
     * current instant.
     */
    public static Date getMonthStart(Date _date) {

        int month = getMonth(_date);
        int year = getYear(_date);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year); //指定年
        cal.set(Calendar.MONTH, month - 1);//指定月
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal.getTime();
    }

    public static int getSecond(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.SECOND);
    }

    public static Date getWeekEnd(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The Saturday chosen lies in the same week as date. Week boundaries follow the default
        // locale's first day of week, so the result is the Sunday right after that Saturday.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        // Saturday plus 47 hours rolls over to Sunday 23:59:59
        cal.set(Calendar.HOUR_OF_DAY, 47);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        return cal.getTime();
    }

    /**
     * Moves to the Monday of date's week and clears hour, minute and second; the milliseconds keep
     * date's value. The week follows the default locale, so where weeks start on Sunday, a Sunday
     * input maps to the next day.
     */
    public static Date getWeekStart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal.getTime();
    }

    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public static boolean isToday(Date date) {
        // isSameUnit always takes the isSameDay path, so this compares calendar year, month and
        // day with now in the default time zone.
        return isSameUnit(new Date(), date, false);
    }

    public static String formatRelativeDay(Date date) {
        // Same as formatDayLabel, with the year included both in the match and in the fallback
        // text.
        return formatDayLabel(date, false);
    }

    public static String formatDate(String pattern, Date date) {
        SimpleDateFormat f = newFormat(pattern);
        return f.format(date);
    }

    /**
     * Returns whether two instants fall on the same day at a fixed offset eight hours ahead of
     * UTC, whatever the default time zone. With noYear false, the year must match too. With noYear
     * true, only month and day count; they are found by modular arithmetic over a four-year cycle.
     */
    public static boolean isSameShift(Date date1, Date date2, boolean noYear) {
        long ms1 = date1.getTime();
        long ms2 = date2.getTime();

        if (!noYear) {
            // Counts eight-hour blocks since the epoch, so each day at this offset spans three
            // consecutive blocks.
            long d1 = ms1 / EIGHT_HOURS;
            long d2 = ms2 / EIGHT_HOURS;
            // Identical blocks are already on the same day, so the grouping step is skipped.
            if (d1 != d2) {
                // Adding one block before dividing by three makes each day start at a block index
                // of 2 mod 3, which is 16:00 UTC. Example: 15:59 UTC on 1 January 1970 is block 1
                // and (1 + 1) / 3 = 0, while 16:00 is block 2 and (2 + 1) / 3 = 1, so the two are
                // different days.
                if ((d1+1)/3 != (d2+1)/3) {
                    return false;
                }
            }
        } else {
            // Moves both instants eight hours forward, so that midnight at this offset becomes an
            // exact multiple of ONE_DAY_UNIT.
            ms1 = ms1 + EIGHT_HOURS;
            ms2 = ms2 + EIGHT_HOURS;

            // Reduces each instant to its position within the four-year cycle, which drops the
            // year.
            ms1 = ms1 % FOUR_YEAR_CYCLE_MILLIS;
            ms2 = ms2 % FOUR_YEAR_CYCLE_MILLIS;

            // The cycle has three zones. Before SHIFT_CYCLE_A lie the first two years and the leap
            // year up to 28 February. From A up to B is the leap day. From B onward runs from 1
            // March of the leap year through the fourth year.
            if (ms1 < SHIFT_CYCLE_A) {
                if (ms2 < SHIFT_CYCLE_A) {
                    // Both instants are before the leap day, so modulo 365 days gives the same day
                    // index for the same month and day.
                    ms1 = ms1 % YEAR_CYCLE_MILLIS;
                    ms2 = ms2 % YEAR_CYCLE_MILLIS;
                    if ((ms1 / ONE_DAY_UNIT) != (ms2 / ONE_DAY_UNIT)) {
                        return false;
                    }
                } else if (ms2 >= SHIFT_CYCLE_B) {
                    ms1 = ms1 % YEAR_CYCLE_MILLIS;
                    // Only the second instant has passed the leap day, so one day is removed from
                    // it first. Example: 1 March 1972 is 790 days in, 789 % 365 = 59, and 59 is
                    // also the index of 1 March 1970.
                    ms2 = (ms2 - ONE_DAY_UNIT) % YEAR_CYCLE_MILLIS;
                    if ((ms1 / ONE_DAY_UNIT) != (ms2 / ONE_DAY_UNIT)) {
                        return false;
                    }
                } else {
                    // One instant is on the leap day and the other is not, so they cannot share a
                    // month and day.
                    return false;
                }
            } else {
                if (ms1 >= SHIFT_CYCLE_B) {
                    if (ms2 < SHIFT_CYCLE_A) {
                        // Mirror of the case above, with the first instant past the leap day.
                        ms1 = (ms1 - ONE_DAY_UNIT) % YEAR_CYCLE_MILLIS;
                        ms2 = ms2 % YEAR_CYCLE_MILLIS;
                        if ((ms1 / ONE_DAY_UNIT) != (ms2 / ONE_DAY_UNIT)) {
                            return false;
                        }
                    } else if (ms2 >= SHIFT_CYCLE_B) {
                        // Both instants are past the leap day and carry the same extra day, so
                        // plain modulo still matches. Example: 1 March 1972 gives 790 % 365 = 60
                        // and 1 March 1973 gives 1155 % 365 = 60.
                        ms1 = ms1 % YEAR_CYCLE_MILLIS;
                        ms2 = ms2 % YEAR_CYCLE_MILLIS;
                        if ((ms1 / ONE_DAY_UNIT) != (ms2 / ONE_DAY_UNIT)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    // ms1 is on the leap day, so only another leap day matches.
                    if (ms2 < SHIFT_CYCLE_A || ms2 >= SHIFT_CYCLE_B) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public static boolean isSameDate(Date date1, Date date2) {
        // Compares the yyyy-MM-dd text of both dates, formatted in the default time zone.
        return formatDate(FORMAT_DATE, date1).equals(formatDate(FORMAT_DATE, date2));
    }

    /**
     * Each constant carries one SimpleDateFormat pattern. format builds a new formatter for that
     * pattern in the default locale and zone on every call.
     */
    public enum DatePattern {
        /**
         * Declaration order is the order in which parseDate tries the patterns; the first that
         * takes the whole string wins.
         */
        Y2_M2_D2_H2_MIN2_S2("yy-MM-dd HH:mm:ss"), Y4_M2_D2_H2_MIN2_S2("yyyy-MM-dd HH:mm:ss"), Y2_M2_D2_H2_MIN2("yy-MM-dd HH:mm"), Y4_M2_D2_H2_M2("yyyy-MM-dd HH:mm"), Y4_M2_D2_H2_MIN2_S2_MS3("yyyy-MM-dd HH:mm:ss.SSS"), Y4M2D2H2MIN2S2MS3("yyyyMMddHHmmssSSS"), Y4M2D2("yyyyMMdd"), Y4年M2月D2日("yyyy年MM月dd日"), Y4_M2_D2_H2_MIN2_S2_URL("yyyy-MM-dd+HH:mm:ss"),

        Y4_M2_D2_H2("yyyy-MM-dd-HH"), Y4_M2_D2("yyyy-MM-dd"), M2_D2("MM-dd"), Y4_M2("yyyy-MM"),


        H2_MIN2("HH:mm"), M_D("M.d"),

        H2MIN2("HHmm"),


        Y4_M2_D2_H2_m2_s2("yyyy-MM-dd-HH-mm-ss");

        public final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }

        public String format(Date date) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            return f.format(date);
        }
    }

    /**
     * Tries each DatePattern in declaration order and returns the first match, or null if none
     * parses. Parsing is strict and a pattern must take the whole string, so "2024-03-15" is not
     * read by yyyyMMdd nor "2024-03-15-10-20-30" by yyyy-MM-dd-HH. Parsing with a ParsePosition
     * returns null instead of throwing. A null argument throws NullPointerException at trim.
     */
    public static Date parseDate(String dateString) {
        String s = dateString.trim();
        SimpleDateFormat f = new SimpleDateFormat();
        // Strict mode rejects out-of-range fields such as 2024-02-30 instead of rolling them into
        // March. The one formatter is switched between patterns with applyPattern.
        f.setLenient(false);
        for (DatePattern p : DatePattern.values()) {
            f.applyPattern(p.pattern);
            ParsePosition position = new ParsePosition(0);
            Date d = f.parse(s, position);
            if (d != null && position.getIndex() == s.length()) {
                return d;
            }
        }
        return null;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Builds MM月dd日(周X) from Calendar fields, with month and day padded to two digits; a null date
     * gives an empty string. formatMonthDayWeekSpace and formatMonthDayWeekAlt produce the same
     * text with a space in place of the parentheses.
     */
    public static String formatMonthDayWeekCn(Date dateTime) {
        if (dateTime == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(dateTime);

        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int weekday = cal.get(Calendar.DAY_OF_WEEK);

        String s = String.format("%02d", month) + "月" + String.format("%02d", day) + "日(" + getChineseWeekdayName(weekday) + ")";

        return s;
    }

    public static String formatMonthDayWeekSpace(Date dateTime) {
        if (dateTime == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(dateTime);

        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int weekday = cal.get(Calendar.DAY_OF_WEEK);

        String s = String.format("%02d", month) + "月" + String.format("%02d", day) + "日 " + getChineseWeekdayName(weekday);

        return s;
    }

    public static String formatMonthDayWeekAlt(Date date) {
        if (date == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int weekday = cal.get(Calendar.DAY_OF_WEEK);

        return "" + String.format("%02d", month) + "月" + String.format("%02d", day) + "日 " + getChineseWeekdayName(weekday);
    }

    /**
     * Joins two-digit month and day with a dot, e.g. 3 March gives 03.03; a null date gives an
     * empty string.
     */
    public static String formatMonthDotDay(Date date) {
        if (date == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return String.format("%02d", month) + "." + String.format("%02d", day);
    }

    public static String formatMillis(String pattern, long millis) {
        return formatDate(pattern, new Date(millis));
    }

    /**
     * Encodes month and day as month * 100 + day, so 15 March gives 315 and 31 December gives
     * 1231. Within one year, the codes sort in calendar order.
     */
    public static int getMonthDayCode(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int m = (cal.get(Calendar.MONTH) + 1) * (100);
        m += cal.get(Calendar.DAY_OF_MONTH);

        return m;
    }

    public static long toMinutes(long millis) {
        return millis / ONE_MINUTE;
    }

    /**
     * Builds zero-padded year-month-day text from Calendar fields; a null date returns an empty
     * string.
     */
    public static String formatIsoDate(Date date) {
        if (date == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return String.format("%04d", year) + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
    }

    public static String formatDateTimeMillis(long millis) {
        return formatDate(FORMAT_DATETIME, new Date(millis));
    }

    public static boolean isBetweenNow(Date start, Date end) {
        // Both bounds are exclusive, as in isBetween.
        return isBetween(new Date(), start, end);
    }

    public static boolean isCurrentYearLeap() {
        return isLeapYear(getCurrentYear());
    }

    public static boolean isFuture(Date date) {
        return date.after(new Date());
    }

    public static Date getTodayStartDate() {
        return new Date(getTodayStartMillis());
    }

    /**
     * Maps Calendar's Sunday=1 to Saturday=7 onto a Monday-first index. Monday (2) becomes 0,
     * Saturday (7) becomes 5, and Sunday becomes 6.
     */
    public static int getWeekdayIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        if (weekday == Calendar.SUNDAY) {
            weekday = 6;
        } else {
            weekday -= 2;
        }
        return weekday;
    }

    /**
     * Uses the same hour bands as formatWeekdayPeriod, without the weekday.
     */
    public static String formatDayPeriod(Date date) {
        if (date == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String s = "";

        int hours = cal.get(Calendar.HOUR_OF_DAY);

        if (hours >= 0 && hours < 6) {
            s = "凌晨";
        } else if (hours >= 6 && hours < 13) {
            s = "上午";
        } else if (hours >= 13 && hours < 19) {
            s = "下午";
        } else {
            s = "晚上";
        }

        return s;
    }

    public static boolean isFutureTimestamp(Timestamp timestamp) {
        return timestamp.after(new Date());
    }

    public static boolean isDateStringToday(String dateString) {
        // parseDate returns null for text that no DatePattern reads, and then the result is false
        // instead of an exception.
        Date date = parseDate(dateString);
        return date != null && isSameDate(date, new Date());
    }

    /**
     * (year & 3) == 0 means divisible by 4. Among such years, year % 25 == 0 means divisible by
     * 100, and (year & 15) == 0 means divisible by 16, which combined with 25 means 400. Example:
     * 1900 % 16 = 12, so 1900 is not a leap year; 2000 % 16 = 0, so it is.
     */
    public static boolean isLeapYear(int year) {
        // Gregorian leap year rule
        return ((year & 3) == 0)
                && ((year % 25 != 0) || ((year & 15) == 0));
    }

    /**
     * A null date leaves the Calendar at the current time, so the amount is added to now.
     * Calendar.add carries into larger fields, e.g. adding 2 hours to 23:00 moves to 01:00 the
     * next day.
     */
    public static Date addField(Date date, int calendarField, int amount) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        c.add(calendarField, amount);
        return c.getTime();
    }

    public static long toHours(long millis) {
        return millis / ONE_HOUR;
    }

    /**
     * Joins two-digit month and day with a hyphen; a null date gives an empty string.
     */
    public static String formatMonthDay(Date date) {
        if (date == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        String s = String.format("%02d", month) + "-" + String.format("%02d", day);

        return s;
    }

    // 过去时

    public static boolean isBeforeNow(Date date) {
        return date.before(new Date());
    }

    /**
     * Picks the shortest form that fits. Under a minute gives 00:ss, under an hour gives mm:ss,
     * and under a day gives HH:mm:ss. Single-digit parts go through TextJoiner.concatLong with
     * "0". Example: 3725 lands in the third branch with h = 1, m = 2, s = 5.
     */
    public static String formatShortDuration(long seconds) {
        final long second = 1;
        final long minute = second * 60;
        final long hour = minute * 60;
        final long day = hour * 24;

        // Negative input skips every branch and returns the fixed minimum text.
        if (seconds < 0) return "00:00";

        if (seconds < minute) {
            return TextJoiner.newBuilder("00:").append(seconds > 9 ? seconds : TextJoiner.concatLong("0", seconds)).toString();
        }

        if (seconds < hour) {
            long m = seconds / minute;
            long s = seconds % minute;

            return new StringBuilder().append(m > 9 ? m : TextJoiner.concatLong("0", m)).append(":")
                    .append(s > 9 ? s : TextJoiner.concatLong("0", s)).toString();
        }

        if (seconds < day) {
            long h = seconds / hour;
            long m = (seconds % hour) / minute;
            long s = (seconds % hour) % minute;

            return new StringBuilder().append(h > 9 ? h : TextJoiner.concatLong("0", h)).append(":")
                    .append(m > 9 ? m : TextJoiner.concatLong("0", m)).append(":")
                    .append(s > 9 ? s : TextJoiner.concatLong("0", s)).toString();
        }

        // A day or more is not broken down; every such input returns this fixed text.
        return "59:59:59";
    }

    public static boolean isBeforeNowTimestamp(Timestamp timestamp) {
        return timestamp.before(new Date());
    }

    public static Date getNow() {
        return new Date();
    }

    public static Date addHours(Date date, int hours) {
        // Calendar.add moves by whole hours on HOUR_OF_DAY and carries into the date.
        return addField(date, Calendar.HOUR_OF_DAY, hours);
    }

    /**
     * Numbers days as if every year had 366 days. When isLeapYearJulian says the year is not a
     * leap year, dates from March (MONTH index 2) onward move up by one. Example: 1 March 2023 has
     * DAY_OF_YEAR 60 and becomes 61, which matches 1 March 2024.
     */
    public static int getDayOfYear(Date _date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(_date);

        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        if (!isLeapYearJulian(year) && month >= 2) {
            dayOfYear += 1;
        }

        return dayOfYear;
    }

    public static boolean isSameYear(Date date1, Date date2) {
        // Reuses one Calendar for both dates and compares only the year field, in the default time
        // zone.
        Calendar c = Calendar.getInstance();
        c.setTime(date1);
        int year1 = c.get(Calendar.YEAR);
        c.setTime(date2);
        int year2 = c.get(Calendar.YEAR);
        if (year1 == year2) {
            return true;
        }
        return false;
    }

    public static Date addDays(Date date, int days) {
        return addField(date, Calendar.DATE, days);
    }

    public static boolean isSameUnit(Date d1, Date d2, boolean noYear) {
        // Always passes isDay true, so this always takes the Calendar day comparison. isSameShift
        // is reached only when isSameSpan is called directly with isDay false.
        return isSameSpan(d1, d2, noYear, true);
    }

    public static boolean isSameSpan(Date d1, Date d2, boolean noYear, boolean isDay) {
        boolean sameSpan = false;
        if (isDay) {
            sameSpan = isSameDay(d1, d2, noYear);
        } else {
            sameSpan = isSameShift(d1, d2, noYear);
        }
        return sameSpan;
    }

    /**
     * A future time gives 刚刚. Otherwise only the largest nonzero unit among days, hours, minutes
     * and seconds is printed. Example: 90,061,000 ms ago gives 1 day, so 1天前. Anything under one
     * second also gives 刚刚.
     */
    public static String formatTimeAgo(long date) {

        long now = System.currentTimeMillis();
        long difference = now - date;
        if (difference < 0) {
            return "刚刚";
        }
        // Each smaller unit comes from the remainder of the larger one, so hours never exceed 23
        // and minutes never exceed 59.
        long days = difference / (ONE_DAY_MILLIS);
        long hours = (difference % (ONE_DAY_MILLIS)) / (ONE_HOUR_MILLIS);
        long minutes = ((difference % (ONE_DAY_MILLIS)) % (ONE_HOUR_MILLIS)) / (ONE_MINUTE_MILLIS);
        long seconds = (((difference % (ONE_DAY_MILLIS)) % (ONE_HOUR_MILLIS)) % (ONE_MINUTE_MILLIS))
                / (ONE_SECOND_MILLIS);

        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days);
            sb.append("天前");
        } else if (hours > 0) {
            sb.append(hours);
            sb.append("小时前");
        } else if (minutes > 0) {
            sb.append(minutes);
            sb.append("分钟前");
        } else if (seconds > 0) {
            sb.append(seconds);
            sb.append("秒前");
        } else {
            sb.append("刚刚");
        }

        return sb.toString();
    }

    public static boolean isBetween(Date date, Date start, Date end) {
        // Strict on both ends: a date equal to start or to end counts as outside.
        return (date.after(start) && date.before(end));
    }

    /**
     * Reads year, month and day of both dates through one reused Calendar in the default time
     * zone. noYear drops the year from the match, so 1 May 2023 and 1 May 2024 match.
     */
    public static boolean isSameDay(Date d1, Date d2, boolean noYear) {
        Calendar c = Calendar.getInstance();
        c.setTime(d1);
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH);
        int date1 = c.get(Calendar.DATE);
        c.setTime(d2);
        int year2 = c.get(Calendar.YEAR);
        int month2 = c.get(Calendar.MONTH);
        int date2 = c.get(Calendar.DATE);
        return ((noYear || year1 == year2) && (month1 == month2) && (date1 == date2));
    }

    public static boolean isSameMonth(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Year and month must both match, so March 2023 and March 2024 differ.
        return ((c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) && (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)));
    }

    /**
     * Every fourth year up to 1581 is a leap year. After 1582, years follow the same divisibility
     * test as isLeapYear, with % 16 in place of the bit mask.
     */
    public static boolean isLeapYearJulian(int year) {

        if ((year & 3) == 0) {
            if (year <= 1582) {
                return (year < 1582);
            }

            return (year % 25 != 0) || (year % 16 == 0);
        }

        return false;
    }

    /**
     * Today is checked first. When noYear is true, matching ignores the year and the fallback
     * prints only MM-dd; otherwise it prints yyyy-MM-dd.
     */
    public static String formatDayLabel(Date date, boolean noYear) {

        Calendar day = Calendar.getInstance();
        // Today is compared against a fresh Date. The Calendar day then moves by cumulative
        // offsets: -2, then +1 (which gives -1), then +2 (which gives +1), then +1 (which gives
        // +2).
        if (isSameUnit(new Date(), date, noYear)) {
            return "今天";
        }
        day.add(Calendar.DATE, -2);
        if (isSameUnit(date, day.getTime(), noYear)) {
            return "前天";
        }
        day.add(Calendar.DATE, 1);
        if (isSameUnit(date, day.getTime(), noYear)) {
            return "昨天";
        }
        day.add(Calendar.DATE, 2);
        if (isSameUnit(date, day.getTime(), noYear)) {
            return "明天";
        }
        day.add(Calendar.DATE, 1);
        if (isSameUnit(date, day.getTime(), noYear)) {
            return "后天";
        }
        // Dates more than two days away fall through to plain date text. With noYear true, the
        // year is also absent from the text.
        return formatDate(noYear ? FORMAT_MONTH_DAY : FORMAT_DATE, date);
    }

    public static long toDays(long millis) {
        return millis / ONE_DAY;
    }

    /**
     * Records the server time and its offset from the device clock; both shared fields change
     * together.
     */
    public static void setServerTime(long time) {
        SERVER_TIME_MILLIS = time;
        SERVER_TIME_DELTA = time - System.currentTimeMillis();
    }

    /**
     * Returns the stored server value itself, so repeated calls give the same instant until the
     * next setServerTime. Before any call, the device clock is used instead.
     */
    public static long getServerMillis() {
        return (SERVER_TIME_MILLIS == 0) ? System.currentTimeMillis() : SERVER_TIME_MILLIS;
    }

    /**
     * Returns before + after + 1 consecutive days with date in the middle. Example: before 2 and
     * after 1 gives [date-2, date-1, date, date+1]. A negative total throws
     * NegativeArraySizeException.
     */
    public static List<Date> listDatesAround(Date date, int before, int after) {
        int total = before + after + 1;

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        // Arrays.asList over a fixed array gives a list whose size cannot change. set works on it,
        // but add and remove throw UnsupportedOperationException.
        List<Date> list = Arrays.asList(new Date[total]);

        // The caller's Date object itself sits at index before; the other entries are new
        // instances.
        list.set(before, date);
        for (int i = before; i > 0; ) {
            instance.add(Calendar.DATE, -1);
            // The backward walk fills indexes before-1 down to 0, one day earlier each step.
            list.set(--i, instance.getTime());
        }
        // The Calendar now sits at date minus before days. Adding total days moves it to date plus
        // after plus one, so the second walk, which steps back first, writes date plus after at
        // the last index.
        instance.add(Calendar.DATE, total);
        for (int i = total, j = before + 1; i > j; ) {
            instance.add(Calendar.DATE, -1);
            list.set(--i, instance.getTime());
        }
        return list;
    }

    /**
     * A string that parseDate cannot read gives a null date; the NullPointerException from getTime
     * is caught, and the input string is returned unchanged.
     */
    public static String formatTimeAgoString(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String timegap = "";
        try {
            Date date = parseDate(time);
            timegap = formatTimeAgo(date.getTime());
        } catch (Exception e) {
            timegap = time;
        }
        return timegap;
    }

    /**
     * Checks are ordered from oldest to newest. A different calendar year gives the full date,
     * before the start of the day before yesterday gives month and day, then 前天, then 昨天, then the
     * time today. Chinese characters inside the patterns are not pattern letters, so
     * SimpleDateFormat prints them as they are. Any exception falls back to the raw millisecond
     * number as text.
     */
    public static String formatChatTime(long _date) {

        try {

            long now = System.currentTimeMillis();
            long difference = now - _date;
            // A time in the future is reported as 刚刚 before any year or day check.
            if (difference < 0) {
                return "刚刚";
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(_date);

            Calendar in = Calendar.getInstance();
            boolean sameYear = false;
            if (calendar.get(Calendar.YEAR) == in.get(Calendar.YEAR)) {
                sameYear = true;
            }

            long hours = (difference % (ONE_DAY_MILLIS)) / (ONE_HOUR_MILLIS);
            long minutes = ((difference % (ONE_DAY_MILLIS)) % (ONE_HOUR_MILLIS)) / (ONE_MINUTE_MILLIS);
            long seconds = (((difference % (ONE_DAY_MILLIS)) % (ONE_HOUR_MILLIS)) % (ONE_MINUTE_MILLIS))
                    / (ONE_SECOND_MILLIS);

            String timegap = "";

            SimpleDateFormat simpleDateFormat;

            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            Calendar lastDay = Calendar.getInstance();
            lastDay.add(Calendar.DATE, -1);
            lastDay.set(Calendar.HOUR_OF_DAY, 0);
            lastDay.set(Calendar.MINUTE, 0);
            lastDay.set(Calendar.SECOND, 0);
            lastDay.set(Calendar.MILLISECOND, 0);

            Calendar lastSecondDay = Calendar.getInstance();
            lastSecondDay.add(Calendar.DATE, -2);
            lastSecondDay.set(Calendar.HOUR_OF_DAY, 0);
            lastSecondDay.set(Calendar.MINUTE, 0);
            lastSecondDay.set(Calendar.SECOND, 0);
            lastSecondDay.set(Calendar.MILLISECOND, 0);

            String timeDifference = "";
            if (!sameYear) {
                Date date = calendar.getTime();
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
                timeDifference = simpleDateFormat.format(date);
                return timeDifference;
            }

            if (calendar.before(lastSecondDay)) {
                Date date = calendar.getTime();
                simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                timeDifference = simpleDateFormat.format(date);
                return timeDifference;
            }

            if (calendar.before(lastDay)) {
                Date date = calendar.getTime();
                simpleDateFormat = new SimpleDateFormat("前天 HH:mm", Locale.getDefault());
                timeDifference = simpleDateFormat.format(date);
                return timeDifference;
            }

            if (calendar.before(today)) {
                Date date = calendar.getTime();
                simpleDateFormat = new SimpleDateFormat("昨天 HH:mm", Locale.getDefault());
                timeDifference = simpleDateFormat.format(date);
                return timeDifference;
            }

            // By this point the time is today and not in the future. Anything at least one minute
            // old shows HH:mm, and anything younger falls through to 刚刚.
            if (hours > 0 || minutes > 0) {
                Date date = calendar.getTime();
                simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                timeDifference = simpleDateFormat.format(date);
                return timeDifference;
            }

            if (seconds >= 0) {
                return "刚刚";
            }

            return timegap;

        } catch (Exception e) {
        }

        return String.valueOf(_date);
    }

    /**
     * The order of the two arguments does not matter, and a gap of exactly five minutes (300,000
     * ms) counts as outside.
     */
    public static boolean isWithinFiveMinutes(long now, long lastDate) {
        long difference = Math.abs(now - lastDate);

        if (difference < 5 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when date1 is at most afterDays before date2 or at most beforeDays after it.
     * Failing that, date2 is moved one year toward date1 and checked against the other limit,
     * which lets a window wrap across year end. Example: date1 on 2 January and date2 on 30
     * December of the same year miss the first check, but date2 moved back to the previous 30
     * December is 3 days earlier, so beforeDays 3 gives true.
     */
    public static boolean isWithinDayRange(Calendar date1, Calendar date2, int beforeDays, int afterDays) {
        long differ = date1.getTimeInMillis() - date2.getTimeInMillis();
        long d1 = beforeDays * ONE_DAY_UNIT;
        long d2 = afterDays * ONE_DAY_UNIT;

        if (differ < 0) {
            if (-differ <= d2) return true;

            // The year shift is applied to the Calendar the caller passed in, so date2 stays
            // changed after this call.
            date2.add(Calendar.YEAR, -1);

            differ = date1.getTimeInMillis() - date2.getTimeInMillis();
            if (differ <= d1) return true;
        } else {
            if (differ <= d1) return true;

            date2.add(Calendar.YEAR, 1);

            differ = date2.getTimeInMillis() - date1.getTimeInMillis();
            if (differ <= d2) return true;
        }
        return false;
    }

    /**
     * Prints the start's weekday and a period label chosen from the start hour only, then the
     * start and end times as HH:mm - HH:mm. The end date contributes only its hour and minute.
     */
    public static String formatWeekdayPeriodRange(Date start, Date end) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);

        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        String s = TextJoiner.newBuilder("").append(getChineseWeekdayName(weekday)).append(" ").toString();

        int hours = cal.get(Calendar.HOUR_OF_DAY);

        String period;
        if (hours >= 0 && hours < 6) {
            period = TextJoiner.concat(s, "凌晨");
        } else if (hours >= 6 && hours < 13) {
            period = TextJoiner.concat(s, "上午");
        } else if (hours >= 13 && hours < 19) {
            period = TextJoiner.concat(s, "下午");
        } else {
            period = TextJoiner.concat(s, "晚上");
        }

        return TextJoiner.newBuilder(TextJoiner.concat(period, " "))
                .append(String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))).append(":")
                .append(String.format("%02d", cal.get(Calendar.MINUTE))).append(" - ")
                .append(String.format("%02d", endCal.get(Calendar.HOUR_OF_DAY))).append(":")
                .append(String.format("%02d", endCal.get(Calendar.MINUTE))).toString();
    }

    /**
     * The target is built in the current year at midnight from a 1-based month and day. Matches
     * across year end therefore depend on the one-year shift in isWithinDayRange, which also
     * changes this local target.
     */
    public static boolean isWithinDayRangeOf(Calendar date, int month, int day, int beforeDays, int afterDays) {
        Calendar target = Calendar.getInstance();
        target.set(Calendar.MONTH, month - 1);
        target.set(Calendar.DATE, day);
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        return isWithinDayRange(date, target, beforeDays, afterDays);
    }

    /**
     * Both sides are placed in the current year at midnight. In a non-leap current year, 29
     * February rolls over to 1 March through the lenient Calendar.
     */
    public static boolean isMonthDayWithinRange(int month1, int day1, int month2, int day2, int beforeDays, int afterDays) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.MONTH, month1 - 1);
        first.set(Calendar.DATE, day1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);

        Calendar second = Calendar.getInstance();
        second.set(Calendar.MONTH, month2 - 1);
        second.set(Calendar.DATE, day2);
        second.set(Calendar.HOUR_OF_DAY, 0);
        second.set(Calendar.MINUTE, 0);
        second.set(Calendar.SECOND, 0);
        second.set(Calendar.MILLISECOND, 0);

        return isWithinDayRange(first, second, beforeDays, afterDays);
    }

    /**
     * The long difference is narrowed to int, so only gaps within about ±24.8 days
     * (Integer.MAX_VALUE ms) keep their value.
     */
    public static int diffMillis(Calendar c1, Calendar c2) {
        Date d1 = c1.getTime();
        Date d2 = c2.getTime();
        long diff = d1.getTime() - d2.getTime();
        return (int) diff;
    }

    /**
     * Parses with pattern1 in the default lenient mode, then formats the same Date with pattern2
     * using the same formatter. Empty input or a ParseException gives null, and the exception's
     * stack trace is printed.
     */
    public static String reformatDate(String date, String pattern1, String pattern2) {

        if (TextUtils.isEmpty(date)) return null;

        SimpleDateFormat f = new SimpleDateFormat();
        f.applyPattern(pattern1);

        Date d = null;
        try {
            d = f.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        if (d == null) return null;

        f.applyPattern(pattern2);
        return f.format(d);
    }

    public static long getAdjustedMillis() {
        // Adds SERVER_TIME_DELTA to the device clock. Before any setServerTime call the delta is
        // 0, and this is just the device time.
        return SERVER_TIME_DELTA == 0 ? System.currentTimeMillis() : SERVER_TIME_DELTA + System.currentTimeMillis();
    }

    /**
     * Anything under one minute old, including future times, gives 刚刚. Older times report whole
     * hours or minutes under a day, 昨天 for 24 to 47 hours, and a date for anything older: MM月dd日
     * within the current year, yyyy-MM-dd otherwise. Example: 26 hours ago gives days = 1, so 昨天,
     * whatever the calendar date.
     */
    public static String formatRelativeTimeAgo(long date) {
        long now = System.currentTimeMillis();
        long difference = now - date;
        if (difference < ONE_MINUTE_MILLIS) {
            return "刚刚";
        }
        long days = difference / (ONE_DAY_MILLIS);
        long hours = (difference % (ONE_DAY_MILLIS)) / (ONE_HOUR_MILLIS);
        long minutes = ((difference % (ONE_DAY_MILLIS)) % (ONE_HOUR_MILLIS)) / (ONE_MINUTE_MILLIS);
        long seconds = (((difference % (ONE_DAY_MILLIS)) % (ONE_HOUR_MILLIS)) % (ONE_MINUTE_MILLIS))
                / (ONE_SECOND_MILLIS);
        if (days > 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            Calendar in = Calendar.getInstance();
            boolean sameYear = false;
            if (calendar.get(Calendar.YEAR) == in.get(Calendar.YEAR)) {
                sameYear = true;
            }
            if (sameYear) {
                return formatMillis("MM月dd日", date);
            }
            return formatMillis("yyyy-MM-dd", date);
        } else if (days == 1) {
            return "昨天";
        } else if (hours > 0) {
            return hours + "小时前";
        } else if (minutes > 0) {
            return minutes + "分钟前";
        }

        return "刚刚";
    }

    /**
     * Changes the caller's Calendar to midnight of its current day and returns that instant; the
     * Calendar keeps the change.
     */
    public static Date resetToDayStart(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date time = cal.getTime();
        return time;
    }

    /**
     * Times under a minute old, including future ones, give 刚刚. Today shows HH:mm, and 昨天 or 前天
     * get the time appended. Other days, including 明天 and 后天 from formatRelativeDay, show the date
     * without the year in the current year and with it otherwise. Text parseDate cannot read comes
     * back unchanged through the catch.
     */
    public static String formatSmartTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String smartDate = "";
        try {
            Date date = parseDate(time);
            long ago = date.getTime();
            if (System.currentTimeMillis() - ago < ONE_MINUTE_MILLIS) {
                return "刚刚";
            }
            StringBuilder sb = new StringBuilder();
            String dayLabel = formatRelativeDay(date);
            if (dayLabel.equals("今天")) {
                sb = sb.append(formatDate(FORMAT_HOUR_MINUTE, date));
            } else if (dayLabel.equals("昨天")) {
                sb.append("昨天");
                sb = sb.append(formatDate(FORMAT_HOUR_MINUTE, date));
            } else if (dayLabel.equals("前天")) {
                sb.append("前天");
                sb = sb.append(formatDate(FORMAT_HOUR_MINUTE, date));
            } else {
                if (isSameYear(date, new Date())) {
                    sb = sb.append(formatDate("MM月dd日 HH:mm", date));
                } else {
                    sb = sb.append(formatDate("yyyy年MM月dd日 HH:mm", date));
                }
            }
            smartDate = sb.toString();
        } catch (Exception e) {
            smartDate = time;
        }
        return smartDate;
    }

    /**
     * Prints the start and end as HH:mm-HH:mm in the default time zone; if either date is null,
     * the result is an empty string.
     */
    public static String formatTimeRange(Date start, Date end) {
        if (start != null && end != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(start);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(end);
            return TextJoiner.newBuilder("")
                    .append(String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))).append(":")
                    .append(String.format("%02d", cal.get(Calendar.MINUTE))).append("-")
                    .append(String.format("%02d", endCal.get(Calendar.HOUR_OF_DAY))).append(":")
                    .append(String.format("%02d", endCal.get(Calendar.MINUTE))).toString();
        }
        return "";
    }

    /**
     * The returned instant is the stored server value, so it does not advance with the device
     * clock after setServerTime.
     */
    public static Date getServerDate() {
        // A stored server time at or below EIGHT_HOURS counts as unset, and the device clock is used.
        return SERVER_TIME_MILLIS <= EIGHT_HOURS ? new Date(System.currentTimeMillis()) : new Date(SERVER_TIME_MILLIS);
    }

    /**
     * Prints minutes and seconds as mm'ss'' with two-digit parts, e.g. 125 gives 02'05''. Minutes
     * are not capped, so 6000 gives 100'00''. A negative count prints its seconds part as 00.
     */
    public static String formatMinuteSecond(int timelong) {
        //秒
        final int second = timelong % 60;
        //分钟
        final int minute = timelong / 60;

        StringBuilder sb = new StringBuilder();
        if (minute <= 0) {
            sb.append("00");
        } else if (minute < 10) {
            sb.append("0").append(minute);
        } else {
            sb.append(minute);
        }
        sb.append("'");

        //秒
        if (second <= 0) {
            sb.append("00");
        } else if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        sb.append("''");
        return sb.toString();
    }

    public static Date getAdjustedDate() {
        // Unlike getAdjustedMillis, this adds the delta unconditionally. With a zero delta, both
        // return the device time.
        return new Date(System.currentTimeMillis() + SERVER_TIME_DELTA);
    }

    /**
     * Takes the 0-based index used by Calendar.MONTH, so 0 maps to January's name. Any value
     * outside 0 to 11 gives an empty string.
     */
    public static String getChineseMonthName(int monthIndex) {
        switch (monthIndex) {
            case 0:
                return "一月";
            case 1:
                return "二月";
            case 2:
                return "三月";
            case 3:
                return "四月";
            case 4:
                return "五月";
            case 5:
                return "六月";
            case 6:
                return "七月";
            case 7:
                return "八月";
            case 8:
                return "九月";
            case 9:
                return "十月";
            case 10:
                return "十一月";
            case 11:
                return "十二月";
            default:
                return "";
        }
    }

    /**
     * Takes Calendar.DAY_OF_WEEK values from Sunday (1) to Saturday (7); anything else gives an
     * empty string.
     */
    public static String getChineseWeekdayName(int weekday) {
        switch (weekday) {
            case Calendar.SUNDAY:
                return "周日";
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            default:
                return "";
        }
    }
}
