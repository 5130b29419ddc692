/*
 * Wraps the server calls of the fire-use workflow: the list, applying, details, audit or signing,
 * execution updates, and the company and team lookups. Each function turns a parameter map into a
 * request body with StringUtils.generateRequestBody. It passes the matching API call from the
 * RequestBusiness singleton to toSubscribe, together with a ProgressSubscriber built from the
 * caller's listener and activity. The object holds no state, so the calls do not depend on each
 * other or on call order.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire

import android.app.Activity

import com.dralevo.gondi.entity.CompanyListEntity
import com.dralevo.gondi.entity.MoveFireDetailEntity
import com.dralevo.gondi.entity.MoveFireEntity
import com.dralevo.gondi.entity.team.CompanyTeamEntity
import com.dralevo.gondi.http.RequestBusiness
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber
import com.dralevo.gondi.utils.StringUtils

object MoveFireModel {

    /**
     * 动火审核列表
     */
    fun getMoveFireList(activity: Activity, onNextListener: SubscriberOnNextListener<List<MoveFireEntity>>) {
        // Only page 1 is requested, with a page size of 1000; no further page is ever asked for,
        // so the caller sees just what that one page returns.
        val params = mapOf<String, Any>(
                "pageNo" to 1,
                "pageSize" to 1000
        )
        val body = StringUtils.generateRequestBody(params)
        // The API call builds the request, and toSubscribe runs it; the result goes to the
        // ProgressSubscriber built from onNextListener and activity.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().moveFireList(body),
                ProgressSubscriber(onNextListener, activity))
    }

    /**
     * 申请动火
     */
    fun applyMoveFire(activity: Activity, params: Map<String, Any>, onNextListener: SubscriberOnNextListener<Any>) {
        // Unlike the list and detail calls, the caller builds the whole map, so the keys and
        // values reach the server exactly as given.
        val body = StringUtils.generateRequestBody(params)
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().applyMoveFire(body),
                ProgressSubscriber(onNextListener, activity))
    }

    /**
     * 动火详情
     */
    fun getMoveFireDetail(activity: Activity, useFireId: String, onNextListener: SubscriberOnNextListener<MoveFireDetailEntity>) {
        // The detail is looked up by useFireId alone, the same ID the list screen passes on when
        // an entry is tapped.
        val params = mapOf<String, Any>(
                "useFireId" to useFireId
        )
        val body = StringUtils.generateRequestBody(params)
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getMoveFireDetail(body),
                ProgressSubscriber(onNextListener, activity))
    }

    /**
     * 审核或者签字动火
     */
    fun auditOrSureMoveFire(activity: Activity, params: Map<String, Any>, onNextListener: SubscriberOnNextListener<Any>) {
        // Nothing here tells an audit from a signature; params go to auditOrSureMoveFire
        // unchanged, so the caller's map is the only difference between the two.
        val body = StringUtils.generateRequestBody(params)
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().auditOrSureMoveFire(body),
                ProgressSubscriber(onNextListener, activity))
    }

    /**
     * 动火执行
     */
    fun moveFireUpdate(activity: Activity, params: Map<String, Any>, onNextListener: SubscriberOnNextListener<Any>) {
        val body = StringUtils.generateRequestBody(params)
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().moveFireUpdate(body),
                ProgressSubscriber(onNextListener, activity))
    }

    /**
     * 动火审核：项目结构列表
     */
    fun getCompanyList(activity: Activity, engineeringId: String, onNextListener: SubscriberOnNextListener<List<CompanyListEntity>>) {
        val params = hashMapOf<String, Any>(
                "engineeringId" to engineeringId
        )
        val body = StringUtils.generateRequestBody(params)
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getCompanyList(body),
                ProgressSubscriber(onNextListener, activity))
    }

    /**
     * 动火审核：班组列表
     */
    fun getTeamList(activity: Activity, queryMap: Map<String, Any>, onNextListener: SubscriberOnNextListener<List<CompanyTeamEntity>>) {
        // queryMap is sent as given; this function adds no engineeringId or paging keys of its
        // own.
        val body = StringUtils.generateRequestBody(queryMap)
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTeamList(body),
                ProgressSubscriber(onNextListener, activity))
    }
}
