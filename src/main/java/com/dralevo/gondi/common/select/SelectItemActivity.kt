/*
 * Lets the user pick at most three entries from a list fetched from the server, and returns their
 * ids and nicknames joined by commas. Ids already chosen arrive in the launching intent and are
 * pre-checked once the response lands. The selected count, the selectedItems list and each bean's
 * isSelected flag are shared state, and every click or reset handler updates them together.
 * selectedMutableLiveData pushes the count to tv_select_num. listAdapter is lateinit, so initView
 * must run before bindEvent or the network callback touch it.
 */
package com.dralevo.gondi.common.select

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.TextView
import com.dralevo.gondi.R
import com.dralevo.gondi.base.BaseActivity
import com.dralevo.gondi.common.select.data.TopAdminBean
import com.dralevo.gondi.common.select.data.TopAdminData
import com.dralevo.gondi.http.RequestBusiness
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber
import com.dralevo.gondi.utils.LogUtils
import com.dralevo.gondi.utils.StringUtils
import com.dralevo.gondi.utils.ToastUtil
import com.dralevo.gondi.view.TitleBar
import java.util.HashMap

class SelectItemActivity : BaseActivity(){
    override fun getLayoutResId(): Int = R.layout.activity_select_item

    lateinit var listAdapter: TopAdminListAdapter

    /**
     * Holds the chosen beans in the order they were picked, which sets the order of the returned
     * ids and names.
     */
    private val selectedItems: MutableList<TopAdminBean> = mutableListOf()

    /**
     * postValue delivers on the main thread later, so if several values are posted before
     * dispatch, only the last one reaches the observer.
     */
    private var selectedMutableLiveData:MutableLiveData<Int> = MutableLiveData()

    /**
     * Tracks selectedItems.size. The click handler relies on it to enforce the limit of three.
     */
    private var selected:Int = 0

    override fun initView() {
        listAdapter = TopAdminListAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = listAdapter
    }

    /**
     *  auditUsers 领导人
     *  idString   已选择的人 id
     */
    override fun initData() {
        val auditUsers = intent.getStringExtra("auditUsers")
        val idString = intent.getStringExtra("idString")
        LogUtils.i("mylog", "idString = $idString")
        // Parses the incoming ids, for example "3,8" gives [3, 8]. A non-numeric piece makes toInt
        // throw NumberFormatException.
        val selectItem: List<Int> = if (idString!=null && !idString.isEmpty()){
            idString.split(",").map { it.toInt() }
        }else{
            mutableListOf()
        }
        LogUtils.i("mylog", "selectItem = $selectItem")
        // Shows a provisional count before the response arrives. For "3,8" the label reads 2 even
        // if the server later returns neither id.
        selected = selectItem.size
        selectedMutableLiveData.postValue(selected)

        val params = HashMap<String, Any>()
        params["auditUsers"] = auditUsers
        val body = StringUtils.generateRequestBody(params)

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTopAdminList(body), ProgressSubscriber(object : SubscriberOnNextListener<TopAdminData> {
            override fun onNext(data: TopAdminData) {
                val list: MutableList<TopAdminBean> = data.adminList
                // 找出选中default的数据
                for (topAdminBean in list){
                    // Incoming ids missing from the returned list are dropped, so the final count
                    // can be smaller than the provisional one.
                    if (selectItem.contains(topAdminBean.id)){
                        topAdminBean.isSelected = true
                        selectedItems.add(topAdminBean)
                    }
                }
                // Can exceed three if the intent carried more matching ids. New picks stay blocked
                // until the count falls below three.
                selected = selectedItems.size
                selectedMutableLiveData.postValue(selected)
                LogUtils.i("mylog", "list -> ${list.map { it.isSelected }}")


                listAdapter.setNewData(list)


            }
        }, this))

    }

    override fun bindEvent() {
        listAdapter.setOnItemClickListener { adapter, _, i ->
            val recipient = listAdapter.data[i] as TopAdminBean
            // This local shadows the field, which is why the field is reached through
            // this@SelectItemActivity.
            val selected = recipient.isSelected
            if (selected) {
                recipient.isSelected = false
                this@SelectItemActivity.selected--
                selectedItems.removeAll { it.id == recipient.id }
                selectedMutableLiveData.postValue(this@SelectItemActivity.selected)
                listAdapter.notifyItemChanged(i)
            } else {
                // With three already chosen, the tap only shows the toast and leaves the row
                // unchecked.
                if (this@SelectItemActivity.selected < 3){
                    recipient.isSelected = true
                    this@SelectItemActivity.selected++
                    selectedItems.add(recipient)
                    selectedMutableLiveData.postValue(this@SelectItemActivity.selected)
                    listAdapter.notifyItemChanged(i)

                }else{
                    ToastUtil.showToast("最多只能选择三人抄送")
                }
            }
        }


        // The title bar's right text clears every selection and redraws the whole list.
        findViewById<TitleBar>(R.id.titleBar).getRightTextView().setOnClickListener {
            listAdapter.data.forEach {
                it.isSelected = false
            }
            selected = 0
            selectedItems.clear()
            selectedMutableLiveData.postValue(selected)
            listAdapter.notifyDataSetChanged()
        }


        selectedMutableLiveData.observe(this, Observer {
            findViewById<TextView>(R.id.tv_select_num).text = it.toString()
        })

        findViewById<Button>(R.id.bt_ok).setOnClickListener {
            val intent = Intent()
            val result = StringBuilder()
            val name = StringBuilder()
            selectedItems.forEach {
                result.append(it.id)
                result.append(",")
                name.append(it.nickname)
                name.append(",")
            }
            // When nothing is selected, empty strings are still sent, so the caller always
            // receives both extras.
            if (result.isNotEmpty()) {
                // Drops the trailing comma, for example ids 5 and 9 give "5,9," and then "5,9".
                val idString = result.substring(0, result.length - 1)
                val nameString = name.substring(0, name.length - 1)
                intent.putExtra("idString", idString)
                intent.putExtra("nameString", nameString)
            }else{
                intent.putExtra("idString", "")
                intent.putExtra("nameString", "")
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
