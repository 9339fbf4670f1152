// Stand-in for the obfuscated Glide name com.bumptech.glide.manager.h (an application-wide
// com.bumptech.glide.manager.Lifecycle): always started, never stopped, as Glide's own application lifecycle.
package com.bumptech.glide.manager;

public class h implements Lifecycle {

    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }
}
