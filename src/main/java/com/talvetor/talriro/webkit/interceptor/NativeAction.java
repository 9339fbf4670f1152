/*
 * Contract for URL-triggered native work: execute first, then any login result handling.
 */
package com.talvetor.talriro.webkit.interceptor;

import android.content.Intent;

public interface NativeAction {

    void execute();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
