package com.dralevo.gondi.push.mipush;

import android.app.Application;
import android.content.Context;

import com.dralevo.gondi.http.register.BindRegIdBusiness;
import com.dralevo.gondi.push.BasePushTargetInit;
import com.dralevo.gondi.utils.LogUtils;

/**
 * Xiaomi push. The vendor's push SDK is not part of the app, so no registration id is obtained
 * and nothing is bound at sign-in; logging out drops the server-side binding as for the other
 * vendors.
 */
public class XiaomiInit extends BasePushTargetInit {

    public XiaomiInit(Application application) {
        super(application);
        LogUtils.i("Xiaomi push: no vendor SDK in the app, no registration id");
    }

    @Override
    public void loginOut(Context context) {
        BindRegIdBusiness.unBindRegId(context);
    }
}
