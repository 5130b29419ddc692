/*
 * Bridges the hybrid page and the native app: the page passes a JSON string to jsonToAndroid, and
 * each key or keyword in it triggers a native action. Results go back to the page through agent as
 * calls to the page function androidCalljs, with a comma-separated string whose first part names
 * the action, such as "selectIndex,2". Login, project and area state lives in SPEngine storage,
 * and project changes are also posted on the EventBus. logOut and the tokenExpired branch both
 * clear stored login data, remove cookies, open LoginActivity and finish the hosting activity.
 */
package com.dralevo.gondi.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.AgentWebX5Config;
import com.dralevo.gondi.FireAdaptationUtil;
import com.dralevo.gondi.MessageEvent;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.register.OctLoginData;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.HttpHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.login.AreaActivity;
import com.dralevo.gondi.module.login.LoginActivity;
import com.dralevo.gondi.module.project_mess.BottomMenuDialog;
import com.dralevo.gondi.module.project_mess.MenuCallback;
import com.dralevo.gondi.module.project_mess.level.AppProject;
import com.dralevo.gondi.module.project_mess.level.LevelProjectData;
import com.dralevo.gondi.module.workdesk.ui.gis.GisMainActivity;
import com.dralevo.gondi.utils.DataCleanManager;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.JsonUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AndroidInterface {
    /**
     * Web agent of the hosting page; every reply to the page goes through its JS entry to
     * androidCalljs.
     */
    AgentWebX5 agent;

    /**
     * Hosting screen, used for dialogs, toasts and starting activities; it is finished when the
     * user leaves the session.
     */
    Activity context;

    public AndroidInterface(AgentWebX5 agent, Activity context) {
        this.agent = agent;
        this.context = context;
    }

    /** 接收H5页面返回的json类型数据 */
    @JavascriptInterface
    public void jsonToAndroid(String text) {
        // Checks run one after another, so one message can trigger several actions. The changeArea
        // branch (with a single area) and the logout branch return early and skip every later
        // check for that message.
        LogUtils.d("text:" + text);
        FileUtil.writeClickToFile("从H5页面的返回的数据:" + text);

        JSONObject jsonObject = JSONObject.parseObject(text);

        // A missing key gives null, and TextUtils.isEmpty treats null and "" alike, so these
        // values only act when they are non-empty.
        String bottomMenu    = jsonObject.getString("bottomMenu");
        String previewImages = jsonObject.getString("previewImages");
        String projectId     = jsonObject.getString("projectId");
        String projectName   = jsonObject.getString("projectName");
        String showToast     = jsonObject.getString("showToast");

        String telephone = jsonObject.getString("telephone");
        String changeProject = jsonObject.getString("changeProject");

        // Tested by key presence, so even "changeProject":null triggers it. The project list is
        // fetched, then the chosen project is sent back as "selectProject,<id>,<name>".
        if (jsonObject.containsKey("changeProject")) {
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getLevelProjectList(), new ProgressSubscriber<>(new SubscriberOnNextListener<LevelProjectData>() {
                @Override
                public void onNext(LevelProjectData result) {
                    FireAdaptationUtil.updateSource(result);
                    new BottomMenuDialog(context, result, new MenuCallback() {
                        @Override
                        public void onSelect(AppProject project) {
                            String js = "selectProject," + project.getProjectId() + "," + project.getProjectName();
                            agent.getJsEntraceAccess().quickCallJs("androidCalljs", js);
                        }
                    }).show();
                }
            },context));
        }
        if(jsonObject.containsKey("changeArea")) {

            FileUtil.writeClickToFile("H5:切换区域");

            OctLoginData data = SPEngine.getSPEngine().getOctLoginData();
            // With exactly one area there is nothing to switch to, and the return also skips the
            // remaining checks in this message.
            if(data.getAreaList().size() == 1) {

                return;
            }
            AreaActivity.startIntent(context, data);
        }

        if (!TextUtils.isEmpty(bottomMenu)) {
            LogUtils.d("bottomMenu:" + bottomMenu);
            // The page is told "logout," at once, but stored data is only cleared after the user
            // confirms in logOut.
            if (bottomMenu.contains("logout")) {
                agent.getJsEntraceAccess().quickCallJs("androidCalljs", "logout,");

                logOut();
                return;
            }
            List<String> list = JsonUtils.getStringList(bottomMenu);
            // Menus containing "approve" get no dialog here. Otherwise the tapped index goes back
            // to the page, e.g. the third item sends "selectIndex,2".
            if (!bottomMenu.contains("approve")) {
                 DialogUtils.showBottomSelectDialog(context, list, new DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        String js =  "selectIndex," + position;
                        agent.getJsEntraceAccess().quickCallJs("androidCalljs",js);
                    }
                });
            }
        }
        if (!TextUtils.isEmpty(telephone)) {
            // Only the phone number inside the stored login entity changes; the entity is written
            // back so later reads see it.
            LoginEntity loginEntity = SpHelper.getLoginEntity();
            loginEntity.getInfo().setTelephone(telephone);
            SPEngine.getSPEngine().setObjectToShare(loginEntity);
        }
        if (!TextUtils.isEmpty(previewImages)) {
            LogUtils.d("previewImages:" + previewImages);
            previewImages(previewImages);
        }

        // The project id is stored before the status refresh and before the event (code 16) is
        // posted, so handlers that read storage get the new id.
        if (!TextUtils.isEmpty(projectId)) {
            LogUtils.i("AndroidInterface");
            LogUtils.d("projectId:" + projectId);
            LoginEntity loginEntity = SPEngine.getSPEngine().getObjectFromShare();
            loginEntity.setProjectId(projectId);
            SPEngine.getSPEngine().setObjectToShare(loginEntity);
            HttpHelper.getIdentifyStatus();
            MessageEvent messageEvent = new MessageEvent(16);
            messageEvent.setMessage(projectId);
            EventBus.getDefault().post(messageEvent);
        }
        // Stores the project name and posts it as event code 17.
        if (!TextUtils.isEmpty(projectName)) {
            LoginEntity loginEntity = SPEngine.getSPEngine().getObjectFromShare();
            loginEntity.setProjectName(projectName);
            LogUtils.d("loginEntity.setProjectName->" + projectName);
            SPEngine.getSPEngine().setObjectToShare(loginEntity);
            MessageEvent messageEvent = new MessageEvent(17);
            messageEvent.setMessage(projectName);
            EventBus.getDefault().post(messageEvent);
        }
        // These keyword checks search the raw text, not a key. For example, {"projectName":"GIS
        // survey"} both stores that name and opens the GIS screen.
        if (text.contains("GIS")) {
            context.startActivity(new Intent(context, GisMainActivity.class));
        }
        if( text.contains("tokenExpired")) {
            // The shared flag makes sure only the first expiry message signs the user out; later
            // ones are ignored.
            if (!MyApplication.isTokenExpired) {
                // The stored user id must be a decimal integer, because Integer.parseInt throws on
                // anything else.
                int oldCertificate = Integer.parseInt(SPEngine.getSPEngine().getObjectFromShare().getInfo().getId());

                JPushInterface.deleteAlias(context, oldCertificate);
                MyApplication.isTokenExpired = true;
                Toast.makeText(context, "登录过期或者已在别的终端登录,请重新登录", Toast.LENGTH_LONG).show();

                // Clearing the login object, login data and area data, plus the cookies, means the
                // login screen starts with no session.
                SPEngine.getSPEngine().setObjectToShare(null);
                SPEngine.getSPEngine().setOctLoginData(null);
                SPEngine.getSPEngine().setAreaData(null);

                AgentWebX5Config.removeAllCookies();

                context.startActivity(new Intent(context, LoginActivity.class));
                context.finish();
            }

        }
        if (text.contains("uploadImage")) {
            // JavascriptInterface methods are called off the main thread, so this dialog is posted
            // to the UI thread.
            context.runOnUiThread(() -> {
                AddPhotoSingleton.INSTANCE.init(context);
                DialogUtils.showBottomSelectDialog(context, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        // Positions follow listName: 0 opens the gallery and 1 the camera. Both
                        // send "avatar,<value>" to the page once the upload succeeds.
                        if (position == 0) {
                            //相册
                            AddPhotoSingleton.INSTANCE.intoGallery(context, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String avatar, Uri uri, String ent) {
                                    String s = "avatar," + avatar;
                                    LogUtils.d("avatar:" + s);

                                    agent.getJsEntraceAccess().quickCallJs("androidCalljs", s);
                                }
                            });
                        }
                        if (position == 1) {
                            //拍照
                            AddPhotoSingleton.INSTANCE.intoCamera(context, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String avatar, Uri uri, String ent) {
                                    String s = "avatar," + avatar;
                                    LogUtils.d("avatar:" + avatar);

                                    agent.getJsEntraceAccess().quickCallJs("androidCalljs", s);
                                }
                            });
                        }
                    }
                });
            });
        }
        if (text.contains("clearCache")) {
            DataCleanManager.cleanInternalCache(context);
            // The page is told the cache size is now "0kb" without measuring it again.
            agent.getJsEntraceAccess().quickCallJs("androidCalljs", "cache,0kb");

            Toast.makeText(context, "清除成功", Toast.LENGTH_LONG).show();
        }
        if(!TextUtils.isEmpty(showToast)) {
            Toast.makeText(context, showToast, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Labels for the upload chooser; their order decides the positions checked in the uploadImage
     * handler.
     */
    private List<String> listName = Arrays.asList("选择图库", "拍照");
    /**
     * Whichever item is tapped, the page receives the same "approve," message.
     */
    private void showApproveDialog(String text, List<String> list) {
        if (text.contains("approve")) {
            DialogUtils.showBottomSelectDialog(context, list, new DialogCallBack() {
                @Override
                public void onClick(int position) {
                    agent.getJsEntraceAccess().quickCallJs("androidCalljs", "approve,");
                }
            });
        }
    }

    /**
     * Exposed to the page but only logs the message; no toast is shown.
     */
    @JavascriptInterface
    public void Toast(String msg) {
        LogUtils.d("Toast:" + msg);
    }

    @JavascriptInterface
    public void previewImages(String imgList) {
        LogUtils.d("resultList:" + imgList);
        CommonHelper.preViewMoreImg(context, imgList);
    }

    @JavascriptInterface
    public void saveImg(String str) {
    }

    public void updata(String str) {
    }

    public void logOut() {
        // Session data is cleared only in onNext, after the server logout call succeeds.
        // Cancelling the dialog changes nothing.
        DialogUtils.showChooseDialog(context, "", "是否退出登录", "取消", "确定", which -> {
            // -1: confirm button
            if (which == -1) {
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().LoginExit(), new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object result) {
                        SPEngine.getSPEngine().setObjectToShare(null);
                        AgentWebX5Config.removeAllCookies();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        context.finish();
                    }
                },context));
            }
        });
    }

}
