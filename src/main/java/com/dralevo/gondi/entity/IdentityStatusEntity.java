package com.dralevo.gondi.entity;

/**
 * Identity status of the signed-in user: adminInfo.isIdentity is 0 until verified.
 */
public class IdentityStatusEntity {

    private AdminInfoBean adminInfo;

    public AdminInfoBean getAdminInfo() {
        return adminInfo;
    }

    public static class AdminInfoBean {

        private int isIdentity;

        public int getIsIdentity() {
            return isIdentity;
        }
    }
}
