/*
 * Shows one person's signature record and lets the current user confirm it, either directly or
 * after drawing a signature. initData reads the intent extras into the shared Config. It then
 * loads the detail, either directly or after a batch lookup that supplies the personnelPostcardId.
 * The detail response is copied into Config by initDetailData before buildView reads only Config
 * to fill images and pick the bottom controls. SignatureHelper callbacks store the drawn signature
 * path in Config, and confirmSubmit sends it, returns messageStatus 1 and closes the screen.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dralevo.gondi.R
import com.dralevo.gondi.base.BaseActivity
import com.dralevo.gondi.common.signature.SignatureHelper
import com.dralevo.gondi.http.RequestBusiness
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber
import com.dralevo.gondi.module.helper.CommonHelper
import com.dralevo.gondi.utils.StringUtils
import com.dralevo.gondi.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_msg_sure_single.*

/**
 * 消息补签
 * */
class MsgSureSingleActivity : BaseActivity() {

    // Mutable state shared by the request callbacks, buildView, the click listeners and
    // confirmSubmit; an empty string means "absent", and every image or preview path checks
    // isNotEmpty before using a URL.
    inner class Config {
        var status = 0
        var type = 0                  //0-初始化，1-工作牌，2-专工牌
        var relaId = ""               //relationId 或  batchId
        var personnelPostcardId = ""  //详情接口 relationId
        /**
         * Stays empty until a SignatureHelper callback sets it; submitBtn refuses to submit while
         * empty, but sureBtn submits whatever is here.
         */
        var signatureImgRes = ""      //签名路径，接口请求使用

        /**
         * Defaults to true and is overwritten by initDetailData, so buildView sees the server
         * value once the detail has loaded.
         */
        var isNotMain = true          //不是主工作牌、专工牌--组内人员

        var previewImgUrl = ""        //对应办证备案
        var firstImgUrl = ""          //1主的签名、1副的签名
        var thirdImgUrl = ""          //3主的签名、1主的签名
        var signList: List<String> = emptyList() // 2副的签名
        var tips2 = ""                 //弹框提示

        /**
         * Must run before buildView, which reads only these fields; if manageSign is null,
         * firstImgUrl and thirdImgUrl keep their previous values.
         */
        fun initDetailData(data: PersonPostcardDetailData) {

            data.manageSign?.run {
                firstImgUrl = auditUserSignUrl ?: ""  //1主，1副的签名
                thirdImgUrl = supervisorUserSignUrl ?: ""  //3主，1副的签名
            }

            // For type 2 every list entry's aduitSignUrl is kept except empty ones, e.g. "a", "",
            // "c" becomes ["a", "c"]; a null list leaves signList unchanged.
            if (type == 2) { //兼任专工 signList 是3个签名
                data.signList?.let {
                    signList = it.map { item -> item.aduitSignUrl }.filter { item -> item.isNotEmpty() }
                }

            } else {

                // Wraps the single URL in a list and drops it if empty, so an empty URL yields an
                // empty list and hides the second section.
                data.postcardDetail.aduitSignUrl?.let {
                    signList = listOf(it).filter { item -> item.isNotEmpty() }
                    // 2主 ，2副的签名
                }
            }

            // isMain 0 gives isNotMain true; any other value gives false.
            isNotMain = data.postcardDetail.isMain == 0
            previewImgUrl = data.postcardDetail.imageUrl

            tips2 = "${data.postcardDetail.typeName} 安全技术交底模块签字确认"
        }
    }

    val config: Config = Config()

    // Starts empty; buildView replaces its data with config.signList via setNewData.
    private val listAdapter: SignListAdapter = SignListAdapter(mutableListOf())

    /**
     * 初始化控件, 只执行一次
     */
    override fun initView() {
        signListView.adapter = listAdapter
        emptyView.findViewById<TextView>(R.id.tv_empty_desc).text = "无数据"
    }

    /**
     * 获取数据，包括初始化数据和API接口数据
     */
    override fun initData() {
        // Type 0 is the uninitialised value and returns before any request, so nothing is loaded
        // or shown.
        config.status = intent.getIntExtra("messageStatus", 0)
        config.relaId = intent.getStringExtra("relaId")
        config.type = intent.getIntExtra("type", 0)
        val isView = intent.getBooleanExtra("isView", false)

        if (config.type == 0) {
            return
        }

        //如果不是批量确认，已有详情relaId
        if (isView) {
            config.personnelPostcardId = intent.getStringExtra("personnelPostcardId")
            getDetailData()

        } else {
            getBatchData()
        }
    }

