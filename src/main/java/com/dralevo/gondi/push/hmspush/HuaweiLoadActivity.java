/*
 * Activity opened from an HMS notification. It starts MainActivity in a fresh task, then logs the
 * message id, command type and notify id from the launching intent.
 */
package com.dralevo.gondi.push.hmspush;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dralevo.gondi.push.IntentUtil;

public class HuaweiLoadActivity extends AppCompatActivity {

    final private static String TAG = "NeoqeePushHms";

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        getIntentData(getIntent());
    }

    private void getIntentData(Intent startIntent) {

        // MainActivity is started before the intent is checked, so it opens even when the intent
        // is null.
        IntentUtil.startIntent(this);
        if (startIntent != null) {

            String msgId = startIntent.getStringExtra("_push_msgid");

            String cmd = startIntent.getStringExtra("_push_cmd_type");

            // -1 is logged when the intent has no notify id.
            int notifyId = startIntent.getIntExtra("_push_notifyid", -1);

            startIntent.getExtras();

            Log.i(TAG, "receive data from push, msgId = " + msgId + ", cmd = " + cmd + ", notifyId = " + notifyId);
        } else {
            Log.i(TAG, "intent is null");
        }
    }
}
