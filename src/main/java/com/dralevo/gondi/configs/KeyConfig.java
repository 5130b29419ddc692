/*
 * Gathers string constants used as keys by other code; being static final String literals, they
 * are compile-time constants copied into the classes that use them, so changing a value means
 * recompiling those classes.
 */
package com.dralevo.gondi.configs;

public class KeyConfig {

    public static final String PROJECTLIST = "projectlist";
    public static final String CAMERANAMES = "cameranames";
    public static final String SELECTDATA = "selectdata";
    public static final String SELECTYPE = "selectype";
    /**
     * ENGINEERINGs and ENGINEERING differ only by a trailing s, in both the constant name and its
     * value.
     */
    public static final String ENGINEERINGs = "engineerings";
    public static final String ENGINEERING = "engineering";
    public static final String TASKTYPE = "tasktype";
    public static final String TRAIN_TYPE = "train_type";
    public static final String MESSAGETYPE = "messagetype";

    public static final String PIC_SERVER = "pic_server";
    public static final String MAP = "map";
    //选择标题
    public static final String SELEC_TITLE = "selecTilel";
    //请假类型
    public static final String LEAVETYPE = "leavetype";
    public static final String PERSONNELID = "personnelId";
    public static final String ENGINEERINGLIST = "engineeringList";
}
