/*
 * Holds a list of violation records, each with its description, pictures, author name and time,
 * plus a select flag changed only through setSelect.
 */
package com.dralevo.gondi.entity;

import java.util.List;

public class ViolationEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A violation record; imgUrl is a comma list of pictures. select is kept by the list only.
     */
    public static class ListBean {

        private String violationId;
        private String violationDesc;
        /**
         * One string holds all the pictures; splitting it on commas is left to the caller.
         */
        private String imgUrl;
        private String nickname;
        private String addTime;
        /**
         * Starts false for every record, since an unset boolean is false; only setSelect changes
         * it.
         */
        private boolean select;

        public String getViolationId() {
            return violationId;
        }

        public String getViolationDesc() {
            return violationDesc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAddTime() {
            return addTime;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
