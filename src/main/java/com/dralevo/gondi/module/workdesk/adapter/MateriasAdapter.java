/*
 * Shows one row per material, each with a picture grid backed by the material's fileUrls list.
 * convert fills the grid from that list. Adding (gallery or camera through a bottom dialog) and
 * deleting change the grid and the list together, then report the material through
 * onModifyCallback. Both actions first check CommonHelper.isCannotEdit("all"); when editing is
 * barred they only log and show a no-authority toast. Each branch writes a click entry through
 * FileUtil. setOnModifyCallback must be called before any picture changes, and the context must be
 * an Activity.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.WorkerDetailsEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MateriasAdapter extends BaseQuickAdapter<WorkerDetailsEntity.MateriasBean, BaseViewHolder> {

    /**
     * Receives the material after each add or delete, so the owner sees its updated file list.
     */
    private onModifyCallback mOnModifyCallback;

    public MateriasAdapter(int layoutResId, @Nullable List<WorkerDetailsEntity.MateriasBean> data) {
        super(layoutResId, data);
    }


    public void setOnModifyCallback(onModifyCallback onModifyCallback) {
        mOnModifyCallback = onModifyCallback;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final WorkerDetailsEntity.MateriasBean item) {


        helper.setText(R.id.tv_materiaName, item.getMateriaName());

        // The callbacks are set again on every bind so they capture this row's current item, not
        // the item the recycled view showed before.
        final MultiPictureView mMultiImageView = helper.getView(R.id.multi_image_view);

        mMultiImageView.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("MateriasAdapter:添加图片:只读管理员无权限操作");
                    ToastUtil.showNoAuthority();
                } else {
                    FileUtil.writeClickToFile("MateriasAdapter:添加图片");
                    DialogUtils.showBottomSelectDialog(mContext, listName, new DialogCallBack() {
                        @Override
                        public void onClick(int position) {
                            if (position == 0) {
                                FileUtil.writeClickToFile("MateriasAdapter:添加图片：图库");
                                intoGallery(mMultiImageView, item);
                            } else {
                                FileUtil.writeClickToFile("MateriasAdapter:添加图片：相机");
                                initCamera(mMultiImageView, item);
                            }
                        }
                    });
                }
            }
        });

        mMultiImageView.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int position) {
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("MateriasAdapter:删除图片:只读管理员无权限操作");
                    ToastUtil.showNoAuthority();
                } else {
                    FileUtil.writeClickToFile("MateriasAdapter:删除图片");
                    // Removing the same index from the grid and from fileUrls keeps them aligned.
                    // Grid order matches the list because convert adds one grid item per entry in
                    // order and setImgs appends to both. For example, deleting position 1 of three
                    // pictures drops the second entry of each.
                    mMultiImageView.removeItem(position);
                    item.getFileUrls().remove(position);
                    mOnModifyCallback.onCallback(item);
                }

            }
        });
        // The grid is cleared after the callbacks are set and before the refill, so a recycled row
        // shows only this material's files.
        mMultiImageView.clearItem();

        for (WorkerDetailsEntity.MateriasBean.FileUrlsBean fileUrlsBean : item.getFileUrls()) {
            // Stored entries are paths joined to the image base URL for display, while a freshly
            // picked picture is shown by its local Uri.
            String imageUrl = SpHelper.getImgBaseUrl() + fileUrlsBean.getFileUrl();
            LogUtils.d("uri:" + imageUrl);
            mMultiImageView.addItem(Uri.parse(imageUrl));
        }


    }

    List<String> listName = Arrays.asList("选择图库", "拍照");

    private void initCamera(final MultiPictureView mMultiImageView, final WorkerDetailsEntity.MateriasBean item) {
        AddPhotoSingleton.INSTANCE.intoCamera((Activity) mContext, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String path, Uri uri, String name) {
                setImgs(path, uri, item, mMultiImageView);
            }
        });
    }

    private void intoGallery(final MultiPictureView mMultiImageView, final WorkerDetailsEntity.MateriasBean item) {
        AddPhotoSingleton.INSTANCE.intoGallery((Activity) mContext, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String path, Uri uri, String name) {
                setImgs(path, uri, item, mMultiImageView);
            }
        });
    }

    private void setImgs(String path, Uri uri, WorkerDetailsEntity.MateriasBean item, MultiPictureView mMultiImageView) {
        WorkerDetailsEntity.MateriasBean.FileUrlsBean fileUrlsBean = new WorkerDetailsEntity.MateriasBean.FileUrlsBean();
        fileUrlsBean.setFileUrl(path);
        // The new entry holds the path returned by the picker and goes last, matching the item
        // appended to the grid below.
        item.getFileUrls().add(fileUrlsBean);
        LogUtils.d("size:" + item.getFileUrls().size());
        mOnModifyCallback.onCallback(item);
        mMultiImageView.addItem(uri);
    }

    public interface onModifyCallback {
        public void onCallback(WorkerDetailsEntity.MateriasBean jobList);
    }


}
