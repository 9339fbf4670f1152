/*
 * Checked exception carrying only a message, which ProgressRoboAsyncTask shows as a toast.
 */
package com.talriro.video.base.task;

/** The server answered, but not with what the operation needs. */
public class OperationFailedException extends Exception {
    public OperationFailedException(String message) {
        super(message);
    }
}
