/*
 * Mutable record of two sign-offs, by the audit user and by the supervisor, each with an Int
 * status, a time string and a signature URL that may be null.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure

data class ManageSignData(var auditUserSignUrl: String?,
                          var auditUserStatus: Int,
                          var auditUserTime: String,
                          var imageUrl: String,
                          var supervisorUserAduitTime: String,
                          var supervisorUserSignUrl: String?,
                          var supervisorUserStatus: Int)
