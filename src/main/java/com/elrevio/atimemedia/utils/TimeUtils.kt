/*
 * Works with a daily stop time stored as an "hour:minute" preference string and turns it into
 * display text, numeric parts and a repeating alarm. Each getter parses the string on its own.
 * scheduleStopTime uses the hour and minute getters to register a daily broadcast to
 * StopTimeService and keeps the alarm manager and pending intent in companion fields.
 */
package com.elrevio.atimemedia.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.service.StopTimeService

import java.util.Calendar

class TimeUtils {

    companion object timeHelper {

        private var alarmManager: AlarmManager? = null
        private var pendingIntent: PendingIntent? = null

        fun getStopTimeString(context: Context): String {
            val stopTimeString = PreferenceKeys.companion.getStopTimer(context)
            // A null or empty preference gives "00:00". Otherwise each part is zero-padded to two
            // digits, so "7:5" becomes "07:05".
            var resultStopTime = "00:00"

            stopTimeString?.let { time ->
                if(time.isNotEmpty()){
                    val arr = time.split(":")
                    val hour = arr[0]
                    val minute = arr[1]
                    val sHour = if (hour.length == 1 ) "0$hour" else hour
                    val sMinute = if (minute.length == 1 ) "0$minute" else minute

                    resultStopTime = "$sHour:$sMinute"
                }
            }

            return resultStopTime
        }

        fun getStopHour(context: Context): Int {
            // A missing or empty preference gives 0, the same as midnight, and getStopMinute below
            // behaves the same way.
            var hour = 0

            PreferenceKeys.companion.getStopTimer(context)?.let { stopTimeString ->
                if(stopTimeString.isNotEmpty()){
                    val arr = stopTimeString.split(":")
                    hour = arr[0].toInt()
                }
            }

            return hour
        }

        fun getStopMinute(context: Context): Int {
            var minute = 0

            PreferenceKeys.companion.getStopTimer(context)?.let { stopTimeString ->
                if(stopTimeString.isNotEmpty()){
                    val arr = stopTimeString.split(":")
                    minute = arr[1].toInt()
                }
            }

            return minute
        }

        fun scheduleStopTime(context: Context) {

            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Pending intent that broadcasts to StopTimeService when the daily stop time is reached
            val notificationReceiverIntent = Intent(context, StopTimeService::class.java).apply {
                action = "stopTimeAction"
                putExtra("stopTimeKey", "stopTime")
            }

            // Request code 0 with no flags returns the same pending intent for a matching intent,
            // so rescheduling replaces the earlier alarm instead of adding a second one.
            pendingIntent = PendingIntent.getBroadcast(context, 0, notificationReceiverIntent, 0)

            val currentCalendar: Calendar = Calendar.getInstance()
            val stopTimeCalendar: Calendar = Calendar.getInstance()

            stopTimeCalendar.apply {
                // Only the seconds are zeroed, so the milliseconds keep their current value.
                timeInMillis = System.currentTimeMillis()
                set(Calendar.HOUR_OF_DAY, getStopHour(context))
                set(Calendar.MINUTE, getStopMinute(context))
                set(Calendar.SECOND, 0)
            }

            var stopTimeInMillis = stopTimeCalendar.timeInMillis

            // A stop time equal to or earlier than now moves to tomorrow. At 22:30 with a 22:00
            // stop, the first alarm is tomorrow at 22:00. At 21:00 it fires today at 22:00.
            if(stopTimeCalendar.timeInMillis <= currentCalendar.timeInMillis){
                stopTimeInMillis+= AlarmManager.INTERVAL_DAY
            }

            // Inexact repeating lets the system shift delivery, so the alarm may fire after the
            // set minute. RTC_WAKEUP uses wall-clock time and wakes the device, and the alarm
            // repeats every day.
            alarmManager?.setInexactRepeating(AlarmManager.RTC_WAKEUP, stopTimeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent!!)
        }
    }
}
