/*
 * Launches activities and hands their results back in one of two ways: as a one-shot RxJava stream
 * or to a callback, keyed by a random request code. Each launch stores its subject or callback in
 * a map under a fresh code. onActivityResult removes the entry for the returned code, delivers the
 * result once and forgets it. The fragment is retained across configuration changes, so both maps
 * outlive a rotation while a launched activity is open.
 */
package com.dralevo.gondi.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AvoidOnResultFragment extends Fragment {

    /**
     * Pending Rx launches by request code; an entry exists only from subscription until its result
     * arrives.
     */
    private Map<Integer, PublishSubject<ActivityResultInfo>> mSubjects = new HashMap<>();
    private Map<Integer, AvoidOnResult.Callback> mCallbacks = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    //以RxJava的方式获取startActivityForResult的结果
    public Observable<ActivityResultInfo> startForResult(final Intent intent) {
        final PublishSubject<ActivityResultInfo> subject = PublishSubject.create();
        // Nothing is launched until subscription. Each subscribe picks a new code and starts the
        // activity again, with every such code pointing at the same subject.
        return subject.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                int requestCode = generateRequestCode();
                mSubjects.put(requestCode, subject);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    //以回调的方式获取startActivityForResult的结果
    public void startForResult(Intent intent, AvoidOnResult.Callback callback) {
        int requestCode = generateRequestCode();
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishSubject<ActivityResultInfo> subject = mSubjects.remove(requestCode);
        if (subject != null) {
            subject.onNext(new ActivityResultInfo(resultCode, data));
            subject.onComplete();
        }
        // Codes are unique across both maps, so at most one of the two lookups finds an entry.
        AvoidOnResult.Callback callback = mCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    /**
     * Draws codes from 0 to 65535 and retries while a code is still pending in either map.
     */
    private int generateRequestCode() {
        Random random = new Random();
        int code;
        do {
            code = random.nextInt(65536);
        } while (mSubjects.containsKey(code) || mCallbacks.containsKey(code));
        return code;
    }
}
