/*
 * Builds and submits a fire or welding work request. The user picks an engineering, a construction
 * company, a team, a work category, a start and end time, and a guardian, approver and supervising
 * engineer, and adds a location, a reason, a drawn signature and camera photos. Each picker or
 * text listener writes an id or string into a private field and then calls submitColor, which
 * enables the title bar's right button only when the required fields are filled. The engineering
 * must be picked first: it loads the company and team lists, and changing it clears the company,
 * team and person choices. The submit button copies the fields into a map and sends it through
 * MoveFireModel.applyMoveFire, closing the screen on success.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.goyourfly.multi_picture.ImageLoader
import com.goyourfly.multi_picture.MultiPictureView
import com.dralevo.gondi.R
import com.dralevo.gondi.base.BaseActivity
import com.dralevo.gondi.common.MessageRecipientHelper
import com.dralevo.gondi.common.signature.SignatureHelper
import com.dralevo.gondi.configs.SPEngine
import com.dralevo.gondi.entity.CompanyListEntity
import com.dralevo.gondi.entity.EngineerEntity
import com.dralevo.gondi.entity.SelectReceiverEntity
import com.dralevo.gondi.entity.messagerecipient.MessageRecipientBean
import com.dralevo.gondi.entity.team.CompanyTeamEntity
import com.dralevo.gondi.file.FileUtil
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.module.helper.AddPhotoSingleton
import com.dralevo.gondi.module.helper.CommonHelper
import com.dralevo.gondi.utils.DialogUtils
import com.dralevo.gondi.utils.LogUtils
import com.dralevo.gondi.utils.ToastUtil
import com.dralevo.gondi.view.dialog.DialogCallBack
import kotlinx.android.synthetic.main.activity_apply_movefire.*
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class MoveFireApplyActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_apply_movefire
    }

    /**
     * Single option for the add-photo dialog; because it holds one entry, the dialog callback
     * ignores the chosen index and always opens the camera.
     */
    val list = listOf("拍照")
    /**
     * Both time fields hold epoch milliseconds cut to the minute, with 0 meaning not chosen yet;
     * each time picker treats the other's 0 as no limit.
     */
    private var endTimeLong = 0L             //截止施工时间
    private var startTimeLong = 0L           //开始施工时间
    /**
     * -1 means no receiver of group 7 was selected; otherwise it holds the first such id, and
     * submitColor requires it.
     */
    var select_jianli = -1
    /**
     * Same convention for group 8; it is sent with the request but does not gate the submit
     * button.
     */
    var select_anquan = -1
    internal var selectReceiverData: ArrayList<MultiItemEntity> = ArrayList()    //人员
    /**
     * Upload hashes from the camera callback, kept in the same order as the picture view's items
     * and sent joined by commas.
     */
    private var fileUrls: kotlin.collections.ArrayList<String> = ArrayList()//上传文件url
    /**
     * Receivers returned by SelectReceiverActivity; passed back in on the next open so the earlier
     * choice can be shown. Null entries are skipped when read.
     */
    private var selectData = ArrayList<SelectReceiverEntity?>()
    /**
     * Minute-precision pattern in the device's default locale and time zone; the time pickers
     * format and re-parse through it to drop seconds, and the same text is what gets submitted.
     */
    private var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    override fun initView() {

        // Starts disabled; only submitColor turns it on.
        titleBar.rightTextView.isEnabled = false
        

        // The loader is set on the MultiPictureView class itself, so it applies to every such
        // view; loading through applicationContext ties the Glide requests to the application
        // rather than this activity.
        MultiPictureView.setImageLoader(object : ImageLoader {
            //接口的实现方法  传入了imageView和及其url  可以用自己的框架实现图片的加载
            override fun loadImage(imageView: ImageView, uri: Uri) {
                Glide.with(applicationContext).load(uri).into(imageView)
            }

        })

        // Login data read from shared preferences; myCompanyId set here is used by initData for
        // the team lookup, so this has to run before it.
        val loginEntity = SPEngine.getSPEngine().getObjectFromShare()
        tv_name.descText.text = loginEntity.info.nickname.toString()
        tv_project_name.descText.text = loginEntity.projectName
        company.descText.text = loginEntity.info.companyName
        myCompanyId = loginEntity.info.companyId
    }


    /**
     * names and engineeringIds are filled in step, so index i of one matches index i of the other;
     * the project dialog relies on that.
     */
    val names = arrayListOf<String>()
    val engineeringIds = arrayListOf<String>()
    var engineeringId: String = ""

    /**
     * Parallel name and id lists, like names and engineeringIds, replaced as a whole whenever
     * getCompanyList returns.
     */
    private val companyList: MutableList<String> = arrayListOf()
    private val companyIdList: MutableList<String> = arrayListOf()
    private var sumCompanyId = ""

    /**
     * Parallel name and id lists for teams, replaced by getTeamList; an empty teamId means no team
     * is chosen.
     */
    private val teamNameList: MutableList<String> = arrayListOf()
    private val teamIdList: MutableList<String> = arrayListOf()
    private var teamId = ""

    private var positionString = ""           //施工地点
    /**
     * The chosen index, not the text, is stored in useFireCategory and submitted: 0, 1 or 2, with
     * -1 for none.
     */
    private val moveFireTypeList: List<String> = listOf("用火", "电焊", "气焊")
    private var useFireCategory = -1
    private var descriptionString = ""
    private var tutelageUserId = ""
    private var auditUserId = ""
    private var supervisionEngineerId = ""
    private var signFileUrl = ""
    private var myCompanyId = ""

    override fun initData() {
        // The as cast throws ClassCastException if the stored object is not an EngineerEntity.
        val engineerObj =
                SPEngine.getSPEngine().getObjectFromShare("engineeringList") as EngineerEntity
        engineerObj.engineeringList.forEach {
            names.add(it.engineeringName)
            engineeringIds.add(it.engineeringId)
        }
        // With exactly one engineering the choice is made for the user and locked, and both lists
        // load at once; with none or several the field waits for a pick, and with none the dialog
        // has nothing to offer.
        if (names.size == 1) {
            projectId.descText.text = names[0]
            engineeringId = engineeringIds[0]
            projectId.isClickable = false
            getCompanyList(engineeringId)
            getTeamList(myCompanyId, engineeringId)
        } else {
            projectId.descText.text = "请选择"
            projectId.isClickable = true
        }

        // The title's back arrow and the system back path (onBackPressedSupport) both go through
        // the same confirmation.
        titleBar.leftTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                closeDialog()
            }
        })
    }

    //检查提交按钮是否可用
    fun submitColor() {
        // Every id or text field must be non-empty and every index or time must differ from its
        // unset value; photos and select_anquan are not part of the check. Example: with
        // everything filled but no signature, signFileUrl is empty and the button stays grey and
        // disabled.
        if (engineeringId.isNotEmpty() &&
                sumCompanyId.isNotEmpty() &&
                teamId.isNotEmpty() &&
                positionString.isNotEmpty() &&
                useFireCategory != -1 &&
                startTimeLong != 0L &&
                endTimeLong != 0L &&
                descriptionString.isNotEmpty() &&
                select_jianli != -1 &&
                tutelageUserId.isNotEmpty() &&
                auditUserId.isNotEmpty() &&
                signFileUrl.isNotEmpty() &&
                supervisionEngineerId.isNotEmpty()
        ) {
            titleBar.rightTextView.setTextColor(resources.getColor(R.color._3C7AFF))
            titleBar.rightTextView.isEnabled = true
        } else {
            titleBar.rightTextView.setTextColor(resources.getColor(R.color._999999))
            titleBar.rightTextView.isEnabled = false
        }
    }

    override fun onBackPressedSupport() {
        closeDialog()
    }

    private fun closeDialog() {
        // Only a callback type of -1 finishes the activity; any other answer closes the dialog and
        // leaves the form as it is.
        DialogUtils.showChooseDialog(
                this,
                "", "是否取消",
                "取消",
                "确定", object : DialogCallBack {
            override fun onClick(type: Int) {
                if (type == -1)
                    finish()
            }
        })

    }



    override fun bindEvent() {
        ll_upload_form.setItemClickCallback(object : MultiPictureView.ItemClickCallback {
            override fun onItemClicked(
                    view: View,
                    i: Int,
                    arrayList: kotlin.collections.ArrayList<Uri>
            ) {
                // Each user action is passed to FileUtil.writeClickToFile with a label before it
                // is handled, here including the tapped index.
                FileUtil.writeClickToFile("MoveFireApplyActivity:预览图片:$i")
                //预览监听
                LogUtils.d("i" + i)
                // i indexes the list the view hands back, so the preview shows exactly the tapped
                // image.
                val uri = arrayList[i]
                CommonHelper.preViewImg(this@MoveFireApplyActivity, uri.toString())
            }

        })

        ll_upload_form.setAddClickCallback(object : MultiPictureView.AddClickCallback {
            override fun onAddClick(view: View) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:上传图片")
                // add监听
                DialogUtils.showBottomSelectDialog(this@MoveFireApplyActivity, list, object : DialogCallBack {
                    override fun onClick(type: Int) {
                        FileUtil.writeClickToFile("MoveFireApplyActivity:上传图片:dialog:拍照")
                        // The camera helper reports the uploaded file's hash together with the
                        // local uri; both go to setImgs, which keeps fileUrls and the picture view
                        // aligned.
                        AddPhotoSingleton.INSTANCE.intoCamera(this@MoveFireApplyActivity, object : AddPhotoSingleton.onUploadSuccessCallback {
                            override fun successCallback(hash: String, uri: Uri, path: String?) {
                                setImgs(hash, uri)
                            }
                        })
                    }
                })
            }
        })
        ll_upload_form.setDeleteClickCallback(object : MultiPictureView.DeleteClickCallback {
            override fun onDeleted(view: View, index: Int) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:删除图片:$index")
                // 删除监听
                ll_upload_form.removeItem(index)
                fileUrls.removeAt(index)
                submitColor()
            }

        })

        ct_receiver.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Receivers are listed per engineering, so an engineering id is needed before the
                // selection screen opens.
                if (engineeringId.isEmpty()) {
                    ToastUtil.showToast("请先选择项目名称")
                    return
                }
                FileUtil.writeClickToFile("MoveFireApplyActivity:选择接收人")
                val intent = Intent(this@MoveFireApplyActivity, SelectReceiverActivity::class.java)
                // The cast selects the Serializable overload of putExtra for the ArrayList.
                intent.putExtra("selectData", selectData as Serializable)
                intent.putExtra("engineeringId", engineeringId)
                // Request code 1 is the one onActivityResult checks before reading the returned
                // receivers.
                this@MoveFireApplyActivity.startActivityForResult(intent, 1)
            }
        })


        titleBar.findViewById<TextView>(R.id.tv_right_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:提交")
                //添加map
                val map = HashMap<String, Any>()
                // projectId and companyId are read from the stored login data at submit time, not
                // from the fields on screen.
                map["projectId"] = SPEngine.getSPEngine().getObjectFromShare().projectId
                map["engineeringId"] = engineeringId
                map["sumCompanyId"] = sumCompanyId
                map["teamId"] = teamId
                map["companyId"] = SPEngine.getSPEngine().getObjectFromShare().info.companyId
                map["position"] = positionString
                // useFireLevel is always sent as 0.
                map["useFireLevel"] = 0
                map["useFireCategory"] = useFireCategory
                // Times are sent as the displayed yyyy-MM-dd HH:mm text, not as the millisecond
                // fields.
                map["startTime"] = startTime.descText.text
                map["endTime"] = endTime.descText.text
                map["description"] = descriptionString
                map["tutelageUser"] = tutelageUserId
                map["auditUser"] = auditUserId
                map["inspectEngineer"] = supervisionEngineerId
                // Both values are the first matching ids found in onActivityResult, or -1 when
                // none was selected.
                map["anquanyuanUserName"] = select_anquan
                map["jianliUserName"] = select_jianli
                map["signFile"] = signFileUrl
                // Hashes are joined with commas, e.g. ["a1", "b2"] becomes "a1,b2"; with no photos
                // the value is an empty string.
                map["fileUrl"] = fileUrls.joinToString(",")


                LogUtils.d(map.toString())
                // On success a toast is shown and the activity finishes.
                MoveFireModel.applyMoveFire(this@MoveFireApplyActivity, map, object : SubscriberOnNextListener<Any> {
                    override fun onNext(t: Any?) {
                        ToastUtil.showToast("提交成功")
                        finish()
                    }
                })
            }
        })

        //选择项目
        projectId.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:项目名称")
                DialogUtils.showBottomSelectDialog(this@MoveFireApplyActivity, names, object : DialogCallBack {
                    override fun onClick(type: Int) {
                        FileUtil.writeClickToFile("MoveFireApplyActivity:项目名称:dialog:${names[type]}")
                        // Re-picking the current engineering changes nothing; a different one
                        // clears the company, the team and every person choice, which belong to
                        // the old engineering, and reloads both lists for the new id.
                        if (engineeringId != engineeringIds[type]) {
                            projectId.descText.text = names[type]
                            engineeringId = engineeringIds[type]
                            clearCompanySelection()
                            clearTeamSelection()
                            clearSelectPersonData()
                            getCompanyList(engineeringId)
                            getTeamList(myCompanyId, engineeringId)
                        }
                        // Called on both branches so the button reflects the current state even
                        // when nothing changed.
                        submitColor()
                    }
                })
            }
        })

        //选择施工单位
        sumCompanyRi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:施工单位")
                if (engineeringId.isEmpty()) {
                    ToastUtil.showToast("请先选择项目")
                    return
                }
                DialogUtils.showBottomSelectDialog(this@MoveFireApplyActivity, companyList, object : DialogCallBack {
                    override fun onClick(position: Int) {
                        // Same guard as the engineering picker: choosing the current company again
                        // leaves the text and id untouched.
                        if (sumCompanyId != companyIdList[position]) {
                            sumCompanyRi.descText.text = companyList[position]
                            FileUtil.writeClickToFile("MoveFireApplyActivity:施工单位:dialog:${companyList[position]}")
                            sumCompanyId = companyIdList[position]
                        }
                        submitColor()
                    }
                })
            }
        })
        //动火班组
        moveFireTeamRi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:动火班组")
                if (engineeringId.isEmpty()) {
                    ToastUtil.showToast("请先选择项目")
                    return
                }
                // The team list was loaded with the user's own company id, so it does not change
                // when a different construction company is picked.
                DialogUtils.showBottomSelectDialog(this@MoveFireApplyActivity, teamNameList, object : DialogCallBack {
                    override fun onClick(position: Int) {
                        if (teamId != teamIdList[position]) {
                            moveFireTeamRi.descText.text = teamNameList[position]
                            FileUtil.writeClickToFile("MoveFireApplyActivity:动火班组:dialog:${teamNameList[position]}")
                            teamId = teamIdList[position]
                        }
                        submitColor()
                    }
                })
            }
        })
        //施工地点
        tv_part.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // onTextChanged hands over the whole current text, so clearing the field empties
                // positionString and disables submit.
                positionString = s.toString()
                submitColor()
            }
        })
        //动火种类
        moveFireTypeRi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:动火种类")
                DialogUtils.showBottomSelectDialog(this@MoveFireApplyActivity, moveFireTypeList,
                        object : DialogCallBack {
                            override fun onClick(position: Int) {
                                // position indexes moveFireTypeList; for example, picking the
                                // second entry stores 1.
                                if (useFireCategory != position) {
                                    moveFireTypeRi.descText.text = moveFireTypeList[position]
                                    FileUtil.writeClickToFile("MoveFireApplyActivity:动火种类:dialog:${moveFireTypeList[position]}")
                                    useFireCategory = position
                                }
                                submitColor()
                            }

                        })
            }

        })
        //开始施工时间
        startTime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val pvTime = TimePickerBuilder(this@MoveFireApplyActivity, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View) {
                        // Formatting and re-parsing drops seconds and milliseconds, so a pick at
                        // 10:30:45 is stored as 10:30:00 and compared with the end time at minute
                        // precision.
                        val timeString = simpleDateFormat.format(date)
                        val timeLong = simpleDateFormat.parse(timeString).time
                        // An unset end time (0) allows any start; otherwise a start later than the
                        // end is refused and the old value kept. Example: with the end at 18:00, a
                        // start of 19:00 is rejected and 18:00 is accepted, since equal times
                        // pass.
                        if (timeLong > endTimeLong && endTimeLong != 0L)
                            ToastUtil.showToast("起始时间不能在截止时间之后")
                        else {
                            startTimeLong = timeLong
                            startTime.descText.text = timeString
                        }
                    }
                })
                //time选择器
                val type = booleanArrayOf(true, true, true, true, true, false)
                pvTime.setType(type).setOutSideCancelable(true).build().show()
            }
        })
        //截止施工时间
        endTime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val pvTime = TimePickerBuilder(this@MoveFireApplyActivity, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View) {
                        val timeString = simpleDateFormat.format(date)
                        val timeLong = simpleDateFormat.parse(timeString).time
                        // With no start chosen, startTimeLong is 0, so any end time passes;
                        // otherwise an end before the start is refused and equal times are
                        // allowed. Example: with a start of 09:00, an end of 08:59 is rejected.
                        if (timeLong < startTimeLong)
                            ToastUtil.showToast("截止时间不能在起始时间之前")
                        else {
                            endTimeLong = timeLong
                            endTime.descText.text = timeString
                        }
                    }
                })

                //time选择器
                val type = booleanArrayOf(true, true, true, true, true, false)
                pvTime.setType(type).setOutSideCancelable(true).build().show()
            }
        })

        //动火缘由
        tv_reason.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Like the location, the reason is kept as the full current text and rechecked on
                // every change.
                descriptionString = s.toString()
                submitColor()
            }

        })

        //监护人
        tutelageUserRi.setOnClickListener {
            if (engineeringId.isEmpty()) {
                ToastUtil.showToast("请先选择项目名称")
                return@setOnClickListener
            }
            FileUtil.writeClickToFile("MoveFireApplyActivity:监护人")
            // Each person picker opens the recipient helper for the current engineering with its
            // own message type and select mode 0; the single result's id is stored for submit and
            // its nickname is shown.
            MessageRecipientHelper(this)
                    .setMessageType(9)
                    .setSelectMode(0)
                    .startWithEngineeringId(engineeringId, object : MessageRecipientHelper.OnResultCallback {
                        override fun onSingleResult(bean: MessageRecipientBean) {
                            FileUtil.writeClickToFile("MoveFireApplyActivity:监护人:${bean.nickname}")
                            tutelageUserRi.setDescText(bean.nickname)
                            tutelageUserId = bean.id
                            submitColor()
                        }

                    })
        }

        //审批人
        auditUserRi.setOnClickListener {
            if (engineeringId.isEmpty()) {
                ToastUtil.showToast("请先选择项目名称")
                return@setOnClickListener
            }
            FileUtil.writeClickToFile("MoveFireApplyActivity:审批人")
            MessageRecipientHelper(this)
                    .setMessageType(3)
                    .setSelectMode(0)
                    .startWithEngineeringId(engineeringId, object : MessageRecipientHelper.OnResultCallback {
                        override fun onSingleResult(bean: MessageRecipientBean) {
                            FileUtil.writeClickToFile("MoveFireApplyActivity:审批人:${bean.nickname}")
                            auditUserRi.setDescText(bean.nickname)
                            auditUserId = bean.id
                            submitColor()

                        }

                    })

        }

        //总监理工程师
        ct_engineer.setOnClickListener {
            if (engineeringId.isEmpty()) {
                ToastUtil.showToast("请先选择项目名称")
                return@setOnClickListener
            }
            FileUtil.writeClickToFile("MoveFireApplyActivity:总监理工程师")

            MessageRecipientHelper(this).setMessageType(10)
                    .setSelectMode(0)
                    .startWithEngineeringId(engineeringId, object : MessageRecipientHelper.OnResultCallback {
                        override fun onSingleResult(bean: MessageRecipientBean) {
                            FileUtil.writeClickToFile("MoveFireApplyActivity:总监理工程师:${bean.nickname}")
                            supervisionEngineerId = bean.id
                            ct_engineer.setDescText(bean.nickname)
                            submitColor()
                        }

                    })
        }

        //签名
        signImgIv.setOnClickListener {
            // An existing signature is turned into a displayable url so the signature screen can
            // show it; with none, an empty string is passed.
            val showUrl = if (signFileUrl.isNotEmpty()) CommonHelper.handleNetUrl(signFileUrl) else ""
            SignatureHelper(this)
                    .setSignatureImg(showUrl)
                    .start(object : SignatureHelper.OnSignatureListener{
                        override fun onResult(imgPath: String) {
                            // The raw path from the helper is what gets submitted; handleNetUrl is
                            // applied only for display.
                            signFileUrl = imgPath
                            Glide.with(this@MoveFireApplyActivity).load(CommonHelper.handleNetUrl(signFileUrl))
                                    .placeholder(R.drawable.pic_nopic).into(signImgIv)
                            submitColor()
                        }

                    })
        }
    }

    //清除单位选择
    fun clearCompanySelection() {
        // The company lists themselves are left alone; the caller reloads them through
        // getCompanyList.
        sumCompanyRi.setDescText("")
        sumCompanyId = ""
    }

    //清除班组选择
    private fun clearTeamSelection() {
        // Same as clearCompanySelection, for the team.
        moveFireTeamRi.setDescText("")
        teamId = ""
    }

    //清除人员选择
    fun clearSelectPersonData() {
        // The receiver list, guardian, approver and chief supervising engineer are all tied to one
        // engineering, so they are reset together, along with select_jianli and select_anquan.
        selectData.clear()
        select_jianli = -1
        select_anquan = -1
        ct_receiver.setDescText("")
        tutelageUserId = ""
        tutelageUserRi.setDescText("")
        auditUserId = ""
        auditUserRi.setDescText("")
        supervisionEngineerId = ""
        ct_engineer.setDescText("")
    }

    //获取施工单位
    fun getCompanyList(engineerId: String) {
        MoveFireModel.getCompanyList(this, engineerId, object : SubscriberOnNextListener<List<CompanyListEntity>> {

            override fun onNext(t: List<CompanyListEntity>) {
                // Both lists are cleared before refilling so a reload does not append to the
                // previous engineering's entries; an empty response leaves the dialog empty.
                companyList.clear()
                companyIdList.clear()
                for (entity in t) {
                    companyList.add(entity.companyName)
                    companyIdList.add(entity.companyId)
                }
            }
        })
    }

    fun getTeamList(companyId: String, engineerId: String) {
        // Without an engineering id no request is made and the team lists keep their previous
        // contents.
        if (engineerId.isEmpty()) return
        // Both call sites pass myCompanyId, the logged-in user's company, together with the
        // engineering id.
        MoveFireModel.getTeamList(this, mapOf("companyId" to companyId, "engineeringId" to engineerId), object : SubscriberOnNextListener<List<CompanyTeamEntity>> {
            override fun onNext(t: List<CompanyTeamEntity>) {
                // Same replace-not-append refill as in getCompanyList.
                teamNameList.clear()
                teamIdList.clear()
                for (team in t) {
                    teamNameList.add(team.teamName)
                    teamIdList.add(team.teamId)
                }
            }


        })
    }

    //回调显示url
    fun setImgs(hash: String, uri: Uri) {
        // Taking a photo does not touch signFileUrl; only a drawn signature fills it.
        // fileUrls and the picture view's items are appended together. Index i in one matches
        // index i in the other, and the delete callback depends on that.
        fileUrls.add(hash)
        // The hash is added first and the view item next, keeping their indices equal.
        ll_upload_form.addItem(uri)
        submitColor()

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1 is read; a cancelled selection keeps the earlier
        // receivers.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            val singerList: ArrayList<Int> = ArrayList()
            val anquanyuanList: ArrayList<Int> = ArrayList()
            val nameString: ArrayList<String> = ArrayList()

            // data!! throws if the result comes back OK without an intent; the returned list
            // replaces selectData entirely.
            val getSelectReceiver = (data!!.getSerializableExtra("selectData")) as ArrayList<SelectReceiverEntity?>
            selectData = getSelectReceiver
            var sb: StringBuffer
            for (element in selectData) {
                if (element == null) continue
                nameString.add(element.nickname)
                // Only the first id of group 7 and the first of group 8 are kept. A later
                // selection without that group resets select_jianli/select_anquan to -1.
                if (7 == element.groupId) {
                    // Ids are collected per group in list order, so index 0 is the first one the
                    // selection returned.
                    singerList.add(element.id.toInt())
                } else if (8 == element.groupId) {
                    anquanyuanList.add(element.id.toInt())
                }
            }
            LogUtils.d(nameString.toString())
            sb = StringBuffer()
            // Joins nicknames with commas: ["A", "B", "C"] gives "A,B,C"; with no names the range
            // 0..-1 is empty and the field is cleared.
            for (i in 0..nameString.size - 1) {
                if (i == 0) {
                    sb.append(nameString.get(i))
                } else {
                    sb.append(",")
                    sb.append(nameString.get(i))
                }
            }

            val personTextView = ct_receiver
            personTextView.descText.text = sb

            if (!singerList.isEmpty()) {
                select_jianli = singerList[0]
            } else {
                select_jianli = -1
            }

            if (!anquanyuanList.isEmpty()) {
                select_anquan = anquanyuanList[0]
            } else {
                select_anquan = -1
            }

            // Rechecks the button because select_jianli may have changed to or from -1.
            submitColor()

        }
    }



}
