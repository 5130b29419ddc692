package com.dralevo.gondi.push.oppopush;

import android.app.Application;
import android.content.Context;

import com.dralevo.gondi.http.register.BindRegIdBusiness;
import com.dralevo.gondi.push.BasePushTargetInit;
import com.dralevo.gondi.utils.LogUtils;

/**
 * OPPO push. The vendor's push SDK is not part of the app, so no registration id is obtained
 * and nothing is bound at sign-in; logging out drops the server-side binding as for the other
 * vendors.
 */
public class OppoInit extends BasePushTargetInit {

    public OppoInit(Application application) {
        super(application);
        LogUtils.i("OPPO push: no vendor SDK in the app, no registration id");
    }

    @Override
    public void loginOut(Context context) {
        BindRegIdBusiness.unBindRegId(context);
    }
}
