/*
 * Holds a single needCode value as a String, so callers compare it as text, not as a number.
 */
package com.dralevo.gondi.entity;

public class NeedCodeEntity {


    /**
     * needCode : 1
     */

    private String needCode;

    public String getNeedCode() {
        return needCode;
    }

    public void setNeedCode(String needCode) {
        this.needCode = needCode;
    }
}
