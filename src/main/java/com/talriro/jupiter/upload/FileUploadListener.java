/*
 * Binds one upload to the bean it is for, so the caller can read it back with getBean when the
 * upload finishes. Subclasses supply the success and failure handlers.
 */
package com.talriro.jupiter.upload;

import com.talriro.jupiter.bean.FileContentBean;

/**
 * Result of one chat file upload; holds the file being uploaded.
 */
public abstract class FileUploadListener {

    /**
     * Set once in the constructor; getBean returns this same reference.
     */
    private FileContentBean bean;

    public FileUploadListener(FileContentBean bean) {
        this.bean = bean;
    }

    public FileContentBean getBean() {
        return bean;
    }

    /**
     * @param fileContent the bean with kanoFileId and fileUrl filled in
     */
    public abstract void onUploadFileSuccess(FileContentBean fileContent);

    public abstract void onUploadFileFailed(FileContentBean fileContent, String errorMsg);
}
