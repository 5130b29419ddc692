/*
 * Uses a fragment with no UI to open MessageRecipientActivity for a result and return the chosen
 * recipient. A caller asks for a result through one of the request overloads. That overload stores
 * the callback and starts the activity under a fixed request code. When the activity finishes,
 * onActivityResult reads the serialized bean and passes it to that callback. Both overloads
 * overwrite the same callback field, so only the most recent caller receives the next result.
 */
package com.dralevo.gondi.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dralevo.gondi.entity.messagerecipient.MessageRecipientBean;

/**
 * 使用隐形Fragment实现跳转和接收返回的结果
 */
public class MRInvisibleFragment extends Fragment {

    private static final int REQUEST_CODE = 15610;

    /**
     * Set by each request call and read once the activity returns.
     */
    private MessageRecipientHelper.OnResultCallback callback;

    public void request(int messageType, MessageRecipientHelper.OnResultCallback myCallback) {
        this.callback = myCallback;
        Intent intent = new Intent(requireActivity(), MessageRecipientActivity.class);
        intent.putExtra("messageType", messageType);
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void request(int messageType, String engineeringId, MessageRecipientHelper.OnResultCallback myCallback) {
        this.callback = myCallback;
        Intent intent = new Intent(requireActivity(), MessageRecipientActivity.class);
        intent.putExtra("messageType", messageType);
        intent.putExtra("engineeringId", engineeringId);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, a cancelled picker or a missing Intent are dropped, and
        // the callback is not called.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The activity stores the chosen bean under the "resultBean" key as a Serializable
            // extra, so it is read back with getSerializableExtra.
            MessageRecipientBean resultBean = (MessageRecipientBean) data.getSerializableExtra("resultBean");
            callback.onSingleResult(resultBean);
        }
    }
}
