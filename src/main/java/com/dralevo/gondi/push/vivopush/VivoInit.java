package com.dralevo.gondi.push.vivopush;

import android.app.Application;
import android.content.Context;

import com.dralevo.gondi.http.register.BindRegIdBusiness;
import com.dralevo.gondi.push.BasePushTargetInit;
import com.dralevo.gondi.utils.LogUtils;

/**
 * vivo push. The app uses the vivo SDK only for its support check (PushTargetManager), never
 * for a registration, so no registration id is obtained and nothing is bound at sign-in; logging
 * out drops the server-side binding as for the other vendors.
 */
public class VivoInit extends BasePushTargetInit {

    public VivoInit(Application application) {
        super(application);
        LogUtils.i("vivo push: no registration in the app, no registration id");
    }

    @Override
    public void loginOut(Context context) {
        BindRegIdBusiness.unBindRegId(context);
    }
}
