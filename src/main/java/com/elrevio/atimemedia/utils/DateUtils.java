/*
 * Formats Unix timestamps, given as decimal strings of seconds, into a two-digit day, full month
 * name, four-digit year and 24-hour time; it also formats a Date as hours and minutes. A stored
 * language starting with "th" selects a Buddhist-era year and a trailing "น." suffix. Any other
 * language uses English month names.
 */
package com.elrevio.atimemedia.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.elrevio.atimemedia.preferences.PreferenceKeys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateUtils {

  public static final DateUtilsCompanion Companion = new DateUtilsCompanion();

  public static final class DateUtilsCompanion {
    @SuppressLint({"SimpleDateFormat"})
    public final String formatTimestamp(Context context, String timestamp) {
      String result = null;
      Calendar cal = GregorianCalendar.getInstance();
      if (PreferenceKeys.companion.getLanguage(context).startsWith("th")) { // thai
        cal.clear(Calendar.ERA);
        cal.set(Calendar.ERA, GregorianCalendar.BC);
        cal.set(Calendar.YEAR, 0);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Long seconds;
        // A null timestamp throws NullPointerException, and a non-numeric one throws
        // NumberFormatException from parseLong.
        if (timestamp != null)
         seconds = Long.parseLong(timestamp);
         else
         seconds = null;

        if (seconds == null) {
          throw new NullPointerException();
        }

        // Seconds become milliseconds, e.g. "90" becomes 90000 ms.
        cal.setTimeInMillis(seconds * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy : HH.mm");
        // Buddhist era year
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 543 );
        result = ((sdf.format(cal.getTime())) + " น.");
      }
      else {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy : HH.mm", new Locale("en", "EN"));
        Long seconds;
        if (timestamp != null)
          seconds = Long.parseLong(timestamp);
        else
          seconds = null;

        if (seconds == null) {
          throw new NullPointerException();
        }

        Date date = new Date(seconds * 1000L);
        // Hours and minutes are joined by a dot and use the default time zone, e.g. two minutes
        // past two in the afternoon prints as "14.02".
        result = sdf.format(date);
      }
      return result;
    }

    @SuppressLint({"SimpleDateFormat"})
    public final String formatTime(Date date) {
      String result = "";
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
      // 24-hour clock in the default time zone, e.g. two minutes past two in the afternoon prints
      // as "14:02".
      result = sdf.format(date);
      return result;
    }

    private DateUtilsCompanion(){
    }
  }
}
