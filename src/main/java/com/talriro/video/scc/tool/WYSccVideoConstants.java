/*
 * Holds the 60-second video timeout, numeric error codes for video operations (0 meaning no
 * error), and camera-open states.
 */
package com.talriro.video.scc.tool;

public class WYSccVideoConstants {
	
	/** 视频60s超时*/
	public static final int VIDEO_TIME_OUT = 60 * 1000;
	
	public static final int ERR_SCCENGINE_IS_NULL = -1;
	public static final int NO_ERR = 0;
	public static final int ERR_SESSION_IS_NULL = 1001;
	public static final int ERR_WRONG_STATE = 1002;
	public static final int ERR_HANGUPREASON_IS_NULL = 1003;
	public static final int ERR_PARAM_IS_NULL = 1004;
	public static final int ERR_BINDER_IS_NULL = 1005;
	public static final int ERR_OPT_F_IS_FALSE = 1006;
	/**
	 * The camera states work as two bits: 1 for local, 2 for remote, and 3 = 1 | 2 for both.
	 */
	public static final int VIDEO_CAMERA_OPEND_NONE = 0;//都没有开摄像头
	public static final int VIDEO_CAMERA_OPEND_LOCAL = 1;//本地开摄像头
	public static final int VIDEO_CAMERA_OPEND_REMOTE = 2;//对方开摄像头
	public static final int VIDEO_CAMERA_OPEND_ALL = 3;//双方都开摄像头
	
	
}
