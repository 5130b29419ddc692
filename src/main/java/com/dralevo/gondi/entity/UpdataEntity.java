/*
 * Wraps the newest version's details in versionInfo: its name, release text, download URL and
 * whether the update is forced.
 */
package com.dralevo.gondi.entity;

/**
 * The newest app version; forceUpdate 1 forces the update.
 */
public class UpdataEntity {

    private VersionInfoBean versionInfo;

    public VersionInfoBean getVersionInfo() {
        return versionInfo;
    }

    public static class VersionInfoBean {

        private String version;
        private String content;
        private String downloadUrl;
        /**
         * Only 1 forces the update; 0, the value when unset, does not.
         */
        private int forceUpdate;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }
    }
}
