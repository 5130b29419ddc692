/*
 * Holds a result summary: an add time, the failed, succeeded and total counts, and the failures
 * grouped as a list of lists, which getFailedInfoList flattens into one list of FailedInfo.
 */
package com.dralevo.gondi.module.workdesk.ui.message.platform;

import com.dralevo.gondi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DdDescription {

    private String add_time;//添加时间
    private List<List<FailedInfo>> fail_list;//失败列表
    private int failed;//失败个数
    private int succeed;//成功个数
    private int total;//总个数
    /**
     * Flattened copy of fail_list, built by getFailedInfoList and reused by later calls.
     */
    private List<FailedInfo> failedInfoList;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public List<List<FailedInfo>> getFail_list() {
        return fail_list;
    }

    public void setFail_list(List<List<FailedInfo>> fail_list) {
        this.fail_list = fail_list;
    }

    public int getFailed() {
        return failed;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FailedInfo> getFailedInfoList() {
        // A null or empty cache is rebuilt on each call, so fail_list [[a,b],[c]] yields [a,b,c];
        // once the cache is non-empty, later changes to fail_list are not picked up.
        if(failedInfoList==null||failedInfoList.size()==0){
            failedInfoList=new ArrayList<>();
            LogUtils.i("list:"+(fail_list==null?0:fail_list.size()));
            if(fail_list!=null&&fail_list.size()>0){
                for (List<FailedInfo> itemList : fail_list) {
                    failedInfoList.addAll(itemList);
                }
                LogUtils.i("failedInfoList:"+failedInfoList.size());

            }

        }
        return failedInfoList;
    }
}
