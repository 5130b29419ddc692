/*
 * Shows the list of fire-use records and opens the apply and detail screens. initView builds the
 * load-state holder in EMPTY and an adapter over the shared datas list. Each onResume fetches the
 * list again, replaces datas in place and switches the holder between SUCCESS and EMPTY. bindEvent
 * wires the apply button, which checks for read-only access, and item taps that open the details
 * screen.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire147

import android.content.Intent
import android.view.ViewGroup

import com.dralevo.gondi.R
import com.dralevo.gondi.base.BaseActivity
import com.dralevo.gondi.base.LoadPageHolder
import com.dralevo.gondi.entity.MoveFireEntity
import com.dralevo.gondi.file.FileUtil
import com.dralevo.gondi.http.RequestBusiness
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber
import com.dralevo.gondi.module.helper.CommonHelper
import com.dralevo.gondi.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_move_fire_147.*

class MoveFireActivity : BaseActivity() {
    // The adapter keeps this same list, so onResume refills it in place instead of assigning a new
    // list.
    internal var datas: MutableList<MoveFireEntity> = arrayListOf<MoveFireEntity>()
    private var mLoadPageHolder: LoadPageHolder? = null
    var moveFireAdapter: MoveFireAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_move_fire_147
    }

    override fun initView() {
        mLoadPageHolder = LoadPageHolder(fl_fragment_container as ViewGroup?)
        // The screen starts in EMPTY and stays there until the first response in onResume arrives.
        mLoadPageHolder!!.setLoadState(LoadPageHolder.LoadState.EMPTY)

        MoveFireAdapter(R.layout.item_move_fire, datas)
        moveFireAdapter = MoveFireAdapter(R.layout.item_move_fire, datas)
        recylerview.adapter = moveFireAdapter
    }

    /**
     * 返回到列表刷新页面
     */
    override fun onResume() {
        // The fetch runs on every resume, so the list also refreshes after returning from the
        // apply or details screens.
        super.onResume()
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().moveFireList(), ProgressSubscriber(
                object : SubscriberOnNextListener<List<MoveFireEntity>> {
                    override fun onNext(list: List<MoveFireEntity>?) {
                        datas.clear()
                        datas.addAll(list!!)
                        // For example, a response with 0 entries sets EMPTY, and one with 3
                        // entries sets SUCCESS.
                        if (datas.size > 0) {
                            mLoadPageHolder!!.setLoadState(LoadPageHolder.LoadState.SUCCESS)
                        } else {
                            mLoadPageHolder!!.setLoadState(LoadPageHolder.LoadState.EMPTY)
                        }
                        recylerview.adapter!!.notifyDataSetChanged()
                    }
                }, this@MoveFireActivity))
    }

    /**
     * 点击事件
     */
    override fun bindEvent() {
        tv_add_apply.setOnClickListener {
            // When the "all" check returns true, the tap is logged and a no-authority toast is
            // shown instead of opening the apply screen.
            if (CommonHelper.isCannotEdit("all")) {
                FileUtil.writeClickToFile("MoveFireActivity:申请动火:只读管理员无权限操作")
                ToastUtil.showNoAuthority()
            } else {
                FileUtil.writeClickToFile("MoveFireActivity:申请动火")
                startActivity(Intent(this@MoveFireActivity, MoveFireApplyActivity::class.java))
            }
        }
        // This dereferences moveFireAdapter with !!, so it relies on initView having already
        // created the adapter.
        moveFireAdapter!!.setOnItemClickListener { _, _, position ->
            FileUtil.writeClickToFile("MoveFireActivity:动火列表：" + position)
            val intent = Intent(this@MoveFireActivity, MoveFireDetails::class.java)
            // position indexes datas directly, the list handed to the adapter, and the two IDs are
            // passed as extras under these exact keys.
            intent.putExtra("useFireId", datas[position].useFireId)
            intent.putExtra("useFireFileId", datas[position].useFireFileId)
            startActivity(intent)
        }
    }

    // Left empty, because loading happens in onResume.
    override fun initData() {

    }
}
