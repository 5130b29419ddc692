/*
 * Network helpers built on the RequestBusiness API. They upload an image or file and hand the
 * returned code URL to an onSuccessListener, fetch engineering lists into SPEngine, refresh the
 * saved login entity's identity flag, and send operation records. Image upload makes a blocking
 * call inside an AsyncTask and shows a CommonLoading dialog until the result is back. The other
 * calls either go through toSubscribe with a ProgressSubscriber, or subscribe directly with io for
 * the work and the main thread for the results. Results of the direct subscriptions are only
 * logged to file through FileUtil.writeFile. Every operation record is built from one static
 * parameter map.
 */
package com.dralevo.gondi.module.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.EngineerEntity;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.entity.IdentityStatusEntity;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.UpLoadEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.data.BaseResponse;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.utils.BitmapFileSetting;
import com.dralevo.gondi.utils.HttpUtil;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.CommonLoading;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpHelper {
    /**
     * Type passed to handleOperationData for camera-control records; it is the only case the
     * switch fills in.
     */
    public static final int VIDEO_OPERATION = 0x10001;//项目监控模块实时监控模块控制摄像头

    /**
     * The dialog is shown on the calling thread before the task starts and is closed in
     * onPostExecute whatever the outcome. The listener is called only with a nonempty URL from a
     * response with code 0. A server message, or null after an IOException or an empty body, goes
     * to a toast instead.
     */
    public static void UpLoadImg(Bitmap bitmap, Activity activity, final onSuccessListener onSuccessListener) {
        CommonLoading mCommonLoading = new CommonLoading(activity, BaseProjectConfig.loadingMessage);
        mCommonLoading.showLoading();
        new AsyncTask<String, String, String>() {
            // Set when the server accepted the picture: the result is then its URL, otherwise the
            // server's message.
            boolean uploaded;

            @Override
            protected String doInBackground(String... params) {
                try {
                    // This runs off the main thread, which is why the bitmap can be written to a
                    // file and sent with a blocking execute().
                    File file = BitmapFileSetting.saveBitmapFile(bitmap);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    BaseResponse<UpLoadEntity> entity = RequestBusiness.getInstance().getAPI().uploadImage(part).execute().body();
                    // A missing body returns null while uploaded is still false, so onPostExecute
                    // takes the toast branch.
                    if (entity == null) return null;
                    if (entity.code == 0) {
                        uploaded = true;
                        return entity.getData().getCodeUrl();
                    } else return entity.getMsg();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                // Both conditions are needed: a code-0 response carrying an empty URL also ends in
                // the toast branch instead of reaching the listener.
                if (uploaded && !TextUtils.isEmpty(s))
                    onSuccessListener.onSuccess(s);
                else Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                mCommonLoading.closeLoading();
            }
        }.execute();
    }

    /**
     * There is no loading dialog or background task here. The file is wrapped as the multipart
     * part "file", and the request goes through toSubscribe with a ProgressSubscriber bound to
     * activity. The file's bytes are read only when OkHttp writes the request body.
     */
    public static void UpLoadFile(String filePath, Activity activity, final onSuccessListener onSuccessListener) {
        File file = new File(filePath);//待上传文件
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().uploadFile(part), new ProgressSubscriber<UpLoadEntity>(
                new SubscriberOnNextListener<UpLoadEntity>() {
                    @Override
                    public void onNext(UpLoadEntity entity) {
                        // Only an entity delivered to onNext reaches the listener. Failures are
                        // handled by ProgressSubscriber, not here.
                        String codeUrl = entity.getCodeUrl();
                        onSuccessListener.onSuccess(codeUrl);
                    }
                }, activity));

    }


    /**
     * Two requests for projectId are issued back to back, and neither waits for the other. The GIS
     * list result is saved under "engineering", which SpHelper.getEngineerListEntitys reads. The
     * engineering entity is saved under "engineeringList". Each save happens only inside a
     * successful onNext, so nothing is written here otherwise.
     */
    public static void initgetEngineerList(String projectId, Activity activity) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("projectId", projectId);
        Map<String, RequestBody> body = StringUtils.generateRequestBody(parameter);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getGislist(body),
                new ProgressSubscriber<List<EngineerListEntity>>(
                        new SubscriberOnNextListener<List<EngineerListEntity>>() {
                            @Override
                            public void onNext(List<EngineerListEntity> data) {
                                SPEngine.getSPEngine().setObjectToShare("engineering", data);
                            }
                        }, activity));

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getEngineeringList(projectId),
                new ProgressSubscriber<EngineerEntity>(new SubscriberOnNextListener<EngineerEntity>() {
                    @Override
                    public void onNext(EngineerEntity engineerEntity) {
                        LogUtils.d("engineerEntity:" + engineerEntity);
                        SPEngine.getSPEngine().setObjectToShare("engineeringList", engineerEntity);
                    }
                }, activity));
    }

    /**
     * Refreshes only the identity flag of the saved login entity. On success the entity is read
     * again, given the number as a string (1 becomes "1") and written back. Failures leave the
     * saved entity unchanged and are only logged to file.
     */
    public static void getIdentifyStatus() {
        RequestBusiness.getInstance().getAPI().getIdentityStatus()
                .subscribeOn(Schedulers.io())               //请求在io线程中执行
                .unsubscribeOn(Schedulers.io())             //取消订阅在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                .subscribe(new Observer<BaseResponse<IdentityStatusEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<IdentityStatusEntity> response) {
                        if (response.getCode() == 0) {
                            int isIdentity = response.getData().getAdminInfo().getIsIdentity();
                            LogUtils.i("isIdentity:" + isIdentity);
                            // The entity is read from the store inside onNext, so it carries any
                            // changes saved while the request was running.
                            LoginEntity entity = SPEngine.getSPEngine().getObjectFromShare();
                            entity.getInfo().setIsIdentity(isIdentity + "");
                            SPEngine.getSPEngine().setObjectToShare(entity);
                            FileUtil.writeFile("获取认证状态信息成功：" + isIdentity);
                        } else {
                            FileUtil.writeFile("获取认证状态信息失败：" + response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FileUtil.writeFile("获取认证状态信息请求失败 error信息->" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Created on first use and kept for the life of the process. Keys are overwritten per type but
     * never removed, so each record carries "source" plus whatever earlier calls last put.
     */
    private static Map<String, Object> uploadOperationMap;


    /**
     * 初始化上传参数Map
     *
     * @return
     */
    private static Map<String, Object> initMap() {
        // Assigns the field as well as returning it, so the caller's assignment stores the same
        // map.
        uploadOperationMap = new HashMap<>();
        uploadOperationMap.put("source", 2); //操作来源
        return uploadOperationMap;
    }

    /**
     * Only VIDEO_OPERATION sets module, page, title and content. Any other type still sends the
     * map, holding "source" plus keys left from earlier calls, and that call's content is ignored.
     */
    public static void handleOperationData(int type, String content) {
        if (uploadOperationMap == null)
            uploadOperationMap = initMap();
        switch (type) {
            case VIDEO_OPERATION:
                uploadOperationMap.put("module", "监控视频");
                uploadOperationMap.put("page", "实时监控");
                uploadOperationMap.put("title", "控制摄像头");
                uploadOperationMap.put("content", content);
                break;

        }
        addOperationRecord(uploadOperationMap);
    }

    /**
     * The map is turned into a request body by HttpUtil.transform and sent on the io scheduler.
     * The result goes only to the log and the file, and the caller gets no signal.
     */
    private static void addOperationRecord(Map<String, Object> map) {
        RequestBody body = HttpUtil.transform(map);
        RequestBusiness.getInstance().getAPI().addOperationRecord(body)
                .subscribeOn(Schedulers.io())               //请求在io线程中执行
                .unsubscribeOn(Schedulers.io())             //取消订阅在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtils.i("addOperationRecord:" + response.toString());
                        if (response.getCode() == 0) {
                            FileUtil.writeFile("上传操作记录成功");
                        } else {
                            FileUtil.writeFile("上传操作记录失败：" + response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FileUtil.writeFile("上传操作记录请求异常：" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Receives the uploaded file's code URL from UpLoadFile or UpLoadImg.
     */
    public interface onSuccessListener {
        void onSuccess(String codeUrl);
    }
}
