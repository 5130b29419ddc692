/*
 * Wraps a list of engineering id/name pairs. Both the wrapper and the nested bean implement
 * Serializable, so the whole graph can go through Java serialization, such as SPEngine's keyed
 * setObjectToShare, as long as the List implementation placed in it is serializable too.
 */
package com.dralevo.gondi.entity;

import java.io.Serializable;
import java.util.List;

public class EngineerEntity implements Serializable {


    private List<EngineeringListBean> engineeringList;

    public List<EngineeringListBean> getEngineeringList() {
        return engineeringList;
    }

    public void setEngineeringList(List<EngineeringListBean> engineeringList) {
        this.engineeringList = engineeringList;
    }

    /**
     * Static nested, so it serializes without a reference to an outer instance; it must stay
     * Serializable, or writing the outer list fails.
     */
    public static class EngineeringListBean implements Serializable{
        /**
         * engineeringId : 6537d2f7bf0343b88f74c3e9116074f2
         * engineeringName : 66658
         */

        private String engineeringId;
        private String engineeringName;

        public String getEngineeringId() {
            return engineeringId;
        }

        public void setEngineeringId(String engineeringId) {
            this.engineeringId = engineeringId;
        }

        public String getEngineeringName() {
            return engineeringName;
        }

        public void setEngineeringName(String engineeringName) {
            this.engineeringName = engineeringName;
        }
    }
}
