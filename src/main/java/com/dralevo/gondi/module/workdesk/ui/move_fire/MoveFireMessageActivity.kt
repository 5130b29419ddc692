/*
 * Shows one hot-work permit, loaded by the "useFireId" intent extra, and lets the current user
 * take the step the permit's audit status allows them. initData fetches the detail, and
 * showData2View fills the read-only fields and the audit record list. handleOperation then
 * decides, from auditStatus and the logged-in user id, which action panel to reveal;
 * handleGroupView does the same for the group 7 and group 8 photo slots. Audit and confirm actions
 * collect a remark and a signature, post paramsMap through MoveFireModel.auditOrSureMoveFire, and
 * return RESULT_OK with a "messageStatus" code. Group photo uploads post uploadMap through
 * moveFireUpdate instead.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.goyourfly.multi_picture.MultiPictureView
import com.dralevo.gondi.R
import com.dralevo.gondi.base.BaseActivity
import com.dralevo.gondi.common.signature.SignatureHelper
import com.dralevo.gondi.configs.BaseProjectConfig
import com.dralevo.gondi.configs.SPEngine
import com.dralevo.gondi.entity.LoginEntity
import com.dralevo.gondi.entity.MoveFireDetailEntity
import com.dralevo.gondi.file.FileUtil
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.module.WebViewActivity
import com.dralevo.gondi.module.helper.AddPhotoSingleton
import com.dralevo.gondi.module.helper.CommonHelper
import com.dralevo.gondi.utils.DialogUtils
import com.dralevo.gondi.utils.LogUtils
import com.dralevo.gondi.utils.ToastUtil
import com.dralevo.gondi.view.dialog.DialogCallBack
import kotlinx.android.synthetic.main.activity_move_fire_message.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 动火详情
 *
 */
class MoveFireMessageActivity : BaseActivity() {

    /**
     * Created in initView; bindEvent attaches its child-click listener, so initView must have run
     * before bindEvent.
     */
    private lateinit var auditRecordAdapter: AuditRecordAdapter
    /**
     * Set by the agree and refuse buttons, then read by auditMoveFire both for the posted
     * auditStatus and for the result code.
     */
    private var isAuditAgree: Boolean = false
    /**
     * Shared body for audit and confirm posts. initData seeds it with attUseFireId, and each
     * submit adds auditStatus, remarks and singFile before posting.
     */
    private lateinit var paramsMap: MutableMap<String, Any>
    /**
     * Only assigned in getOperatorInt when the user has a pending group slot; the title-bar submit
     * relies on that assignment having happened.
     */
    private lateinit var uploadMap: MutableMap<String, Any>
    private var useFireId = ""
    /**
     * Starts true, so the first tap on the expand header hides the record list.
     */
    private var showAuditRecordStatus = true
    private var signFileUrl = ""
    private var remarkString = ""
    /**
     * Copy of the loaded entity's audit status; -1 until the detail arrives, which makes the
     * submit dispatch do nothing.
     */
    private var auditStatus = -1
    private var fileUrl7 = ""
    private var fileUrl8 = ""
    /**
     * endTimeStr and addTimeStr are only filled by handleGroupView and feed the 48-hour upload
     * check.
     */
    private var endTimeStr = ""
    private var addTimeStr = ""
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * The bottom dialog shows this single entry, so position 0 is the only choice showBottomSelect
     * handles.
     */
    private val listName = listOf("拍照")
    /**
     * Holds just the most recent uploaded photo URL. Both group pickers write to it and the
     * title-bar submit sends it.
     */
    private var uploadUrl = ""
    /**
     * Read once when the activity is constructed; handleOperation compares its id with the
     * permit's user fields.
     */
    val info: LoginEntity.InfoBean = SPEngine.getSPEngine().objectFromShare.info
    /**
     * Default remark texts that handleAuditAction prefills; which pair is used depends on the
     * status and role chosen in handleOperation.
     */
    var agreeString = ""
    var deniedString = ""


    override fun getLayoutResId() = R.layout.activity_move_fire_message

