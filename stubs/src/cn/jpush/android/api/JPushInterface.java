// Stand-in for the JPush push service's client API (a push service, not to be had here): this device gets a registration id kept in the app's SharedPreferences, and messages handed to deliver / openNotification reach the app's receivers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    // The action the app's JPushMessageReceiver subclasses declare in their manifest intent filter.
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    // The same store and key are used by JPushUPSManager.
    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static boolean debug;

    private interface Callback {
        void call(JPushMessageReceiver receiver, Context context);
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    /** Registers this device (a new id the first time) and reports the id to the receivers' onRegister. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        final String rid = id;
        later(context, (r, c) -> r.onRegister(c, rid));
    }

    /** The registration id, or "" while this device is not registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        boolean registered = !getRegistrationID(context).isEmpty();
        if (registered) {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        JPushMessage result = new JPushMessage(alias, sequence, registered ? 0 : 1);
        later(context, (r, c) -> r.onAliasOperatorResult(c, result));
    }

    public static void deleteAlias(Context context, int sequence) {
        boolean registered = !getRegistrationID(context).isEmpty();
        String alias = prefs(context).getString(KEY_ALIAS, null);
        prefs(context).edit().remove(KEY_ALIAS).apply();
        JPushMessage result = new JPushMessage(alias, sequence, registered ? 0 : 1);
        later(context, (r, c) -> r.onAliasOperatorResult(c, result));
    }

    /** A custom message pushed to this device: reaches each declared receiver's onMessage. */
    public static void deliver(Context context, CustomMessage message) {
        dispatch(context, (r, c) -> r.onMessage(c, message));
    }

    /** The user taps a pushed notification: reaches each declared receiver's onNotifyMessageOpened. */
    public static void openNotification(Context context, NotificationMessage message) {
        dispatch(context, (r, c) -> r.onNotifyMessageOpened(c, message));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Answers of the service arrive later, on the main thread. */
    private static void later(Context context, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> dispatch(context, callback));
    }

    /** Finds the receivers the manifest declares for ACTION_RECEIVE_MESSAGE and calls each, as the system would. */
    private static void dispatch(Context context, Callback callback) {
        Context app = context.getApplicationContext();
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        List<JPushMessageReceiver> receivers = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                receivers.add((JPushMessageReceiver) Class.forName(info.activityInfo.name, true, app.getClassLoader()).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create receiver " + info.activityInfo.name, e);
            }
        }
        if (debug) {
            Log.d("JPushInterface", "dispatch to " + receivers.size() + " receiver(s)");
        }
        for (JPushMessageReceiver receiver : receivers) {
            callback.call(receiver, app);
        }
    }
}
