/*
 * Appends timestamped lines to one log file and uploads that file to a log server as multipart
 * form data. init must run first, because every write, read, delete and upload uses the static
 * logFile it sets. Writes run on a lazily created shared thread pool, but each caller blocks on
 * its Future, so the write methods return only after the append ends. uploadLog sends the file
 * with the fields built by initUploadInfo, empties it through deleteFile on a "0" code or on a
 * failed call once the file is large, and then signals UploadCallback.onFinish.
 */
package com.dralevo.gondi.file;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.NetworkUtils;
import com.dralevo.gondi.utils.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class FileUtil {

    /**
     * Set only by init and never checked for null by the methods that use it.
     */
    private static File logFile;

    /**
     * Created on the first call to input2File and then reused for later writes.
     */
    private static ExecutorService sExecutor;

    public static void init(File logFile) {
        FileUtil.logFile = logFile;
    }

    public static boolean writeFile(String text) {
        // A new SimpleDateFormat per call avoids sharing one, since that class is not thread safe;
        // text "start" becomes the current "yyyy-MM-dd HH:mm:ss" time, a colon, "start" and CRLF.
        String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        String line = timeText + ":" + text + "\r\n";
        // Blocks until the background append ends, so the result reflects the actual write.
        boolean isWriteSuccess = input2File(line);
        if (!isWriteSuccess)
            LogUtils.d("写入失败,log-->" + text);
        return isWriteSuccess;
    }

    public static boolean writeClickToFile(String text) {
        String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // Same layout with a click-event marker after the timestamp, so these lines stand apart in
        // the file.
        String line = timeText + ":click事件:" + text + "\r\n";
        boolean isWriteSuccess = input2File(line);
        if (!isWriteSuccess)
            LogUtils.d("写入失败,click事件-->" + text);
        return isWriteSuccess;
    }

    public static boolean writePushToFile(String text) {
        String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        String line = timeText + ":PushEvent:" + text + "\r\n";
        boolean isWriteSuccess = input2File(line);
        if (isWriteSuccess) {
            // The size logged here already includes the line just appended.
            LogUtils.d("写入成功,fileSize-->" + logFile.length());
        } else
            LogUtils.d("写入失败,click事件-->" + text);
        return isWriteSuccess;
    }

    /**
     * Sends the whole log file with info as text parts and calls onFinish once on the skip path
     * and once in each network callback; info is changed in place by the added memory fields.
     */
    public static void uploadLog(boolean isManual, Map<String, Object> info, final UploadCallback uploadCallback) {
        LogUtils.d("文件大小：" + logFile.length());
        // small logs are only uploaded on manual request
        if (logFile.length() < 200000 && !isManual) {
            uploadCallback.onFinish();
        } else {
            LogUtils.d("start upload log");

            // These are the total and free bytes of the partition holding the log, not the size of
            // the file.
            long memoryTotal = logFile.getTotalSpace();
            long memoryFree = logFile.getFreeSpace();
            info.put("memoryTotal", memoryTotal);
            info.put("memoryFree", memoryFree);

            transformToJsonStr(info);
            Map<String, RequestBody> bodyParams = StringUtils.generateRequestBody(info);
            RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), logFile);
            // The file goes in a part named "file", with the file's own name as the filename.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", logFile.getName(), filePart);

            // A new client with 15-second write, read and connect timeouts is built for each
            // upload.
            OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
            mBuilder.writeTimeout(15000, TimeUnit.MILLISECONDS);
            mBuilder.readTimeout(15000, TimeUnit.MILLISECONDS);
            mBuilder.connectTimeout(15000, TimeUnit.MILLISECONDS);
            mBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    LogUtils.w("http request-->" + request.url() + "\nHeaders:{" + request.headers() + "}\n");
                    Response response = chain.proceed(request);
                    // peekBody copies up to 1 MiB for logging without consuming the body, so the
                    // callback below can still read it.
                    LogUtils.w("http response-->" + response.peekBody(1024 * 1024).string() + "\nHeaders:" + response.headers());
                    return response;
                }
            });

            OkHttpClient client = mBuilder.build();
            // No converter is added, so the service can only return ResponseBody, which matches
            // the Call<ResponseBody> in ApiService.
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://log.example/").client(client).build();
            ApiService service = retrofit.create(ApiService.class);
            Call<ResponseBody> call = service.uploadLog(part, bodyParams);
            // Runs asynchronously: uploadLog returns before the outcome, which arrives in the
            // callbacks below.
            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            // string() consumes the body, so it can be read only once.
                            String responseStr = response.body().string();
                            LogUtils.d("response:" + responseStr);
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // Throws JSONException when "code" is absent or the text is not a JSON
                            // object; the catch below absorbs both.
                            Object obj = jsonObject.get("code");
                            // Only a JSON string "0" matches; a numeric 0 parses as an Integer,
                            // takes the else branch and the file is kept.
                            if ("0".equals(obj)) {
                                FileUtil.deleteFile();
                            } else {
                                LogUtils.d("response:" + response);
                            }
                        } else {
                            LogUtils.d("response:" + response.message());
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached after the catch, so a read or parse error still ends the
                    // upload.
                    uploadCallback.onFinish();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.d("failure:" + t);
                    // A failed call keeps the log unless it has reached 500000 bytes; a
                    // 600000-byte file is emptied, a 300000-byte one is kept.
                    if (logFile.length() >= 500000)
                        FileUtil.deleteFile();
                    uploadCallback.onFinish();
                }
            });
        }
    }

    /**
     * Rejoins lines with "\n", so CRLF endings come back as LF; on any error it prints the error
     * and returns what was read so far, or an empty string if opening failed.
     */
    public static String readFile() {
        StringBuffer sb = new StringBuffer();
        try (FileInputStream fis = new FileInputStream(logFile);
             InputStreamReader isr = new InputStreamReader(fis)) {
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
            isr.close();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Deletes the file and recreates it empty so later appends still have a target; the result
     * reports only the delete, and a failed create is just printed.
     */
    public static boolean deleteFile() {
        boolean isDeleteSuccess = logFile.delete();
        LogUtils.i("delete file -> " + isDeleteSuccess);
        try {
            boolean isCreateSuccess = logFile.createNewFile();
            LogUtils.i("create new file -> " + isCreateSuccess);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isDeleteSuccess;
    }

    /**
     * Returns true only when write and flush succeeded; an interrupted wait or a failed task gives
     * false.
     */
    public static boolean input2File(final String input) {
        // The lock keeps two threads writing at the same moment from each creating a pool.
        synchronized (FileUtil.class) {
            if (sExecutor == null) {
                sExecutor = Executors.newScheduledThreadPool(5);
            }
        }

        // The caller waits on get below, so the write is not asynchronous for it, though callers
        // on different threads can append at once from separate pool threads.
        Future<Boolean> future = sExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                BufferedWriter bufferedWriter = null;
                try {
                    // The true argument opens the file in append mode, so earlier lines stay.
                    FileWriter fileWriter = new FileWriter(logFile, true);
                    bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(input);
                    bufferedWriter.flush();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedWriter != null) {
                        try {
                            // The text was already flushed; a close error is only printed and
                            // the result stays true.
                            bufferedWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only when the write threw, since the success path returns inside the
                // try.
                return false;
            }
        });
        try {
            boolean result = future.get();
            return result;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static String transformToJsonStr(Map<String, Object> params) {
        String json = transformJson(params).toString();
        LogUtils.d("转化的json字符串-->" + json);
        return json;
    }

    /**
     * Nested lists and maps become JSON text stored as string properties, not nested JSON: {"a":
     * {"b": 1}} gives {"a":"{\"b\":\"1\"}"}.
     */
    private static JsonObject transformJson(Map<String, Object> params) {
        JsonObject jsonObj = new JsonObject();
        for (String key : params.keySet()) {
            if (params.get(key) instanceof List) {
                JsonArray jarray = new JsonArray();
                // Each list element is cast to Map, so a list holding anything else throws
                // ClassCastException.
                for (Map map : (List<Map>) params.get(key)) {
                    jarray.add(transformJson(map));
                }
                jsonObj.addProperty(key, jarray.toString());
            } else if (params.get(key) instanceof Map) {
                jsonObj.addProperty(key, transformJson((Map) params.get(key)).toString());
            } else {
                // Every other value is stored through toString, so numbers become strings and a
                // null value throws NullPointerException.
                jsonObj.addProperty(key, params.get(key).toString());
            }
        }
        return jsonObj;
    }

    /**
     * Builds the device fields for uploadLog; the phone and user fields are added only when entity
     * is not null.
     */
    public static Map<String, Object> initUploadInfo(Context context, LoginEntity entity) {
        Map<String, Object> info = new HashMap<>();
        info.put("summary", context.getPackageName());
        info.put("platform", "Android");
        info.put("projectName", context.getString(R.string.app_name));
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);

        if (entity != null) {
            info.put("phone", entity.getInfo().getTelephone());
            info.put("userId", entity.getInfo().getUsername());
        }

        String subscriberId = null;
        try {
            // getSubscriberId throws SecurityException when the app lacks permission; catching it
            // lets the map still be built.
            subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A missing or denied id is replaced by fixed placeholder text, so this field is never
        // null.
        info.put("imsi", subscriberId == null ? "无服务商" : subscriberId);

        info.put("networkType", NetworkUtils.getNetworkType(context));
        return info;
    }
}