    override fun initView() {
        auditRecordAdapter = AuditRecordAdapter(emptyList())
        auditRecordRv.adapter = auditRecordAdapter
    }

    override fun initData() {
        paramsMap = mutableMapOf<String, Any>()
        useFireId = intent.getStringExtra("useFireId")
        // Stored under attUseFireId so every later audit or confirm post identifies this permit.
        paramsMap["attUseFireId"] = useFireId

        MoveFireModel.getMoveFireDetail(this, useFireId, object : SubscriberOnNextListener<MoveFireDetailEntity> {
            override fun onNext(entity: MoveFireDetailEntity) {
                showData2View(entity)
            }
        })
    }


    private fun showData2View(data: MoveFireDetailEntity) {
        projec_name.setDescText(data.engineeringName)
        sumCompanyRi.setDescText(data.sumCompanyNickname)
        moveFireTeamRi.setDescText(data.teamName)
        company_name.setDescText(data.companyName)
        apply_name.setDescText(data.applyNickname)
        tv_part.setText(data.position)
        moveFireLevelRi.setDescText(data.useFireLevelString)
        moveFireTypeRi.setDescText(data.useFireCategoryString)
        startTimeRi.setDescText(data.startTime)
        endTimeRi.setDescText(data.endTime)
        tv_description.setText(data.description)
        tutelageUserRi.setDescText(data.tutelageNickname)
        auditUserRi.setDescText(data.auditNickname)
        ct_receiver.setDescText(data.groupsName)
        ct_engineer.setDescText(data.inspectEngineerNickname ?: "")

        // Replaces the adapter's whole list with the permit's audit history.
        auditRecordAdapter.setNewData(data.auditRecord)


        // handleOperation drives the audit panels; handleGroupView drives the photo slots and also
        // sets the time strings that isTimeoutUpload needs.
        handleOperation(data)
        handleGroupView(data)
    }


