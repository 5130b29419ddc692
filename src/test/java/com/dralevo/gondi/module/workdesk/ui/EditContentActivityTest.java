/*
 * Starts EditContentActivity the way its callers do, with a title and a starting text. It checks
 * that blank input is refused with a toast and the editor stays open. Padded input instead
 * finishes the editor with RESULT_OK and the trimmed text in the content extra.
 */
package com.dralevo.gondi.module.workdesk.ui;

import android.app.Activity;
import android.widget.EditText;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The single-text editor, started as its callers start it. */
@RunWith(RobolectricTestRunner.class)
public class EditContentActivityTest {

    @Test
    public void refusesEmptyTextAndReturnsTheTrimmedText() throws Exception {
        // Nothing on the stub server is changed here, so its return value is not kept.
        Host.prepare();
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        EditContentActivity.start(main, "演练地点", "3号楼", 22);
        Activity editor = Host.next();
        EditText text = editor.findViewById(R.id.et_modify);
        assertEquals("3号楼", text.getText().toString());
        assertTrue(Host.texts(editor.getWindow().getDecorView()).contains("演练地点"));

        // Text of only spaces counts as empty, so the check runs on the trimmed text.
        text.setText("   ");
        Host.click(editor.findViewById(R.id.tv_right_text));
        assertEquals("输入不能为空", Host.toast());
        assertFalse(editor.isFinishing());

        text.setText(" 3号楼北侧空地 ");
        Host.click(editor.findViewById(R.id.tv_right_text));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("3号楼北侧空地", shadowOf(editor).getResultIntent().getStringExtra("content"));
    }
}
