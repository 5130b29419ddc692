package com.dralevo.gondi.module.workdesk.ui.mess_release;

import com.dralevo.gondi.entity.MessListEntity;

/**
 * A user a message was sent to: the same user fields as MessListEntity.NoticeUsersBean.
 */
public class NoticeUsers extends MessListEntity.NoticeUsersBean {
}
