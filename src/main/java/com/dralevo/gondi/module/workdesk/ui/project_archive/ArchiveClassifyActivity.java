/*
 * Fetches the folder types of one engineering id from the server and lists them by name, opening
 * ProjectArchiveSecondActivity for the tapped type. initView puts the container's load page in the
 * EMPTY state and builds the adapter over the datas list. initData reads engineeringId from the
 * launch intent and sends it to getFolderTypeList. A non-empty reply switches the page to SUCCESS
 * and refills datas in place. The adapter and the click listener both read that same list, so it
 * must be mutated rather than reassigned. The click listener forwards the chosen type's ids and
 * flags, along with engineeringId, as extras.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.LoadPageHolder;
import com.dralevo.gondi.entity.FolderTypeEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ArchiveClassifyActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Wraps the fragment container; it stays EMPTY until a reply with at least one item arrives.
     */
    private LoadPageHolder mLoadPageHolder;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    private String engineeringId;
    /**
     * Backing list handed to the adapter; it is cleared and refilled, never replaced, so the
     * adapter keeps seeing it.
     */
    private List<FolderTypeEntity> datas = new ArrayList<>();
    MyAdapter mAdapter;

    @Override
    protected void initView() {
        mLoadPageHolder = new LoadPageHolder(mFlFragmentContainer);
        // An empty or never-arriving reply leaves this state in place.
        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
        mAdapter = new MyAdapter(R.layout.item_parent_archive,datas);
        mRecylerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileUtil.writeClickToFile("ArchiveClassifyActivity:工程列表:"+position);
                FolderTypeEntity entity = (FolderTypeEntity) adapter.getItem(position);
                if (entity != null) {
                    Intent intent = new Intent(ArchiveClassifyActivity.this, ProjectArchiveSecondActivity.class);
                    // datas is the adapter's own list, so datas.get(position) and entity are the
                    // same item here.
                    intent.putExtra("folderTypeId", datas.get(position).getFolderTypeId());
                    intent.putExtra("engineeringId", engineeringId);
                    // The "upload" extra comes from getUplode, and "view" from getView.
                    intent.putExtra("upload", entity.getUplode());
                    intent.putExtra("view", entity.getView());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // If the extra is missing this is null; it is still sent in the request and forwarded on
        // click.
        engineeringId = getIntent().getStringExtra("engineeringId");
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("engineeringId", engineeringId);
        // The plain map is turned into the RequestBody map that getFolderTypeList takes.
        Map<String, RequestBody> map = StringUtils.generateRequestBody(mMap);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getFolderTypeList(map), new ProgressSubscriber<>(new SubscriberOnNextListener<List<FolderTypeEntity>>() {
            @Override
            public void onNext(List<FolderTypeEntity> list) {
                // An empty list leaves the EMPTY page and any earlier items untouched.
                if (list.size() > 0) {
                    mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.SUCCESS);
                    // Clearing before addAll replaces the contents, so an earlier 3 items followed
                    // by a reply of 5 leaves 5, not 8.
                    datas.clear();
                    datas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, ArchiveClassifyActivity.this));

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_archive_classify;
    }

    /**
     * Binds each FolderTypeEntity's name to tv_folderName in one item_parent_archive row.
     */
    class MyAdapter extends BaseQuickAdapter<FolderTypeEntity,BaseViewHolder>{

        public MyAdapter(int layoutResId, @Nullable List<FolderTypeEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FolderTypeEntity item) {
            helper.setText(R.id.tv_folderName, item.getName());
        }
    }
}
