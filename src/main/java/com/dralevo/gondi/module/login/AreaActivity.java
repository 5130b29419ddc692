/*
 * Lets the user pick one area from the list carried in an OctLoginData extra, then asks
 * LoginBusiness for a login code using that data's oauth key and the chosen area. onCreate must
 * run initView, initData and initEvent in that order: initData fills the adapter that initView
 * creates, and initEvent hooks listeners onto that adapter and reads the list initData loaded.
 * currentSelect is shared state: the list's item click writes it and the jump button reads it.
 * Leaving through the title bar's left button or Back puts back the area stored in SPEngine, if
 * there is one, before finishing.
 */
package com.dralevo.gondi.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.http.register.AreaAdapter;
import com.dralevo.gondi.http.register.AreaData;
import com.dralevo.gondi.http.register.LoginBusiness;
import com.dralevo.gondi.http.register.OctLoginData;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends AppCompatActivity {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private TextView jumpBtn;
    private AreaAdapter adapter;
    private OctLoginData octLoginData;
    private List<AreaData> areaDataList;
    /**
     * Index into areaDataList of the chosen area; -1 means nothing has been chosen yet.
     */
    private int currentSelect = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        titleBar.getLeftTextView().setOnClickListener(v -> {
            // The area saved in SPEngine, when present, is passed to MyApplication.setGlobalUrl
            // before closing; with no saved area the screen simply finishes.
            AreaData areaData = SPEngine.getSPEngine().getAreaData();
            if(areaData == null){
                finish();
            }else {
                MyApplication.setGlobalUrl(areaData);
                finish();
            }
        });

        jumpBtn.setOnClickListener(v -> {
            // Without a selection nothing is sent; the user only gets a toast.
            if(currentSelect ==-1){
                ToastUtil.showToast("请选择一个区域");
                return;
            }
            int cp = currentSelect;
            // Adapter positions index the same list given to setNewData, so currentSelect maps
            // straight to areaDataList.
            AreaData areaData = areaDataList.get(cp);
            LoginBusiness.getLoginCode(AreaActivity.this,octLoginData.getOauthKey(),areaData);
        });

        // Keeps a single selection: only the tapped row is flagged, every other row is cleared,
        // and the whole list is redrawn.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            currentSelect = position;
            for (int i = 0; i < areaDataList.size(); i++) {
                AreaData area = areaDataList.get(i);
                if(i == position){
                    area.setSelected(true);
                }else {
                    area.setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    private void initData() {
        // The extra must be present, as startIntent ensures; without it, or with a null area list,
        // this throws.
        octLoginData = (OctLoginData) getIntent().getSerializableExtra("octLoginData");
        areaDataList = octLoginData.getAreaList();
        // With exactly one area the login code is requested at once and the list is never filled;
        // zero or several areas show the list, which is empty for zero.
        if(areaDataList.size() == 1){
            AreaData areaData = areaDataList.get(0);
            LoginBusiness.getLoginCode(AreaActivity.this,octLoginData.getOauthKey(),areaData);
        }else {
            adapter.setNewData(areaDataList);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        recyclerView = findViewById(R.id.recycleView);
        jumpBtn = findViewById(R.id.jumpBtn);

        adapter = new AreaAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Puts the login data into the intent under the same key that initData reads.
     */
    public static void startIntent(Context context , OctLoginData octLoginData){
        Intent intent = new Intent(context,AreaActivity.class);
        intent.putExtra("octLoginData",octLoginData);
        context.startActivity(intent);
    }

    /**
     * Runs for every key code. Only Back takes the same restore-and-finish path as the title
     * bar's left button; every key then gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode != KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event);
        }
        AreaData areaData = SPEngine.getSPEngine().getAreaData();
        if(areaData == null){
            finish();
        }else {
            MyApplication.setGlobalUrl(areaData);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
