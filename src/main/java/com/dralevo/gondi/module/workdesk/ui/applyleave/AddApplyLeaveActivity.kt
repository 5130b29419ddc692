/*
 * Collects a leave request (start and end hour, leave type, reason and approvers) and posts it to
 * the applyAskforleave endpoint. initView fills the applicant and company from the stored login,
 * and initData loads the leave types into two parallel lists. bindEvent wires the time pickers,
 * the type dialog, the approver picker and the submit button. Every input change calls
 * submitColor, which enables the title-bar submit button only once all required values are present
 * and the identity prompt is hidden. onResume re-reads the identity flag, so the button state is
 * refreshed each time the screen returns to the foreground.
 */
package com.dralevo.gondi.module.workdesk.ui.applyleave

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dralevo.gondi.R
import com.dralevo.gondi.base.BaseActivity
import com.dralevo.gondi.configs.SPEngine
import com.dralevo.gondi.entity.SelectReceiverEntity
import com.dralevo.gondi.entity.SerMap
import com.dralevo.gondi.file.FileUtil
import com.dralevo.gondi.http.RequestBusiness
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber
import com.dralevo.gondi.module.helper.CommonHelper
import com.dralevo.gondi.module.helper.SpHelper
import com.dralevo.gondi.module.mine.IdentityActivity
import com.dralevo.gondi.module.workdesk.ui.SelectPersonActivity
import com.dralevo.gondi.utils.DialogUtils
import com.dralevo.gondi.utils.LogUtils
import com.dralevo.gondi.utils.StringUtils
import com.dralevo.gondi.utils.ToastUtil
import com.dralevo.gondi.view.dialog.DialogCallBack

