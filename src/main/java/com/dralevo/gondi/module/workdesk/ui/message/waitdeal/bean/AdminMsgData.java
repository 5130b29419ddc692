package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean;

import com.dralevo.gondi.entity.MessListEntity;

/**
 * A leave row shown to administrators: the same message fields as MessListEntity.
 */
public class AdminMsgData extends MessListEntity {
}
