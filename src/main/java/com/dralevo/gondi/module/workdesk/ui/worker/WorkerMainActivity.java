/*
 * Shows a searchable list of workers and opens the detail screen or the bulk-upload screen from
 * it. initView sets up the RecyclerView over the shared workers list, the load-state holder and
 * the title-bar upload button. initData fetches the search types and then the unfiltered list.
 * bindEvent wires the search bar, the search-type dialog, the upload menu and item clicks. Every
 * query goes through queryWorkerList, which replaces the contents of workers in place, so the
 * adapter and the item-click handler read the same list. bindEvent uses the adapter and the upload
 * button, so initView must have run before it.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.codingending.library.FairySearchView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.LoadPageHolder;
import com.dralevo.gondi.entity.TypeEntity;
import com.dralevo.gondi.entity.WorkerMainEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.adapter.WorkerMainAdapter;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class WorkerMainActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.ll_search2)
    LinearLayout mRlSearchView;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.rl_companyName)
    RelativeLayout mRlCompanyName;
    @BindView(R.id.searchView)
    FairySearchView mSearchView;
    @BindView(R.id.tv_companyName)
    TextView mTvCompanyName;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    /**
     * The title bar's right-hand text view, used as the upload entry. initView hides it when
     * CommonHelper.isCannotEdit("all") is true.
     */
    private TextView uploadButton;
    private LoadPageHolder mLoadPageHolder;

    /**
     * Read only by queryWorkerList in this file. With a page size of 1000, each query asks for the
     * first page of up to 1000 workers.
     */
    private int pageNo = 1;

    private WorkerMainAdapter adapter;

    /**
     * The list the adapter was built on. Change it in place and call notifyDataSetChanged;
     * replacing the reference would leave the adapter showing the old list.
     */
    private List<WorkerMainEntity> workers = new ArrayList<>();

    /**
     * Raw search types appended by initSearchType; getTypeEntityValue uses them to map a picked
     * label back to its value.
     */
    List<TypeEntity> names = new ArrayList<>();
    /**
     * Labels shown in the search-type dialog. It stays null until the search-type response
     * arrives.
     */
    private List<String> nameList;

    /**
     * Search type sent with keyword queries. It starts at 1 and is replaced by the value for the
     * label picked in the dialog.
     */
    private int typeEntityValue = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_main;
    }

    /**
     * The upload menu has a single entry; picking position 0 opens BulkUploadActivity.
     */
    List<String> listName = Arrays.asList("三级安全教育");

    @Override
    protected void initView() {
        uploadButton = mTitleBar.getRightTextView();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecylerview.setLayoutManager(manager);
        adapter = new WorkerMainAdapter(R.layout.item_main_worker, workers);
        mRecylerview.setAdapter(adapter);

        mLoadPageHolder = new LoadPageHolder(mFlFragmentContainer);
        // Starts in the empty state, and the first query response switches it to SUCCESS or leaves
        // it EMPTY.
        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);

        if (CommonHelper.isCannotEdit("all")) {
            uploadButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        initSearchType();
        // An empty keyword makes queryWorkerList leave out both input and searchType, so the -1 is
        // never sent.
        queryWorkerList("", -1);
    }

    private void initSearchType() {
        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().queryPersonnelSearchType(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<TypeEntity>>() {
                    @Override
                    public void onNext(List<TypeEntity> list) {
                        // Appends rather than replaces, so a second call would duplicate the
                        // entries in names.
                        names.addAll(list);
                        nameList = CommonHelper.getStringList(list);
                    }
                }, WorkerMainActivity.this));
    }

    /**
     * Calls only super, so coming back from the details or bulk-upload screen does not reload the
     * list.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    //描述：工人列表查询
    private void queryWorkerList(String keyword, int searchType) {
        // Builds the request parameters. For keyword "", the map is {pageNo:1, pageSize:1000}. For
        // keyword "Li" with searchType 2, it also holds input "Li" and searchType 2.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            map.put("input", keyword);
            map.put("searchType", searchType);
        }

        map.put("pageNo", pageNo);
        map.put("pageSize", 1000);

        // Converts each parameter value into a RequestBody, the form the queryWorkerList API call
        // takes.
        Map<String, RequestBody> map1 = StringUtils.generateRequestBody(map);

        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().queryWorkerList(map1),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<WorkerMainEntity>>() {
                    @Override
                    public void onNext(List<WorkerMainEntity> list) {
                        // Results replace the list rather than append. An empty result shows the
                        // empty state.
                        workers.clear();
                        workers.addAll(list);
                        if (workers.size() > 0) {
                            mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.SUCCESS);
                        } else {
                            mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, WorkerMainActivity.this));
    }


    @Override
    protected void bindEvent() {

        // Tapping the search field swaps in the search bar and empties the shown list. No query
        // runs until enter is pressed.
        mEditSearch.setOnClickListener(view -> {
            FileUtil.writeClickToFile("WorkerMainActivity:搜索");

            LogUtils.d("点击了");
            mLlSearch.setVisibility(View.GONE);
            mRlSearchView.setVisibility(View.VISIBLE);

            workers.clear();
            adapter.notifyDataSetChanged();
        });

        mRlCompanyName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FileUtil.writeClickToFile("WorkerMainActivity:单位名称");


                // Picking a search type updates the label and immediately re-queries with the
                // current search text. If that text is empty, queryWorkerList drops the type and
                // the query is unfiltered.
                DialogUtils.showBottomSelectDialog(WorkerMainActivity.this, nameList, new DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        FileUtil.writeClickToFile("WorkerMainActivity:单位名称:dialog:" + nameList.get(position));
                        String content = nameList.get(position);
                        typeEntityValue = CommonHelper.getTypeEntityValue(names, content);

                        mTvCompanyName.setText(content);

                        // 查询
                        queryWorkerList(mSearchView.getSearchText(), typeEntityValue);

                    }
                });
            }
        });

        // 回车查询
        mSearchView.setOnEnterClickListener((searchText) -> {
            FileUtil.writeClickToFile("WorkerMainActivity:搜索:确认");
            // 查询
            queryWorkerList(searchText, typeEntityValue);
        });

        // 取消查询
        mSearchView.setOnCancelClickListener(() -> {
            FileUtil.writeClickToFile("WorkerMainActivity:搜索:取消");
            mLlSearch.setVisibility(View.VISIBLE);
            mRlSearchView.setVisibility(View.GONE);
            // 查询
            queryWorkerList("", -1);
        });

        // 上传
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtil.writeClickToFile("WorkerMainActivity:上传");
                DialogUtils.showBottomSelectDialog(WorkerMainActivity.this, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        // Only position 0 exists in listName, and other positions do nothing.
                        if (position == 0) {
                            FileUtil.writeClickToFile("WorkerMainActivity:上传:dialog:position:0");
                            startActivity(new Intent(WorkerMainActivity.this, BulkUploadActivity.class));
                        }
                    }
                });
            }
        });

        // position indexes workers directly, which matches the adapter because both use the same
        // list. The detail screen receives the worker's personnelId as the extra "personnelId".
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FileUtil.writeClickToFile("WorkerMainActivity:列表item:" + position + " 去详情");
            Intent intent = new Intent(this, WorkerDetailsActivity.class);
            intent.putExtra("personnelId", workers.get(position).getPersonnelId());
            startActivity(intent);
        });

    }

}
