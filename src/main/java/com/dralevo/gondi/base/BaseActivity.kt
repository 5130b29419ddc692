/*
 * Gives every screen a shared setup. In onCreate it locks portrait, creates the RxLifecycle
 * provider, sets the layout, binds views with ButterKnife, then calls initView, initData and
 * bindEvent in that order. From onStart to onDestroy, each callback passes its event to every
 * registered LifeCycleHolder. Observables can be tied to the provider so they end at a lifecycle
 * event. Touch handling can drop rapid taps and hides the keyboard on a release no view handled.
 */
package com.dralevo.gondi.base

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Lifecycle
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import butterknife.ButterKnife
import butterknife.Unbinder

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle2.LifecycleProvider
import com.dralevo.gondi.utils.KeyBoardUtil
import com.dralevo.gondi.utils.ToastUtil

import io.reactivex.Observable

import java.util.ArrayList

import me.yokeyword.fragmentation.SupportActivity

/**
 * @Description: Activity基类
 */

abstract class BaseActivity : SupportActivity() {

    /**
     * Filled in onCreate and released first in onDestroy.
     */
    private var bind: Unbinder? = null

    /**
     * Created in onCreate, so the Observable binding extensions below must not run before
     * onCreate.
     */
    private lateinit var lifecycleProvider: LifecycleProvider<Lifecycle.Event>

    protected abstract fun initView()

    protected abstract fun initData()

    protected abstract fun bindEvent()

    protected abstract fun getLayoutResId(): Int

    protected val TAG: String by lazy { this.javaClass.simpleName }

    private var progressDialog: Dialog? = null

    fun showProgressDialog(msg: String, cancelable: Boolean = true) {
        // 暂不显示加载框
    }

    fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
        // Cleared even when the dialog was not showing, so the next show starts from null.
        progressDialog = null
    }

    /**
     * 显示Toast
     */
    fun showToast(msg: String) {
        ToastUtil.showToast(msg)
    }

    /**
     * 显示Toast
     */
    fun showToast(@StringRes stringId: Int) {
        ToastUtil.showToast(stringId)
    }

    /**
     * 网络错误提示
     */
    fun showNetErrorToast() {
        dismissProgressDialog()
        ToastUtil.showToast("网络错误")
    }

    /**
     * When true, a touch down that comes within 300 ms of the last accepted one is swallowed.
     */
    protected var forbidFastClick = false

    /**
     * 设置状态栏颜色
     */
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.getWindow()
            val color = ContextCompat.getColor(activity, colorRes)
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(color)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, and returning true without calling super keeps that event
        // from reaching any view.
        if (forbidFastClick && ev != null && ev.action == MotionEvent.ACTION_DOWN && isFastClick()) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            // onTouchEvent only sees touches that no view consumed, so a release on an empty area
            // hides the soft keyboard.
            KeyBoardUtil.hideSoftKeypad(window.decorView)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Companion state is shared by all BaseActivity instances, so a tap accepted in one activity
     * also throttles the next one opened within 300 ms.
     */
    private companion object {
        private var lastClickTime: Long = 0
        @Synchronized
        fun isFastClick(): Boolean {
            var flag = true
            val currentClickTime = System.currentTimeMillis()
            val elapsedTime = currentClickTime - lastClickTime
            // Example: last accepted tap at 1000 ms, new tap at 1250 gives 250, which counts as
            // fast and leaves lastClickTime alone. A tap at 1400 gives 400, which is accepted and
            // stores 1400. A negative gap is also accepted.
            if (0 <= elapsedTime && 300 >= elapsedTime)
                flag = true
            else {
                flag = false
                lastClickTime = currentClickTime
            }
            return flag
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this)
        // A layout id of 0 skips setContentView, but ButterKnife still binds and the init methods
        // still run.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId())
        }
        // Binding comes after setContentView so the views exist before initView uses them.
        bind = ButterKnife.bind(this)
        initView()
        initData()

        bindEvent()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        lifeCycleList.forEach {
            it.execute(Lifecycle.Event.ON_START)
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        lifeCycleList.forEach {
            it.execute(Lifecycle.Event.ON_RESUME)
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        lifeCycleList.forEach {
            it.execute(Lifecycle.Event.ON_PAUSE)
        }
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        lifeCycleList.forEach {
            it.execute(Lifecycle.Event.ON_STOP)
        }
    }

    @CallSuper
    override fun onDestroy() {
        // Views are unbound before holders get ON_DESTROY and before super.onDestroy.
        bind!!.unbind()

        dismissProgressDialog()
        lifeCycleList.forEach {
            it.execute(Lifecycle.Event.ON_DESTROY)
        }
        super.onDestroy()
    }

    /**
     * Holders run in the order they were registered. An object's holder stays in this list until
     * the activity is gone.
     */
    private val lifeCycleList: ArrayList<LifeCycleHolder<*>> = ArrayList()

    protected fun <T : Any> T.createLifeCycle(): LifeCycleHolder<T> {
        LifeCycleHolder(this).let {
            // Data class equality compares only the wrapped object, so registering the same object
            // twice throws.
            if (lifeCycleList.contains(it)) {
                throw IllegalArgumentException("${this::class.java.name}already created LifeCycle")
            }
            lifeCycleList.add(it)
            return it
        }
    }

    /**
     * 绑定到当前 Activity 关闭时解绑
     */
    protected fun <T> Observable<T>.bindToLifeCycle(): Observable<T> {
        // The stream ends at the event opposite to the one current when it was subscribed. For
        // example, subscribing in onResume ends it at onPause.
        return this.compose(lifecycleProvider.bindToLifecycle())
    }

    /**
     * 绑定到生命周期的某个状态时解绑
     * @param event 在此传递的事件
     */
    protected fun <T> Observable<T>.bindToLifeEvent(event: Lifecycle.Event): Observable<T> {
        return this.compose(lifecycleProvider.bindUntilEvent(event))
    }

    /**
     * 获取/设置控件显示状态
     */
    protected var View.visible: Boolean
        get() = this.visibility == View.VISIBLE
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }
}
