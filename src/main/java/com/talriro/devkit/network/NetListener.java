/*
 * Callback contract: either connected with the detected network type, or disconnected.
 */
package com.talriro.devkit.network;

public interface NetListener {

    void onNetConnected(NetType netType);

    void onNetDisconnected();
}
