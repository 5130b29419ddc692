/*
 * Holds the app's custom permission names as string constants in the nested permission class, so
 * code can refer to them without repeating the literals.
 */
package com.dralevo.gondi;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dralevo.gondi.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.dralevo.gondi.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.dralevo.gondi.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.dralevo.gondi.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.dralevo.gondi.permission.PUSH_WRITE_PROVIDER";
    }
}
