/*
 * Holds a mutable list of TopAdminBean entries, exposed through a plain setter and getter.
 */
package com.dralevo.gondi.common.select.data;

import java.util.List;

/**
 * Description：顶级管理机构结构数据
 */

public class TopAdminData {

    private List<TopAdminBean> adminList;

    public void setAdminList(List<TopAdminBean> adminList) {
        this.adminList = adminList;
    }

    public List<TopAdminBean> getAdminList() {
        return adminList;
    }
}
