/*
 * An error record whose own reaction is only a console print; saving and uploading are inherited
 * unchanged from AbsErrorRecord.
 */
package com.talriro.devkit.exception;

/**
 * 描述：用户无感知的异常
 */
public class SilenceException extends AbsErrorRecord {
    public SilenceException(String message, String stacktrace) {
        super(message, stacktrace);
    }

    @Override
    public void doSelf() {
        System.out.println("SilenceException doSelf!!!");
    }
}
