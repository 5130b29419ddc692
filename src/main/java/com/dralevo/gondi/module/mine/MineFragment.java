/*
 * Runs the "mine" tab: it shows the logged-in user's nickname, company, avatar, identity status,
 * app version and cache size from the stored login entity, and routes each row tap to its action.
 * The data is re-read in onResume and whenever the fragment is shown again. On showing, a prompt
 * invites unverified users to verify. The static isfistIdentityShow flag limits this prompt, and a
 * type-16 EventBus message re-arms it. Other flows check for and download an update, clean the
 * cache, and log out by uploading logs, calling the exit API, clearing push aliases and stored
 * session data, and returning to QuickLoginActivity.
 */
package com.dralevo.gondi.module.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MessageEvent;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseFragment;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.IndentityInfoEntity;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.UpdataEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.file.UploadCallback;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.WebViewActivity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.login.QuickLoginActivity;
import com.dralevo.gondi.module.workdesk.TotalNumEntity;
import com.dralevo.gondi.push.PushTargetManager;
import com.dralevo.gondi.utils.DataCleanManager;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.CommonLoading;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_iphoneNum)
    TextView mTvIphoneNum;
    @BindView(R.id.tv_companyName)
    TextView mTvCompanyName;
    @BindView(R.id.tv_currentVersion)
    TextView mTvCurrentVersion;
    @BindView(R.id.cl_mydata)
    ConstraintLayout mClMydata;
    @BindView(R.id.cl_contactUs)
    ConstraintLayout cl_contactUs;
    @BindView(R.id.cl_currentVersion)
    ConstraintLayout cl_currentVersion;
    @BindView(R.id.cl_qrCode)
    ConstraintLayout cl_qrCode;
    @BindView(R.id.cl_Logout)
    ConstraintLayout mClLogout;
    @BindView(R.id.iv_head_img)
    ImageView mIvHeadImg;
    @BindView(R.id.iv_isIdentity)
    ImageView mIvIsIdentity;
    @BindView(R.id.tv_volume)
    TextView mTvVolume;

    private MainActivity mainActivity;

    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the toast.
     */
    private long mPressedTime;
    /**
     * Avatar path from the login entity, set by RefreshData and read by the head-image click.
     */
    private String mAvatar;

    /**
     * Single option for the bottom dialog; the callback ignores the index, so choosing it always
     * opens IdentityActivity.
     */
    List<String> stringList = Arrays.asList("你确定验证个人信息吗?");

    /**
     * Static, so it is shared by every instance and outlives a recreated fragment; true means the
     * verify prompt is still pending.
     */
    private static Boolean isfistIdentityShow = true;

    /**
     * Values other than "0" and "1" leave the icon unchanged in RefreshData and make the identity
     * click do nothing.
     */
    private String isIdentity = "0";//0未认证，1已认证

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription lasts exactly as long as the
        // fragment instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Delivered on the main thread; type 16 re-arms the one-time verify prompt for the next
        // time the fragment is shown.
        if (event.getType() == 16) {
            isfistIdentityShow = true;
        }
    }

    @Override
    protected void initView() {
        // The host must be MainActivity, since the cast throws otherwise; its badgeText is used
        // for the unread count.
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Any exception while measuring the cache directory is dropped, and the previous text stays.
     */
    private void setVolume() {
        try {
            mTvVolume.setText(DataCleanManager.getCacheSize(_mActivity.getCacheDir()));
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
    }

    private void getTotalMessageNum() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTotalMessageNum(), new ProgressSubscriber<TotalNumEntity>(new SubscriberOnNextListener<TotalNumEntity>() {
            @Override
            public void onNext(TotalNumEntity apiResult) {
                // A count of 0 hides the badge, 7 shows "7", and 150 shows "99+".
                int totalNumbadgeText = apiResult.getTotalNum();
                LogUtils.d("unread msg total-->" + totalNumbadgeText);
                if (totalNumbadgeText == 0) {
                    mainActivity.badgeText.setVisibility(View.GONE);
                } else {
                    mainActivity.badgeText.setVisibility(View.VISIBLE);
                    if (totalNumbadgeText > 99) {
                        mainActivity.badgeText.setText("99+");
                    } else {

                        // Passing a String rather than the int avoids setText(int), which would
                        // treat the number as a resource id.
                        String value = "" + totalNumbadgeText;
                        mainActivity.badgeText.setText(value);
                    }
                }
            }

        }, _mActivity));

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            RefreshData();
            // The flag is cleared whether or not the dialog appeared, so the prompt shows at most
            // once until a type-16 event sets it again.
            if (isfistIdentityShow) {
                if ("0".equals(SpHelper.getLoginEntity().getInfo().getIsIdentity())) {
                    //未认证提示弹框
                    DialogUtils.showBottomSelectDialog(_mActivity, stringList, new DialogCallBack() {
                        @Override
                        public void onClick(final int i) {
                            FileUtil.writeClickToFile("认证弹窗：认证");
                            Intent intent = new Intent(_mActivity, IdentityActivity.class);
                            startActivity(intent);
                        }

                    });
                }
                isfistIdentityShow = false;
            }
        }
    }

    /**
     * Reads the stored login entity and copies its nickname, company, identity status and avatar
     * into the views, then the version name and the current cache size.
     */
    private void RefreshData() {
        LoginEntity loginEntity = SpHelper.getLoginEntity();
        String nickname = loginEntity.getInfo().getNickname();
        String companyName = loginEntity.getInfo().getCompanyName();
        isIdentity = loginEntity.getInfo().getIsIdentity();
        if ("0".equals(isIdentity)) {
            mIvIsIdentity.setBackgroundResource(R.drawable.icon_wrz);
        } else if ("1".equals(isIdentity)) {
            mIvIsIdentity.setBackgroundResource(R.drawable.icon_yrz);
        }
        mAvatar = loginEntity.getInfo().getAvatar();
        mTvIphoneNum.setText(nickname);
        mTvCompanyName.setText(companyName);
        CommonHelper.setHeadImg(mAvatar, mIvHeadImg);
        mTvCurrentVersion.setText(getAppVersionName(_mActivity));
        setVolume();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("onResume");
        // Re-reads the stored login data each time the fragment resumes, so stored changes appear.
        RefreshData();

    }

    /**
     * cl_helpCenter and cl_cleandata have no bound field but are still routed here by id.
     */
    @OnClick({R.id.cl_mydata, R.id.iv_head_img, R.id.cl_contactUs, R.id.cl_currentVersion, R.id.cl_helpCenter, R.id.cl_qrCode, R.id.cl_Logout, R.id.cl_cleandata,
            R.id.iv_isIdentity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_mydata:
                FileUtil.writeClickToFile("我的资料");
                startActivity(MyDataActivity.class);
                break;
            case R.id.iv_head_img://头像
                FileUtil.writeClickToFile("头像");
                // Only a non-empty path containing "uploads" is previewed, prefixed with the image
                // base URL; for "uploads/a.png" the preview opens base + "uploads/a.png", and any
                // other avatar does nothing.
                if (!TextUtils.isEmpty(mAvatar)) {
                    if (mAvatar.contains("uploads")) {
                        LogUtils.d("SpHelper.getImgBaseUrl() + mAvatar：" + SpHelper.getImgBaseUrl() + mAvatar);
                        Uri uri = Uri.parse(SpHelper.getImgBaseUrl() + mAvatar);
                        CommonHelper.preViewImg(_mActivity, uri.toString());
                    }
                }
                break;
            case R.id.cl_contactUs://联系我们
                // WebViewActivity takes the page address from the "url" extra.
                Intent uIntent = new Intent(requireContext(), WebViewActivity.class);
                uIntent.putExtra("url", "http://oct-pub-login.example/wisdomSite/wisdomSite.html");
                startActivity(uIntent);

                break;
            case R.id.cl_currentVersion://当前版本
                FileUtil.writeClickToFile("当前版本");
                checkUpdata();
                break;
            case R.id.cl_helpCenter://帮助中心
                Intent intent = new Intent(requireContext(), WebViewActivity.class);
                // The help page lives under the configured H5 base address.
                intent.putExtra("url", BaseProjectConfig.H5BaseURL + "/pages/my/help.html");
                startActivity(intent);
                break;
            case R.id.cl_qrCode://应用二维码
                FileUtil.writeClickToFile("应用二维码");
                startActivity(new Intent(requireActivity(), QrCodeActivity.class));
                break;
            case R.id.cl_Logout://退出登录
                FileUtil.writeClickToFile("退出登录");
                logOut();
                break;
            case R.id.cl_cleandata://清除缓存
                FileUtil.writeClickToFile("清除缓存");
                DataCleanManager.cleanInternalCache(_mActivity);
                Toast.makeText(_mActivity, "清除成功", Toast.LENGTH_LONG).show();
                // Recomputes the size so the label reflects the cleaned cache.
                setVolume();
                break;
            case R.id.iv_isIdentity://认证
                FileUtil.writeClickToFile("认证");
                // Unverified users go straight to IdentityActivity; verified users first fetch
                // their identity info, then open IdentitySureActivity with its modify flag true.
                if ("0".equals(isIdentity)) {
                    startActivity(IdentityActivity.class);
                } else if ("1".equals(isIdentity)) {

                    RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getIdentityInfo(), new ProgressSubscriber<>(new SubscriberOnNextListener<IndentityInfoEntity>() {
                        @Override
                        public void onNext(IndentityInfoEntity apiResult) {
                            IndentityInfoEntity.IdentityInfoBean identityInfoBean = apiResult.getIdentityInfo();
                            IdentitySureActivity.start(_mActivity, identityInfoBean.getIdentityCard(), identityInfoBean.getPersonnelName(), true);
                        }
                    }, _mActivity));

                }
                break;
        }
    }

    /**
     * Asks the server for the latest version of platform 1. It stops when StringUtils.isEmpty
     * reports the version info empty, and otherwise hands the download address, version name and
     * description to the update DownloadManager.
     */
    private void checkUpdata() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("platform", 1);
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(paramMap);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updataApp(requestBody), new ProgressSubscriber<>(new SubscriberOnNextListener<UpdataEntity>() {
            @Override
            public void onNext(UpdataEntity apiResult) {
                UpdataEntity.VersionInfoBean versionInfoBean = apiResult.getVersionInfo();
                if (StringUtils.isEmpty(versionInfoBean)) {
                    return;
                }

                UpdateConfiguration configuration = new UpdateConfiguration()
                        .setJumpInstallPage(true)
                        .setDialogImage(R.drawable.ic_dialog_default)
                        .setDialogButtonColor(Color.parseColor("#3C7AFF"))
                        .setDialogButtonTextColor(Color.WHITE)
                        .setShowBgdToast(true)
                        .setShowNotification(true);
                // A forceUpdate other than 0 or 1 leaves the configuration's default
                // forced-upgrade setting.
                if (versionInfoBean.getForceUpdate() == 0) {
                    configuration.setForcedUpgrade(false);
                } else if (versionInfoBean.getForceUpdate() == 1) {
                    configuration.setForcedUpgrade(true);
                }

                DownloadManager manager = DownloadManager.getInstance(_mActivity);
                manager.setApkName("appupdate.apk")
                        .setApkUrl(versionInfoBean.getDownloadUrl())
                        .setShowNewerToast(true)
                        .setConfiguration(configuration)
                        .setApkVersionName(versionInfoBean.getVersion())
                        .setApkDescription(versionInfoBean.getContent())
                        .setSmallIcon(R.mipmap.logo_zhgd)
                        .download();
            }
        }, _mActivity));

    }

    /**
     * Flow after the user confirms: show loading, upload logs, then call the exit API inside the
     * upload's onFinish. Only after that call succeeds are the push alias, stored session and
     * visibility flags cleared and the login screen opened. Cancel does nothing.
     */
    public void logOut() {
        DialogUtils.showChooseDialog(_mActivity, "", "是否退出登录", "取消", "确定", which -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Read before anything is cleared, because both the upload info and the user id
                // come from it.
                LoginEntity objectFromShare = SPEngine.getSPEngine().getObjectFromShare();

                CommonLoading loading = new CommonLoading(requireActivity(), BaseProjectConfig.loadingMessage);
                loading.showLoading();
                FileUtil.uploadLog(true, FileUtil.initUploadInfo(requireContext(), objectFromShare), new UploadCallback() {
                    @Override
                    public void onFinish() {
                        loading.closeLoading();
                        LogUtils.d("上传完成");

                        // The stored user id must be a numeric string, since Integer.parseInt
                        // throws otherwise; the parsed value is the push alias sequence removed
                        // later.
                        int parseInt = Integer.parseInt(objectFromShare.getInfo().getId());
                        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().LoginExit(), new ProgressSubscriber<>(new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object apiResult) {
                                loading.closeLoading();

                                JPushInterface.deleteAlias(requireContext(), parseInt);
                                PushTargetManager.getInstance().loginOut(requireContext());

                                // Clearing the stored login, login data and area data leaves no
                                // session for the next start.
                                SPEngine.getSPEngine().setObjectToShare(null);
                                SPEngine.getSPEngine().setOctLoginData(null);
                                SPEngine.getSPEngine().setAreaData(null);
                                MyApplication.mainActivityVisible = false;
                                MyApplication.workDeskFragmentVisible = false;

                                // Finishing the host after starting the login screen means back
                                // cannot return to the logged-in screens.
                                _mActivity.startActivity(new Intent(_mActivity, QuickLoginActivity.class));
                                _mActivity.finish();
                            }

                        }, _mActivity));
                    }
                });

            }
        });


    }

    @Override
    public boolean onBackPressedSupport() {
        long mNowTime = System.currentTimeMillis();
        if ((mNowTime - mPressedTime) > 2000) {
            Toast.makeText(_mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mPressedTime = mNowTime;
        } else {
            _mActivity.finish();
        }
        return true;
    }

}
