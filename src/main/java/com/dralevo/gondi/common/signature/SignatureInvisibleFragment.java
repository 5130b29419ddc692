/*
 * Invisible fragment that starts SignatureActivity under its own request code and passes the
 * returned "signatureUrl" to the stored listener. Each request replaces the previous listener.
 */
package com.dralevo.gondi.common.signature;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class SignatureInvisibleFragment extends Fragment {
    private static final int REQUEST_CODE = 15611;

    private SignatureHelper.OnSignatureListener signatureListener;

    public void request(String previewUrl, SignatureHelper.OnSignatureListener signatureListener) {
        this.signatureListener = signatureListener;
        Intent intent = new Intent(requireActivity(), SignatureActivity.class);
        intent.putExtra("previewUrl", previewUrl);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless all four checks pass: RESULT_OK, this request code, a
        // non-null Intent and a listener set by request.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null
                && signatureListener != null) {
            // Null when the Intent carries no "signatureUrl" extra.
            String signatureUrl = data.getStringExtra("signatureUrl");
            signatureListener.onResult(signatureUrl);
        }
    }
}
