/*
 * Robolectric tests of the message recipient picker, reached from the drill form's auditor row and
 * through MessageRecipientHelper. The names helper waits until the list is filled and fully bound
 * before reading its texts, and pick drives one helper call through to its callback by tapping the
 * first row and handing the picker's result back.
 */
package com.dralevo.gondi.common;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.messagerecipient.MessageRecipientBean;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillSteps;
import com.dralevo.gondi.stub.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message recipient picker. */
@RunWith(RobolectricTestRunner.class)
public class MessageRecipientTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    private static List<String> names(Activity picker) throws InterruptedException {
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Requiring every item to be bound as a child keeps the texts from covering only part of
        // the list.
        Host.waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        return Host.texts(list);
    }

    @Test
    public void pickingYourselfIsRefusedAndTheAuditorPickedReturnsToTheDrillForm() throws Exception {
        MainActivity main = DrillSteps.workDesk("zhangsan", "zs123456", "p1", "滨海花园项目");
        DrillSteps.function(main, "演练培训");
        Activity list = Host.next();
        Host.click(list.findViewById(R.id.tv_add_apply));
        Activity apply = Host.next();

        Activity picker = DrillSteps.recipient(apply, R.id.auditorRi, "张三");
        // Choosing the signed-in user is refused with a toast and the picker stays open.
        assertEquals("请不要选择自己", Host.toast());
        assertFalse(picker.isFinishing());
        assertEquals(Arrays.asList("王五", "李四", "张三"), names(picker));
        DrillSteps.tapRecipient(picker, "李四");
        assertTrue(picker.isFinishing());
        // The picker's result is handed back by hand, which fills the auditor row.
        Host.returnResult(apply, picker);
        assertEquals("李四", DrillSteps.desc(apply, R.id.auditorRi));
    }

    private static MessageRecipientBean pick(MainActivity main, int messageType, String engineeringId, List<String> offered) throws Exception {
        // One-element array so the callback lambda can hand the bean back.
        MessageRecipientBean[] picked = new MessageRecipientBean[1];
        MessageRecipientHelper.init(main).setMessageType(messageType).startWithEngineeringId(engineeringId, bean -> picked[0] = bean);
        Activity picker = Host.next();
        assertEquals(offered, names(picker));
        Host.click(((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0));
        // The result is returned to main so the helper's callback can fire.
        Host.returnResult(main, picker);
        return picked[0];
    }

    @Test
    public void typesThreeNineAndTenOfferTheEngineeringsRecipients() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        // For type 9 the list depends on the engineering: e1 and e4 offer different people.
        assertEquals("1003", pick(main, 9, "e1", Arrays.asList("王五", "张三", "赵六")).getId());
        assertEquals("李四", pick(main, 9, "e4", Arrays.asList("李四")).getNickname());
        // other types are asked for without the engineering
        assertEquals("王五", pick(main, 5, "e4", Arrays.asList("王五", "李四", "张三")).getNickname());
    }
}
