package com.dralevo.gondi.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * Puts a request map into an Intent extra.
 */
public class SerMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
