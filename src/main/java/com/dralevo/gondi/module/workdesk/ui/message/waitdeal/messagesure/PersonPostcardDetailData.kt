package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure

/**
 * @FileName:
 * com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure
 * @Description: 人员Code码和企业签章详情数据
 */
data class PersonPostcardDetailData(
        var postcardDetail: PostcardDetailData,
        var manageSign: ManageSignData?, var signList: MutableList<SignData>?)
