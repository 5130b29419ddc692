/*
 * Robolectric tests of the profile screen, opened from the Me tab's summary row, and of the
 * password and telephone forms it leads to. setUp signs in and opens that screen, and keeps both
 * MainActivity and the profile activity for the tests to share. The avatar test shoots a photo
 * through a camera activity and checks that the saved login entity, the server account and the
 * uploaded file all agree. The form tests submit one field at a time and check the toast each
 * validation step gives. Values typed into a form stay in it between submits.
 */
package com.dralevo.gondi.module.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.login.LoginSteps;
import com.dralevo.gondi.module.project_mess.ProjectMessFragment;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.previewlibrary.enitity.IThumbViewInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile and a new avatar, a new password or telephone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDataActivityTest {

    private StubServer server;
    private MainActivity main;
    /**
     * The activity launched by the cl_mydata tap. Every helper and test reads or clicks through
     * it.
     */
    private Activity myData;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        main = MineSteps.meTab("zhangsan", "zs123456");
        Host.click(main.findViewById(R.id.cl_mydata));
        myData = Host.next();
    }

    private String text(int id) {
        return ((TextView) myData.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsShownAndANewAvatarIsUploadedAndShownFullSize() throws Exception {
        // Account, nickname, company, position and telephone, in that order.
        assertEquals(Arrays.asList("zhangsan", "张三", "第一建设公司", "安全员", "13800000001"),
                Arrays.asList(text(R.id.tv_account), text(R.id.tv_nickname), text(R.id.tv_company_name),
                        text(R.id.tv_position), text(R.id.tv_telephone)));

        Host.click(myData.findViewById(R.id.iv_head_img));
        Host.click(MineSteps.inDialog("拍照"));
        Activity camera = Host.next();
        // The photo is taken in the camera activity and returned to the profile screen as its
        // result, which starts the upload.
        Host.takePhoto(camera);
        Host.returnResult(myData, camera);
        // The upload is asynchronous, so the test waits for the saved avatar name to change from
        // empty.
        Host.waitUntil(() -> !SpHelper.getLoginEntity().getInfo().getAvatar().isEmpty());
        String avatar = SpHelper.getLoginEntity().getInfo().getAvatar();
        assertEquals(avatar, StubServer.info(server.account("zhangsan")).get("avatar").getAsString());
        // The static flag on ProjectMessFragment is expected to be set once the upload succeeds.
        assertTrue(ProjectMessFragment.isUpdataAvatar);
        // the green photo went up with the time written on it
        Bitmap uploaded = BitmapFactory.decodeFile(new File(StubServer.UPLOADS, avatar).getPath());
        int[] pixels = new int[uploaded.getWidth() * uploaded.getHeight()];
        uploaded.getPixels(pixels, 0, uploaded.getWidth(), 0, 0, uploaded.getWidth(), uploaded.getHeight());
        // Takes bits 16–23, the red channel. Since 0x4E is 78, the check passes only if some
        // pixel's red is below 18 or above 138.
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> Math.abs((pixel >> 16 & 0xFF) - 0x4E) > 60));

        // Pausing and resuming MainActivity stands for coming back to it, so the Me tab can pick
        // up the new avatar.
        MineSteps.backTo(main);
        Host.click(main.findViewById(R.id.iv_head_img));
        List<IThumbViewInfo> shown = Host.nextIntent().getParcelableArrayListExtra("previewData");
        // The preview gets a list under "previewData"; its first entry's URL ends with the avatar
        // file name.
        assertEquals("http://area1.example/files/" + avatar, shown.get(0).getUrl());
    }

    /** Opens the form of this row of the profile, with its title. */
    private Activity form(int row, String title) throws Exception {
        Host.click(myData.findViewById(row));
        Activity form = Host.next();
        assertTrue(Host.texts(form.getWindow().getDecorView()).contains(title));
        return form;
    }

    /** Types into the form's field (if one is given), taps submit and returns the toast. */
    private static String submit(Activity form, int field, String text) throws InterruptedException {
        // Android resource ids are never 0, so 0 means submit without typing anything.
        if (field != 0) {
            LoginSteps.type(form, field, text);
        }
        Host.click(form.findViewById(R.id.tv_submit));
        return Host.toast();
    }

    @Test
    public void passwordIsChangedAfterItsChecksAndSignsIn() throws Exception {
        Activity change = form(R.id.rl_password, "修改密码");
        // The checks fire in this order: new password empty, confirmation empty, mismatch, then
        // wrong old password. Each submit fills one more field, and earlier fields keep their
        // text.
        assertEquals("新密码不能为空", submit(change, 0, null));
        assertEquals("确认密码不能为空", submit(change, R.id.et_new_pwd, "zs654321"));
        // "zs65432" is one character short of the new password, so it does not match.
        assertEquals("前后输入的密码不匹配", submit(change, R.id.et_confirm_pwd, "zs65432"));
        // Retypes the confirmation correctly so that only the old password can fail next.
        LoginSteps.type(change, R.id.et_confirm_pwd, "zs654321");
        assertEquals("原密码错误", submit(change, R.id.et_before_pwd, "zs000000"));
        assertEquals("提交成功", submit(change, R.id.et_before_pwd, "zs123456"));
        assertTrue(change.isFinishing());

        // the sign-in service now takes the new password only
        SPEngine.getSPEngine().setObjectToShare(null);
        Activity login = Host.launch();
        LoginSteps.submit(login, "zhangsan", "zs123456");
        // The old password is now refused, and the new one below signs in once the login object is
        // saved again.
        assertEquals("账号或密码错误", Host.toast());
        LoginSteps.submit(login, "zhangsan", "zs654321");
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare() != null);
    }

    @Test
    public void telephoneIsChangedOnlyToAMobileNumber() throws Exception {
        Activity change = form(R.id.rl_telephone, "修改手机号");
        assertEquals("新手机号不能为空", submit(change, 0, null));
        // Each number is rejected: ten digits, eleven digits starting with 2, and a +86 prefix.
        // The assertion message names the number that failed.
        for (String wrong : Arrays.asList("1391234567", "23912345678", "+8613912345678")) {
            assertEquals(wrong, "手机号码格式不对", submit(change, R.id.et_elephone, wrong));
        }
        assertEquals("提交成功", submit(change, R.id.et_elephone, "13912345678"));
        // The new number must be saved both in the local login entity and on the server account.
        assertEquals("13912345678", SpHelper.getLoginEntity().getInfo().getTelephone());
        assertEquals("13912345678", StubServer.info(server.account("zhangsan")).get("telephone").getAsString());
        // Resuming the profile screen makes it show the new number.
        MineSteps.backTo(myData);
        assertEquals("13912345678", text(R.id.tv_telephone));
        assertTrue(change.isFinishing());
    }
}
