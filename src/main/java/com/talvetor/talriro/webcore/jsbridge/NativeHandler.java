/*
 * Registered under name(); a later handler with the same name replaces it.
 */
package com.talvetor.talriro.webcore.jsbridge;

/**
 * A native function the page can call by name through the bridge.
 */
public interface NativeHandler {

    void handler(String data, CallBackFunction function);

    String name();
}
