package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.bean;

import com.dralevo.gondi.entity.MessListEntity;

/**
 * A user the maintenance record is copied to: the same user fields as a message receiver.
 */
public class ReceiverUser extends MessListEntity.NoticeUsersBean {
}