    // 是否超时上传
    private fun isTimeoutUpload(): Boolean {
        // Prefers the permit end time and falls back to its add time when the end time is empty.
        val s = if (TextUtils.isEmpty(endTimeStr)) addTimeStr else endTimeStr
        try {
            val timeMilliseconds = dateFormat.parse(s).time
            val nowTime = Date()
            val theTime = nowTime.time - timeMilliseconds
            when {
                // The limit is 48 × 60 × 60 × 1000 = 172,800,000 ms. For example, a reference time
                // 49 hours ago gives 176,400,000 ms, which is larger, so the upload is refused.
                theTime > 48 * 60 * 60 * 1000 -> {
                    return true
                }
                else -> return false

            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // When the time string cannot be parsed, the method reaches this line and returns false,
        // which allows the upload.
        return false
    }

    private fun showBottomSelect(multiImageView: MultiPictureView) {
        DialogUtils.showBottomSelectDialog(this, listName, object : DialogCallBack {
            override fun onClick(position: Int) {

                when (position) {
                    0 -> {
                        FileUtil.writeClickToFile("MoveFireMessageActivity:dialog:相机")
                        // The camera helper returns a remote imgUrl and a local uri. The picker
                        // displays the uri, while uploadUrl keeps the remote URL for submission.
                        AddPhotoSingleton.INSTANCE.intoCamera(this@MoveFireMessageActivity, object : AddPhotoSingleton.onUploadSuccessCallback {
                            override fun successCallback(imgUrl: String, uri: Uri, fileUrl: String) {
                                uploadUrl = imgUrl
                                multiImageView.addItem(uri)
                                // Re-evaluated after every add or delete so the title-bar submit
                                // follows whether a photo is pending.
                                handleRightTextColor()
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * The title-bar text acts as the upload submit button: it is grey and disabled while uploadUrl
     * is empty, and blue and enabled otherwise.
     */
    private fun handleRightTextColor() {
        if (uploadUrl.isEmpty()) {
            titleBar.rightTextView.setTextColor(resources.getColor(R.color._999999))
            titleBar.rightTextView.isEnabled = false
        } else {
            titleBar.rightTextView.setTextColor(resources.getColor(R.color._3C7AFF))
            titleBar.rightTextView.isEnabled = true
        }
    }

    private fun handleGroupView(data: MoveFireDetailEntity) {
        val userId = SPEngine.getSPEngine().objectFromShare!!.info.id
        val groupsBeanMap = data.groupsBeanMap
        // Assumes groupsBeanMap has entries for keys 7 and 8, and throws if either is absent. The
        // photo area is shown only when the current user is the uid of one of them.
        if (groupsBeanMap[7]!!.uid.toString() == userId || groupsBeanMap[8]!!.uid.toString() == userId) {
            addTimeStr = data.addTime
            endTimeStr = data.endTime
            groupsView.visibility = View.VISIBLE
            // Besides choosing the editable slot, this call assigns uploadMap. The submit button
            // is only relabelled and colour-managed when a slot is pending (operator is not -1).
            val operator = getOperatorInt(groupsBeanMap, userId)
            if (operator != -1) {
                titleBar.rightTextView.text = "提交"
                handleRightTextColor()
            }
            val groupsBean7 = groupsBeanMap[7]!!
            val groupsBean8 = groupsBeanMap[8]!!
            loadGroupsBean7View(operator, groupsBean7)
            loadGroupsBean8View(operator, groupsBean8)
            handleGroupsAction()
        }
    }

    private fun handleGroupsAction() {
        auditTableRi.setOnClickListener {
            val intent = Intent(this@MoveFireMessageActivity, WebViewActivity::class.java)
            // Opens the web table page with this permit's id appended as a query parameter.
            intent.putExtra("url", BaseProjectConfig.H5BaseURL + "/pages/project/security/fire_table.html?useFireId=${useFireId}")
            startActivity(intent)
        }
        groups7Iv.setOnClickListener {
            if (fileUrl7.isEmpty()) ToastUtil.showToast("无图片") else CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(fileUrl7))
        }

        groups7Mpv.setAddClickCallback(object : MultiPictureView.AddClickCallback {
            override fun onAddClick(view: View) {
                FileUtil.writeClickToFile("MoveFireMessageActivity:监理上传图片")
                // Adding is refused once more than 48 hours have passed since the end time (or add
                // time), counted by isTimeoutUpload.
                if (isTimeoutUpload()) {
                    ToastUtil.showToast("上传时间超过48小时，禁止上传")
                } else {
                    showBottomSelect(groups7Mpv)
                }
            }
        })

        groups7Mpv.setDeleteClickCallback(object : MultiPictureView.DeleteClickCallback {
            override fun onDeleted(view: View, index: Int) {
                groups7Mpv.removeItem(index)
                // Clearing uploadUrl on delete disables submit again, because the picker holds at
                // most the one photo whose URL is tracked here.
                uploadUrl = ""
                handleRightTextColor()
            }
        })

        groups7Mpv.setItemClickCallback(object : MultiPictureView.ItemClickCallback {
            override fun onItemClicked(view: View, index: Int, uris: ArrayList<Uri>) {
                // Ignores index and previews uploadUrl, the single tracked upload.
                CommonHelper.preViewImg(this@MoveFireMessageActivity, CommonHelper.handleNetUrl(uploadUrl))
            }
        })

        groups8Iv.setOnClickListener {
            if (fileUrl8.isEmpty()) ToastUtil.showToast("无图片") else CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(fileUrl8))
        }
        groups8Mpv.setAddClickCallback(object : MultiPictureView.AddClickCallback {
            override fun onAddClick(view: View) {
                FileUtil.writeClickToFile("MoveFireMessageActivity:安全员上传图片")
                if (isTimeoutUpload()) {
                    ToastUtil.showToast("上传时间超过48小时，禁止上传")
                } else {
                    showBottomSelect(groups8Mpv)
                }
            }
        })

        groups8Mpv.setDeleteClickCallback(object : MultiPictureView.DeleteClickCallback {
            override fun onDeleted(view: View, index: Int) {
                groups8Mpv.removeItem(index)
                uploadUrl = ""
                handleRightTextColor()
            }
        })

        groups8Mpv.setItemClickCallback(object : MultiPictureView.ItemClickCallback {
            override fun onItemClicked(view: View, index: Int, uris: ArrayList<Uri>) {
                CommonHelper.preViewImg(this@MoveFireMessageActivity, CommonHelper.handleNetUrl(uploadUrl))
            }
        })

        titleBar.rightTextView.setOnClickListener {
            // Adds the photo URL to the useFireFileId already placed in uploadMap. On success the
            // screen finishes with messageFireStatus 1.
            uploadMap["fileUrl"] = uploadUrl
            MoveFireModel.moveFireUpdate(this, uploadMap, object : SubscriberOnNextListener<Any> {
                override fun onNext(any: Any) {
                    val intent = Intent()
                    intent.putExtra("messageFireStatus", 1)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
        }
    }

    /**
     * For the slot the user may edit (operator 8), only the picker is shown. For any other user
     * the stored image is shown, and fileUrl8 is kept for the preview tap.
     */
    private fun loadGroupsBean8View(operator: Int, groupsBean8: MoveFireDetailEntity.GroupsBean) {
        tv_anquan_yuan.text = groupsBean8.nickname
        tv_time_8.text = groupsBean8.addTime
        if (operator == 8) {
            groups8Mpv.visibility = View.VISIBLE
            groups8Iv.visibility = View.GONE
        } else {
            groups8Mpv.visibility = View.GONE
            groups8Iv.visibility = View.VISIBLE
            // A null fileUrl is treated as empty, so no load is attempted and fileUrl8 stays
            // empty, which makes a tap show the "no image" toast.
            if ((groupsBean8.fileUrl ?: "").isNotEmpty()) {
                fileUrl8 = groupsBean8.fileUrl
                Glide.with(this).load(CommonHelper.handleNetUrl(groupsBean8.fileUrl)).placeholder(R.drawable.pic_nopic).into(groups8Iv)
            }
        }
    }

    /**
     * Mirrors loadGroupsBean8View for group 7, using operator 7, fileUrl7 and the group 7 views.
     */
    private fun loadGroupsBean7View(operator: Int, groupsBean7: MoveFireDetailEntity.GroupsBean) {
        tv_jianli.text = groupsBean7.nickname
        tv_time_7.text = groupsBean7.addTime
        if (operator == 7) {
            groups7Mpv.visibility = View.VISIBLE
            groups7Iv.visibility = View.GONE
        } else {
            groups7Mpv.visibility = View.GONE
            groups7Iv.visibility = View.VISIBLE
            if ((groupsBean7.fileUrl ?: "").isNotEmpty()) {
                fileUrl7 = groupsBean7.fileUrl
                Glide.with(this).load(CommonHelper.handleNetUrl(groupsBean7.fileUrl)).placeholder(R.drawable.pic_nopic).into(groups7Iv)
            }
        }
    }

    /**
     * Returns 7 or 8 when that group's useFireStatus is 0 and its uid equals userId, and -1
     * otherwise. Group 7 is checked first, so a user pending in both gets 7. The chosen group's
     * useFireFileId is written to uploadMap.
     */
    private fun getOperatorInt(groupsBeanMap: MutableMap<Int, MoveFireDetailEntity.GroupsBean>, userId: String): Int {
        var operator = -1
        if (groupsBeanMap[7]!!.useFireStatus == 0 && groupsBeanMap[7]!!.uid.toString() == userId) {
            operator = 7
            uploadMap = mutableMapOf("useFireFileId" to groupsBeanMap[7]!!.useFireFileId)
        } else if (groupsBeanMap[8]!!.useFireStatus == 0 && groupsBeanMap[8]!!.uid.toString() == userId) {
            operator = 8
            uploadMap = mutableMapOf("useFireFileId" to groupsBeanMap[8]!!.useFireFileId)
        }
        return operator
    }

    private fun handleOperation(data: MoveFireDetailEntity) {
        auditStatus = data.auditStatus
        val userId: String = info.id
        // Mapping of status to who can act: 0 is the tutelage user auditing; 2 is the audit user
        // or inspect engineer auditing; 3 is the tutelage user finishing; 4 is the applicant uid
        // signing; 6 is the audit user auditing; 7 is the inspect engineer auditing.
        when (data.auditStatus) {
            0 -> {
                if (userId == data.tutelageUser) {
                    agreeString = resources.getString(R.string.agree_remark_move_fire)
                    deniedString = resources.getString(R.string.refuse_remark_move_fire)
                    auditActionHeaderTv.visibility = View.VISIBLE
                    operationActionView.visibility = View.VISIBLE
                }
            }
            2 -> {
                if (userId == data.auditUser || userId == data.inspectEngineer) {
                    // When one user is both the audit user and the inspect engineer, the inspect
                    // engineer remark texts win.
                    if (userId == data.inspectEngineer) {
                        agreeString = "同意，做好对应监管工作"
                        deniedString = "不同意动火"
                    } else {
                        agreeString = resources.getString(R.string.agree_remark_move_fire)
                        deniedString = resources.getString(R.string.refuse_remark_move_fire)
                    }
                    auditActionHeaderTv.visibility = View.VISIBLE
                    operationActionView.visibility = View.VISIBLE
                }
            }
            3 -> {
                if (userId == data.tutelageUser) {
                    auditActionHeaderTv.visibility = View.VISIBLE
                    finishBtn.visibility = View.VISIBLE
                }
            }
            4 -> {
                if (userId == data.uid.toString()) {
                    auditActionHeaderTv.visibility = View.VISIBLE
                    // The applicant writes no remark at this step. Making remarkString non-empty
                    // means handleSubmitBtn enables submit as soon as a signature exists.
                    remarkString = "not empty holder string"
                    signatureView.visibility = View.VISIBLE
                }
            }
            6 -> {
                if (userId == data.auditUser) {
                    agreeString = resources.getString(R.string.agree_remark_move_fire)
                    deniedString = resources.getString(R.string.refuse_remark_move_fire)
                    auditActionHeaderTv.visibility = View.VISIBLE
                    operationActionView.visibility = View.VISIBLE
                }
            }
            7 -> {
                if (userId == data.inspectEngineer) {
                    agreeString = "同意，做好对应监管工作"
                    deniedString = "不同意动火"
                    auditActionHeaderTv.visibility = View.VISIBLE
                    operationActionView.visibility = View.VISIBLE
                }
            }
            else -> {
                // Only unlisted statuses hide the header explicitly. For listed statuses where the
                // user does not match, the views keep their layout defaults.
                auditActionHeaderTv.visibility = View.GONE
            }
        }
    }

    override fun bindEvent() {
        expandAuditRecordView.setOnClickListener {
            showAuditRecordStatus = !showAuditRecordStatus
            if (showAuditRecordStatus) {
                auditRecordRv.visibility = View.VISIBLE
                expandIconIv1.setImageResource(R.drawable.icon_up01)
            } else {
                auditRecordRv.visibility = View.GONE
                expandIconIv1.setImageResource(R.drawable.icon_down01)

            }
        }

        auditRecordAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.recordAuditRef -> {
                        // Previews the signature file stored on the tapped audit record.
                        val item = auditRecordAdapter.getItem(position)!!
                        CommonHelper.preViewImg(this@MoveFireMessageActivity, CommonHelper.handleNetUrl(item.singFile))
                    }
                }
            }
        })

        agreeBtn.setOnClickListener {
            isAuditAgree = true
            handleAuditAction(isAuditAgree)
        }
        refuseBtn.setOnClickListener {
            isAuditAgree = false
            handleAuditAction(isAuditAgree)
        }
        finishBtn.setOnClickListener {
            handleFinishClick()
        }
        // setText calls in handleAuditAction and handleFinishClick also fire onTextChanged, so
        // prefilled remarks fill remarkString and count toward enabling submit.
        remarkEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                remarkString = s.toString()
                handleSubmitBtn()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        signImgIv.setOnClickListener {
            // An empty signFileUrl is passed as is; otherwise it is normalised through
            // handleNetUrl before the helper shows it.
            SignatureHelper(this)
                    .setSignatureImg(if (signFileUrl.isEmpty()) signFileUrl else CommonHelper.handleNetUrl(signFileUrl))
                    .start(object : SignatureHelper.OnSignatureListener {
                        override fun onResult(url: String) {
                            // Stores the returned signature URL, which both submit paths send as
                            // singFile.
                            signFileUrl = url
                            Glide.with(this@MoveFireMessageActivity).load(CommonHelper.handleNetUrl(signFileUrl)).placeholder(R.drawable.img_nopic_rect).into(signImgIv)
                            handleSubmitBtn()
                        }
                    })
        }

        submitBtn.setOnClickListener {
            LogUtils.i("mylog", "提交-->$auditStatus")
            // Statuses 0, 2, 6 and 7 are audit decisions. Status 3 (finish) and status 4
            // (applicant signature) both go through the confirm path.
            when (auditStatus) {
                0 -> {
                    LogUtils.i("mylog", "0")
                    auditMoveFire()
                }
                2 -> {
                    LogUtils.i("mylog", "2")
                    auditMoveFire()
                }
                3, 4 -> {
                    sureMoveFire()
                }
                6, 7 -> {
                    auditMoveFire()
                }
                else -> {
                }
            }
        }
    }

    private fun sureMoveFire() {
        // Both confirm cases post auditStatus 3. Remarks are sent only for status 3, since status
        // 4 carries just the placeholder. On success, status 3 returns messageStatus 4 and status
        // 4 returns messageStatus 1.
        paramsMap["auditStatus"] = 3
        paramsMap["singFile"] = signFileUrl
        if (auditStatus == 3) {
            paramsMap["remarks"] = remarkString
        }
        MoveFireModel.auditOrSureMoveFire(this, paramsMap, object : SubscriberOnNextListener<Any> {
            override fun onNext(any: Any) {
                val intent = Intent()
                if (auditStatus == 3) {
                    intent.putExtra("messageStatus", 4)
                } else {
                    intent.putExtra("messageStatus", 1)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    private fun auditMoveFire() {
        LogUtils.i("mylog", "审核动火")
        // Posts 1 for agree and 2 for refuse. On success the result is messageStatus 2 for an
        // agreed status 0 audit, 3 for agreement at any other status, and 5 for any refusal.
        paramsMap["auditStatus"] = if (isAuditAgree) 1 else 2
        paramsMap["remarks"] = remarkString
        paramsMap["singFile"] = signFileUrl
        MoveFireModel.auditOrSureMoveFire(this, paramsMap, object : SubscriberOnNextListener<Any> {
            override fun onNext(any: Any) {
                val intent = Intent()
                if (isAuditAgree) {
                    intent.putExtra("messageStatus", if (auditStatus == 0) 2 else 3)
                } else {
                    intent.putExtra("messageStatus", 5)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }


    private fun handleFinishClick() {
        // Swaps the finish button for the remark and signature inputs, and prefills the finish
        // remark, which fills remarkString through the watcher.
        finishBtn.visibility = View.GONE
        remarkView.visibility = View.VISIBLE
        signatureView.visibility = View.VISIBLE
        remarkTypeTv.text = "处理情况："
        remarkEt.setText(R.string.finish_remark_move_fire)
    }

    private fun handleAuditAction(auditAgree: Boolean) {
        // Hides the agree/refuse choice so the decision cannot change mid-entry, then prefills the
        // remark matching that decision.
        operationActionView.visibility = View.GONE
        remarkView.visibility = View.VISIBLE
        signatureView.visibility = View.VISIBLE
        remarkTypeTv.text = if (auditAgree) "审核意见：" else "拒绝原因："
        val agreeStr = if (auditAgree) agreeString else deniedString
        remarkEt.setText(agreeStr)
    }

    private fun handleSubmitBtn() {
        // Submit needs both a non-empty remark and a signature URL, and is re-checked on every
        // remark edit and every signature result.
        submitBtn.isEnabled = remarkString.isNotEmpty() && signFileUrl.isNotEmpty()
        LogUtils.i("mylog", "submitBtn.isEnabled=${submitBtn.isEnabled}")
    }
}
