/*
 * Holder that the upload reply JSON is mapped onto.
 */
package com.talriro.jupiter.bean;

/**
 * Reply of the KANO upload (external/uploadfile). code "0" means the file was stored.
 */
public class FileUploadResponseBean {

    public String code;
    public String message;
    public Data data;

    public static class Data {
        public String kanoFileId;
    }

    public boolean isUploadSuccess() {
        // The literal comes first, so a missing code gives false instead of throwing; "00" or
        // "200" also count as failure.
        return "0".equals(code);
    }
}
