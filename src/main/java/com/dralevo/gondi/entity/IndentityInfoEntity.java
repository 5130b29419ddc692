/*
 * Wraps a single IdentityInfoBean that holds a person's company id and name, identity card, name
 * and position as strings; the outer object only exposes that bean, which stays null until it is
 * set.
 */
package com.dralevo.gondi.entity;

public class IndentityInfoEntity {

    private IdentityInfoBean identityInfo;

    public IdentityInfoBean getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(IdentityInfoBean identityInfo) {
        this.identityInfo = identityInfo;
    }

    /**
     * Static nested, so it can be created without an outer instance. Unlike EngineerEntity's bean,
     * it does not implement Serializable, so SPEngine's setObjectToShare returns false for it.
     */
    public static class IdentityInfoBean {
        /**
         * companyId : 子公司09
         * companyName : 重庆公司
         * position : 综合员
         */

        private String companyId;
        /**
         * identityCard and personnelName have no entry in the sample comment.
         */
        private String identityCard;
        private String companyName;
        private String personnelName;
        private String position;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
        }

        public String getPersonnelName() {
            return personnelName;
        }

        public void setPersonnelName(String personnelName) {
            this.personnelName = personnelName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
