/*
 * Holds one answer of the pre-alarm list: the rows in list plus an int total, both read-only.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean;

import java.util.List;

public class PreAlarmListEntity {

    private List<PreAlarmData> list;
    private int total;

    public List<PreAlarmData> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
