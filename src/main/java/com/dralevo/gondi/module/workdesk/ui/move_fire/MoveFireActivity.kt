/*
 * Shows a list of MoveFireEntity records from MoveFireModel, with a LoadPageHolder overlay over
 * the fl_fragment_container view that switches between an empty page and the loaded list. The list
 * is fetched again each time the screen resumes. Tapping the add button opens
 * MoveFireApplyActivity if the user may edit, and tapping a row opens MoveFireDetailsActivity for
 * that row. bindEvent dereferences moveFireAdapter with !!, so initView must have created the
 * adapter first.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dralevo.gondi.R
import com.dralevo.gondi.base.BaseActivity
import com.dralevo.gondi.base.LoadPageHolder
import com.dralevo.gondi.entity.MoveFireEntity
import com.dralevo.gondi.file.FileUtil
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.module.helper.CommonHelper
import com.dralevo.gondi.module.workdesk.adapter.MoveFireAdapter
import com.dralevo.gondi.utils.ToastUtil

class MoveFireActivity : BaseActivity() {
    var moveFireAdapter:MoveFireAdapter? = null
    /**
     * The adapter is built around this same list instance and onNext changes it in place, so
     * assigning a new list here would stop the adapter from seeing updates.
     */
    internal var datas:MutableList<MoveFireEntity> = ArrayList()

    private var mLoadPageHolder:LoadPageHolder? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_move_fire
    }

    override fun initData() {

    }

    override fun initView() {
        mLoadPageHolder = LoadPageHolder(findViewById(R.id.fl_fragment_container) as FrameLayout as ViewGroup, arrayOf())
        // The empty page stays visible until the first fetch returns.
        mLoadPageHolder!!.setLoadState(LoadPageHolder.LoadState.EMPTY)
        moveFireAdapter = MoveFireAdapter(R.layout.item_move_fire_message, datas)
        (findViewById(R.id.recylerview) as RecyclerView).adapter = moveFireAdapter
    }

    override fun onResume() {
        super.onResume()
        // Because the fetch runs on every resume, returning from the apply or details screen
        // refreshes the list.
        MoveFireModel.getMoveFireList(this@MoveFireActivity, object:SubscriberOnNextListener<List<MoveFireEntity>>{
            override fun onNext(t: List<MoveFireEntity>) {
                // Clearing and refilling keeps the list instance the adapter holds, so
                // notifyDataSetChanged below redraws the new rows.
                datas.clear()
                datas.addAll(t)
                // A result with no entries, for example after the last record is removed, switches
                // the overlay back to EMPTY.
                if (datas.size > 0) {
                    mLoadPageHolder!!.setLoadState(LoadPageHolder.LoadState.SUCCESS)
                } else {
                    mLoadPageHolder!!.setLoadState(LoadPageHolder.LoadState.EMPTY)
                }
                (findViewById(R.id.recylerview) as RecyclerView).adapter!!.notifyDataSetChanged()
            }
        })
    }

    override fun bindEvent() {
        (findViewById(R.id.tv_add_apply) as ImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Users who fail this check get a no-authority toast instead of the apply screen.
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("MoveFireActivity:申请动火:只读管理员无权限操作")
                    ToastUtil.showNoAuthority()
                } else {
                    FileUtil.writeClickToFile("MoveFireActivity:申请动火")
                    startActivity(Intent(this@MoveFireActivity, MoveFireApplyActivity::class.java))
                }
            }
        })
        moveFireAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                FileUtil.writeClickToFile("MoveFireActivity:动火列表：" + position)
                var intentDetails = Intent(this@MoveFireActivity, MoveFireDetailsActivity::class.java)
                // The position indexes datas directly, which works because the adapter displays
                // this same list.
                intentDetails.putExtra("useFireId", datas[position].useFireId)
                startActivity(intentDetails)
            }
        })
    }
}
