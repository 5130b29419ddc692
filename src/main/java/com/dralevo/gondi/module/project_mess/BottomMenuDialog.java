/*
 * A dialog docked at the bottom of the screen for picking a project in three steps: top
 * organisation, then second-level organisation, then project, all taken from a LevelProjectData.
 * One RecyclerView swaps between three adapters, and currentItem records which level is showing.
 * Three tabs show the names picked so far and let the user step back to an earlier level. Tapping
 * a project passes it to MenuCallback.onSelect and dismisses the dialog.
 */
package com.dralevo.gondi.module.project_mess;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.module.project_mess.level.AppProject;
import com.dralevo.gondi.module.project_mess.level.LevelProjectData;
import com.dralevo.gondi.module.project_mess.level.Org;
import com.dralevo.gondi.module.project_mess.level.SecondOrg;
import com.dralevo.gondi.module.project_mess.menuadapter.ProjectAdapter;
import com.dralevo.gondi.module.project_mess.menuadapter.SecondAdapter;
import com.dralevo.gondi.module.project_mess.menuadapter.TopAdapter;
import com.dralevo.gondi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends Dialog {
    private RecyclerView recyclerView;
    private TextView cancelText;
    private TextView tabItem1;
    private TextView tabItem2;
    private TextView tabItem3;
    private TopAdapter topAdapter;
    private SecondAdapter secondAdapter;
    private ProjectAdapter projectAdapter;

    /**
     * The item click handlers index into these fields, so each list must be the same one its
     * adapter holds; secondOrgList and projectList are reassigned together with setNewData.
     */
    private List<Org> orgList = new ArrayList<>();
    private List<SecondOrg> secondOrgList = new ArrayList<>();
    private List<AppProject> projectList = new ArrayList<>();

    private Org topOrg;
    private SecondOrg secondOrg;
    private AppProject appProject;

    private Context context;
    private MenuCallback callBack;
    private LevelProjectData levelProjectData;
    /**
     * Level now shown: 1 for top organisations, 2 for second-level organisations, 3 for projects;
     * the tab handlers compare against it.
     */
    private int currentItem = 1;

    public BottomMenuDialog(@NonNull Context context, LevelProjectData _levelProjectData
            , MenuCallback callback) {
        super(context, R.style.ListDialog);
        this.context = context;
        levelProjectData = _levelProjectData;
        callBack = callback;

        // The window is set to full width, wrap-content height and pinned to the bottom centre, so
        // the dialog rises from the bottom of the screen.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        dialogWindow.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bottom_menu);
        tabItem1 = findViewById(R.id.tabItem1);
        tabItem2 = findViewById(R.id.tabItem2);
        tabItem3 = findViewById(R.id.tabItem3);
        // click() runs before recyclerView is looked up, which works because its listeners only
        // read recyclerView when a tab is tapped.
        click();
        recyclerView = findViewById(R.id.recycleView);
        cancelText = findViewById(R.id.cancel);
        cancelText.setOnClickListener((v) -> {
            FileUtil.writeClickToFile("BottomMenuDialog:取消");
            dismiss();
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Only the top level has data at this point; the second and project adapters start on
        // empty lists until a higher level is picked.
        orgList = levelProjectData.getOrgList();
        topAdapter = new TopAdapter(orgList);
        secondAdapter = new SecondAdapter(secondOrgList);
        projectAdapter = new ProjectAdapter(projectList);
        recyclerView.setAdapter(topAdapter);

        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                topOrg = orgList.get(position);
                tabItem1.setText(topOrg.getOrgName());
                FileUtil.writeClickToFile("BottomMenuDialog:" + topOrg.getOrgName());
                // updateTabItem(2) leaves tabItem1 alone, so the organisation name set just above
                // stays visible while tabs 2 and 3 go back to their labels.
                currentItem = 2;
                updateTabItem(currentItem);
                LogUtils.d("点击:" + topOrg.getOrgName());
                secondOrgList = topOrg.getSecondOrgList();
                secondAdapter.setNewData(secondOrgList);
                recyclerView.setAdapter(secondAdapter);
            }
        });

        secondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                secondOrg = secondOrgList.get(position);
                tabItem2.setText(secondOrg.getOrgName());
                FileUtil.writeClickToFile("BottomMenuDialog:" + secondOrg.getOrgName());
                currentItem = 3;
                updateTabItem(currentItem);
                tabItem2.setText(secondOrg.getOrgName());
                LogUtils.d("点击:" + secondOrg.getOrgName());
                // Picking a second-level organisation loads its projects; updateTabItem(3) touches
                // only tabItem3, so both earlier tabs keep the chosen names.
                projectList = secondOrg.getAppProjects();
                projectAdapter.setNewData(projectList);
                recyclerView.setAdapter(projectAdapter);

            }
        });

        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                appProject = projectList.get(position);
                tabItem3.setText(appProject.getProjectName());
                FileUtil.writeClickToFile("BottomMenuDialog:" + appProject.getProjectName());
                LogUtils.d("点击:" + appProject.getProjectName());
                // The callback fires before dismiss, while the dialog is still showing.
                callBack.onSelect(appProject);
                dismiss();
            }
        });

        // Tapping outside dismisses without a selection, just like the cancel text.
        setCanceledOnTouchOutside(true);
    }

    private void click() {
        // Tab 1 always returns to the top list, and updateTabItem(1) resets all three tab labels,
        // so earlier choices are no longer shown.
        tabItem1.setOnClickListener((v) -> {
            FileUtil.writeClickToFile("BottomMenuDialog:tabItem1");
            currentItem = 1;
            recyclerView.setAdapter(topAdapter);
            updateTabItem(currentItem);
        });

        // Tab 2 steps back only from level 3; at level 2 nothing happens, and at level 1 a toast
        // asks for a project company first.
        tabItem2.setOnClickListener((v) -> {
            FileUtil.writeClickToFile("BottomMenuDialog:tabItem2");
            if (currentItem > 2) {
                currentItem = 2;
                recyclerView.setAdapter(secondAdapter);
                updateTabItem(currentItem);
            } else if (currentItem < 2) {
                Toast.makeText(context,"请先选择项目公司",Toast.LENGTH_SHORT).show();
                return;
            }
        });

        // Below level 3 a toast asks for an area first; at level 3 the tap changes nothing.
        tabItem3.setOnClickListener((v) -> {
            FileUtil.writeClickToFile("BottomMenuDialog:tabItem3");
            if (currentItem > 3) {
                currentItem = 3;
                recyclerView.setAdapter(projectAdapter);
                updateTabItem(currentItem);
            }else if (currentItem < 3) {
                Toast.makeText(context,"请先选择片区",Toast.LENGTH_SHORT).show();
                return;
            }
        });
    }

    /**
     * Highlights the tab for the given level and greys and relabels the tabs after it; tabs before
     * it are not touched, so they keep the names already picked, e.g. level 2 changes only tabs 2
     * and 3.
     */
    private void updateTabItem(int currentItem) {
        switch (currentItem) {
            case 1:
                tabItem1.setText("项目公司");
                tabItem1.setTextColor(context.getResources().getColor(R.color._3C7AFF));

                tabItem2.setText("片区");
                tabItem2.setTextColor(context.getResources().getColor(R.color._A1A5B4));

                tabItem3.setText("项目");
                tabItem3.setTextColor(context.getResources().getColor(R.color._A1A5B4));
                break;
            case 2:
                tabItem2.setText("片区");
                tabItem2.setTextColor(context.getResources().getColor(R.color._3C7AFF));

                tabItem3.setText("项目");
                tabItem3.setTextColor(context.getResources().getColor(R.color._A1A5B4));
                break;
            case 3:
                tabItem3.setText("项目");
                tabItem3.setTextColor(context.getResources().getColor(R.color._3C7AFF));

                break;
        }
    }
}
