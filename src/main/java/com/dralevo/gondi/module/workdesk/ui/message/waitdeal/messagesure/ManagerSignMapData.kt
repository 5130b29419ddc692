/*
 * One manager sign-off: Int status, sign time and signature URL, none nullable.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure

data class ManagerSignMapData(var auditStatus: Int,
                              var signTime: String,
                              var signUrl: String)
