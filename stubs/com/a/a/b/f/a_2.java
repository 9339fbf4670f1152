// Stand-in for the obfuscated Universal-Image-Loader names the code imports (com.a.a = com.nostra13.universalimageloader), handing on to the served universal-image-loader 1.9.5.
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/** ImageLoadingListener. */
public interface a_2 {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, com.a.a.b.a.b_2 failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap bitmap);

    void onLoadingCancelled(String imageUri, View view);
}
