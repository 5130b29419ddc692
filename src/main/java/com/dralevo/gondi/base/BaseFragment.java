/*
 * Base for screens that inflate one layout, bind its views with ButterKnife and then run subclass
 * setup, plus helpers that start activities by class. The view is inflated once and kept in
 * rootView. Each onCreateView rebinds it and calls initView then initData, and onDestroyView
 * releases the binding.
 */
package com.dralevo.gondi.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * desc : Fragment基类
 */

public abstract class BaseFragment extends SupportFragment {

    private long firstClick;
    private long lastClick;
    private int count;
    private boolean isClick = false;

    protected View rootView;
    private Unbinder mBind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the kept view means a fragment returning from the back stack keeps its widget
        // state, but initView and initData still run again on it.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }

        mBind = ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    protected abstract void initData();

    protected abstract int getLayoutResource();

    protected abstract void initView();

    /**
     * 跳转
     *
     * @param homeActivity
     */
    public void startActivity(Class<?> homeActivity) {
        startActivity(homeActivity, null);
    }

    public void startActivityForResult(Class<?> homeActivity, int requestCode) {
        startActivityForResult(homeActivity, null, requestCode);
    }

    /**
     * Builds an explicit intent for the class, and a null bundle adds no extras. The other
     * class-based launch helpers delegate here or to the matching startActivity overload.
     */
    public void startActivityForResult(Class<?> homeActivity, Bundle b, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), homeActivity);
        if (b != null) intent.putExtras(b);
        startActivityForResult(intent, requestCode);
    }


    public void startActivity(Class<?> cls, Bundle data) {
        Intent i = new Intent();
        i.setClass(getActivity(), cls);
        if (data != null) i.putExtras(data);
        startActivity(i);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding so a second onDestroyView does not unbind the same binding
        // twice.
        if (mBind != null) {
            mBind.unbind();
            mBind = null;
        }
    }
}
