/*
 * Static helpers shared by screens. They turn relative image paths into full URLs using the image
 * server base read through SpHelper, format durations and the current time as Chinese text, join
 * id lists with commas, and open image previews through GPreviewBuilder. The permission checks
 * read the logged-in LoginEntity from SPEngine on every call, so they reflect whatever was last
 * saved there. putCookie copies that entity into the embedded web view's cookie store for the H5
 * base URL. The class has no fields, so nothing is kept between calls.
 */
package com.dralevo.gondi.module.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.just.agentwebX5.AgentWebX5Config;
import com.previewlibrary.GPreviewBuilder;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.TypeEntity;
import com.dralevo.gondi.module.project_mess.PreViewActivity;
import com.dralevo.gondi.utils.GlideCircleTransform;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ThumbViewInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonHelper {
    /**
     * 本地图片的链接需要拼图片服务器地址
     * @param netUrl
     * @return
     */
    public static String handleNetUrl(String netUrl) {
        // A value counts as absolute as soon as it contains "http" anywhere, so http and https
        // URLs pass through unchanged. Anything else, such as "a/b.png", becomes the stored image
        // base followed directly by "a/b.png", with no separator added. Null is returned as it is.
        if (netUrl != null && !netUrl.contains("http"))
            return SpHelper.getImgBaseUrl() + netUrl;
        return netUrl;
    }


    /**
     * Applies handleNetUrl to each entry, in order, into a new list. The input list is not changed
     * and must not be null.
     */
    public static List<String> handleNetUrls(List<String> netUrls) {
        List<String> results = new ArrayList<>();
        for (String url : netUrls) {
            results.add(handleNetUrl(url));
        }
        return results;
    }

    /**
     * 获取时间差
     *
     * @param start yyyy-MM-dd HH:mm
     * @param end   yyyy-MM-dd HH:mm
     * @return
     */
    public static String getDurationTime(String start, String end) {
        // The result is end minus start, split into days, hours and minutes, and each part is
        // written only when it is nonzero. The pattern has no seconds. From 09:15 to 11:45 on the
        // same day the difference is 150 minutes, which is 0 days, 2 hours and 30 minutes, giving
        // "2小时30分". Equal times give an empty string. Text that cannot be parsed also gives an
        // empty string, after the stack trace is printed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date startDate = sdf.parse(end);
            Date endDate = sdf.parse(start);
            long diff = startDate.getTime() - endDate.getTime();//这样得到的差值是毫秒级别
            long days = diff / (1000 * 60 * 60 * 24);
            // Whole days are removed before hours are taken, so hours stay below 24. The same step
            // below keeps minutes below 60.
            diff = diff - days * (1000 * 60 * 60 * 24);
            long hours = (diff / (1000 * 60 * 60));
            diff = diff - hours * (1000 * 60 * 60);
            long minutes = (diff / (1000 * 60));
            StringBuffer sBuffer = new StringBuffer();
            if (days != 0L) {
                sBuffer.append(days + "天");

            }
            if (hours != 0L) {
                sBuffer.append(hours + "小时");
            }
            if (minutes != 0L) {
                sBuffer.append(minutes + "分");
            }
            return sBuffer.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * duration is in seconds. Leading zero units are dropped, but once a larger unit is shown
     * every smaller one follows, zeros included. 3725 gives 0 days, 1 hour, 2 minutes and 5
     * seconds, so "1小时2分钟5秒". 86400 gives "1天0小时0分钟0秒".
     */
    public static String getDurationTime(long duration) {
        long day = duration / (60 * 60 * 24);
        long hour = (duration % (60 * 60 * 24)) / (60 * 60);
        long minute = (duration % (60 * 60)) / 60;
        long second = duration % 60;
        if (day > 0)
            return day + "天" + hour + "小时" + minute + "分钟" + second + "秒";
        else if (hour > 0) {
            return hour + "小时" + minute + "分钟" + second + "秒";
        } else if (minute > 0) {
            return minute + "分钟" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    /**
     * Each id is followed by a comma and the last comma is then removed, so ["a","b"] gives "a,b".
     * The list must hold at least one element: when it is empty the buffer has length 0 and
     * deleteCharAt(-1) throws.
     */
    public static String commaString(List<String> ids) {
        StringBuffer ret = new StringBuffer();
        for (String id : ids) {
            ret.append(id);
            ret.append(",");
        }
        return ret.deleteCharAt(ret.length() - 1).toString();
    }

    /** * 将两个列表的元素用逗号拼接成一个字符串 * * @param first  列表1 * @param second 列表2 */
    public static String commaString(List<String> first, List<String> second) {
        // Joins first and then second as if they were one list. At least one of the two must be
        // nonempty for the final comma removal to succeed.
        StringBuffer ret = new StringBuffer();

        for (String id : first) {
            ret.append(id);
            ret.append(",");
        }

        for (String id : second) {
            ret.append(id);
            ret.append(",");
        }
        return ret.deleteCharAt(ret.length() - 1).toString();
    }

    /**
     * Formats the current time to the minute, using the device's default time zone and locale.
     */
    public static String getCurrentData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Shows one image at index 0 in the library's default preview screen. No base URL is prepended
     * here, unlike in preViewMoreImg(Activity, String).
     */
    public static void preViewImg(Activity activity, String url) {
        List<ThumbViewInfo> list = new ArrayList<>();
        list.add(new ThumbViewInfo(url));
        GPreviewBuilder.from(activity)
                .setData(list)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }
    /**
     * Like the one-image preview, but it opens PreViewActivity, passes channelId to the builder's
     * to(...) call and switches single fling off.
     */
    public static void preViewImg(Activity activity, String url,String channelId) {
        List<ThumbViewInfo> list = new ArrayList<>();
        list.add(new ThumbViewInfo(url));
        GPreviewBuilder.from(activity)
                .to(PreViewActivity.class,channelId)
                .setData(list)
                .setCurrentIndex(0)
                .setSingleFling(false)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * Each Uri is turned into its string form. currentIndex picks the image shown first and should
     * lie within the range of data.
     */
    public static void preViewMoreImg(Activity activity, List<Uri> data, int currentIndex) {
        List<ThumbViewInfo> list = new ArrayList<>();
        for (Uri uri : data)
            list.add(new ThumbViewInfo(uri.toString()));
        GPreviewBuilder.from(activity)
                .setData(list)
                .setCurrentIndex(currentIndex)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * Takes URL strings instead of Uris and uses them exactly as given, with no image base
     * prepended.
     */
    public static void preViewMoreImgByUrls(Activity activity, List<String> data, int currentIndex) {
        List<ThumbViewInfo> list = new ArrayList<>();
        for (String uri : data)
            list.add(new ThumbViewInfo(uri));
        GPreviewBuilder.from(activity)
                .setData(list)
                .setCurrentIndex(currentIndex)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * 带","分割
     * @param imgUrls 图片Url
     */
    public static void preViewMoreImg(Activity activity, String imgUrls) {
        // Null and empty input both end here, with a toast and no preview.
        if (TextUtils.isEmpty(imgUrls)) {
            Toast.makeText(activity, "没有图片", Toast.LENGTH_LONG).show();
            return;
        }
        String[] imgUrl = imgUrls.split(",");

        // This check is still needed, because input made only of commas, such as ",,", passes the
        // empty check yet splits into zero elements, since split drops trailing empty strings.
        if (imgUrl.length == 0) {
            Toast.makeText(activity, "没有图片", Toast.LENGTH_LONG).show();
            return;
        }
        List<ThumbViewInfo> infos = new ArrayList<>();
        infos.clear();
        // Each path is completed the same way as in handleNetUrl, so "a.png,b.png" yields two URLs
        // on the stored base. Each item gets an empty Rect as its bounds, and the preview always
        // opens at index 0.
        for (int i = 0; i < imgUrl.length; ++i) {
            Rect rect = new Rect();
            String imgPath = imgUrl[i];
            if (!imgPath.contains("http")) {
                imgPath = SpHelper.getImgBaseUrl() + imgPath;
            }
            LogUtils.d("imgUrl>>>>" + imgPath);
            ThumbViewInfo info = new ThumbViewInfo(imgPath);
            info.setBounds(rect);
            infos.add(info);
        }

        GPreviewBuilder.from(activity).to(PreViewActivity.class)
                .setData(infos)
                .setCurrentIndex(0)
                .setSingleFling(false)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    /**
     * Unlike handleNetUrl, this always prepends the stored image base, so headImg must be a
     * relative path. The image is cropped by GlideCircleTransform. It is loaded with the
     * application context, so the request is not bound to an activity's lifecycle.
     */
    public static void setHeadImg(String headImg, ImageView headIv) {
        Glide.with(MyApplication.getInstance().getApplicationContext())
                .load(SpHelper.getImgBaseUrl() + headImg)
                .transform(new GlideCircleTransform(MyApplication.getInstance().getApplicationContext()))
                .into(headIv);
    }

    /**
     * Same load, with defaultImgRes shown as the placeholder until the image arrives.
     */
    public static void setHeadImg(String headImg, ImageView headIv, int defaultImgRes) {
        Glide.with(MyApplication.getInstance().getApplicationContext())
                .load(SpHelper.getImgBaseUrl() + headImg)
                .placeholder(defaultImgRes)
                .transform(new GlideCircleTransform(MyApplication.getInstance().getApplicationContext()))
                .into(headIv);
    }

    /**
     * @param str
     * @param color #ff0000
     * @return
     */
    public static String TextColorTransfor(String str, String color) {
        // The color is inserted without quotes and str is not escaped. ("hi", "#ff0000") gives
        // "<font color = #ff0000>hi</font>".
        return "<font color = " + color + ">" + str + "</font>";
    }

    /**
     * One name per TypeEntity, in list order, so positions in the result match positions in data.
     */
    public static List<String> getStringList(List<TypeEntity> data) {
        List<String> names = new ArrayList<>();
        for (TypeEntity typeEntity : data) {
            names.add(typeEntity.getName());
        }
        return names;
    }

    /**
     * A linear search by name that returns the first match's value, or -1 when no name matches.
     * value must not be null, because equals is called on it.
     */
    public static int getTypeEntityValue(List<TypeEntity> data, String value) {
        for (TypeEntity typeEntity : data) {
            if (value.equals(typeEntity.getName())) {
                return typeEntity.getValue();
            }
        }
        return -1;
    }

    /**
     * Builds a mutable single-entry HashMap, so ("id", 5) gives {id=5}. Callers may add more keys
     * to it.
     */
    public static Map<String, Object> getMap(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * 当前用户的权限列表中是否没有该类型（组织管理员、"all"及空权限列表均视为有权限）
     *
     * @param type
     * @return
     */
    public static Boolean isNotImitL(String type) {
        // The checks run in order: the org-admin flag, then "all", then an empty rules string each
        // answer false. Only after these is the comma-split rules list searched for an exact
        // entry. With rules "a,b", type "b" gives false and type "c" gives true. Entries are not
        // trimmed, so "a, b" does not match "b". A login entity with info must already be saved.
        LoginEntity loginEntity = SPEngine.getSPEngine().getObjectFromShare();
        if (isOrgAdmin(loginEntity.getInfo().getIsOrgAdmin())) {
            return false;
        }
        if (type.equals("all")) {
            return false;
        }
        String str = loginEntity.getRules();
        if (TextUtils.isEmpty(str))
            return false;

        String[] strs = str.split(",");
        return !Arrays.asList(strs).contains(type);
    }

    /**
     * 是否不可编辑：组织管理员按管理类型判断，其他用户按权限列表判断
     *
     * @param type
     * @return
     */
    public static boolean isCannotEdit(String type) {
        // This differs from isNotImitL only for org admins. Instead of always allowing, it answers
        // from orgCanEdit on the admin's manager type, so an admin whose type is not 2 cannot
        // edit, whatever type is asked for. Other users go through the same "all", empty-rules and
        // exact-entry checks.
        LoginEntity loginEntity = SPEngine.getSPEngine().getObjectFromShare();
        if (isOrgAdmin(loginEntity.getInfo().getIsOrgAdmin())) {//组织管理员
            return !orgCanEdit(loginEntity.getInfo().getOrgManagerType());
        }
        if (type.equals("all"))
            return false;
        String str = loginEntity.getRules();
        if (TextUtils.isEmpty(str))
            return false;
        String[] strs = str.split(",");
        return !Arrays.asList(strs).contains(type);
    }


    /**
     * Both private checks compare the stored integer with 2, and no other value counts.
     */
    private static boolean isOrgAdmin(int isOrgAdmin) {
        return isOrgAdmin == 2;
    }

    private static boolean orgCanEdit(int orgManagerType) {
        return orgManagerType == 2;
    }

    /**
     * Public form of the check, reading the flag from the saved login entity each time it is
     * called.
     */
    public static boolean isOrgAdmin() {
        return isOrgAdmin(SPEngine.getSPEngine().getObjectFromShare().getInfo().getIsOrgAdmin());
    }

    /**
     * Lets the user pick any openable file through the system picker. The choice returns to the
     * activity's onActivityResult under requestCode.
     */
    public static void openFolder(Activity context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("*/*");//选择任意类型文件
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The cookie value is the whole entity serialized as Gson JSON under the name logininfo. All,
     * expired and session cookies are cleared first, and only then is this one cookie set for the
     * H5 base URL.
     */
    public static void putCookie(LoginEntity loginEntity) {
        String cookie = String.format("logininfo=%s", new Gson().toJson(loginEntity));
        AgentWebX5Config.removeAllCookies();
        AgentWebX5Config.removeExpiredCookies();
        AgentWebX5Config.removeSessionCookies();
        AgentWebX5Config.syncCookie(BaseProjectConfig.H5BaseURL, "" + cookie);
    }
}
