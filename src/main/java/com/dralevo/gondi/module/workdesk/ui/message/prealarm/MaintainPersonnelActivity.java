/*
 * Activity that only hands the activity_maintain_personnel layout to BaseActivity; its view, event
 * and data hooks are all left empty.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;

public class MaintainPersonnelActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_maintain_personnel;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }
}
