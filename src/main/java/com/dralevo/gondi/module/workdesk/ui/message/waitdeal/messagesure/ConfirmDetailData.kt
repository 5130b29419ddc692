/*
 * Mutable value holder for one confirmation entry: company, image URL, person name and card id,
 * type name, and an Int isMain flag.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure

data class ConfirmDetailData(var companyName: String,
                              var imageUrl: String,
                              var isMain: Int,
                              var personnelName: String,
                              var personnelPostcardId: String,
                              var typeName: String)
