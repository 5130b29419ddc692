package com.dralevo.gondi.module.login;

import android.app.Activity;
import android.widget.EditText;

import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.stub.Host;

/** What a user does on the sign-in screens. */
public final class LoginSteps {

    private LoginSteps() {
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types an account and password on the sign-in form and taps the button. */
    public static void submit(Activity login, String account, String password) throws InterruptedException {
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, password);
        Host.click(login.findViewById(R.id.blackBtn));
    }

    /** Signs in from the launcher as an account with one area, up to the stored login. */
    public static Activity signIn(String account, String password) throws Exception {
        Activity login = Host.launch();
        submit(login, account, password);
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare() != null);
        return login;
    }
}
