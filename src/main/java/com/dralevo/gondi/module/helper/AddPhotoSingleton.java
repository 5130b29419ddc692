/*
 * Lets a screen capture or pick photos, stamp each one with a text watermark built from
 * CommonHelper.getCurrentData(), and either return the watermarked bitmap to the caller or upload
 * it and return the server URL. The intoCamera and intoGallery overloads start either the bundled
 * ImageGridActivity picker or, on devices whose model starts with XT1635, the system camera, and
 * receive results through AvoidOnResult callbacks rather than Activity.onActivityResult. The
 * onSuccessCallback overloads stop after watermarking. The onUploadSuccessCallback overloads go on
 * through upLoadImg and uploadImg, and after a successful upload they also save the image to the
 * MediaStore. The system-camera path keeps the target file in the static currentPhotoPath between
 * launching the camera and handling its result, so a second capture started before the first
 * returns overwrites it.
 */
package com.dralevo.gondi.module.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.dralevo.gondi.base.AvoidOnResult;
import com.dralevo.gondi.entity.UpLoadEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.data.BaseResponse;
import com.dralevo.gondi.utils.BitmapFileSetting;
import com.dralevo.gondi.utils.ImageUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.CommonLoading;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description: 图片加水印
 */
public enum AddPhotoSingleton {

    /**
     * The single enum constant is the one shared instance that callers reach the non-static
     * methods through.
     */
    INSTANCE;

    public onUploadSuccessCallback mOnUploadSuccessCallback;

    public onSuccessCallback mOnSuccessCallback;

    public void setOnUploadSuccessCallback(onUploadSuccessCallback onUploadSuccessCallback) {
        this.mOnUploadSuccessCallback = onUploadSuccessCallback;
    }

