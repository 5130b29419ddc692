/*
 * Lets a pager page reload its list for a given page index.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.pager;

public interface FragmentState {


    /**
     * 刷新时调用
     */
    void fragmentVisible(int position);
}
