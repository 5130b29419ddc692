/*
 * Shows a confirmation batch, loads its list of people from the server and lets the user confirm
 * it, with or without a drawn signature. The intent extras are read into `config` before the
 * detail request is sent, and `config` is filled from the response before `buildView` reads it.
 * The status chooses between the pending bottom bar and the handled view. The sign button and the
 * signature image open `SignatureHelper`, whose result is kept in `config`. A successful submit
 * returns `RESULT_OK` with status 1 and closes the screen.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dralevo.gondi.R
import com.dralevo.gondi.base.BaseActivity
import com.dralevo.gondi.common.signature.SignatureHelper
import com.dralevo.gondi.http.RequestBusiness
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber
import com.dralevo.gondi.module.helper.CommonHelper
import com.dralevo.gondi.utils.StringUtils
import com.dralevo.gondi.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_msg_sure_mutiple.*

/**
 *  确认信息功能
 */
class MsgSureMultipleActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_msg_sure_mutiple
    }

    private lateinit var listAdapter: MsgSurePersonListAdapter
    val config = Config()

    override fun initView() {
        listAdapter = MsgSurePersonListAdapter(mutableListOf())
        recyclerView.adapter = listAdapter
        emptyView.findViewById<TextView>(R.id.tv_empty_desc).text = "无数据"
    }

    override fun initData() {
        // A missing `messageStatus` extra defaults to 0, which later selects the pending (not yet
        // handled) layout.
        config.status = intent.getIntExtra("messageStatus", 0)
        config.relaId = intent.getStringExtra("relaId")
        config.type = intent.getIntExtra("type", 0)

        getDetailData()
    }

    private fun getDetailData() {
        val map = mutableMapOf<String, Any>()
        map["batchId"] = config.relaId
        map["type"] = config.type
        val body = StringUtils.generateRequestBody(map)

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().api.getAppConfirmDetail(body),
                ProgressSubscriber(object : SubscriberOnNextListener<MsgSureDetailsData> {
                    override fun onNext(data: MsgSureDetailsData) {
                        // An empty detail list shows a toast and the empty view, and no other
                        // views are built or changed.
                        if (data.confirmDetail.isNotEmpty()) {
                            // Must run before `buildView`, because `buildView` and the two views
                            // it builds read `confirmDetailsList`, `isMain` and `signUrl` from
                            // `config`, not from `data`.
                            config.initData(data)
                            buildView(data)
                            emptyView.visibility = View.GONE
                        } else {
                            ToastUtil.showToast("已失效")
                            emptyView.visibility = View.VISIBLE
                        }
                    }
                }, this))
    }

    private fun buildView(data: MsgSureDetailsData) {
        // `confirmDetailsList` is only assigned when the response list is non-empty, so an empty
        // response leaves the adapter's current items untouched.
        if (config.confirmDetailsList.isNotEmpty()) {
            listAdapter.setNewData(data.confirmDetail)
        }

        if (config.status == 0)
            buildNotHandleView()
        else
            buildHandledView()
    }

    private fun buildNotHandleView() {
        bottomView.visibility = View.VISIBLE

        // Non-main users get the direct confirm button. Main users, where any item has `isMain` 1,
        // see the tip text instead.
        if (!config.isMain) {
            tipsTv.visibility = View.GONE
            sureBtn.visibility = View.VISIBLE

        } else {
            tipsTv.visibility = View.VISIBLE
            sureBtn.visibility = View.GONE
        }
    }

    private fun buildHandledView() {
        bottomView.visibility = View.GONE

        // With no stored signature, the signature area keeps whatever visibility the layout gives
        // it.
        if (config.signUrl.isEmpty())
            return

        signatureView.visibility = View.VISIBLE

        Glide.with(this)
                .load(CommonHelper.handleNetUrl(config.signUrl))
                .placeholder(R.drawable.img_nopic_rect)
                .into(signatureImg)
    }

    override fun bindEvent() {
        listAdapter.setOnItemClickListener { _, _, position ->
            val data = listAdapter.getItem(position)!! as ConfirmDetailData
            val intent = Intent(this, MsgSureSingleActivity::class.java)
            // The detail screen always gets status 1 and `isView` true, whatever this batch's own
            // status is.
            intent.putExtra("messageStatus", 1)
            intent.putExtra("relaId", config.relaId)
            intent.putExtra("personnelPostcardId", data.personnelPostcardId)
            intent.putExtra("type", config.type)
            intent.putExtra("isView", true)
            startActivity(intent)
        }

        signatureSureBtn.setOnClickListener {
            signatureView.visibility = View.VISIBLE
            submitBtn.visibility = View.VISIBLE
            sureBtn.visibility = View.GONE
            signatureSureBtn.visibility = View.GONE

            // Posting defers the scroll until after the next layout pass, so the newly visible
            // signature and submit views count toward the scroll height.
            scrollView.post {
                scrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
            }

            // An existing signature is passed back to the helper, or an empty string when none has
            // been drawn yet.
            val initUrl = if (config.signatureImgRes.isEmpty()) ""
            else CommonHelper.handleNetUrl(config.signatureImgRes)
            SignatureHelper(this)
                    .setSignatureImg(initUrl)
                    .start(object : SignatureHelper.OnSignatureListener {
                        override fun onResult(imgRes: String) {
                            config.signatureImgRes = imgRes

                            Glide.with(this@MsgSureMultipleActivity)
                                    .load(CommonHelper.handleNetUrl(config.signatureImgRes))
                                    .placeholder(R.drawable.img_nopic_rect)
                                    .into(signatureImg)
                        }

                    })
        }

        signatureImg.setOnClickListener {
            // While pending, tapping the image redraws the signature. Once handled, it previews
            // the stored `signUrl`, if there is one.
            if (config.status == 0) {
                val initUrl = if (config.signatureImgRes.isEmpty()) ""
                else CommonHelper.handleNetUrl(config.signatureImgRes)
                SignatureHelper(this)
                        .setSignatureImg(initUrl)
                        .start(object : SignatureHelper.OnSignatureListener {
                            override fun onResult(imgRes: String) {
                                config.signatureImgRes = imgRes

                                Glide.with(this@MsgSureMultipleActivity)
                                        .load(CommonHelper.handleNetUrl(config.signatureImgRes))
                                        .placeholder(R.drawable.img_nopic_rect)
                                        .into(signatureImg)
                            }

                        })
            } else {
                if (!config.signUrl.isEmpty())
                    CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(config.signUrl))
            }
        }

        submitBtn.setOnClickListener {
            // Only the submit button requires a signature. `sureBtn` calls `confirmSubmit`
            // directly and can send an empty `signUrl`.
            if (config.signatureImgRes.isEmpty()) {
                ToastUtil.showToast("请签名确认")
                return@setOnClickListener
            } else {
                confirmSubmit()
            }
        }

        sureBtn.setOnClickListener {
            confirmSubmit()
        }
    }

    private fun confirmSubmit() {
        val map = hashMapOf<String, Any>()
        map["batchId"] = config.relaId
        // The server field `signUrl` gets the user's newly drawn signature, not `config.signUrl`
        // from the detail response.
        map["signUrl"] = config.signatureImgRes
        map["type"] = config.type
        val body = StringUtils.generateRequestBody(map)

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().api.appConfirmInfo(body),
                ProgressSubscriber(object : SubscriberOnNextListener<Any> {
                    override fun onNext(o: Any) {
                        ToastUtil.showToast("操作成功")
                        setResultIntent()
                    }
                }, this))
    }

    private fun setResultIntent() {
        val intent = Intent()
        // Tells the caller the message is now handled (status 1) so it can refresh. `finish`
        // follows so the screen closes only after the result is set.
        intent.putExtra("messageStatus", 1)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    // Shared state for all callbacks: the request keys from the intent plus the values derived
    // from the detail response.
    inner class Config {
        var status: Int = 0
        var type: Int = 0
        var relaId: String = ""
        var signatureImgRes: String = ""
        var confirmDetailsList: List<ConfirmDetailData> = listOf()
        var signUrl: String = ""
        var isMain: Boolean = false

        /**
         * A null `data` leaves every field unchanged.
         */
        fun initData(data: MsgSureDetailsData?) {
            data?.let {
                if (!data.confirmDetail.isNullOrEmpty()) {
                    confirmDetailsList = data.confirmDetail
                }

                // True when any item has `isMain` 1. For example, values [0, 1, 0] give true,
                // while [0, 0] or an empty list give false.
                isMain = data.confirmDetail.map { it.isMain }.contains(1)

                signUrl = data.manageSignMap.signUrl
            }
        }
    }
}
