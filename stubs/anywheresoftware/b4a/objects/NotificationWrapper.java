// Stand-in for the B4A runtime's NotificationWrapper (outside code): an ongoing notification whose
// tap opens the given activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    private int importance;
    private int icon;

    public void Initialize2(int importance) {
        this.importance = importance;
    }

    public void setIcon(String name) {
        icon = BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.packageName);
    }

    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        NotificationManager manager = (NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("channel_" + importance, "Notifications", importance));
        PendingIntent tap = PendingIntent.getActivity(ba.context, 0, new Intent(ba.context, (Class<?>) activity),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The notification is always marked ongoing in this stub, unlike B4A, where this depends
        // on the OnGoingEvent property.
        setObject(new Notification.Builder(ba.context, "channel_" + importance).setSmallIcon(icon)
                .setContentTitle(title).setContentText(body).setContentIntent(tap).setOngoing(true).build());
    }
}