    // Posts batchId and type, then chains into getDetailData using only the first confirmDetail
    // entry's personnelPostcardId; an empty list shows a toast and makes no detail request.
    private fun getBatchData() {

        val map = mutableMapOf<String, Any?>()
        map["batchId"] = config.relaId
        map["type"] = config.type

        val params = StringUtils.generateRequestBody(map)

        RequestBusiness.getInstance()
                .toSubscribe(RequestBusiness.getInstance().getAPI().getAppConfirmDetail(params), ProgressSubscriber<MsgSureDetailsData>(object : SubscriberOnNextListener<MsgSureDetailsData> {
                    override fun onNext(data: MsgSureDetailsData) {
                        if (data.confirmDetail.isNotEmpty()) {
                            config.personnelPostcardId = data.confirmDetail[0].personnelPostcardId
                            getDetailData()

                        } else {
                            ToastUtil.showToast("已失效")
                        }
                    }

                }, this))
    }

    // Sends personnelPostcardId as relationId; a null response shows a toast and the empty view,
    // and the Config is left untouched.
    private fun getDetailData() {

        val map = mutableMapOf<String, Any?>()
        map["relationId"] = config.personnelPostcardId
        map["type"] = config.type

        val params = StringUtils.generateRequestBody(map)

        RequestBusiness.getInstance()
                .toSubscribe(RequestBusiness.getInstance().getAPI().getPersonPostcardDetail(params)
                        , ProgressSubscriber<PersonPostcardDetailData>(object : SubscriberOnNextListener<PersonPostcardDetailData> {

                    override fun onNext(data: PersonPostcardDetailData?) {
                        data?.run {
                            config.initDetailData(data)
                            buildView(data)
                            emptyView.visibility = View.GONE
                        } ?: run {
                            ToastUtil.showToast("数据错误")
                            emptyView.visibility = View.VISIBLE
                        }
                    }

                }, this))
    }

    // Each image section is only switched to visible when its URL is non-empty; nothing here hides
    // a section again.
    private fun buildView(data: PersonPostcardDetailData) {

        data.run {
            Glide.with(this@MsgSureSingleActivity).load(CommonHelper.handleNetUrl(config.previewImgUrl)).placeholder(R.drawable.pic_nopic).into(previewImg)

            if (config.firstImgUrl.isNotEmpty()) {
                firstView.visibility = View.VISIBLE

                val url = CommonHelper.handleNetUrl(config.firstImgUrl)
                setImg(url, firstImg)
            }

            if (config.thirdImgUrl.isNotEmpty()) {
                thirdView.visibility = View.VISIBLE

                val url = CommonHelper.handleNetUrl(config.thirdImgUrl)
                setImg(url, thirdImg)
            }

            if (config.signList.isNotEmpty()) {
                secondView.visibility = View.VISIBLE
                listAdapter.setNewData(config.signList)
            }

            // Status 0 means still pending, so the bottom controls are shown; any other status
            // hides them.
            if (config.status == 0) {
                bottomView.visibility = View.VISIBLE

                // Type 2 always shows tips2 and never the direct confirm button; tipsTv text is
                // only set in this branch.
                if (config.type == 2) {  //专工
                    tipsTv.text = config.tips2
                    tipsTv.visibility = View.VISIBLE
                    sureBtn.visibility = View.GONE

                } else {  //工作牌
                    // For a work card, a non-main member gets sureBtn, while a main holder (isMain
                    // 1 gives isNotMain false) gets tipsTv and no sureBtn.
                    if (config.isNotMain) { //主、副-组内人员
                        tipsTv.visibility = View.GONE
                        sureBtn.visibility = View.VISIBLE
                    } else {
                        tipsTv.visibility = View.VISIBLE
                        sureBtn.visibility = View.GONE
                    }
                }
            } else {
                bottomView.visibility = View.GONE
            }

        }
    }

    // Loads an already resolved URL with the rectangular placeholder; callers pass it through
    // handleNetUrl first.
    private fun setImg(url: String, imageView: ImageView) {

        Glide.with(this@MsgSureSingleActivity).load(url).placeholder(R.drawable.img_nopic_rect).into(imageView)
    }

    /**
     * 绑定事件
     */
    override fun bindEvent() {

        // Preview handlers ignore clicks while the matching URL is empty, so a placeholder image
        // is never previewed.
        previewImg.setOnClickListener {
            if (config.previewImgUrl.isNotEmpty())
                CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(config.previewImgUrl), "")
        }

