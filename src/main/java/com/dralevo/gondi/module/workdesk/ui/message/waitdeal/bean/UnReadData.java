package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean;

/**
 * Answer of getWaitDealUnReadMsg; no member is read.
 */
public class UnReadData {
}
