/*
 * Fills in a hot-work application form and posts it through the applyFire API. The user picks an
 * engineering area, a start and end time, camera photos and receivers. Name, project and company
 * come from the object stored by SPEngine. The title bar's right text is the submit button: it
 * starts disabled, and submitColor re-enables it after each change once all its required fields
 * are set. Receivers come back from SelectReceiverActivity through onActivityResult, which reduces
 * them to one 监理 id and one 安全员 id for the request.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire147

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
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
import com.dralevo.gondi.configs.SPEngine
import com.dralevo.gondi.entity.EngineerEntity
import com.dralevo.gondi.entity.SelectReceiverEntity
import com.dralevo.gondi.file.FileUtil
import com.dralevo.gondi.http.RequestBusiness
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber
import com.dralevo.gondi.module.helper.AddPhotoSingleton
import com.dralevo.gondi.module.helper.CommonHelper
import com.dralevo.gondi.utils.DialogUtils
import com.dralevo.gondi.utils.LogUtils
import com.dralevo.gondi.utils.StringUtils
import com.dralevo.gondi.utils.ToastUtil
import com.dralevo.gondi.view.dialog.DialogCallBack
import kotlinx.android.synthetic.main.activity_apply_movefire_147.*
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class MoveFireApplyActivity : BaseActivity() {

    /**
     * Chosen end and start instants in epoch milliseconds, cut to the minute; 0 means not chosen
     * yet, which both pickers and submitColor test for.
     */
    private var endTimeLong: Long = 0
    private var startTimeLong: Long = 0
    /**
     * The photo-source dialog has this single entry, so any pick in it opens the camera.
     */
    val list = listOf("拍照")
    /**
     * Ids of the first 监理 and first 安全员 receiver, or -1 when none, set in onActivityResult and
     * sent as jianliUserName and anquanyuanUserName.
     */
    var select_jianli: Int = -1
    var select_anquan: Int = -1
    var engineeringId: String = ""

    /**
     * Filled together in initData, so names[i] is the label for engineeringIds[i]; the projectId
     * dialog indexes both with the same order.
     */
    val names = ArrayList<String>()
    val engineeringIds = ArrayList<String>()
    internal var selectReceiverData = ArrayList<MultiItemEntity>()
    /**
     * Upload URLs kept in the same order as the pictures in ll_upload_form; joined by
     * CommonHelper.commaString into fileUrl at submit.
     */
    private var fileUrls = ArrayList<String>()
    /**
     * Sent as the selectData extra each time the receiver picker opens, and replaced by the list
     * it returns.
     */
    private var selectData = ArrayList<SelectReceiverEntity?>()
    /**
     * The pattern has no seconds, which is what truncates picked times to the minute.
     */
    private var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun getLayoutResId(): Int {
        return R.layout.activity_apply_movefire_147
    }

    override fun initView() {
        // Stays disabled until submitColor finds every required field set.
        titleBar.rightTextView.isEnabled = false
        // Set on MultiPictureView itself rather than on ll_upload_form; picture URIs are loaded
        // with Glide using the application context.
        MultiPictureView.setImageLoader(object : ImageLoader {
            override fun loadImage(imageView: ImageView, uri: Uri) {
                Glide.with(applicationContext).load(uri).into(imageView)
            }
        })
        // Display only; companyId and projectId from the same stored object are read again at
        // submit.
        tv_name.descText.text = SPEngine.getSPEngine().objectFromShare.info.nickname.toString()
        tv_project_name.descText.text = SPEngine.getSPEngine().objectFromShare.projectName
        company.descText.text = SPEngine.getSPEngine().objectFromShare.info.companyName

    }

    override fun initData() {
        // The cast assumes the object stored under "engineeringList" is an EngineerEntity.
        val engineerEntity = SPEngine.getSPEngine().getObjectFromShare("engineeringList") as EngineerEntity
        for (i in 0 until engineerEntity.engineeringList.size) {
            names.add(engineerEntity.engineeringList[i].engineeringName)
            engineeringIds.add(engineerEntity.engineeringList[i].engineeringId)
        }
        // With exactly one engineering it is chosen and the row locked; with any other count
        // engineeringId stays empty, which keeps submit disabled until the user picks.
        if (names.size == 1) {
            projectId.descText.text = names[0]
            engineeringId = engineeringIds[0]
            projectId.isClickable = false
        } else {
            projectId.descText.text = "请选择"
            projectId.isClickable = true
        }
        // The left title button and back press share the same confirm dialog.
        titleBar.leftTextView.setOnClickListener { closeDialog() }

    }

    /**
     * Required fields are engineeringId, select_jianli, at least one photo and both times;
     * select_anquan, description and position are not checked. Example: one photo and both times
     * set but no 监理 receiver gives the gray _999999 color and a disabled button.
     */
    private fun submitColor() {
        if (TextUtils.isEmpty("" + engineeringId) ||
                select_jianli == -1 ||
                !(fileUrls.size > 0) ||
                !(startTimeLong != 0.toLong()) ||
                !(endTimeLong != 0.toLong())
        ) {
            titleBar.rightTextView.setTextColor(resources.getColor(R.color._999999))
            titleBar.rightTextView.isEnabled = false
        } else {
            titleBar.rightTextView.setTextColor(resources.getColor(R.color._3C7AFF))
            titleBar.rightTextView.isEnabled = true
        }
    }


    override fun onBackPressedSupport() {
        closeDialog()
    }


    private fun closeDialog() {
        // Only a callback order of -1 finishes the activity; any other value leaves the form open.
        DialogUtils.showChooseDialog(this, "", "是否取消", "取消", "确定",
                object : DialogCallBack {
                    override fun onClick(order: Int) {
                        if (order == -1) {
                            finish()
                        }
                    }
                })
    }

    override fun bindEvent() {
        ll_upload_form.itemClickCallback = object : MultiPictureView.ItemClickCallback {
            override fun onItemClicked(view: View, i: Int, arrayList: java.util.ArrayList<Uri>) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:预览图片:$i")
                LogUtils.d("i$i")
                // Previews the clicked picture by its URI string.
                CommonHelper.preViewImg(this@MoveFireApplyActivity, arrayList[i].toString())
            }
        }
        // 添加图片的功能
        ll_upload_form.addClickCallback = object : MultiPictureView.AddClickCallback {
            override fun onAddClick(view: View) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:上传图片")
                // Whatever entry is chosen, the camera opens, since list holds one item.
                DialogUtils.showBottomSelectDialog(this@MoveFireApplyActivity,
                        list, object : DialogCallBack {
                    override fun onClick(order: Int) {
                        FileUtil.writeClickToFile("MoveFireApplyActivity:上传图片:dialog:拍照")
                        AddPhotoSingleton.INSTANCE.intoCamera(this@MoveFireApplyActivity, object : AddPhotoSingleton.onUploadSuccessCallback {
                            override fun successCallback(imgUrl: String, imgUri: Uri, compressImgPath: String) {
                                // The upload URL goes to fileUrls and the local URI to the picture
                                // view.
                                setImgs(imgUrl, imgUri)
                            }
                        })

                    }
                })
            }
        }

        ll_upload_form.deleteClickCallback = object : MultiPictureView.DeleteClickCallback {
            override fun onDeleted(view: View, index: Int) {
                FileUtil.writeClickToFile("MoveFireApplyActivity:删除图片:$index")
                // The same index is removed from the view and from fileUrls so the two lists stay
                // aligned; otherwise URLs of deleted pictures would be submitted.
                ll_upload_form.removeItem(index)
                fileUrls.removeAt(index)
                submitColor()
            }
        }

        // 选择接收人
        ct_receiver.setOnClickListener {
            FileUtil.writeClickToFile("MoveFireApplyActivity:选择接收人")
            val intent = Intent(this@MoveFireApplyActivity,
                    SelectReceiverActivity::class.java)
            // The cast selects the Serializable overload of putExtra.
            intent.putExtra("selectData", selectData as Serializable)
            intent.putExtra("engineeringId", engineeringId)
            // onActivityResult handles the reply on RESULT_OK without checking this request code.
            startActivityForResult(intent, 1)
        }
        // 提交动火申请
        titleBar.findViewById<TextView>(R.id.tv_right_text).setOnClickListener {
            FileUtil.writeClickToFile("MoveFireApplyActivity:提交")
            // Times are sent as the displayed "yyyy-MM-dd HH:mm" text, not as the long values;
            // select_anquan may still be -1 here.
            val map = HashMap<String, Any>()
            map["anquanyuanUserName"] = select_anquan
            map["companyId"] = SPEngine.getSPEngine().objectFromShare.info.companyId
            map["engineeringId"] = engineeringId
            map["jianliUserName"] = select_jianli
            map["description"] = tv_reason.text.toString()
            map["fileUrl"] = CommonHelper.commaString(fileUrls)
            map["projectId"] = SPEngine.getSPEngine().objectFromShare.projectId
            map["startTime"] = startTime.descText.text
            map["endTime"] = endTime.descText.text
            map["position"] = tv_part.editableText.toString()
            LogUtils.d(map.toString())
            val map3 = StringUtils.generateRequestBody(map)
            RequestBusiness.getInstance().toSubscribe(
                    RequestBusiness.getInstance().api.applyFire(map3),
                    ProgressSubscriber<Any>(object : SubscriberOnNextListener<Any> {
                        // The activity closes only on success.
                        override fun onNext(o: Any?) {
                            ToastUtil.showToast("提交成功")
                            finish()
                        }
                    }, this@MoveFireApplyActivity))
        }
        // 动火部位
        projectId.setOnClickListener {
            FileUtil.writeClickToFile("MoveFireApplyActivity:动火部位")

            DialogUtils.showBottomSelectDialog(this@MoveFireApplyActivity,
                    names, object : DialogCallBack {
                override fun onClick(order: Int) {
                    // The chosen order indexes both parallel lists, keeping the label and id in
                    // step.
                    projectId.descText.text = names[order]
                    FileUtil.writeClickToFile("MoveFireApplyActivity:动火部位:dialog:${names[order]}")
                    engineeringId = engineeringIds[order]
                    submitColor()
                }
            })
        }
        // 开始时间
        startTime.setOnClickListener {
            // The six flags show year, month, day, hour and minute, with seconds hidden.
            TimePickerBuilder(this, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {// 选中事件回调
                    // Formatting then parsing drops seconds and milliseconds, so a pick at
                    // 10:30:45 is stored as 10:30:00 and comparisons work by minute.
                    val format = simpleDateFormat.format(date)
                    val date = simpleDateFormat.parse(format)
                    val time = date.time
                    // The check applies only once an end time exists; a start equal to the end is
                    // accepted.
                    if (endTimeLong != 0.toLong() && time > endTimeLong) {
                        ToastUtil.showToast("起始时间不能在截止时间之后")
                        return
                    }
                    startTimeLong = time
                    startTime.descText.text = format
                }

            }).setType(booleanArrayOf(true, true, true, true, true, false)).setOutSideCancelable(true)
                    .build().show()

        }
        endTime.setOnClickListener {
            TimePickerBuilder(this, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {// 选中事件回调
                    val format = simpleDateFormat.format(date)
                    val date = simpleDateFormat.parse(format)
                    val time = date.time
                    // With no start chosen startTimeLong is 0, so any end passes; an end equal to
                    // the start is accepted.
                    if (time < startTimeLong) {
                        ToastUtil.showToast("截止时间不能在起始时间之前")
                        return
                    }
                    endTimeLong = time
                    endTime.descText.text = format
                }

            }).setType(booleanArrayOf(true, true, true, true, true, false)).setOutSideCancelable(true)
                    .build().show()

        }
    }

    /**
     * Called from the camera callback; appends to fileUrls and the view at the same time so their
     * indexes match.
     */
    internal fun setImgs(filePath: String, uri: Uri) {
        fileUrls.add(filePath)
        ll_upload_form.addItem(uri)
        submitColor()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // data is assumed non-null whenever the result is OK.
        if (Activity.RESULT_OK == resultCode) {
            val jianliList = ArrayList<Int>()
            val anquanList = ArrayList<Int>()
            val nicknames = ArrayList<String?>()
            // Replaces the earlier selection entirely; null entries are skipped below.
            selectData = data!!.getSerializableExtra("selectData") as ArrayList<SelectReceiverEntity?>
            val count = selectData.size
            for (i in 0 until count) {
                if (selectData[i] != null) {
                    val receiverEntity = selectData[i]
                    nicknames.add(receiverEntity!!.nickname)
                    // 分组 7 为监理，8 为安全员
                    if (7 == receiverEntity.groupId) {
                        jianliList.add(receiverEntity.id.toInt())
                    } else if (8 == receiverEntity.groupId) {
                        anquanList.add(receiverEntity.id.toInt())
                    }
                }
            }
            LogUtils.d(nicknames.toString())
            // Joins nicknames with commas, e.g. ["A","B","C"] gives "A,B,C".
            val stringBuffer = StringBuffer()
            for (i in 0 until nicknames.size) {
                val nickname = nicknames[i]
                if (i == 0) {
                    stringBuffer.append(nickname)

                } else {
                    stringBuffer.append(",").append(nickname)
                }
            }
            // Shows every selected nickname, including receivers outside groups 7 and 8.
            ct_receiver.descText.text = stringBuffer

            // Only the first 监理 and first 安全员 in the selection are kept. If the new selection has
            // none, the value goes back to -1.
            select_jianli = if (jianliList.size != 0) jianliList[0] else -1
            select_anquan = if (anquanList.size != 0) anquanList[0] else -1
            // A new selection with no 监理 sets select_jianli to -1, so submit is disabled again.
            submitColor()
        }
    }

}
