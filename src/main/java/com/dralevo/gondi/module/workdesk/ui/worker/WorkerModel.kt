/*
 * Sends a save-contract request built from a key-value map through the shared RequestBusiness
 * instance, passing the caller's listener and activity to a ProgressSubscriber.
 */
package com.dralevo.gondi.module.workdesk.ui.worker

import android.app.Activity

import com.dralevo.gondi.http.RequestBusiness
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber
import com.dralevo.gondi.utils.StringUtils

object WorkerModel {

    fun saveContract(
        activity: Activity,
        map: Map<String, Any>,
        nextListener: SubscriberOnNextListener<Any>
    ) {
        // The map is first turned into a request body by StringUtils, and the resulting API call
        // is passed to toSubscribe with the subscriber. The method itself returns nothing; the
        // caller's listener is handed over inside the subscriber.
        RequestBusiness.getInstance()
            .toSubscribe(
                RequestBusiness.getInstance()
                    .api
                    .saveContract(
                        StringUtils.generateRequestBody(
                            map
                        )
                    ), ProgressSubscriber(
                    nextListener,
                    activity
                )
            )
    }

}