import kotlinx.android.synthetic.main.activity_add_apply_leave.*

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AddApplyLeaveActivity : BaseActivity() {
    /**
     * Right-hand text of the title bar, assigned in initView; submitColor reads it, so initView
     * must run before the first submitColor call.
     */
    lateinit var tv_submit: TextView                                      //提交
    var type: Int = 0
    /**
     * Text from CommonHelper.getDurationTime, shown in apply_leave_time; setTime treats a "-" in
     * it as an end time before the start time.
     */
    var durationTime: String = ""
    /**
     * Sent as "duration"; it is an empty string when either time fails to parse.
     */
    var durationMinute: String = ""           //分钟数
    var companyId: String = ""
    /**
     * names and leaveIds share indexes, so the index returned by the type dialog selects the label
     * and the id together.
     */
    val names = ArrayList<String>()
    val leaveIds = ArrayList<String>()
    /**
     * Value of the chosen leave type, sent as "type".
     */
    var leaveId: String = ""

    /**
     * Approvers returned by SelectPersonActivity; they are passed back as "selectBean" so the
     * picker receives the current selection.
     */
    private var selecs = ArrayList<SelectReceiverEntity>()
    /**
     * Comma-joined approver ids, sent as "approveUid".
     */
    var ids: String = ""

    /**
     * True when the stored info.isIdentity equals "0"; it shows the identity prompt and keeps
     * submit disabled.
     */
    private var isIdentity = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_apply_leave
    }

    /**
     * Re-reading the login here lets a return from IdentityActivity hide the prompt and re-enable
     * submit.
     */
    override fun onResume() {
        super.onResume()
        val spEngine = SPEngine.getSPEngine()
        val loginEntity = spEngine.objectFromShare
        isIdentity = "0" == loginEntity.info.isIdentity
        showIdentityView(isIdentity)
        submitColor()
    }

    override fun initView() {
        val spEngine = SPEngine.getSPEngine()
        val user = spEngine.objectFromShare
        apply_name.descText.text = user.info.nickname.toString()
        tv_companyName.descText.text = user.info.companyName.toString()
        companyId = user.info.companyId
        tv_submit = titleBar.findViewById<TextView>(R.id.tv_right_text)
        tv_submit.isEnabled = false
    }

    private fun showIdentityView(isShow: Boolean) {
        val identityTv = findViewById<TextView>(R.id.identityTv)
        identityTv.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Grey and disabled if the identity prompt is shown or the type, duration, approvers or reason
     * is empty; otherwise blue and enabled. Start and end are covered through durationTime, which
     * setTime fills only when both are set.
     */
    internal fun submitColor() {
        if (isIdentity || TextUtils.isEmpty("" + leaveId)
            || TextUtils.isEmpty(durationTime) || TextUtils.isEmpty(ids)
            || TextUtils.isEmpty(tv_reason.text.toString())
        ) {
            tv_submit.setTextColor(resources.getColor(R.color._999999))
            tv_submit.isEnabled = false
        } else {
            tv_submit.setTextColor(resources.getColor(R.color._3C7AFF))
            tv_submit.isEnabled = true
        }
    }

    override fun initData() {
        // The title-bar back action asks for confirmation instead of closing directly.
        titleBar.leftTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FileUtil.writeClickToFile("AddApplyLeaveActivity:返回，弹出关闭弹窗")
                closeDialog()
            }

        })
        //请假类型数据
        val enTitys = SpHelper.getLeaveTypeEntitys()

        // Fills the parallel label and id lists in SpHelper order; an empty source leaves the type
        // dialog with no choices.
        for (i in 0..enTitys.size - 1) {
            names.add(enTitys.get(i).name)
            leaveIds.add(enTitys.get(i).value.toString())
        }

    }

    /**
     * Only callback code -1 finishes the activity; any other code keeps the form open.
     */
    private fun closeDialog() {
        DialogUtils.showChooseDialog(
            this,
            "",
            "是否取消",
            "取消",
            "确定",
            object : DialogCallBack {
                override fun onClick(code: Int) {
                    if (code == -1) {
                        FileUtil.writeClickToFile("AddApplyLeaveActivity:closeDialog:确定")
                        finish()
                    }
                }
            }
        )
    }

    /**
     * Both strings are parsed with "yyyy-MM-dd HH:mm". SimpleDateFormat.parse ignores the trailing
     * ":00" that setTime writes. For example, start 09:00:00 and end 17:00:00 on the same day give
     * (8 × 3,600,000 ms) / 60,000 = "480". The result is negative if the end is earlier, and an
     * empty string if parsing throws.
     */
    private fun getDurationMinute(startTime: String, endTime: String): String {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
        try {
            val d1 = df.parse(endTime)
            val d2 = df.parse(startTime)
            val minute = (d1.time - d2.time) / (60 * 1000)
            return "" + minute
        } catch (e: Exception) {

        }
        return ""
    }

    override fun bindEvent() {
        start_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FileUtil.writeClickToFile("AddApplyLeaveActivity:开始时间")
                //点击开始时间
                setTime(start_time.descText)
            }
        })

        end_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FileUtil.writeClickToFile("AddApplyLeaveActivity:结束时间")
                setTime(end_time.descText)
            }
        })

        //请假类型
        apply_leave_type.setOnClickListener {
            FileUtil.writeClickToFile("AddApplyLeaveActivity:请假类型")
            DialogUtils.showBottomSelectDialog(
                this@AddApplyLeaveActivity,
                names,
                object : DialogCallBack {
                    override fun onClick(code: Int) {
                        apply_leave_type.descText.text = names.get(code)
                        leaveId = leaveIds.get(code)

                        submitColor()
                    }
                }
            )
        }

        // Re-evaluates the submit state after every edit of the reason; the other two callbacks
        // are not needed.
        tv_reason.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                submitColor()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })

        titleBar.findViewById<TextView>(R.id.tv_right_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks start, end, type label and reason in that order and stops at the first
                // empty one with a toast. Approvers and duration are only enforced by submitColor
                // disabling the button.
                FileUtil.writeClickToFile("AddApplyLeaveActivity:提交")
                //开始时间
                var startTime = ""
                startTime = start_time.descText.text.toString()
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtil.showToast("请先选择开始时间")
                    return
                }

                var endTime = ""
                endTime = end_time.descText.text.toString()
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.showToast("请先选择结束时间")
                    return
                }

                if (TextUtils.isEmpty(apply_leave_type.descText.text.toString())) {
                    ToastUtil.showToast("请先选择请假类型")
                    return
                }

                var remarks = ""
                remarks = tv_reason.text.toString()
                if (TextUtils.isEmpty(remarks)) {
                    ToastUtil.showToast("请先选择请假理由")
                    return
                }
                // Every value is sent as a String under the keys the endpoint reads.
                val map: MutableMap<String, Any> = HashMap()

                //分钟数
                map.put("duration", "$durationMinute")
                //结束时间
                map.put("endTime", "$endTime")
                //开始时间
                map.put("startTime", "$startTime")
                //理由
                map.put("reason", "$remarks")
                //类型
                map.put("type", "$leaveId")
                map.put("approveUid", "$ids")


                // ProgressSubscriber runs the call bound to this activity; onNext shows a toast
                // and closes the form.
                val requestBody = StringUtils.generateRequestBody(map)
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().api.applyAskforleave(requestBody)
                    , ProgressSubscriber<Any>(object : SubscriberOnNextListener<Any> {
                        override fun onNext(t: Any?) {
                            LogUtils.d("成功了")
                            ToastUtil.showToast("提交成功")
                            finish()
                        }
                    }, this@AddApplyLeaveActivity)
                )
            }
        })

        approvers.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //选联系人
                FileUtil.writeClickToFile("AddApplyLeaveActivity:选择审批人")
                // SelectPersonActivity receives companyId and projectId wrapped in SerMap, because
                // Intent extras need a Serializable. The !! on projectId throws if the stored
                // login has none.
                val map = HashMap<String, String>()
                map.put("companyId", companyId)
                var pId = ""
                val loginEntity = SpHelper.getLoginEntity()
                pId = loginEntity.projectId!!

                map.put("projectId", pId)
                // 这里跳转至选择联系人界面
                val intent = Intent(this@AddApplyLeaveActivity, SelectPersonActivity::class.java)
                val serMap = SerMap()
                serMap.map = map
                intent.putExtra("map", serMap as Serializable)
                intent.putExtra("selectype", 0)
                intent.putExtra("selecTilel", "选择审批人")
                intent.putExtra("selectBean", selecs as Serializable)
                // Request code 0x0 is the one onActivityResult matches.
                startActivityForResult(intent, 0x0)
            }
        })

        val identityLayout = findViewById<TextView>(R.id.identityTv)
        identityLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // After identity setup, onResume re-checks the flag on return.
                startActivity(Intent(this@AddApplyLeaveActivity, IdentityActivity::class.java))
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK reply to request 0x0 is handled.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                0x0 -> {
                    //数据
                    val bean = data!!.getSerializableExtra("selectdata")
                    selecs = bean as ArrayList<SelectReceiverEntity>
                    // Names and ids are joined with a trailing comma, which deleteCharAt then
                    // removes; ids 7 and 9 become "7,9".
                    val sBneme = StringBuffer()
                    val sId = StringBuffer()
                    for (mBean in selecs) {
                        val memeberName = mBean.nickname
                        val id = mBean.id
                        sBneme.append(memeberName).append(",")
                        sId.append(id).append(",")
                    }

                    // The new selection replaces the previous one completely, both on screen and
                    // in ids.
                    approvers.descText.text = sBneme.deleteCharAt(sBneme.length - 1).toString()
                    ids = sId.deleteCharAt(sId.length - 1).toString()
                    LogUtils.d("ids:" + ids)
                    submitColor()
                }

            }

        }
    }

    /**
     * Opens a picker showing year, month, day and hour only (the setType flags), preset to the
     * current time. The chosen value is written as "yyyy-MM-dd HH:00:00", so minutes and seconds
     * are always zero.
     */
    private fun setTime(textView: TextView) {
        val pvTime = TimePickerBuilder(this@AddApplyLeaveActivity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                val df = SimpleDateFormat("yyyy-MM-dd HH:00:00")//设置日期格式
                val str = df.format(Date(date.time))
                textView.text = str

                val startTime = start_time.descText.text.toString()
                val endTime = end_time.descText.text.toString()
                // Durations are computed only once both ends are set, so the first pick just fills
                // its own field.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    durationTime = CommonHelper.getDurationTime(startTime, endTime)
                    durationMinute = getDurationMinute(startTime, endTime)
                    // A "-" in the duration means the end time is not after the start time, so the
                    // end field and the duration text are cleared for a new choice.
                    if (durationTime.contains("-")) {
                        Toast.makeText(this@AddApplyLeaveActivity, "请输入正确的时间", Toast.LENGTH_LONG).show()
                        apply_leave_time.descText.text = ""
                        end_time.descText.text = ""
                        return
                    }
                    apply_leave_time.descText.text = "" + durationTime
                    submitColor()
                }

            }
        })
            .setType(booleanArrayOf(true, true, true, true, false, false))
            .build()
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()
    }


    /**
     * System back goes through the same confirmation dialog as the title-bar back action.
     */
    override fun onBackPressedSupport() {
        closeDialog()
    }
}
