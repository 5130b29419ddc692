// Stand-in for the JPush push service's custom message (a push service, not to be had here): what JPushInterface.deliver hands to the receivers.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    /** JSON text of the message's extra fields. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{title='" + title + "', message='" + message + "', extra='" + extra + "'}";
    }
}
