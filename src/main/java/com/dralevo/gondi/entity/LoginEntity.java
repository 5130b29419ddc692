package com.dralevo.gondi.entity;

import java.io.Serializable;

/**
 * The signed-in user as the site back end answers login. Kept by SPEngine ("login", "copy"), so
 * it and InfoBean are Serializable. rules is a comma list of permission codes.
 */
public class LoginEntity implements Serializable {

    private InfoBean info;
    private String projectId;
    private String projectName;
    private String rules;
    private String groups;

    public InfoBean getInfo() {
        return info;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRules() {
        return rules;
    }

    public String getGroups() {
        return groups;
    }

    /**
     * The user. id is numeric text; isIdentity is "0" until the identity is verified;
     * isOrgAdmin 2 marks an org admin. pwd is not sent by the server: the app keeps it for quick
     * sign-in.
     */
    public static class InfoBean implements Serializable {

        private String id;
        private String username;
        private String nickname;
        private String avatar;
        private String companyId;
        private String companyName;
        private String position;
        private String telephone;
        private String isIdentity;
        private int isOrgAdmin;
        private int orgManagerType;
        private int isSpecialAccount;
        private String pwd;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPosition() {
            return position;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getIsIdentity() {
            return isIdentity;
        }

        public void setIsIdentity(String isIdentity) {
            this.isIdentity = isIdentity;
        }

        public int getIsOrgAdmin() {
            return isOrgAdmin;
        }

        public int getOrgManagerType() {
            return orgManagerType;
        }

        public int getIsSpecialAccount() {
            return isSpecialAccount;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
