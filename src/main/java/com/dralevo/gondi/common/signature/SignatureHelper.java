/*
 * Starts SignatureActivity from any FragmentActivity through a tagged invisible fragment, and
 * returns the uploaded signature URL to an OnSignatureListener. setSignatureImg may be called
 * first to open the screen in preview mode. The fragment is reused when present and added
 * synchronously otherwise.
 */
package com.dralevo.gondi.common.signature;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class SignatureHelper {

    private static final String FRAGMENT_TAG = "SignatureInvisibleFragment";
    private FragmentActivity activity;

    /**
     * When null or empty, SignatureActivity opens straight into a blank pad.
     */
    private String previewSignatureUrl;

    public SignatureHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public SignatureHelper setSignatureImg(String previewSignatureUrl) {
        this.previewSignatureUrl = previewSignatureUrl;
        return this;
    }

    public void start(OnSignatureListener onSignatureListener) {
        getFragment().request(previewSignatureUrl, onSignatureListener);
    }

    private SignatureInvisibleFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new SignatureInvisibleFragment();
            // commitNow makes the fragment attached before request runs, which request needs in
            // order to start the activity.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return (SignatureInvisibleFragment) fragment;
    }

    public interface OnSignatureListener {
        void onResult(String url);
    }
}
