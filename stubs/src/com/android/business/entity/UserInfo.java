// Stand-in for the video-surveillance platform SDK's signed-in user (a device platform, not to be had here): the extended attributes the platform gives at sign-in.
package com.android.business.entity;

import java.util.Map;

public class UserInfo {
    private final Map<String, Object> attributes;

    public UserInfo(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Object getExtandAttributeValue(String key) {
        return attributes.get(key);
    }
}
