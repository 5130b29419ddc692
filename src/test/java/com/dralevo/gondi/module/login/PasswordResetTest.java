/*
 * Walks the forgot-password flow from the login screen. newPasswordScreen types the telephone,
 * reads the SMS code the StubServer sent to it, types the code in, and returns the new-password
 * screen that opens. The tests then submit matching or differing passwords. setUp keeps the
 * launched login activity because newPasswordSignsIn signs in on it again afterwards.
 */
package com.dralevo.gondi.module.login;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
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

/** Resetting a forgotten password in three steps. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    /**
     * The stub back end; it gives the SMS code it sent to a number.
     */
    private StubServer server;
    /**
     * The launched login screen; the forgot-password link is tapped on it and the later sign-ins
     * are typed into it.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        login = Host.launch();
    }

    /** Steps one and two: the telephone, then the code it received. */
    private Activity newPasswordScreen() throws Exception {
        Host.click(login.findViewById(R.id.tv_forgetPwd));
        Activity telephone = Host.next();
        LoginSteps.type(telephone, R.id.editText, "13800000001");
        Host.click(telephone.findViewById(R.id.next));
        Activity validate = Host.awaitNext();
        // The code screen's title repeats the number and asks for a 4-digit code.
        assertEquals("请输入 13800000001 收到的4位验证码", ((TextView) validate.findViewById(R.id.titel)).getText().toString());
        ViewGroup phoneCode = validate.findViewById(R.id.pc_1);
        ((EditText) phoneCode.getChildAt(1)).setText(server.smsCode("13800000001"));
        return Host.awaitNext();
    }

    @Test
    public void newPasswordSignsIn() throws Exception {
        Activity newPassword = newPasswordScreen();
        LoginSteps.type(newPassword, R.id.et_new_pw, "zs654321");
        LoginSteps.type(newPassword, R.id.et_confirm_pw, "zs654321");
        Host.click(newPassword.findViewById(R.id.tv_ok));
        assertEquals("密码修改成功", Host.toast());
        assertTrue(newPassword.isFinishing());

        // After the reset the old password is refused with the server's message, and the new one
        // reaches MainActivity.
        LoginSteps.submit(login, "zhangsan", "zs123456");
        assertEquals("账号或密码错误", Host.toast());
        LoginSteps.submit(login, "zhangsan", "zs654321");
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare() != null);
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void differentPasswordsAreRefused() throws Exception {
        Activity newPassword = newPasswordScreen();
        LoginSteps.type(newPassword, R.id.et_new_pw, "zs654321");
        // The two entries differ only in the last digit; the mismatch toast shows and the screen
        // stays open.
        LoginSteps.type(newPassword, R.id.et_confirm_pw, "zs654322");
        Host.click(newPassword.findViewById(R.id.tv_ok));
        assertEquals("两次输入密码不一致", Host.toast());
        assertFalse(newPassword.isFinishing());
    }
}
