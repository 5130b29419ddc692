package com.dralevo.gondi.http.register;

/**
 * Answer of versionCheck; data.flag 0 hides registration.
 */
public class VersionBean extends RegisterBean<VersionBean.VersionData> {

    public static class VersionData {

        private int flag;

        public int getFlag() {
            return flag;
        }
    }
}
