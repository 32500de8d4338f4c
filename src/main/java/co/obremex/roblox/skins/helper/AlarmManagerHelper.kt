/*
 * Schedules a single wake-up alarm one day from now that broadcasts to AlarmReceiver. The receiver
 * calls this again on each firing, which keeps a daily chain going.
 */
package co.obremex.roblox.skins.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

class AlarmManagerHelper {
    /**
     * Reassigned on every call, so the helper keeps no state between calls.
     */
    private var alarmMgr: AlarmManager? = null
    private lateinit var alarmIntent: PendingIntent

    fun setAlarmNextDay(context: Context) {
        alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val receiverIntent = Intent(context, AlarmReceiver::class.java)

        // The same request code and intent give the same PendingIntent each time, so a new alarm
        // replaces any earlier one instead of adding another.
        alarmIntent = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Set the alarm to start at 24 hours.
        val oneDayMillis = 24 * 60 * 60 * 1000
        // The time is 24 hours after the moment of the call, not a fixed hour of the day, so any
        // delivery delay shifts every later alarm.
        val calendar: Calendar = Calendar.getInstance().apply {
            timeInMillis += oneDayMillis
        }

        // One-shot alarm that may also fire while the device is idle.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This alarm is inexact: RTC_WAKEUP wakes the device, and idle mode may postpone
            // delivery.
            alarmMgr?.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent)
        } else {
            alarmMgr?.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, alarmIntent)
        }
    }
}
