/*
 * Shows one read-only detail record, fetched by the "useFireId" intent extra through
 * MoveFireModel, and fills labelled rows, an audit-record list and, for most statuses, a section
 * with two photo entries. initView must create the adapter before bindEvent and showData2View
 * touch it. The fetched entity reaches the views only through showData2View. The two photo URLs
 * are kept in fields so that the image click handlers can open a preview later. Boolean flags
 * track the collapse state of the audit list and the supervision list.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire

import android.view.View
import com.bumptech.glide.Glide
import com.dralevo.gondi.R
import com.dralevo.gondi.base.BaseActivity
import com.dralevo.gondi.entity.MoveFireDetailEntity
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.module.helper.CommonHelper
import com.dralevo.gondi.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_move_fire_details.*

class MoveFireDetailsActivity : BaseActivity() {


    // Starts true because the audit list is visible at first, so the first tap collapses it.
    private var showAuditRecordStatus = true

    private var showSupervisionStatus = true

    // Stays empty unless the loaded entry has a non-empty fileUrl; the image click handler shows a
    // toast instead of a preview while it is empty.
    private var fileUrl7 = ""
    private var fileUrl8 = ""

    // Starts with an empty list and gets its rows later from showData2View through setNewData.
    private lateinit var auditRecordAdapter: AuditRecordAdapter

    override fun initView() {
        auditRecordAdapter = AuditRecordAdapter(emptyList())
        auditRecordRv.adapter = auditRecordAdapter
    }

    override fun initData() {
        val useFireId = intent.getStringExtra("useFireId")

        MoveFireModel.getMoveFireDetail(this, useFireId, object :
            SubscriberOnNextListener<MoveFireDetailEntity> {
            override fun onNext(entity: MoveFireDetailEntity?) {
                // A null entity only shows a toast, and the screen keeps its empty rows.
                if (entity == null) {
                    ToastUtil.showToast("无效数据")
                    return
                }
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
        tv_part.text = data.position
        moveFireLevelRi.setDescText(data.useFireLevelString)

        moveFireTypeRi.setDescText(data.useFireCategoryString)
        startTimeRi.setDescText(data.startTime)
        endTimeRi.setDescText(data.endTime)
        tv_description.text = data.description
        tutelageUserRi.setDescText(data.tutelageNickname)
        auditUserRi.setDescText(data.auditNickname)
        ct_receiver.setDescText(data.groupsName)
        // The elvis operator shows an empty row when no engineer name is present.
        ct_engineer.setDescText(data.inspectEngineerNickname ?: "")
        auditStatusRi.setDescText(data.auditStatusString)
        auditRecordAdapter.setNewData(data.auditRecord)

        // When the status is 5, groupsBeanMap is never read, so only the other statuses need
        // entries for keys 7 and 8.
        if (data.auditStatus == 5) {
            hideSupervisionView()
        } else {
            showSupervisionView()
            loadSupervisionRecordView(data)
        }
    }

    /**
     * 加载旁站记录
     */
    private fun loadSupervisionRecordView(data: MoveFireDetailEntity) {
        data.groupsBeanMap.let {
            // The map must hold non-null GroupsBean values for keys 7 and 8. A missing key makes
            // !! throw and ends this method.
            val groupsBeanMap7 = it[7]!! as MoveFireDetailEntity.GroupsBean
            val groupsBeanMap8 = it[8]!! as MoveFireDetailEntity.GroupsBean

            tv_jianli.text = groupsBeanMap7.nickname
            tv_time_7.text = groupsBeanMap7.addTime
            // Glide and the stored URL are used only for a non-empty path, so the placeholder-free
            // view keeps its old image when there is none.
            if (groupsBeanMap7.fileUrl.isNullOrEmpty().not()) {
                fileUrl7 = groupsBeanMap7.fileUrl
                Glide.with(this)
                    .load(CommonHelper.handleNetUrl(groupsBeanMap7.fileUrl))
                    .placeholder(R.drawable.pic_nopic)
                    .into(iv_img7)
            }
            tv_anquan_yuan.text = groupsBeanMap8.nickname
            tv_time_8.text = groupsBeanMap8.addTime
            if (groupsBeanMap8.fileUrl.isNullOrEmpty().not()) {
                fileUrl8 = groupsBeanMap8.fileUrl
                Glide.with(this)
                    .load(CommonHelper.handleNetUrl(groupsBeanMap8.fileUrl))
                    .placeholder(R.drawable.pic_nopic)
                    .into(iv_img8)
            }

            // Reads the field rather than the bean, so the preview uses whatever URL was stored
            // when the data was loaded.
            iv_img7.setOnClickListener {
                if (fileUrl7.isEmpty()) {
                    ToastUtil.showToast("无图片")
                    return@setOnClickListener
                }
                CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(fileUrl7))
            }

            iv_img8.setOnClickListener {
                if (fileUrl8.isEmpty()) {
                    ToastUtil.showToast("无图片")
                    return@setOnClickListener
                }
                CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(fileUrl8))
            }
        }
    }

    /**
     * 显示旁站记录view
     */
    private fun showSupervisionView() {
        expandSupervisionRecordView.visibility = View.VISIBLE
        supervisionRecordView.visibility = View.VISIBLE

        // setOnClickListener replaces any earlier listener on this view, so whichever of this one
        // and the one in bindEvent is set last decides what a tap on the header does. This one
        // toggles supervisionRecordView and reads its visibility instead of a flag.
        expandSupervisionRecordView.setOnClickListener {
            if (supervisionRecordView.visible) {
                expandIconIv2.setImageDrawable(getDrawable(R.drawable.icon_down01))
                supervisionRecordView.visibility = View.GONE
            } else {
                expandIconIv2.setImageDrawable(getDrawable(R.drawable.icon_up01))
                supervisionRecordView.visibility = View.VISIBLE
            }
        }
    }


    /**
     * 隐藏旁站记录view
     */
    private fun hideSupervisionView() {
        // Hides both the header and the body, so the user cannot expand the section.
        expandSupervisionRecordView.visibility = View.GONE
        supervisionRecordView.visibility = View.GONE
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

        // This toggles supervisionRecordRv with the showSupervisionStatus flag. A tap when the
        // flag is true sets it to false and hides the list.
        expandSupervisionRecordView.setOnClickListener {
            showSupervisionStatus = !showSupervisionStatus
            if (showSupervisionStatus) {
                supervisionRecordRv.visibility = View.VISIBLE
                expandIconIv2.setImageResource(R.drawable.icon_up01)
            } else {
                supervisionRecordRv.visibility = View.GONE
                expandIconIv2.setImageResource(R.drawable.icon_down01)
            }
        }

        // Only taps on the child with id image_view open a preview. getItem must return an item
        // for this position, or !! throws.
        auditRecordAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.image_view) {
                CommonHelper.preViewImg(
                    this,
                    CommonHelper.handleNetUrl(auditRecordAdapter.getItem(position)!!.singFile)
                )
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_move_fire_details
    }
}
