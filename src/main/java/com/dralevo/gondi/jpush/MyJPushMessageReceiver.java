/*
 * Receives JPush SDK callbacks and republishes each one on the default EventBus as a JPushEvent
 * tagged with the callback name and a string form of its payload. Custom messages also post a
 * type-1 MessageEvent and raise a local notification that opens the message list. Tapping a push
 * notification parses its JSON extras to choose between the main screen and the message list. One
 * JPushEvent instance is reused for every post, so its key and message hold the latest callback's
 * values.
 */
package com.dralevo.gondi.jpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MessageEvent;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.task_list.MessagelistActivity;
import com.dralevo.gondi.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    /**
     * Shared by all callbacks on this receiver instance; each callback overwrites its fields
     * before posting, so a subscriber that keeps the object sees later values rather than a
     * snapshot.
     */
    private JPushEvent jPushEvent = new JPushEvent();//事件

    /**
     * 收到自定义消息时回调
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        jPushEvent.setKey("onMessage");
        jPushEvent.setMsg(customMessage.toString());
        EventBus.getDefault().post(jPushEvent);//发送事件
        // Posted after the JPushEvent; type 1 is the only MessageEvent type this receiver sends,
        // and only for custom messages.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(1);
        EventBus.getDefault().post(messageEvent);//发送事件
        // If the extras are not valid JSON, or are absent so Gson returns null, the notification
        // is still shown without a messageType.
        showNotification(context,customMessage);
    }

    /**
     * 通知点击事件
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        jPushEvent.setData("onNotifyMessageOpened", message.toString());
        EventBus.getDefault().post(jPushEvent);//发送事件
        try {
            //打开自定义的Activity
            Gson gson = new Gson();
            // Gson returns null for null or empty extras, so the next line then throws
            // NullPointerException; the catch below logs it and no activity is opened.
            Extras extras = gson.fromJson(message.notificationExtras, Extras.class);
            // Example: extras {"messageType":666} open MainActivity with messageType "666"; any
            // other value, such as 2, opens the message list with "2".
            if (extras.getMessageType() == 666) {//666：打开主界面
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("messageType", "" + extras.getMessageType());
                // NEW_TASK is required because a receiver context is not an Activity; CLEAR_TASK
                // also discards the existing back stack so the main screen starts fresh.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
            } else {
                Intent i = new Intent(context, MessagelistActivity.class);
                i.putExtra("messageType", "" + extras.getMessageType());
                // Only NEW_TASK here, so the message list goes on top of the existing task instead
                // of replacing it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } catch (Throwable t) {
            // Catching Throwable keeps a malformed payload or a failed activity start from
            // crashing the receiver; the tap is then only logged.
            LogUtils.w(t.toString());
        }

    }

    /**
     * 通知栏按钮点击事件
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        jPushEvent.setData("onMultiActionClicked", "用户点击了通知栏按钮");
        EventBus.getDefault().post(jPushEvent);//发送事件
        // Reads the extra attached to the tapped button; a null value takes the early return
        // below.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known extras and the fallback branch all just log; no button triggers any
        // other action.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * 收到通知时回调
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        jPushEvent.setData("onNotifyMessageArrived", message.toString());
        EventBus.getDefault().post(jPushEvent);//发送事件
    }


    /**
     * 通知被删除事件
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        //可自定义通知被删除时的行为
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
        jPushEvent.setData("onNotifyMessageDismiss", message.toString());
        EventBus.getDefault().post(jPushEvent);//发送事件
    }

    /**
     * 注册事件,返回 JPush 的 registration_id
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        //消息注册结果回调
        Log.e(TAG, "[onRegister] " + registrationId);
        jPushEvent.setData("onRegister", registrationId);
        EventBus.getDefault().post(jPushEvent);//发送事件

    }

    /**
     * SDK链接状态改变事件
     */
    @Override
    public void onConnected(Context context, boolean connected) {
        //tcp链接状态的连接状态，当前是否连上极光推送服务器
        Log.e(TAG, "[onConnected] " + connected);
        // String concatenation turns the flag into "true" or "false".
        jPushEvent.setData("onConnected", "" + connected);
        EventBus.getDefault().post(jPushEvent);//发送事件
    }

    /**
     * 命令交互结果事件
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
        jPushEvent.setData("onCommandResult", cmdMessage.toString());
        EventBus.getDefault().post(jPushEvent);//发送事件
    }

    /**
     * Tag设置/删除事件
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The base receiver's handling runs first, then the result is republished; the same order
        // holds in the three callbacks below.
        super.onTagOperatorResult(context, jPushMessage);
        jPushEvent.setData("onTagOperatorResult", jPushMessage.toString());
        EventBus.getDefault().post(jPushEvent);//发送事件
    }

    /**
     * Tag检测事件
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        jPushEvent.setData("onCheckTagOperatorResult", jPushMessage.toString());
        EventBus.getDefault().post(jPushEvent);//发送事件
    }

    /**
     * 别名设置/删除事件
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        jPushEvent.setData("onAliasOperatorResult", jPushMessage.toString());
        EventBus.getDefault().post(jPushEvent);//发送事件
    }

    /**
     * 手机号码设置/删除事件
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        jPushEvent.setData("onMobileNumberOperatorResult", jPushMessage.toString());
        EventBus.getDefault().post(jPushEvent);//发送事件
    }

    /**
     * 通知设置事件
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
        // Message format is "isOn:<boolean>--source:<int>", built by concatenation.
        jPushEvent.setData("onNotificationSettingsCheck", "isOn:" + isOn + "--source:" + source);
        EventBus.getDefault().post(jPushEvent);//发送事件
    }

    /**
     * 自定义消息(保留)
     */
    private void processCustomMessage(Context context, CustomMessage customMessage) {

    }


    /**
     * 打开显示通知
     */
    private void showNotification(Context context, CustomMessage customMessage) {
        LogUtils.d("showNotification------------------------>start");

        // Channels exist only from API 26; creating one whose ID already exists does not change
        // its importance, so calling this for every message keeps the first registration in force.
        if (Build.VERSION.SDK_INT >= 26) {
            // Must equal the channel ID passed to the builder below; on API 26 and above a
            // notification posted to a channel that was never created is not shown.
            String CHANNEL_ID = "developer-default";
            String CHANNEL_NAME = "自定义消息";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            //后面需要创建通知，所以这里记得保存CHANNEL_ID
            notificationChannel.setDescription("显示通知消息");
            //注册通道，注册后除非卸载再安装否则不改变
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Gson gson = new Gson();
        Extras extras = null;
        try {
            // Gson reports malformed JSON with JsonSyntaxException, a RuntimeException, which the
            // catch handles.
            extras = gson.fromJson(customMessage.extra, Extras.class);
        } catch (RuntimeException e) {
            LogUtils.w(e.toString());
        }

        Intent intent = new Intent(context, MessagelistActivity.class);
        if (extras != null) {
            intent.putExtra("messageType", "" + extras.getMessageType());
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every custom-message notification share
        // one PendingIntent, whose extras are replaced by those of the latest message.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        LogUtils.d(customMessage.toString());
        // Title and text come straight from the custom message's title and message fields.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "developer-default")
                .setContentTitle(customMessage.title)
                .setContentText(customMessage.message)
                .setSmallIcon(R.mipmap.logo_zhgd)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pi)
                .setAutoCancel(true);

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // The fixed ID 1000000 makes each new custom message replace the previous notification
        // instead of adding another.
        manager.notify(1000000, builder.build());
        LogUtils.d("showNotification------------------------>end");
    }
}
