package com.dralevo.gondi.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

/**
 * Starts an activity for a result and hands the result to a callback, without the calling
 * activity overriding onActivityResult: a headless AvoidOnResultFragment, added once per activity,
 * starts it and receives the result.
 */
public class AvoidOnResult {

    private static final String TAG = "AvoidOnResult";

    private final AvoidOnResultFragment fragment;

    public AvoidOnResult(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        AvoidOnResultFragment found = (AvoidOnResultFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new AvoidOnResultFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            // Attached at once, so it can start the activity right away.
            manager.executePendingTransactions();
        }
        fragment = found;
    }

    public void startForResult(Intent intent, Callback callback) {
        fragment.startForResult(intent, callback);
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }
}
