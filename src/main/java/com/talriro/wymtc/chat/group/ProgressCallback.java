/*
 * Receives progress updates as an integer percentage value.
 */
package com.talriro.wymtc.chat.group;

public interface ProgressCallback {
    void onProgress(int percent);
}
