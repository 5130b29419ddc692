/*
 * Opens MainActivity as the root of a fresh task.
 */
package com.dralevo.gondi.push;

import android.content.Context;
import android.content.Intent;

import com.dralevo.gondi.MainActivity;

public class IntentUtil {
    public static void startIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context such as a receiver start it, and CLEAR_TASK with it
        // empties the existing task first.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
