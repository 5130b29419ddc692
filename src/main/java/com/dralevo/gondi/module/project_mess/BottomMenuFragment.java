/*
 * A bottom-sheet fragment that inflates the same fragment_bottom_menu layout as BottomMenuDialog
 * and keeps references to its list and cancel views. In this code it sets no adapter or listeners
 * on them.
 */
package com.dralevo.gondi.module.project_mess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevo.gondi.R;

public class BottomMenuFragment extends BottomSheetDialogFragment {
    private RecyclerView recyclerView;
    private TextView cancelText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here rather than in onCreateView, once the inflated layout has been
        // returned.
        recyclerView = view.findViewById(R.id.recycleView);
        cancelText = view.findViewById(R.id.cancel);
    }


}
