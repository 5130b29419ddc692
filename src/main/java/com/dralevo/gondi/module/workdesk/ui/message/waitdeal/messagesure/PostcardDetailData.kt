package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure

/**
 * @FileName:
 * com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure
 * @Description: 人员Code码详情数据
 */
data class PostcardDetailData(
        var aduitSignUrl: String?,
        var aduitTime: String,
        var companyName: String,
        var imageUrl: String,
        var isMain: Int,
        var personnelName: String,
        var personnelPostcardId: String,
        var typeName: String,
        var status: Int
)
