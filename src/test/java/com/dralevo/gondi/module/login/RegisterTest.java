/*
 * Registers through the screen reached from the login's registerView link; setUp waits for that
 * link to become visible before tapping it. fill types name, phone, code and password. The first
 * test gets a real code, registers and then signs in with the new phone number. The others show
 * that an empty name and an unticked privacy box are each refused, and that the screen stays open.
 */
package com.dralevo.gondi.module.login;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering a new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The stub back end; it gives the SMS code sent to a number.
     */
    private StubServer server;
    /**
     * Kept so the registered account can sign in on it after the register screen finishes.
     */
    private Activity login;
    private Activity register;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        login = Host.launch();
        View link = login.findViewById(R.id.registerView);
        // The link may not be visible at once after launch, so the test waits before tapping it.
        Host.waitUntil(() -> link.getVisibility() == View.VISIBLE);
        Host.click(link);
        register = Host.next();
    }

    private void fill(String name, String phone, String code, String password) {
        LoginSteps.type(register, R.id.et_name, name);
        LoginSteps.type(register, R.id.et_phone, phone);
        LoginSteps.type(register, R.id.et_captcha, code);
        LoginSteps.type(register, R.id.et_pwd, password);
    }

    @Test
    public void registeredAccountCanSignIn() throws Exception {
        LoginSteps.type(register, R.id.et_phone, "13900000009");
        TextView codeButton = register.findViewById(R.id.captchaBtn);
        // Requesting a code starts a countdown: the button text ends with 秒 and the button stops
        // being clickable.
        Host.click(codeButton);
        Host.waitUntil(() -> codeButton.getText().toString().endsWith("秒"));
        assertFalse(codeButton.isClickable());

        // The code typed is the one the stub sent to 13900000009, so registration is accepted.
        fill("王五", "13900000009", server.smsCode("13900000009"), "ww123456");
        ((CheckBox) register.findViewById(R.id.checkboxAgree)).setChecked(true);
        Host.click(register.findViewById(R.id.registerBtn));
        assertEquals("注册成功，请用手机号登录", Host.toast());
        assertTrue(register.isFinishing());

        LoginSteps.submit(login, "13900000009", "ww123456");
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare() != null);
        // Signing in with the phone number gives the stored nickname typed at registration, 王五.
        assertEquals("王五", SPEngine.getSPEngine().getObjectFromShare().getInfo().getNickname());
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        // The other fields are filled, so only the empty name is reported.
        fill("", "13900000009", "1234", "ww123456");
        Host.click(register.findViewById(R.id.registerBtn));
        assertEquals("请输入您的姓名", Host.toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void unTickedPrivacyBoxIsRefused() throws Exception {
        // All fields are filled and only the privacy box is left unticked, so its refusal is the
        // toast shown.
        fill("王五", "13900000009", "1234", "ww123456");
        Host.click(register.findViewById(R.id.registerBtn));
        assertEquals("请查看用户隐私政策并同意", Host.toast());
        assertFalse(register.isFinishing());
    }
}
