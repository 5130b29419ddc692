/*
 * Shows one row per person, each with a picture grid filled from the gallery or the camera. Each
 * picked image is recorded twice: its path goes to the entity through setFileUrls, and its Uri is
 * kept in mItemUris so convert can rebuild the grid when a recycled row is bound again. The add
 * button opens a two-choice bottom dialog whose callbacks capture the row's entity and grid, so a
 * result lands in the row that asked for it. The adapter context must be an Activity because both
 * pickers cast it.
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
import com.dralevo.gondi.entity.BulkUploadEntity;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BulkUploadAdapter extends BaseQuickAdapter<BulkUploadEntity, BaseViewHolder> {
    /**
     * Keyed by object identity, not equals, so two entities with equal fields still keep separate
     * picture lists. An entity absent from the map has no pictures yet.
     */
    private final Map<BulkUploadEntity, List<Uri>> mItemUris = new IdentityHashMap<>();

    public BulkUploadAdapter(int layoutResId, @Nullable List<BulkUploadEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BulkUploadEntity item) {

        helper.setText(R.id.tv_nickname, item.getPersonneName());

        final MultiPictureView mMultiImageView = helper.getView(R.id.multi_image_view);
        // Rows are reused, so the grid is emptied first; otherwise pictures from the entity this
        // row showed before would stay.
        mMultiImageView.clearItem();
        List<Uri> itemUris = mItemUris.get(item);
        if (itemUris != null) {
            for (Uri uri : itemUris) {
                mMultiImageView.addItem(uri);
            }
        }

        mMultiImageView.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {
                DialogUtils.showBottomSelectDialog(mContext, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        // Index 0 of listName is the gallery entry, and any other index is treated
                        // as the camera.
                        if (position == 0) {
                            intoGallery(mMultiImageView, item);
                        } else {
                            initCamera(mMultiImageView, item);
                        }
                    }
                });
            }
        });


    }

    List<String> listName = Arrays.asList("选择图库", "拍照");

    private void initCamera(final MultiPictureView mMultiImageView, final BulkUploadEntity item) {
        AddPhotoSingleton.INSTANCE.intoCamera((Activity) mContext, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String path, Uri uri,String name) {
                setImgs(path, uri, item, mMultiImageView);
            }
        });
    }

    /**
     * The entity appends each path to its comma list, as the picture view appends every picked
     * uri.
     */
    private void setImgs(String path, Uri uri, BulkUploadEntity item, MultiPictureView mMultiImageView) {
        item.setFileUrls(path);
        // The Uri list is created on the first picture added for this entity.
        List<Uri> itemUris = mItemUris.get(item);
        if (itemUris == null) {
            itemUris = new ArrayList<>();
            mItemUris.put(item, itemUris);
        }
        itemUris.add(uri);
        mMultiImageView.addItem(uri);
    }

    private void intoGallery(final MultiPictureView mMultiImageView, final BulkUploadEntity item) {
        AddPhotoSingleton.INSTANCE.intoGallery((Activity) mContext, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String path, Uri uri,String name) {
               setImgs(path, uri, item, mMultiImageView);
            }
        });
    }


}
