/*
 * One-callback contract that each AbsErrorRecord subclass implements as its own reaction to the
 * error.
 */
package com.talriro.devkit.exception;

public interface SelfHandler {
    public void doSelf();
}
