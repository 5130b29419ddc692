/*
 * Tests how the app picks a push vendor, binds it at sign-in and handles push messages and taps on
 * notifications. phoneOf sets the phone maker through ShadowBuild and runs PushTargetManager's
 * init again; the test reads the vendor that init chose from log.txt in the app's files directory.
 * The StubServer from Host.prepare is used to read the token bound for an account and to send site
 * messages. The message tests check the badge count, the notification and its channel, and the
 * intent a tap starts, whose extra carries the messageType taken from the push's JSON.
 */
package com.dralevo.gondi.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.module.login.LoginSteps;
import com.dralevo.gondi.module.workdesk.ui.task_list.MessagelistActivity;
import com.dralevo.gondi.push.hmspush.HuaweiLoadActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonObject;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push vendor and its binding at the sign-in service, push messages and notification taps. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Reset by Host.prepare before each test; pushToken reads what sign-in bound, sendMessage adds
     * messages the app will count.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    private String log() throws Exception {
        // Reads the whole log on each call, so lines from earlier phoneOf calls stay in it; this
        // is why the checks use endsWith for the latest entry, and each entry ends in "\r\n".
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "log.txt").toPath()), StandardCharsets.UTF_8);
    }

    /** The app starts on a phone of this maker, as MyApplication starts its push. */
    private void phoneOf(String maker) {
        ShadowBuild.setManufacturer(maker);
        // Each call runs init again and adds a new log line, so several makers can be tried in one
        // test.
        PushTargetManager.getInstance().init(app);
    }

    @Test
    public void huaweiPhoneBindsItsHmsTokenAtSignIn() throws Exception {
        phoneOf("HUAWEI");
        LoginSteps.signIn("zhangsan", "zs123456");
        // Binding happens some time after sign-in, so the test waits for a token before checking
        // its form.
        Host.waitUntil(() -> server.pushToken("zhangsan") != null);
        assertTrue(server.pushToken("zhangsan").startsWith("1:"));
        assertTrue(log().contains("PushEvent:初始化华为推送"));
    }

    @Test
    public void makersWithoutTheirPushServiceFallBackToJPush() throws Exception {
        phoneOf("OPPO");
        // With no vendor package installed, an OPPO phone falls back to JPush.
        assertTrue(log().endsWith("PushEvent:初始化极光推送\r\n"));
        // Installing com.heytap.mcs is what makes the next OPPO init choose the oppo service; the
        // Xiaomi check below installs no package.
        shadowOf(app.getPackageManager()).installPackage(new android.content.pm.PackageInfo() {{
            packageName = "com.heytap.mcs";
        }});
        phoneOf("OPPO");
        assertTrue(log().endsWith("PushEvent:初始化oppo推送\r\n"));
        phoneOf("Xiaomi");
        assertTrue(log().endsWith("PushEvent:初始化小米推送\r\n"));

        // no registration id on Xiaomi: nothing is bound
        LoginSteps.signIn("zhangsan", "zs123456");
        // Waiting for the next started screen gives sign-in time to finish, so the assertNull
        // below is not checked before any binding could have happened.
        Host.waitUntil(() -> Host.nextIntent() != null);
        assertNull(server.pushToken("zhangsan"));
    }

    private static CustomMessage message(String title, int messageType) {
        CustomMessage message = new CustomMessage();
        message.title = title;
        message.message = "请及时处理";
        // The type goes into the JSON as a number, for example {"messageType":2}; the tap intent
        // later carries it as the string "2".
        message.extra = "{\"messageType\":" + messageType + "}";
        return message;
    }

    @Test
    public void customMessageBecomesANotificationThatOpensItsList() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        Host.waitUntil(() -> "2".contentEquals(main.badgeText.getText()));
        // The site message is added first, so the count the app fetches after the push below is 3,
        // one more than the 2 shown after sign-in.
        server.sendMessage(2, "塔吊检查", "", server.account("lisi"), "p1", java.util.Collections.singletonList("1001"));

        JPushInterface.deliver(app, message("新的整改通知", 2));
        Host.waitUntil(() -> "3".contentEquals(main.badgeText.getText()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notification is expected here, so index 0 is the one the push produced.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("自定义消息", manager.getNotificationChannel(shown.getChannelId()).getName().toString());
        assertEquals("新的整改通知", shadowOf(shown).getContentTitle().toString());
        assertTrue(log().contains("PushEvent:onMessage:"));

        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MessagelistActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("2", tapped.getStringExtra("messageType"));

        // a second message replaces the notification, and its tap opens its own type
        JPushInterface.deliver(app, message("动火作业提醒", 3));
        // Index 0 now holds the second title, so the new message took the place of the first
        // notification instead of adding a second one.
        Host.waitUntil(() -> "动火作业提醒".contentEquals(shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle()));
        assertEquals("3", shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("messageType"));
    }

    @Test
    public void tappedNotificationsOpenTheListOrTheMainScreen() throws Exception {
        MainSteps.signIn("zhangsan", "zs123456");
        NotificationMessage notification = new NotificationMessage();
        notification.notificationExtras = "{\"messageType\":4}";
        JPushInterface.openNotification(app, notification);
        Intent list = null;
        Intent main = null;
        // Drains every intent started by the tap, because the tap starts both the message list and
        // the main screen and the test does not rely on their order.
        for (Intent started; (started = Host.nextIntent()) != null; ) {
            if (started.getComponent().getClassName().equals(MessagelistActivity.class.getName())) {
                list = started;
            } else if (started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                main = started;
            }
        }
        assertEquals("4", list.getStringExtra("messageType"));
        assertTrue(main != null);
        assertTrue(log().contains("PushEvent:onNotifyMessageOpened:"));

        notification.notificationExtras = "{\"messageType\":666}";
        JPushInterface.openNotification(app, notification);
        // For the type 666 the test expects two starts, both of MainActivity, and no list.
        assertEquals(MainActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        // A Huawei launch carrying a _push_msgid extra is expected to forward to MainActivity.
        Host.start(new Intent(app, HuaweiLoadActivity.class).putExtra("_push_msgid", "hms-1"));
        assertEquals(MainActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }
}
