/*
 * Integer codes for the video module: message and event identifiers for video calls, and
 * VIDEO_TIME_OUT, whose value is 60 * 1000.
 */
package com.talriro.video.base.tool;

public class Constant {


    public static final int MESSAGE_VIDEO = 0x3c;//视频通话


    public static final int VIDEO_PAGE_POP = 0x1bbc;
    public static final int VIDEO_ENTER = 0x1bbd;//进入视频通话
    public static final int VIDEO_OPS = 0x1bbe;
    public static final int VIDEO_CLOSE = 0x1bbf;//结束视频通话
    public static final int VIDEO_REFUSE = 0x1bc0;//拒绝视频通话

    public static final int VIDEO_INFO = 0x1c85;//视频文件配置信息


    public static final int VIDEO_TIME_OUT = 60 * 1000;


}
