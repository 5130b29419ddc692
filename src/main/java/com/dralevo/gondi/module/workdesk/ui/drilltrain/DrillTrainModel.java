package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.app.Activity;

import com.dralevo.gondi.entity.TrainDetailBean;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Static wrappers around the drill-training API calls. Each response goes through a
 * ProgressSubscriber tied to the given activity.
 */
public class DrillTrainModel {

    /**
     * Builds the same single-key request as DrillTrainDetailActivity.initData.
     */
    public static void getTrainDetail(Activity activity, String trainingId, SubscriberOnNextListener<TrainDetailBean> subscriberOnNextListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("trainingId", trainingId);
        Map<String, RequestBody> mapRequest = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().trainDetail(mapRequest),
                new ProgressSubscriber<>(subscriberOnNextListener, activity));
    }

    /**
     * Takes an already converted RequestBody map, so callers must run
     * StringUtils.generateRequestBody first.
     */
    public static void auditTraining(Activity activity, Map<String, RequestBody> map, SubscriberOnNextListener<Object> subscriberOnNextListener) {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().auditTraining(map),
                new ProgressSubscriber<>(subscriberOnNextListener, activity));
    }

    /**
     * Package-private; unlike auditTraining, it converts the plain Object map itself.
     */
    static void updateDrillTraining(Activity activity, Map<String, Object> map, SubscriberOnNextListener<Object> objectSubscriberOnNextListener) {
        Map<String, RequestBody> mapRequest = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updateDrillTraining(mapRequest),
                new ProgressSubscriber<>(objectSubscriberOnNextListener, activity));
    }
}
