package com.talvetor.talriro.webkit.manager;

import android.content.Intent;
import android.os.Bundle;

/**
 * Returning true stops ActivityResultManager from offering the result to any later listener.
 */
public interface ActivityResultListener {

    /**
     * onActivityResult回调
     *
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     * @return true表示已经响应事件
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle ext);
}
