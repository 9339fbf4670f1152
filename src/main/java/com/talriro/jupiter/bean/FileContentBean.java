/*
 * Gson maps this holder to and from JSON by field name, so renaming a field breaks localText
 * values already stored.
 */
package com.talriro.jupiter.bean;

/**
 * Local file of an image or audio message, kept as JSON in WDMessage.localText. kanoFileId and
 * fileUrl are filled in after the upload.
 */
public class FileContentBean {
    public String filePath;
    public int chatType;
    /**
     * MsgType value
     */
    public int fileType;
    public String kanoFileId;
    public String fileUrl;
}
