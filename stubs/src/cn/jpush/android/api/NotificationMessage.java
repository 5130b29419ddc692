// Stand-in for the JPush push service's notification message (a push service, not to be had here): what JPushInterface.openNotification hands to the receivers.
package cn.jpush.android.api;

public class NotificationMessage {
    /** JSON text of the notification's extra fields. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
