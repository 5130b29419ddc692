package com.dralevo.gondi.entity;

/**
 * An uploaded file: codeUrl is its address on the server, fileSize its size in bytes as text.
 */
public class UpLoadEntity {

    private String codeUrl;
    private String fileSize;

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getFileSize() {
        return fileSize;
    }
}
