/*
 * Checks the daily reminder: launching MainActivity schedules an alarm about a day ahead aimed at
 * AlarmReceiver, and firing it posts one notification with the app name and reminder text that
 * opens MainActivity, leaving one alarm scheduled. Robolectric's shadows of AlarmManager and
 * NotificationManager take the place of the system services.
 */
package co.obremex.roblox.skins.view

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.app.Notification
import co.obremex.roblox.skins.AppHost
import co.obremex.roblox.skins.AppTest
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.helper.AlarmReceiver
import co.obremex.roblox.skins.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ReminderTest : AppTest() {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Test
    fun a_daily_alarm_posts_the_reminder_that_opens_the_app_and_sets_the_next_one() {
        AppHost.launch(MainActivity::class.java)
        // The launch alone schedules the alarm; peeking reads it without removing it.
        val alarm = alarms.peekNextScheduledAlarm()!!
        // Allows a minute of slack around now plus 24 hours, since the alarm was scheduled before
        // this check reads the clock.
        assertTrue(abs(alarm.triggerAtTime - (System.currentTimeMillis() + 24 * 3600 * 1000L)) < 60_000)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // Grants the notification permission so the receiver is able to post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        alarms.fireAlarm(alarm)
        AppHost.idle()

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)
        val notification = notifications[0]
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notification_content), notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // Exactly one alarm remains after firing: the next day's reminder.
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
