/*
 * Binds each bean to an item_select_receiver row, showing its nickname and checking the box from
 * isSelected. The activity flips isSelected and then notifies the adapter to redraw.
 */
package com.dralevo.gondi.common.select

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dralevo.gondi.R
import com.dralevo.gondi.common.select.data.TopAdminBean

class TopAdminListAdapter : BaseQuickAdapter<TopAdminBean, BaseViewHolder>(R.layout.item_select_receiver, mutableListOf()) {

    override fun convert(helper: BaseViewHolder?, item: TopAdminBean?) {
        helper?.setText(R.id.tv_select_name, item?.nickname)
        val bt = helper?.getView<CheckBox>(R.id.cb_select)

        // The !! throws NullPointerException if convert receives a null item.
        bt?.isChecked = item?.isSelected!!
    }

}
