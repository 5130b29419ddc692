/*
 * Covers identity certification from the mine tab. The ID number and name are checked, and the
 * projects that record that person are listed as check boxes; the ticked ones are certified.
 * submit taps the title action and, when a question is given, checks and confirms the alert. boxes
 * waits for the list and reads each box as "name:ticked". The tests cover an unverified user, a
 * verified user adding a project, and an ID number typed with a small x.
 */
package com.dralevo.gondi.module.mine;

import com.dralevo.gondi.MainSteps;
import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.login.LoginSteps;
import com.dralevo.gondi.stub.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity: the check of ID number and name, the projects that record the person, the certified projects. */
@RunWith(RobolectricTestRunner.class)
public class IdentityActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the title's action, and "确定" in the confirm dialog that asks this question if one does. */
    private static void submit(Activity activity, String question) throws InterruptedException {
        // tv_right_text is the title action on both the identity screen and the projects screen.
        Host.click(activity.findViewById(R.id.tv_right_text));
        if (question != null) {
            assertEquals(question, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        }
    }

    /** The project boxes once the list has come, each as "name:ticked". */
    private static List<String> boxes(Activity activity, int count) throws InterruptedException {
        LinearLayout list = activity.findViewById(R.id.lLayout);
        // Waits until exactly count boxes are shown; every child of lLayout is cast to CheckBox.
        Host.waitUntil(() -> list.getChildCount() == count);
        List<String> boxes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            boxes.add(box.getText() + ":" + box.isChecked());
        }
        return boxes;
    }

    @Test
    public void unverifiedUserIsCertifiedInTheTickedProjects() throws Exception {
        MainActivity main = MainSteps.signIn("lisi", "ls654321");
        com.dralevo.gondi.MainSteps.tab(main, 3);
        Host.click(main.findViewById(R.id.iv_isIdentity));
        Activity identity = Host.next();
        // Waits for the position to arrive, so the company name is loaded before it is read.
        Host.waitUntil(() -> text(identity, R.id.tv_position).equals("项目经理"));
        assertEquals("第二建设公司", text(identity, R.id.tv_companyName));

        submit(identity, null);
        assertEquals("未填写身份证号", Host.toast());
        // The three wrong numbers have 17 digits, 19 digits, and 18 characters ending in a letter;
        // each gets the 15-or-18-digit toast.
        for (String wrong : Arrays.asList("44030119880303432", "4403011988030343210", "44030119880303432a")) {
            LoginSteps.type(identity, R.id.et_identityCard, wrong);
            submit(identity, null);
            assertEquals(wrong, "请输入15或18位数的身份证号码", Host.toast());
        }
        LoginSteps.type(identity, R.id.et_identityCard, "440301198803034321");
        submit(identity, null);
        assertEquals("未填写名字", Host.toast());
        LoginSteps.type(identity, R.id.et_name, "李武");
        submit(identity, null);
        // A name that no project records for this ID number is refused.
        assertEquals("未监测到项目中有该人员信息录入", Host.toast());
        LoginSteps.type(identity, R.id.et_name, "李四");
        submit(identity, null);
        // With the right name the projects screen opens and the identity screen finishes.
        Activity projects = Host.awaitNext();
        assertTrue(identity.isFinishing());
        assertEquals(Arrays.asList("城南学校项目:false", "福田中心项目:false"), boxes(projects, 2));

        submit(projects, "是否确认认证");
        assertEquals("请选择认证项目", Host.toast());
        CheckBox all = projects.findViewById(R.id.cb_all_select);
        // The select-all box ticks every project.
        Host.click(all);
        assertEquals(Arrays.asList("城南学校项目:true", "福田中心项目:true"), boxes(projects, 2));
        // Unticking one project clears select-all, so only 城南学校项目 is certified.
        Host.click(((LinearLayout) projects.findViewById(R.id.lLayout)).getChildAt(1));
        assertFalse(all.isChecked());
        submit(projects, "是否确认认证");
        assertEquals("认证成功", Host.toast());
        assertTrue(projects.isFinishing());
        // The saved login now marks the user as identified with "1".
        assertEquals("1", SpHelper.getLoginEntity().getInfo().getIsIdentity());

        MineSteps.backTo(main);
        // Back on the main screen, the identity badge uses the icon_yrz drawable.
        assertEquals(R.drawable.icon_yrz, shadowOf(main.findViewById(R.id.iv_isIdentity).getBackground()).getCreatedFromResId());
        Host.click(main.findViewById(R.id.iv_isIdentity));
        // Opening identity again lists only the certified project, ticked.
        assertEquals(Arrays.asList("城南学校项目:true"), boxes(Host.awaitNext(), 1));
    }

    @Test
    public void verifiedUserSeesTheCertifiedProjectsAndCertifiesAnother() throws Exception {
        MainActivity main = MineSteps.meTab("zhangsan", "zs123456");
        Host.click(main.findViewById(R.id.iv_isIdentity));
        Activity sure = Host.awaitNext();
        // A verified user sees the certified projects ticked, and their rows can't be tapped.
        assertEquals(Arrays.asList("滨海花园项目:true", "西丽旧改项目:true"), boxes(sure, 2));
        assertFalse(((LinearLayout) sure.findViewById(R.id.lLayout)).getChildAt(0).isClickable());

        // Confirming 是否确认修改 closes this screen and opens the identity form filled with the stored
        // ID number and name.
        submit(sure, "是否确认修改");
        assertTrue(sure.isFinishing());
        Activity identity = Host.next();
        Host.waitUntil(() -> text(identity, R.id.et_identityCard).equals("440301199001011234"));
        assertEquals("张三", text(identity, R.id.et_name));
        submit(identity, null);
        Activity projects = Host.awaitNext();
        // The list adds the not yet certified project, unticked, so select-all starts unticked.
        assertEquals(Arrays.asList("滨海花园项目:true", "西丽旧改项目:true", "福田中心项目:false"), boxes(projects, 3));
        assertFalse(((CheckBox) projects.findViewById(R.id.cb_all_select)).isChecked());
        // Ticking the last unticked project also ticks select-all.
        Host.click(((LinearLayout) projects.findViewById(R.id.lLayout)).getChildAt(2));
        assertTrue(((CheckBox) projects.findViewById(R.id.cb_all_select)).isChecked());
        submit(projects, "是否确认认证");
        assertEquals("认证成功", Host.toast());

        Host.click(main.findViewById(R.id.iv_isIdentity));
        assertEquals(3, boxes(Host.awaitNext(), 3).size());
    }

    @Test
    public void idNumberTypedWithASmallXKeepsTheCertifiedProjectTicked() throws Exception {
        MainActivity main = MineSteps.meTab("wangwu", "ww123456");
        Host.click(main.findViewById(R.id.iv_isIdentity));
        submit(Host.awaitNext(), "是否确认修改");
        Activity identity = Host.next();
        Host.waitUntil(() -> text(identity, R.id.et_identityCard).equals("44030119850505567X"));
        // The stored number ends in X; typing a small x still matches the person, so the certified
        // project stays ticked.
        LoginSteps.type(identity, R.id.et_identityCard, "44030119850505567x");
        submit(identity, null);
        assertEquals(Arrays.asList("滨海花园项目:true", "西丽旧改项目:false"), boxes(Host.awaitNext(), 2));
    }
}
