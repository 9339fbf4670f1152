/*
 * Callers pass their fallback channel and get it back unchanged, with no lookup of any kind.
 */
package com.talriro.wymtc.ui;

/**
 * The distribution channel of this build.
 */
public class ChannelUtil {

    /**
     * This build carries no channel of its own, so it is the default channel given.
     */
    public static String getChannel(String defaultChannel) {
        return defaultChannel;
    }
}
