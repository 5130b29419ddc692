/*
 * A reply draft made of its text and two lists of strings, paths and fileUrls, each with a getter
 * and a setter.
 */
package com.dralevo.gondi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A reply draft, kept by SPEngine under the message id, so it is Serializable.
 */
public class RevokeEntity implements Serializable {

    private String content;
    /**
     * Stored as given. For the draft to serialize, the list passed in must itself be Serializable,
     * or writing the object fails.
     */
    private List<String> paths;
    private List<String> fileUrls;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public List<String> getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(List<String> fileUrls) {
        this.fileUrls = fileUrls;
    }
}
