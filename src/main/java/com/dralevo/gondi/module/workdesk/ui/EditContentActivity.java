/*
 * Lets the user edit one piece of text and hand it back to the caller. start launches the screen
 * for a result with a title and the current text, and initView shows both. Tapping the title bar's
 * right text returns the trimmed input under the extra "content" with RESULT_OK. Empty input keeps
 * the screen open and returns nothing.
 */
package com.dralevo.gondi.module.workdesk.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

public class EditContentActivity extends BaseActivity {


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.et_modify)
    EditText mEtModify;

    /**
     * The requestCode goes to startActivityForResult, so the caller matches the reply in
     * onActivityResult by that code.
     */
    public static void start(Activity activity, String title, String modifyContent, int requestCode) {
        Intent intent = new Intent(activity, EditContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("modifyContent", modifyContent);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_content;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String modifyContent = intent.getStringExtra("modifyContent");
        mTitleBar.setTitleText(title);
        mEtModify.setText(modifyContent);


    }

    @Override
    protected void bindEvent() {
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before the empty check, so text of only spaces counts as empty;
                // "  ab " is returned as "ab".
                String content = mEtModify.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    // Both rejected and accepted taps are logged through FileUtil.writeClickToFile
                    // before the toast or the result.
                    FileUtil.writeClickToFile("EditContentActivity:提交:输入不能空");
                    ToastUtil.showToast("输入不能为空");
                    return;
                }
                FileUtil.writeClickToFile("EditContentActivity:提交");
                Intent intent = new Intent();
                intent.putExtra("content", content);
                // setResult comes before finish so the caller receives the content; leaving with
                // Back sends RESULT_CANCELED and no content.
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    @Override
    protected void initData() {

    }
}
