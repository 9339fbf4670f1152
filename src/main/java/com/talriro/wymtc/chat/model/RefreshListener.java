/*
 * Single callback with no arguments; the receiver decides what to reload.
 */
package com.talriro.wymtc.chat.model;

/** Told when a chat list wants its screen to reload. */
public interface RefreshListener {
    void onRefresh();
}