        firstImg.setOnClickListener {
            if (config.firstImgUrl.isNotEmpty())
                CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(config.firstImgUrl), "")
        }
        // Previews the tapped URL from the adapter's own item; the signList check is a second
        // guard against an empty list.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            listAdapter.getItem(position)?.let {
                if (config.signList.isNotEmpty()) {
                    CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(it), "")
                }
            }
        }
        thirdImg.setOnClickListener {
            if (config.thirdImgUrl.isNotEmpty())
                CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(config.thirdImgUrl), "")
        }

        //确认签字
        signatureSureBtn.setOnClickListener {
            // Reveals the signature area and swaps both confirm buttons for submitBtn, so this
            // path can only submit with a drawn signature.
            signatureView.visibility = View.VISIBLE

            submitBtn.visibility = View.VISIBLE
            sureBtn.visibility = View.GONE
            signatureSureBtn.visibility = View.GONE

            // Posted so the scroll runs after the newly visible views are laid out; scrolling at
            // once would use the old content height.
            scrollView.post {
                scrollView.fullScroll(View.FOCUS_DOWN)
            }
            // Passes any earlier signature to SignatureHelper; the callback stores the returned
            // path and shows it in signatureImg.
            val imgUrl = if (config.signatureImgRes.isEmpty()) "" else CommonHelper.handleNetUrl(config.signatureImgRes)

            SignatureHelper(this)
                    .setSignatureImg(imgUrl)
                    .start {
                        config.signatureImgRes = it
                        Glide.with(this@MsgSureSingleActivity)
                                .load(CommonHelper.handleNetUrl(config.signatureImgRes))
                                .placeholder(R.drawable.img_nopic_rect)
                                .into(signatureImg)
                    }

        }

        //重新签名
        signatureImg.setOnClickListener {
            // Reopens the same signature flow without changing button visibility, replacing
            // signatureImgRes when a new one is returned.
            val imgUrl = if (config.signatureImgRes.isEmpty()) "" else CommonHelper.handleNetUrl(config.signatureImgRes)
            SignatureHelper(this)
                    .setSignatureImg(imgUrl)
                    .start {
                        config.signatureImgRes = it
                        Glide.with(this@MsgSureSingleActivity)
                                .load(CommonHelper.handleNetUrl(config.signatureImgRes))
                                .placeholder(R.drawable.img_nopic_rect)
                                .into(signatureImg)
                    }
        }

        //提交签名
        submitBtn.setOnClickListener {
            // Blocks submission until a signature path exists, showing a toast instead.
            if (config.signatureImgRes.isEmpty()) {
                ToastUtil.showToast("请签名确认")
                return@setOnClickListener
            }

            confirmSubmit()
        }

        //直接确认
        sureBtn.setOnClickListener {
            // Submits without a signature, so signUrl is sent as the current, normally empty,
            // signatureImgRes.
            confirmSubmit()
        }
    }

    // Sends relaId as batchId even when the screen was opened with isView, together with the
    // signature path and type.
    private fun confirmSubmit() {
        val map = HashMap<String, Any>()
        map["batchId"] = config.relaId
        map["signUrl"] = config.signatureImgRes  // 人员签名路径
        map["type"] = config.type

        val params = StringUtils.generateRequestBody(map)

        RequestBusiness.getInstance()
                .toSubscribe(RequestBusiness.getInstance().getAPI().appConfirmInfo(params)
                        , ProgressSubscriber<Any>(object : SubscriberOnNextListener<Any> {
                    // Any successful response, including a null body, counts as success and closes
                    // the screen.
                    override fun onNext(o: Any?) {
                        ToastUtil.showToast("操作成功")
                        setResultIntent()
                    }
                }, this))

    }

    // Returns RESULT_OK with messageStatus 1 so the caller can update the message, then finishes
    // this activity.
    private fun setResultIntent() {
        val intent = Intent().apply {
            putExtra("messageStatus", 1)  //0-消息更改状态为已读（待确认->已确认），1-签名确认成功（待签名->待确认）
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 设置布局文件ID
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_msg_sure_single
    }

    // Binds each signature URL into secondImg after passing it through handleNetUrl; a null item
    // loads nothing.
    private inner class SignListAdapter(data: MutableList<String>) :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_sign_list_img, data) {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.getView<ImageView>(R.id.secondImg)?.let {
                if (item != null)
                    Glide.with(mContext).load(CommonHelper.handleNetUrl(item)).placeholder(R.drawable.img_nopic_rect).into(it)
            }
        }

    }
}