    /**
     * Each image the picker returns is watermarked and uploaded on its own, so a batch of three
     * images triggers three uploads and up to three successCallback calls, one for each successful
     * upload.
     */
    public void intoCamera(Activity activity, onUploadSuccessCallback onSuccessCallback) {//调用系统相机
        // Only models whose name starts with this prefix skip the picker and use the platform
        // ACTION_IMAGE_CAPTURE flow.
        if (Build.MODEL.startsWith("XT1635")) {
            //此型号直接打开系统相机
            dispatchTakePictureIntent(activity, onSuccessCallback);
        } else {
            Intent intent = new Intent(activity, ImageGridActivity.class);
            // The camera entry points set this boolean extra on the picker intent, and the gallery
            // entry points leave it unset.
            intent.putExtra("TAKE", true);
            // AvoidOnResult routes the picker's result to this callback, so the calling Activity
            // needs no onActivityResult handling of its own.
            new AvoidOnResult(activity).startForResult(intent, new AvoidOnResult.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    LogUtils.d("resultCode:" + resultCode + "--ImagePicker:1004");
                    FileUtil.writeClickToFile("相机返回数据：resultCode=" + resultCode + "---匹配设置的resultCode=1004");
                    // Per the log text, 1004 is the picker's result code. Any other code,
                    // including a cancel, ends the flow with no callback and no message.
                    if (resultCode == 1004) {//直接拍照返回
                        // The picker returns an ArrayList of ImageItem under this key, and only
                        // each item's path is used.
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        int size = images.size();
                        for (int i = 0; i < size; i++) {
                            ImageItem imageItem = images.get(i);
                            String path = imageItem.path;
                            LogUtils.d("相机返回数据：path=" + path);
                            FileUtil.writeClickToFile("相机返回数据：path=" + path);
                            Bitmap bitmap = BitmapFileSetting.decodeFile(path);
                            upLoadImg(path, bitmap, activity, onSuccessCallback);
                        }
                    }
                }
            });
        }

    }

    /**
     * Same launch logic as the upload overload, but each image is only thumbnailed and watermarked
     * before it goes back to the caller, with nothing uploaded or saved.
     */
    public void intoCamera(Activity activity, onSuccessCallback onSuccessCallback) {//调用系统相机
        if (Build.MODEL.startsWith("XT1635")) {
            //此型号直接打开系统相机
            dispatchTakePictureIntent(activity, onSuccessCallback);
        } else {
            Intent intent = new Intent(activity, ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            new AvoidOnResult(activity).startForResult(intent, new AvoidOnResult.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    LogUtils.d("resultCode:" + resultCode + "--ImagePicker:1004");
                    FileUtil.writeClickToFile("相机返回数据：resultCode=" + resultCode + "---匹配设置的resultCode=1004");
                    if (resultCode == 1004) {//直接拍照返回
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        int size = images.size();
                        for (int i = 0; i < size; i++) {
                            ImageItem imageItem = images.get(i);
                            String path = imageItem.path;
                            LogUtils.d("相机返回数据：path=" + path);
                            FileUtil.writeClickToFile("相机返回数据：path=" + path);
                            Bitmap bitmap = BitmapFileSetting.decodeFile(path);
                            // The image is shrunk first, so the text bitmap is composited onto the
                            // smaller image.
                            bitmap = ImageUtils.createBitmapThumbnail(bitmap, true);
                            Bitmap textBitmap = ImageUtils.fromText(CommonHelper.getCurrentData());
                            Bitmap watermarked = ImageUtils.WaterMask(activity, bitmap, textBitmap);
                            // size is the batch total, not the index, so for three images the
                            // callback fires three times and receives 3 each time.
                            onSuccessCallback.successCallback(watermarked, size);
                        }
                    }
                }
            });
        }

    }

    /**
     * Gallery counterpart of the watermark-only camera flow. It has no "TAKE" extra and gets the
     * same 1004 and extra_result_items handling.
     */
    public void intoGallery(final Activity activity, final onSuccessCallback onSuccessCallback) {//调用图库
        final Intent intent = new Intent(activity, ImageGridActivity.class);
        new AvoidOnResult(activity).startForResult(intent, new AvoidOnResult.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                LogUtils.d("resultCode:" + resultCode + "--ImagePicker:1004");
                FileUtil.writeClickToFile("图库返回数据：resultCode=" + resultCode + "---匹配设置的resultCode=1004");
                if (resultCode == 1004) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    int size = images.size();
                    for (int i = 0; i < size; i++) {
                        ImageItem imageItem = images.get(i);
                        String path = imageItem.path;
                        LogUtils.d("图库返回数据：path=" + path);
                        FileUtil.writeClickToFile("图库返回数据：path=" + path);
                        Bitmap bitmap = BitmapFileSetting.decodeFile(path);
                        bitmap = ImageUtils.createBitmapThumbnail(bitmap, true);
                        Bitmap textBitmap = ImageUtils.fromText(CommonHelper.getCurrentData());
                        Bitmap watermarked = ImageUtils.WaterMask(activity, bitmap, textBitmap);
                        onSuccessCallback.successCallback(watermarked, size);
                    }
                }
            }
        });

    }

    /**
     * Gallery counterpart of the uploading camera flow, where each picked image goes through
     * upLoadImg on its own.
     */
    public void intoGallery(final Activity activity, final onUploadSuccessCallback onSuccessCallback) {//调用图库
        final Intent intent = new Intent(activity, ImageGridActivity.class);
        new AvoidOnResult(activity).startForResult(intent, new AvoidOnResult.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                LogUtils.d("resultCode:" + resultCode + "--ImagePicker:1004");
                FileUtil.writeClickToFile("图库返回数据：resultCode=" + resultCode + "---匹配设置的resultCode=1004");
                if (resultCode == 1004) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    int size = images.size();
                    for (int i = 0; i < size; i++) {
                        ImageItem imageItem = images.get(i);
                        String path = imageItem.path;
                        LogUtils.d("图库返回数据：path=" + path);
                        FileUtil.writeClickToFile("图库返回数据：path=" + path);
                        Bitmap bitmap = BitmapFileSetting.decodeFile(path);
                        upLoadImg(path, bitmap, activity, onSuccessCallback);
                    }
                }
            }
        });

    }


    /**
     * The loading dialog shown here covers the watermarking. The upload itself runs in uploadImg,
     * which shows its own dialog and closes it on every outcome.
     */
    private void upLoadImg(String path, Bitmap bitmap, final Activity activity, final onUploadSuccessCallback onSuccessCallback) {
        // The watermark is drawn on this thumbnail, so the uploaded and saved image is the reduced
        // one, not the full-resolution source.
        Bitmap b1 = ImageUtils.createBitmapThumbnail(bitmap, true);
        final CommonLoading commonLoading = new CommonLoading(activity);
        commonLoading.showLoading();
        Bitmap b2 = ImageUtils.fromText(CommonHelper.getCurrentData());
        final Bitmap b3 = ImageUtils.WaterMask(activity, b1, b2);
        // The original source path is kept for the URI fallback used after the upload.
        final String finalPath = path;
        commonLoading.closeLoading();
        // saveBitmapFile writes the watermarked bitmap to a file, which is the one sent. The
        // listener below runs only when the server answers with code 0.
        uploadImg(BitmapFileSetting.saveBitmapFile(b3), activity, new onSuccessListener() {
            @Override
            public void onSuccess(String url, String name) {
                LogUtils.i("上传图片成功回调：{url=" + url + ",name=" + name + "}");
                FileUtil.writeFile("上传图片成功回调：{url=" + url + ",name=" + name + "}");
                // The gallery copy is written only after the upload succeeds, so a failed upload
                // leaves nothing in the album.
                Uri uri = save2Album(activity, b3);
                // If the MediaStore insert or write fails, the caller gets a file URI for the
                // original, unwatermarked source instead.
                if (uri == null) {
                    uri = Uri.fromFile(new File(finalPath));
                }
                onSuccessCallback.successCallback(url, uri, name);
            }
        });
    }


    /**
     * Inserts a MediaStore image row, streams the bitmap into it as JPEG, and returns the content
     * URI. On every failure path it deletes the row it created and returns null, so no empty entry
     * is left behind.
     */
    private Uri save2Album(final Context context, final Bitmap bitmap) {
        //保存图片到系统相册
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "This is an image");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.TITLE, "");
        Uri url = null;

        ContentResolver cr = context.getContentResolver();
        // insert can return null when the provider refuses the row, and in that case nothing was
        // created that needs cleaning up.
        url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (url == null) {
            return null;
        }

        if (bitmap != null) {
            // save the image
            OutputStream imageOut = null;
            try {
                imageOut = cr.openOutputStream(url);
                if (imageOut != null) {
                    // JPEG quality 50 on the 0–100 scale trades file size for fidelity in the
                    // album copy.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);
                } else {
                    // A null stream means the row cannot be written, so it is removed rather than
                    // left pointing at no data.
                    cr.delete(url, null, null);
                    url = null;
                }
            } catch (FileNotFoundException e) {

                // Don't leave an orphan entry in the MediaStore
                cr.delete(url, null, null);
                url = null;
            } finally {
                // The stream is closed on both the success and exception paths, and a close
                // failure is only printed, so the URI is still returned.
                if (imageOut != null) {
                    try {
                        imageOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // With no bitmap to write, the freshly inserted row is removed and null is returned.
            cr.delete(url, null, null);
            url = null;
        }

        return url;

    }

    /**
     * Sends the file as one multipart part named "file" under its own file name, and shows a
     * loading dialog for the duration of the asynchronous call. The listener gets the server's
     * codeUrl and the file name only when the body is present and its code is 0. A server error
     * shows the server's message, a missing body shows a generic toast, and a transport failure
     * shows the exception message.
     */
    public void uploadImg(final File file, final Activity activity, final onSuccessListener onSuccessListener) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<BaseResponse<UpLoadEntity>> upImage = RequestBusiness.getInstance().getAPI().uploadImage(part);
        final CommonLoading commonLoading = new CommonLoading(activity);
        // The dialog is shown after the call is built, and each of the two callbacks closes it
        // first thing, before any branching.
        commonLoading.showLoading();
        upImage.enqueue(new Callback<BaseResponse<UpLoadEntity>>() {
            @Override
            public void onResponse(Call<BaseResponse<UpLoadEntity>> call, Response<BaseResponse<UpLoadEntity>> response) {
                commonLoading.closeLoading();
                BaseResponse<UpLoadEntity> body = response.body();
                // Retrofit leaves body() null for non-2xx HTTP responses or an empty body, which
                // this branch reports with a generic toast.
                if (body != null) {
                    int code = body.code;
                    // A code of 0 in the response envelope is the only value treated as success,
                    // and any other value is shown as the server's msg.
                    if (code == 0) {
                        UpLoadEntity data = body.getData();
                        String codeUrl = data.getCodeUrl();
                        LogUtils.d("上传图片成功:url-->" + codeUrl);
                        FileUtil.writeClickToFile("上传图片成功:url-->" + codeUrl);
                        onSuccessListener.onSuccess(codeUrl, file.getName());
                    } else {
                        String msg = body.getMsg();
                        LogUtils.d("上传图片失败:" + msg);
                        FileUtil.writeClickToFile("上传图片失败:" + msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtil.showToast("上传失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UpLoadEntity>> call, Throwable t) {
                commonLoading.closeLoading();
                FileUtil.writeFile("上传图片解析response异常:" + t);
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static variant that saves the bitmap to a file itself and shows no loading dialog. Otherwise
     * it follows uploadImg's success and error branches, except that the missing-body toast text
     * differs.
     */
    public static void UpLoadImg(Bitmap bitmap, final Activity activity, final onSuccessListener onSuccessListener) {
        final File file = BitmapFileSetting.saveBitmapFile(bitmap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<BaseResponse<UpLoadEntity>> upImage = RequestBusiness.getInstance().getAPI().uploadImage(part);
        upImage.enqueue(new Callback<BaseResponse<UpLoadEntity>>() {
            @Override
            public void onResponse(Call<BaseResponse<UpLoadEntity>> call, Response<BaseResponse<UpLoadEntity>> response) {
                BaseResponse<UpLoadEntity> body = response.body();
                if (body != null) {
                    int code = body.code;
                    if (code == 0) {
                        UpLoadEntity data = body.getData();
                        String codeUrl = data.getCodeUrl();
                        LogUtils.d("上传图片成功:url-->" + codeUrl);
                        FileUtil.writeClickToFile("上传图片成功:url-->" + codeUrl);
                        onSuccessListener.onSuccess(codeUrl, file.getName());
                    } else {
                        String msg = body.getMsg();
                        LogUtils.d("上传图片失败:" + msg);
                        FileUtil.writeClickToFile("上传图片失败:" + msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtil.showToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UpLoadEntity>> call, Throwable t) {
                FileUtil.writeFile("上传图片解析response异常:" + t);
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 返回给外部立即拍照的图片结果Callback
     */
    public interface onSuccessCallback {
        /**
         * bitmap is the watermarked thumbnail, and size is the number of images in the batch,
         * which the system camera path always reports as 1.
         */
        void successCallback(Bitmap bitmap, int size);
    }

    /**
     * 上传返回结果的Callback
     */
    public interface onSuccessListener {
        /**
         * url is the server's codeUrl, and name is the uploaded file's name.
         */
        void onSuccess(String url, String name);
    }

    /**
     * 返回给外部拍摄图片结果Callback
     */
    public interface onUploadSuccessCallback {
        /**
         * uri is the album content URI, or a file URI of the original source when saving to the
         * album failed.
         */
        void successCallback(String url, Uri uri, String name);
    }


    /**
     * Written by createImageFile just before the system camera starts and read back in the result
     * callback, because that result does not carry the output path. It is set to an empty string
     * when the file cannot be created.
     */
    private static String currentPhotoPath;

    /**
     * Builds a name prefix like "JPEG_yyyyMMdd_HHmmss_", and createTempFile appends a unique part
     * and ".jpg", so two captures in the same second still get distinct files.
     */
    private static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir returns null when external storage is unavailable, and
        // createTempFile then falls back to the default temp directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        FileUtil.writeClickToFile("非框架相机设置的路径：" + currentPhotoPath);
        return image;
    }

    /**
     * Launches the platform camera writing into a new file, then sends the result through
     * upLoadImg. If no camera app resolves the intent, or the file cannot be created, nothing
     * happens apart from logging.
     */
    private void dispatchTakePictureIntent(final Activity activity, final onUploadSuccessCallback onSuccessCallback) {
        FileUtil.writeClickToFile("dispatchTakePictureIntent-----1");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile(activity);
            } catch (IOException ex) {
                // Error occurred while creating the File
                FileUtil.writeClickToFile("创建文件时捕捉的异常：" + ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoUri = FileProvider.getUriForFile(activity,
                        "com.dralevo.gondi",
                        photoFile);
                LogUtils.i("photoUri:" + photoUri.toString());
                // With EXTRA_OUTPUT set, the camera writes the full image to this file, which is
                // why the callback decodes currentPhotoPath instead of reading the returned
                // intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                new AvoidOnResult(activity).startForResult(takePictureIntent, new AvoidOnResult.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        FileUtil.writeClickToFile("非框架相机返回数据：resultCode=" + resultCode);
                        // Only RESULT_OK is handled, so a cancelled capture leaves the empty temp
                        // file in place and fires no callback.
                        if (resultCode == Activity.RESULT_OK) {//直接拍照返回
                            //获取图片资源
                            Bitmap bitmap = BitmapFileSetting.decodeFile(currentPhotoPath);
                            upLoadImg(currentPhotoPath, bitmap, activity, onSuccessCallback);
                        }
                    }
                });
            } else {
                FileUtil.writeClickToFile("创建照片文件失败");
                currentPhotoPath = "";
            }
        }
    }

    /**
     * Same capture flow, but the photo is thumbnailed and watermarked locally and returned without
     * any upload.
     */
    private void dispatchTakePictureIntent(final Activity activity, final onSuccessCallback onSuccessCallback) {
        FileUtil.writeClickToFile("dispatchTakePictureIntent-----2");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile(activity);
            } catch (IOException ex) {
                // Error occurred while creating the File
                FileUtil.writeClickToFile("创建文件时捕捉的异常：" + ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoUri = FileProvider.getUriForFile(activity,
                        "com.dralevo.gondi",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                new AvoidOnResult(activity).startForResult(takePictureIntent, new AvoidOnResult.Callback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        FileUtil.writeClickToFile("非框架相机返回数据：resultCode=" + resultCode);
                        if (resultCode == Activity.RESULT_OK) {//直接拍照返回
                            //获取图片资源
                            Bitmap bitmap = BitmapFileSetting.decodeFile(currentPhotoPath);
                            bitmap = ImageUtils.createBitmapThumbnail(bitmap, true);
                            Bitmap textBitmap = ImageUtils.fromText(CommonHelper.getCurrentData());
                            Bitmap watermarked = ImageUtils.WaterMask(activity, bitmap, textBitmap);
                            // The system camera yields exactly one photo, so the batch size passed
                            // is fixed at 1.
                            onSuccessCallback.successCallback(watermarked, 1);
                        }
                    }
                });
            } else {
                FileUtil.writeClickToFile("创建照片文件失败");
                currentPhotoPath = "";
            }

        }
    }

    public void init(Context context) {

    }
}
