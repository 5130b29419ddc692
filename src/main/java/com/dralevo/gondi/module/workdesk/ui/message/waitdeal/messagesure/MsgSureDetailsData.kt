/*
 * Top-level confirm detail combining a list of ConfirmDetailData entries, an Int isBatch flag and
 * one ManagerSignMapData sign-off.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure

data class MsgSureDetailsData(var confirmDetail: List<ConfirmDetailData>,
                              var isBatch: Int,
                              var manageSignMap: ManagerSignMapData)
