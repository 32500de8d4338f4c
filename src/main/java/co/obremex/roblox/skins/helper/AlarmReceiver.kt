/*
 * Broadcast entry point for the daily alarm. Each firing makes sure the notification channel
 * exists, posts a notification that opens MainActivity, and then schedules the next alarm through
 * AlarmManagerHelper. Rescheduling happens only here, so the daily chain continues only while this
 * receiver keeps getting invoked.
 */
package co.obremex.roblox.skins.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import co.obremex.roblox.skins.R
import co.obremex.roblox.skins.view.activity.MainActivity
import kotlin.random.Random

/**
 * When the alarm fires, shows a notification and schedules the alarm for the next day.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // On Android O and later, a notification posted to a channel that does not exist is not
        // shown, so the channel is created first.
        initNotificationChanel(context)
        showNotification(context)

        // Re-arming here turns a one-shot alarm into a repeating daily one.
        AlarmManagerHelper().setAlarmNextDay(context)
    }

    private fun initNotificationChanel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Once a channel exists, its name and importance are not replaced by this code, so
            // changing them here has no effect on installs that already have the channel.
            if (notificationManager.getNotificationChannel(context.getString(R.string.default_notification_channel_id)) == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        context.getString(R.string.default_notification_channel_id),
                        context.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )
            }
        }
    }

    private fun showNotification(context: Context) {
        val pendingIntent: PendingIntent
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK discards any existing task, so a tap always starts MainActivity
        // fresh.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 1 keeps this PendingIntent separate from the alarm's broadcast one, which
        // uses 0.
        pendingIntent = PendingIntent.getActivity(context, 0x00000001, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)

        val notificationBuilder = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setSmallIcon(R.drawable.ic_stat)
        notificationBuilder.color = ResourcesCompat.getColor(context.resources, R.color.white, null)
        notificationBuilder.setContentTitle(context.getString(R.string.app_name))
        notificationBuilder.setContentText(context.getString(R.string.notification_content))
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.notification_content)))
        notificationBuilder.setAutoCancel(true)

        // Before Android O there are no channels, so per-notification priority stands in for
        // IMPORTANCE_HIGH.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder.priority = NotificationCompat.PRIORITY_MAX
        }

        val notification = notificationBuilder.build()
        // A random ID per post means each day's notification is added alongside earlier ones
        // rather than replacing them.
        NotificationManagerCompat.from(context).notify((Random.Default.nextInt()), notification)
    }
}
