package com.talriro.jupiter.callback;

import com.talriro.jupiter.constant.ChannelStatus;

/**
 * 用于监听通道状态回调
 */
public interface OnIMChannelStatusListener {
    /**
     * 回调通道状态
     *
     * @param channelStatus    通道状态
     */
    void onChannelStatus(ChannelStatus channelStatus);
}
