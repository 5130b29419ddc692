package com.dralevo.gondi.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * Puts a request map into an Intent extra.
 */
public class SerMap implements Serializable {

    private Map map;

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }
}
