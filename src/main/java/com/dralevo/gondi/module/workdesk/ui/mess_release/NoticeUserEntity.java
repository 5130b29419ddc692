package com.dralevo.gondi.module.workdesk.ui.mess_release;

/**
 * Has no fields or methods, so instances carry no data.
 */
public class NoticeUserEntity {
}
