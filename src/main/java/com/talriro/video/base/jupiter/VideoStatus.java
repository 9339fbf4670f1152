/*
 * Two boolean queries for current voice and video state, with no setters.
 */
package com.talriro.video.base.jupiter;

public interface VideoStatus {
    boolean getVoiceStatus();
    boolean getVideoStatus();
}
