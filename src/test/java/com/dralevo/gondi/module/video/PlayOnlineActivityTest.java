/*
 * Robolectric tests of PlayOnlineActivity, reached by opening the video grid and tapping the
 * camera "1号楼大门". play() waits until mPlayManager reports channel 0 playing. Touches on the
 * direction wheel are sent as down/up pairs, and each allowed turn adds one entry to the server's
 * videoOperRecords. The tests read that array to check the content, module, title and user of each
 * operation. The first test also checks the snapshot file, the stream toggle and the full-screen
 * toggle. The second shows that another account's turn is refused and nothing is recorded.
 */
package com.dralevo.gondi.module.video;

import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live play of a camera: pan/tilt with its operation record, snapshot, SD/HD, full screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayOnlineActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    private PlayOnlineActivity play(String account, String password) throws Exception {
        MainActivity main = VideoSteps.openGrid(account, password, 4);
        VideoSteps.tapCamera(main, "1号楼大门");
        PlayOnlineActivity player = (PlayOnlineActivity) Host.next();
        // Playback starts after the activity opens, so the test polls the player's state.
        Host.waitUntil(() -> player.mPlayManager.isPlaying(0));
        return player;
    }

    /** Presses the direction wheel at this point (as a fraction of its size) and lets go. */
    private static void turn(View wheel, float x, float y) throws InterruptedException {
        // Turns fractions into pixels: on a 200×200 wheel, (0.9, 0.5) presses at (180, 100) near
        // the right edge, and (0.5, 0.1) presses at (100, 20) near the top. Down and up hit the
        // same point 300 ms apart.
        long now = SystemClock.uptimeMillis();
        float px = wheel.getWidth() * x;
        float py = wheel.getHeight() * y;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, px, py, 0));
        Host.waitUntil(() -> true);
    }

    private JsonArray records() {
        return server.data.getAsJsonArray("videoOperRecords");
    }

    @Test
    public void playsTheCameraAndPanTiltSnapshotStreamAndFullScreenWork() throws Exception {
        PlayOnlineActivity player = play("zhangsan", "zs123456");

        View wheel = player.findViewById(R.id.ctrls);
        turn(wheel, 0.9f, 0.5f);
        // Waits for each record before the next turn, so the records are stored in the same order
        // as the turns: right first, then up.
        Host.waitUntil(() -> records().size() == 1);
        turn(wheel, 0.5f, 0.1f);
        Host.waitUntil(() -> records().size() == 2);
        JsonObject right = records().get(0).getAsJsonObject();
        assertEquals("1号楼大门摄像头右移", right.get("content").getAsString());
        assertEquals("监控视频", right.get("module").getAsString());
        assertEquals("控制摄像头", right.get("title").getAsString());
        assertEquals("1001", right.get("userId").getAsString());
        assertEquals("1号楼大门摄像头上移", records().get(1).getAsJsonObject().get("content").getAsString());

        Host.click(player.findViewById(R.id.iv_capture));
        assertEquals("保存图片成功", Host.toast());
        // Exactly one non-empty .jpg file must appear in DCIM/Pictures after the capture.
        File[] shots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Pictures").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg") && shots[0].length() > 0);

        View stream = player.findViewById(R.id.iv_stream_type);
        // Switching the stream marks the button selected and must not stop playback.
        Host.click(stream);
        assertTrue(stream.isSelected());
        assertTrue(player.mPlayManager.isPlaying(0));

        Host.click(player.findViewById(R.id.iv_full));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.GONE, wheel.getVisibility());
        // Full screen requests landscape, hides the wheel and sets FLAG_FULLSCREEN on the window.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Host.click(player.findViewById(R.id.iv_full));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, wheel.getVisibility());
        View window = player.findViewById(R.id.play_window);
        // Back in portrait, the play window's height is three quarters of its width using integer
        // division; a width of 1080 gives 810.
        assertEquals(window.getLayoutParams().width * 3 / 4, window.getLayoutParams().height);
    }

    @Test
    public void aReadOnlyAdminMayWatchButNotTurnTheCamera() throws Exception {
        PlayOnlineActivity player = play("wangwu", "ww123456");
        View wheel = player.findViewById(R.id.ctrls);
        // This turn presses the left edge. The refusal has to come before any request, so the
        // server's record list stays empty.
        turn(wheel, 0.1f, 0.5f);
        assertEquals("暂无权限", Host.toast());
        assertEquals(0, records().size());
    }
}
