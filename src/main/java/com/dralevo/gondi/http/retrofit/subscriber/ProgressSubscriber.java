package com.dralevo.gondi.http.retrofit.subscriber;

import android.content.Context;

import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.http.exception.ApiException;
import com.dralevo.gondi.http.exception.ExceptionEngine;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.CommonLoading;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Passes a request's result to the listener. While the request runs it shows a loading dialog
 * (unless showProgress is false); a failure closes it and is shown as a toast.
 */
public class ProgressSubscriber<T> implements Observer<T> {

    private final SubscriberOnNextListener<T> listener;
    private final Context context;
    private final boolean showProgress;
    private CommonLoading loading;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        this(listener, context, true);
    }

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context, boolean showProgress) {
        this.listener = listener;
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showProgress) {
            // Posted to the main thread, as some requests start elsewhere (the H5 bridge); the end
            // of the request is delivered there after it, so the dialog is always open by then.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                loading = new CommonLoading(context, BaseProjectConfig.loadingMessage);
                loading.showLoading();
            });
        }
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        closeLoading();
        ApiException ex = ExceptionEngine.handleException(e);
        LogUtils.e("request failed: " + ex.getMessage() + " (" + e + ")");
        ToastUtil.showToast(ex.getMessage());
    }

    @Override
    public void onComplete() {
        closeLoading();
    }

    private void closeLoading() {
        if (loading != null) {
            loading.closeLoading();
            loading = null;
        }
    }
}
