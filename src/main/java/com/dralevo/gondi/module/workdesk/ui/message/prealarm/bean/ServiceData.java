package com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean;

/**
 * A repair order of a pre-alarm; only their number is used.
 */
public class ServiceData {
}
