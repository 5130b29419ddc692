/*
 * Sets up process-wide state when the app starts and holds static flags and URL setters that
 * several screens share. onCreate opens the log file, installs the crash handler, restores the
 * base URLs from stored area data, starts push, loads the native libraries, and configures the
 * image loaders and the X5 web core. setGlobalUrl(AreaData) records the area flag and hands the
 * two URLs to setGlobalUrl(String, String), which rewrites BaseProjectConfig and then rebuilds
 * Retrofit and the API interface. isOctArea() combines the flag from login with the per-project
 * flag that validateSpecialArea sets.
 */
package com.dralevo.gondi;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.goyourfly.multi_picture.MultiPictureView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.previewlibrary.ZoomMediaLoader;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.register.AreaData;
import com.dralevo.gondi.http.retrofit.RetrofitRequestManager;
import com.dralevo.gondi.push.PushTargetManager;
import com.dralevo.gondi.utils.ImageLoader;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.MyImageLoader;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyApplication extends Application {
    public static Handler getAppHandler() {
        return appHandler;
    }

    /**
     * Created with the no-argument constructor when the class is initialized, so it is bound to
     * the looper of the thread that initializes the class, which is the main thread when the
     * system creates the application.
     */
    public static Handler appHandler = new Handler();
    /**
     * MainActivity.onResume raises this flag and its onDestroy clears it; MainActivity ignores
     * badge responses while the flag is false.
     */
    public static boolean mainActivityVisible = false;

    //封装全局变量
    public static boolean workDeskFragmentVisible = false;
    //存储当前token状态
    public static boolean isTokenExpired = false;

    public static boolean isOctArea = false;

    /**
     * Starts false, so isOctArea() returns false until validateSpecialArea has run for a project,
     * whatever the area flag says.
     */
    private static boolean isNotSpecialArea = false;
    private static List<String> specialAreaIds = Arrays.asList("89ac4856-220f-4bc3-8ada-77238d3010df");


    /**
     * @param areaData
     * @Title: setGlobalUrl
     * @Description: 登录时接口返回地域信息，需要进行所属区域判断，并将地域请求域名设置为全局的
     */
    public static void setGlobalUrl(AreaData areaData) {
        isOctArea = areaData.isOctArea();
        LogUtils.i("是否深广云区域-->" + isOctArea);
        // The flag is saved so that initGlobalUrl can restore it on the next start.
        SPEngine.getSPEngine().saveBoolean("isOctArea", isOctArea);

        setGlobalUrl(areaData.getAreaUrl(), areaData.getH5Url());
    }

    /**
     * 判断当前域名是否属于特殊工程
     */
    public static void validateSpecialArea(String areaId) {
        isNotSpecialArea = FireAdaptationUtil.isSpecialEvent(areaId);
        LogUtils.i("是否属于城市更新？-->" + isNotSpecialArea);
    }

    /**
     * 判断当前是否为oct区域/特殊区域
     *
     * @return
     */
    public static boolean isOctArea() {
        //isOctArea与isNotSpecialArea为且运算
        boolean boo = isOctArea && isNotSpecialArea;
        LogUtils.i("isOctArea=" + boo);
        return boo;
    }

    /**
     * @param requestUrl api接口根路径
     * @param h5Url      h5页面链接前缀
     * @Title: setGlobalUrl
     * @Description: 设置全局的接口请求根路径与h5根路径
     */
    public static void setGlobalUrl(String requestUrl, String h5Url) {
        // No separator is added, so a request URL of "x/" gives "x/worksite/" while "x" gives
        // "xworksite/".
        BaseProjectConfig.baseURL = requestUrl + "worksite/";
        //url不允许以'/'结尾
        if(h5Url.endsWith("/")){
            BaseProjectConfig.H5BaseURL = h5Url.substring(0,h5Url.length()-1);
        }else{
            BaseProjectConfig.H5BaseURL = h5Url;
        }
        LogUtils.i("设置全局url：" + "baseUrl：" + BaseProjectConfig.baseURL + " \nh5BaseUrl:" + BaseProjectConfig.H5BaseURL);
        FileUtil.writeClickToFile("设置全局url：" + "baseUrl：" + BaseProjectConfig.baseURL + " \nh5BaseUrl:" + BaseProjectConfig.H5BaseURL);
        // Retrofit and the API interface are rebuilt only after both URL fields have been written.
        resetBaseUrl();
    }

    private static void resetBaseUrl() {
        //重置retrofit
        RetrofitRequestManager.getInstance().resetBaseUrl();
        //重置api接口
        RequestBusiness.getInstance().resetApiInterface();
    }

    private static MyApplication application;

    /**
     * Restores the URLs at startup. The saved area flag is read first and then replaced by the
     * value in stored area data when that data exists. Unlike setGlobalUrl, it writes the fields
     * directly and does not rebuild Retrofit or the API. With no stored area data the base URL is
     * left unchanged, and MainActivity.initData opens login when it finds it empty.
     */
    private static void initGlobalUrl() {
        //设置是否为深广云区域(单地域)的初始值
        isOctArea = SPEngine.getSPEngine().getBoolean("isOctArea");
        AreaData areaData = SPEngine.getSPEngine().getAreaData();
        if (areaData == null) {
            LogUtils.i("初始化全局url：当前需要通过登录获取");
            FileUtil.writeFile("初始化全局url：当前需要通过登录获取");
        } else {
            isOctArea = areaData.isOctArea();
            SPEngine.getSPEngine().saveBoolean("isOctArea", isOctArea);
            String requestUrl = areaData.getAreaUrl();
            String h5Url = areaData.getH5Url();
            BaseProjectConfig.baseURL = requestUrl + "worksite/";
            if(h5Url.endsWith("/")){
                BaseProjectConfig.H5BaseURL = h5Url.substring(0,h5Url.length()-1);
            }else{
                BaseProjectConfig.H5BaseURL = h5Url;
            }
            LogUtils.i("初始化全局url：" + "baseUrl：" + BaseProjectConfig.baseURL + " \nh5BaseUrl:" + BaseProjectConfig.H5BaseURL);
            FileUtil.writeFile("初始化全局url：" + "baseUrl：" + BaseProjectConfig.baseURL + " \nh5BaseUrl:" + BaseProjectConfig.H5BaseURL);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance returns this context to anything called later in
        // onCreate; before onCreate it returns null.
        application = this;
        File logFile = new File(getFilesDir(), getString(R.string.logFileName));
        LogUtils.d("logFilePath:" + logFile.getAbsolutePath());
        LogUtils.d("logFileName:" + logFile.getName());
        // FileUtil is initialized before initGlobalUrl runs, because initGlobalUrl writes its log
        // lines through FileUtil.
        FileUtil.init(logFile);
        CrashExceptionHandler.getInstance().init(MyApplication.this);
        initGlobalUrl();
        PushTargetManager.getInstance().init(this);
        //获取需要加载的库名，顺序可能有依赖。
        loadLibrary();


        ZoomMediaLoader.getInstance().init(new ImageLoader());
        //图片九宫格类库
        MultiPictureView.setImageLoader(new com.goyourfly.multi_picture.ImageLoader() {
            @Override
            public void loadImage(@NotNull ImageView imageView, @NotNull Uri uri) {
                Glide.with(getApplicationContext()).load(uri).into(imageView);
            }
        });

        //腾讯文件查看解析器
        initX5();

        MultiPictureView.setImageLoader(new com.goyourfly.multi_picture.ImageLoader() {
            @Override
            public void loadImage(@NotNull ImageView imageView, @NotNull Uri uri) {
                Glide.with(application).load(uri).into(imageView);
            }
        });

        //头像剪切裁剪
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new MyImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制

        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        ZoomMediaLoader.getInstance().init(new ImageLoader());//初始化图片加载器

    }

    public static Context getInstance() {
        return application;
    }


    private void initX5() {
//下载大的更新包时设置
        QbSdk.setDownloadWithoutWifi(true);

        // Both callbacks only log; nothing here waits for the X5 core to be ready.
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                LogUtils.d(" onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.d("onCoreInitFinished");
            }

        });

        TbsListener tbsListener = new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtils.d("tbs内核下载完成回调");
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtils.d("内核安装完成回调");
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtils.d("下载进度:" + i);
            }
        };

        QbSdk.setTbsListener(tbsListener);
    }

    /**
     * Each System.loadLibrary call throws UnsatisfiedLinkError if its library cannot be found,
     * which aborts onCreate at that point.
     */
    private void loadLibrary() {

        System.loadLibrary("gnustl_shared");

        System.loadLibrary("dsl");

        System.loadLibrary("dslalien");

        System.loadLibrary("DPRTSPSDK");

        System.loadLibrary("PlatformRestSDK");

        System.loadLibrary("PlatformSDK");

        System.loadLibrary("netsdk");

        System.loadLibrary("CommonSDK");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that classes in secondary dex files can be
        // loaded before onCreate.
        MultiDex.install(this);
        LogUtils.d("attachBaseContext");
    }
}
