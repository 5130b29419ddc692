/*
 * Extends JCommonService without adding or overriding anything.
 */
package com.dralevo.gondi.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
