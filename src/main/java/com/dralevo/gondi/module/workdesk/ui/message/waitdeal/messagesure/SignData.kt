package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure

/**
 * @FileName:
 * com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure
 * @Description: 企业签章详情数据
 */
data class SignData(
        var aduitSignUrl: String,
        var aduitTime: String,
        var imageUrl: String,
        var personnelName: String,
        var status: Int
)
