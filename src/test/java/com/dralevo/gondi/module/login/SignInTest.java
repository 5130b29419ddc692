/*
 * Covers password sign-in against the StubServer. zhangsan has one area and goes straight to
 * MainActivity; lisi has two and must pick one on AreaActivity. Each sign-in stores the login, a
 * "copy" entry and the area, and sets BaseProjectConfig.baseURL from that area. The tests also
 * cover input refusals and a relaunch that signs in from the stored login.
 */
package com.dralevo.gondi.module.login;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-in with account and password, sign-in again at start, choosing an area. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The stub back end; it reports the push token an account registered.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    @Test
    public void accountWithOneAreaSignsInToMainScreen() throws Exception {
        Activity login = Host.launch();
        LoginSteps.submit(login, "zhangsan", "zs123456");
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare() != null);

        LoginEntity stored = SPEngine.getSPEngine().getObjectFromShare();
        assertEquals("张三", stored.getInfo().getNickname());
        // The "copy" entry keeps the password as it was typed.
        assertEquals("zs123456", ((LoginEntity) SPEngine.getSPEngine().getObjectFromShare("copy")).getInfo().getPwd());
        assertEquals("a1", SPEngine.getSPEngine().getAreaData().getAreaId());
        // The base URL comes from area a1's host.
        assertEquals("http://area1.example/worksite/", BaseProjectConfig.baseURL);
        assertEquals("选择区域成功", Host.toast());
        assertTrue(Host.next() instanceof MainActivity);
        // The server holds "5:" followed by this device's JPush registration ID as zhangsan's push
        // token.
        assertEquals("5:" + JPushInterface.getRegistrationID(login), server.pushToken("zhangsan"));
    }

    @Test
    public void emptyAccountOrPasswordIsRefused() throws Exception {
        Activity login = Host.launch();
        // The empty account is reported first, then the empty password, and no login data is
        // stored for either.
        LoginSteps.submit(login, "", "zs123456");
        assertEquals("请输入账号", Host.toast());
        LoginSteps.submit(login, "zhangsan", "");
        assertEquals("请输入密码", Host.toast());
        assertNull(SPEngine.getSPEngine().getOctLoginData());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = Host.launch();
        LoginSteps.submit(login, "zhangsan", "wrong");
        assertEquals("账号或密码错误", Host.toast());
        assertNull(SPEngine.getSPEngine().getObjectFromShare());
    }

    @Test
    public void accountWithTwoAreasChoosesOne() throws Exception {
        Activity login = Host.launch();
        LoginSteps.submit(login, "lisi", "ls654321");
        Activity areas = Host.awaitNext();
        assertTrue(areas instanceof AreaActivity);
        RecyclerView list = areas.findViewById(R.id.recycleView);
        // Waits for both of lisi's areas to be listed before any tap.
        Host.waitUntil(() -> list.getChildCount() == 2);

        // Pressing the jump button with nothing selected is refused.
        Host.click(areas.findViewById(R.id.jumpBtn));
        assertEquals("请选择一个区域", Host.toast());

        // Choosing the second row gives area a2 and its host as the base URL.
        Host.click(list.getChildAt(1));
        Host.click(areas.findViewById(R.id.jumpBtn));
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare() != null);
        assertEquals("a2", SPEngine.getSPEngine().getAreaData().getAreaId());
        assertEquals("http://area2.example/worksite/", BaseProjectConfig.baseURL);
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void startingAgainSignsInFromTheStoredLogin() throws Exception {
        LoginSteps.signIn("zhangsan", "zs123456");
        Host.waitUntil(() -> Host.nextIntent() != null);
        // Clearing the base URL shows that the relaunch sets it again from the stored area.
        BaseProjectConfig.baseURL = "";

        Activity again = Host.launch();
        // With a stored login the launched screen finishes itself and MainActivity opens.
        assertTrue(again.isFinishing());
        assertTrue(Host.next() instanceof MainActivity);
        assertEquals("http://area1.example/worksite/", BaseProjectConfig.baseURL);
    }
}
