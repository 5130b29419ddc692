// Stand-in for the Fragmentation library (not served by any registry): a support Fragment that knows its SupportActivity and may handle the back key.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
