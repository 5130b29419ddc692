/*
 * Signs in fully once, then clears the login, login data and area the way log-out leaves them,
 * keeping the saved "copy" account. A fresh launch must then show the quick sign-in link. Tapping
 * the saved account on the quick screen must restore the login and area a1 and open the main
 * screen.
 */
package com.dralevo.gondi.module.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.stub.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Quick sign-in with the saved account. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    @Test
    public void savedAccountSignsInAgain() throws Exception {
        Host.prepare();
        LoginSteps.signIn("zhangsan", "zs123456");
        // Waits until the sign-in has started its next screen, so the stores are written before
        // they are cleared.
        Host.waitUntil(() -> Host.nextIntent() != null);
        // what log-out leaves: the saved "copy" account, no login, no area
        SPEngine.getSPEngine().setObjectToShare(null);
        SPEngine.getSPEngine().setOctLoginData(null);
        SPEngine.getSPEngine().setAreaData(null);

        Activity login = Host.launch();
        View link = login.findViewById(R.id.tv_quickLogin);
        // The link is visible because the "copy" account is still saved.
        assertEquals(View.VISIBLE, link.getVisibility());
        Host.click(link);
        Activity quick = Host.next();
        // The quick screen shows the saved account's nickname, 张三.
        assertEquals("张三", ((TextView) quick.findViewById(R.id.tv_name)).getText().toString());

        // Tapping relat1 signs in with the saved account, without typing a password.
        Host.click(quick.findViewById(R.id.relat1));
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare() != null);
        assertEquals("a1", SPEngine.getSPEngine().getAreaData().getAreaId());
        assertTrue(Host.next() instanceof MainActivity);
    }
}
