/*
 * Fluent entry point for choosing a message recipient from any FragmentActivity. The caller builds
 * a helper with init or the constructor, can set the message type, then calls start or
 * startWithEngineeringId. Both start methods find the tagged MRInvisibleFragment in the activity,
 * adding it first if absent, and forward the type, the engineering id and the callback to it. The
 * chosen bean comes back through OnResultCallback once the picker screen closes.
 */
package com.dralevo.gondi.common;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dralevo.gondi.entity.messagerecipient.MessageRecipientBean;

public class MessageRecipientHelper {

    public static final int SINGLE_MODE = 0;
    public static final int MULTIPLE_MODE = 1;
    /**
     * A fixed tag means repeated starts from the same activity reuse one invisible fragment.
     */
    private static final String FRAGMENT_TAG = "MRInvisibleFragment";
    private FragmentActivity activity;

    private int selectMode;
    /**
     * Defaults to 1, the same default MessageRecipientActivity applies when no type arrives.
     */
    private int messageType = 1;

    public MessageRecipientHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static MessageRecipientHelper init(FragmentActivity activity) {
        return new MessageRecipientHelper(activity);
    }

    public MessageRecipientHelper setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public MessageRecipientHelper setMessageType(int messageType) {
        this.messageType = messageType;
        return this;
    }

    public void start(@NonNull OnResultCallback callback) {
        MRInvisibleFragment fragment = getFragment();
        fragment.request(messageType, callback);
    }

    public void startWithEngineeringId(@NonNull String engineeringId, @NonNull OnResultCallback callback) {
        MRInvisibleFragment fragment = getFragment();
        fragment.request(messageType, engineeringId, callback);
    }

    private MRInvisibleFragment getFragment() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new MRInvisibleFragment();
            // commitNow attaches the fragment synchronously, so request can call requireActivity
            // right away instead of waiting for a later transaction.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return (MRInvisibleFragment) fragment;
    }

    public interface OnResultCallback {
        /**
         * Called with the single recipient the user tapped.
         */
        void onSingleResult(MessageRecipientBean singleResult);
    }
}
