/*
 * A screen built on the preview library's GPreviewActivity that supplies its own layout through
 * setContentLayout. It adds a back image that logs the tap and closes the screen.
 */
package com.dralevo.gondi.module.project_mess;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.previewlibrary.GPreviewActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.file.FileUtil;

public class PreViewActivity extends GPreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView preBack = findViewById(R.id.preBack);
        preBack.setOnClickListener((v) -> {
            FileUtil.writeClickToFile("PreViewActivity:返回");
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The system back press simply finishes the screen, without calling the library's own
        // handling first.
        finish();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_pre_view;
    }
}
