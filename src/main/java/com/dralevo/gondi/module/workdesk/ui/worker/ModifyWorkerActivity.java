/*
 * Lets the user edit one worker, contract or attendance field passed in through intent extras,
 * then hands the new value back to the caller through setResult and closes. initView reads the
 * extras and picks a mode: attendance editing when fromUpdate is set, contract editing when
 * isContract is set, and worker-detail editing otherwise. In each mode, the title or updateIndex
 * decides whether a text box, one date or a start/end date range is shown. bindEvent wires the
 * date pickers, which share startTime, endTime and flag to keep the start no later than the end,
 * and a save button that either returns the value directly or first sends it to the server.
 * bindEvent relies on save and the mode fields that initView sets.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 工人详情修改 界面
 */
public class ModifyWorkerActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.et_modify)
    EditText mEtModify;
    @BindView(R.id.et_modify2)
    EditText mEtModify2;
    @BindView(R.id.start_modify)
    TextView startModify;
    @BindView(R.id.end_modify)
    TextView endModify;
    /**
     * Request key that the edited value is sent under; the date branch of contract mode and the
     * worker-detail branch use it.
     */
    private String key;
    private String title;
    private String value;
    private TextView save;
    private String personnelId;
    private String practicingId;

    @BindView(R.id.selectItemContainer)
    ConstraintLayout selectItemContainer;
    @BindView(R.id.selectItemView)
    View selectItemView;
    /**
     * Millisecond values of the chosen start and end dates at the start of their day; 0 means no
     * date is chosen yet.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Date text is shown and parsed in yyyy-MM-dd, so any time of day is dropped when text is
     * turned back into a time.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private boolean isFromUpdate = false;//是否是出勤信息的修改界面
    /**
     * 1 edits a text value, 2 a single date and 3 a date range; any other value leaves the default
     * text box empty.
     */
    private int updateIndex;//更新角标
    private boolean isContract;
    private String contractNoId;//合同表的id
    private String personnelContractId;//合同表的id
    /**
     * True when no personnelContractId was passed, so saving creates a contract instead of
     * updating one.
     */
    private boolean isAddContract;//是否为添加合同

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_worker;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {

        personnelId = getIntent().getStringExtra("personnelId");
        practicingId = getIntent().getStringExtra("practicingId");
        key = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("title");
        value = getIntent().getStringExtra("value");

        isFromUpdate = getIntent().getBooleanExtra("fromUpdate", false);
        updateIndex = getIntent().getIntExtra("updateIndex", 0);
        isContract = getIntent().getBooleanExtra("isContract", false);
        if (isContract) {
            contractNoId = getIntent().getStringExtra("contractNoId");
            personnelContractId = getIntent().getStringExtra("personnelContractId");
            // A missing or empty personnelContractId is what marks a new contract.
            isAddContract = TextUtils.isEmpty(personnelContractId);
        }
        mTitleBar.setTitleText(title);
        // The title bar's right-hand text acts as the save button; bindEvent attaches its click
        // handler here.
        save = mTitleBar.getRightTextView();
        if (isFromUpdate) {//出勤信息修改界面
            save.setText("确认");
            switch (updateIndex) {
                case 1:
                    if (!TextUtils.isEmpty(value)) {
                        mEtModify.setText(value);
                    }
                    break;
                case 2:
                    mEtModify.setVisibility(View.GONE);
                    startModify.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(value)) {
                        startModify.setText("请选择日期");

                    } else {
                        startModify.setText(value);
                    }
                    break;
                case 3:
                    mEtModify.setVisibility(View.GONE);
                    startModify.setVisibility(View.VISIBLE);
                    endModify.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(value)) {
                        // The -1 limit keeps a trailing empty part, so a value like "start至" still
                        // yields two elements, and the empty end leaves endTime at 0.
                        String[] dates = value.split("至", -1);
                        startModify.setText(dates[0]);
                        endModify.setText(dates[1]);
                        // Only non-empty parts are parsed; a parse failure is only printed, and
                        // the time stays 0.
                        if (!dates[0].equals("")) {
                            try {
                                startTime = format.parse(dates[0]).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!dates[1].equals("")) {
                            try {
                                endTime = format.parse(dates[1]).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        } else if (isContract) {
            // In contract mode the contract number is edited as text, and every other title is
            // treated as a single date.
            if (title.equals("合同编号")) {
                mEtModify.setText(value);//合同编号
            } else {
                mEtModify.setVisibility(View.GONE);
                startModify.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(value)) {
                    startModify.setText("请选择日期");
                } else {
                    startModify.setText(value);
                }
            }
        } else {
            if (title.equals("有效期限")) {
                mEtModify.setVisibility(View.GONE);
                startModify.setVisibility(View.VISIBLE);
                endModify.setVisibility(View.VISIBLE);
                // The value is expected as "start至end", where the end may be the word 长期 instead
                // of a date.
                String[] dates = value.split("至");
                startModify.setText(dates[0].trim());
                endModify.setText(dates[1].trim());
                // The long-term toggle row is shown only for this validity-range field.
                selectItemContainer.setVisibility(View.VISIBLE);//显示长期
                if (!dates[0].trim().equals("")) {
                    try {
                        startTime = format.parse(dates[0]).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // 长期 is not a date, so it turns the long-term flag on instead, and endTime stays
                // 0.
                if (!dates[1].trim().equals("") && !("长期".equals(dates[1].trim()))) {
                    try {
                        endTime = format.parse(dates[1]).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if ("长期".equals(dates[1].trim())) {
                    flag = true;
                }
                // While long-term is on, the end date cannot be picked, and the toggle view shows
                // as selected.
                endModify.setEnabled(!flag);
                selectItemView.setSelected(flag);

            } else {
                mEtModify.setText(value);
                // Puts the caret after the existing text so typing appends to it.
                mEtModify.setSelection(mEtModify.getText().toString().length());
            }
        }
    }

    @Override
    protected void bindEvent() {
        startModify.setOnClickListener(v -> {
            TimePickerView pvTime = new TimePickerBuilder(ModifyWorkerActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        // Formatting and then parsing cuts the picked date to the start of its
                        // day, so comparisons with endTime are made per day.
                        long selectTime = format.parse(format.format(date)).getTime();
                        // A start later than the end is rejected only when the end is a real date;
                        // in long-term mode, or with no end yet, any start is accepted.
                        if (!flag && endTime != 0 && selectTime > endTime) {
                            Toast.makeText(ModifyWorkerActivity.this, "开始日期不能在截止日期之后", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            startTime = selectTime;
                        }
                        String time = format.format(date);
                        startModify.setText(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setOutSideCancelable(true).build();
            pvTime.show();
        });

        endModify.setOnClickListener(v -> {
            TimePickerView pvTime = new TimePickerBuilder(ModifyWorkerActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        long selectTime = format.parse(format.format(date)).getTime();
                        // With no start chosen, startTime is 0, so any end date passes this check.
                        if (selectTime < startTime) {
                            Toast.makeText(ModifyWorkerActivity.this, "截止日期不能在开始日期之前", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            endTime = selectTime;
                        }
                        String time = format.format(date);
                        endModify.setText(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setOutSideCancelable(true).build();
            pvTime.show();
        });

        //长期 点击事件
        selectItemContainer.setOnClickListener(v -> {
            // Turning long-term on writes 长期 as the end and resets endTime; turning it off clears
            // the end text, so an end date has to be picked again.
            flag = !flag;
            selectItemView.setSelected(flag);
            if (flag) {
                endModify.setText("长期");
                endTime = 0;
            } else {
                endModify.setText("");
            }
            endModify.setEnabled(!flag);

        });

        save.setOnClickListener(v -> {

            // Attendance edits go back to the caller without a server request.
            if (isFromUpdate) {//出勤信息
                handleUpdateResult();
            } else if (isContract) {
                // A new contract is saved with only the entered number and the worker id; the
                // result tells the caller it was an add.
                if (isAddContract) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("contractNo", mEtModify.getEditableText().toString());
                    map.put("personnelId", personnelId);
                    WorkerModel.INSTANCE.saveContract(ModifyWorkerActivity.this, map, s -> {
                        Intent intent = new Intent();
                        intent.putExtra("updataResult", mEtModify.getEditableText().toString());
                        intent.putExtra("isAddContract", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                } else {
                    // Returns after sending so that the date update below is not also sent for the
                    // contract number.
                    if (title.equals("合同编号")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("contractNo", mEtModify.getEditableText().toString());
                        map.put("personnelId", personnelId);
                        map.put("personnelContractId", personnelContractId);
                        WorkerModel.INSTANCE.saveContract(ModifyWorkerActivity.this, map, s -> {
                            Intent intent = new Intent();
                            intent.putExtra("updataResult", mEtModify.getEditableText().toString());
                            intent.putExtra("isAddContract", false);
                            setResult(RESULT_OK, intent);
                            finish();
                        });
                        return;
                    }
                    // A contract date goes under key, alongside the existing contract number id
                    // and both record ids.
                    Map<String, Object> map = new HashMap<>();
                    map.put(key, startModify.getText().toString());
                    map.put("contractNo", contractNoId);
                    map.put("personnelId", personnelId);
                    map.put("personnelContractId", personnelContractId);
                    WorkerModel.INSTANCE.saveContract(ModifyWorkerActivity.this, map, s -> {
                        Intent intent = new Intent();
                        intent.putExtra("updataResult", startModify.getText().toString());
                        intent.putExtra("isAddContract", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                }
            } else {

                Map<String, Object> map;
                if (title.equals("有效期限")) {
                    // An empty end is refused; long-term counts as filled because it shows 长期.
                    if (endModify.getText().length() == 0) {
                        ToastUtil.showToast("请选择截止时间");
                        return;
                    }
                    // The validity range sends the start text under key and the end text under
                    // endValid.
                    map = CommonHelper.getMap(key, startModify.getText());
                    map.put("endValid", endModify.getText());
                } else
                    map = CommonHelper.getMap(key, mEtModify.getText().toString());


                // Remarks go to the practicing update, and every other field goes to the
                // worker-detail update.
                if (title.equals("备注")) {
                    practicingUpdate(map);
                } else {
                    workerDetailsUpdate(map);
                }
            }

        });

    }

    /**
     * Builds the result extras that match updateIndex and finishes; an index other than 1 to 3
     * returns an intent with no extras.
     */
    private void handleUpdateResult() {
        Intent intent = new Intent();
        switch (updateIndex) {
            case 1:
                intent.putExtra("certNumber", mEtModify.getEditableText().toString());
                break;
            case 2:
                intent.putExtra("firstTime", startModify.getText().toString());
                break;
            case 3:

                // A one-sided range is refused and the screen stays open: for example, a start
                // chosen with endTime still 0 shows the end-time prompt, while both set or both 0
                // pass.
                if (startTime != 0 && endTime == 0) {
                    ToastUtil.showToast("请选择截止时间");
                    return;
                } else if (startTime == 0 && endTime != 0) {
                    ToastUtil.showToast("请选择开始时间");
                    return;
                } else {
                    intent.putExtra("startValidTime", startModify.getText().toString());
                    intent.putExtra("endTimeValidTime", endModify.getText().toString());
                }
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Long-term state of the validity end; it is set from the passed value or by the toggle and
     * read by the start picker and the end view's enabled state.
     */
    boolean flag = false;

    //工人详情修改(更新操作)
    private void workerDetailsUpdate(Map<String, Object> map) {

        // Adds the worker id, wraps the map with StringUtils.generateRequestBody and sends the
        // worker-detail update; on success, the validity field returns "start至end", the same form
        // initView splits.
        map.put("personnelId", personnelId);
        Map requestBody2 = StringUtils.generateRequestBody(map);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().workerDetailsUpdate(requestBody2),
                new ProgressSubscriber<>(data -> {
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    if (title.equals("有效期限")) {
                        intent.putExtra("updataResult", startModify.getText().toString() + "至" + endModify.getText().toString());
                    } else {
                        intent.putExtra("updataResult", mEtModify.getText().toString());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }, this));
    }

    //工人备注修改(更新操作)
    private void practicingUpdate(Map<String, Object> map) {

        // Remarks also need the practicing record id, and on success the caller gets back the
        // typed text.
        map.put("personnelId", personnelId);
        map.put("practicingId", practicingId);
        Map requestBody2 = StringUtils.generateRequestBody(map);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updatePracticing(requestBody2),
                new ProgressSubscriber<>(data -> {
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("updataResult", mEtModify.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }, this));
    }
}
