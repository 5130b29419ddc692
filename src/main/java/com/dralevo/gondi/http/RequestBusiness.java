package com.dralevo.gondi.http;

import com.dralevo.gondi.api.RequestApiInterface;
import com.dralevo.gondi.http.data.BaseResponse;
import com.dralevo.gondi.http.exception.ServerException;
import com.dralevo.gondi.http.retrofit.RetrofitRequestManager;

import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * Entry to the site back end: the API interface and the subscription that unwraps its answers.
 */
public class RequestBusiness {

    private RequestApiInterface api;

    private RequestBusiness() {
        resetApiInterface();
    }

    public static RequestBusiness getInstance() {
        return Holder.INSTANCE;
    }

    public RequestApiInterface getAPI() {
        return api;
    }

    /**
     * Rebuilds the API interface on RetrofitRequestManager's current Retrofit. Before any area is
     * signed in there is no base URL: every endpoint then fails, an Observable one through its
     * subscriber's onError.
     */
    public void resetApiInterface() {
        Retrofit retrofit = RetrofitRequestManager.getInstance().getRetrofit();
        if (retrofit != null) {
            api = retrofit.create(RequestApiInterface.class);
            return;
        }
        api = (RequestApiInterface) Proxy.newProxyInstance(RequestApiInterface.class.getClassLoader(),
                new Class<?>[]{RequestApiInterface.class}, (proxy, method, args) -> {
                    IllegalStateException e = new IllegalStateException("No area signed in: the API base URL is not set");
                    if (method.getReturnType() == Observable.class) {
                        return Observable.error(e);
                    }
                    throw e;
                });
    }

    /**
     * Runs the request on the io scheduler and answers on the main thread. Code 0 passes data
     * (null for some endpoints) to the subscriber's onNext; any other code ends in onError with a
     * ServerException carrying the server's code and msg.
     *
     * @param observable an endpoint of getAPI(), also the raw Observable&lt;BaseResponse&gt; ones
     * @param subscriber usually a ProgressSubscriber of the payload type
     */
    @SuppressWarnings("unchecked")
    public <T> void toSubscribe(Observable<? extends BaseResponse> observable, final Observer<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        subscriber.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getCode() == 0) {
                            subscriber.onNext((T) response.getData());
                        } else {
                            // Disposed first, so the completion that follows is not delivered.
                            disposable.dispose();
                            subscriber.onError(new ServerException(response.getCode(), response.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        subscriber.onComplete();
                    }
                });
    }

    private static class Holder {
        private static final RequestBusiness INSTANCE = new RequestBusiness();
    }
}
