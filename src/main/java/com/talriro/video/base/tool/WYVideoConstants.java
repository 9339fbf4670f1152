/*
 * String and integer constants for the video module. They cover the video and voice kinds, notify
 * action and hang-up strings, business types, caller roles, provider keys, room types, message
 * states and call-end type codes.
 */
package com.talriro.video.base.tool;

public class WYVideoConstants {

    public static final String VIDEO = "video";
    public static final String VOICE = "voice";

    // notify action视频通话的notify消息体需要使用的参数
    public static final String ACTION_ENTRY = "enter";// 进入视频通话
    public static final String ACTION_ACCEPT = "accept";// 接受视频通话
    public static final String ACTION_REJECT = "reject";// 拒绝视频通话
    public static final String ACTION_ONVIDEO = "onvideo";// 通话中
    public static final String ACTION_CANCEL = "cancel";// 取消视频通话(包含超时自动挂断)
    public static final String ACTION_CLOSE_R_INVOTE = "close_r_invote";// 关闭接听者邀请
    public static final String ACTION_CLOSE_S_INVOTE = "close_s_invote";// 关闭发起方邀请
    /**
     * Holds "timeout_cancel", distinct from "timeout_reject" below; the note on ACTION_CANCEL says
     * cancel also covers automatic timeout hang-ups.
     */
    public static final String ACTION_TIMEOUT = "timeout_cancel";
    public static final String ACTION_VIDEO = "video";// 发起视频
    public static final String ACTION_LEFT = "left";//退出会议
    public static final String ACTION_TEL_REJECT = "tel_reject";// 用户通话中，拒绝视频
    public static final String ACTION_TIMEOUT_REJECT = "timeout_reject";// 用户超时关闭的拒绝

    // notify status 视频通话的notify消息体需要使用的参数
    public static final String ACTION_HANDUP_CLOSE = "close";// 挂断视频通话
    public static final String ACTION_HANDUP_SYS_CLOSE = "sys_close";// 系统自动挂断视频通话
    public static final String ACTION_HANDUP_PHONE_RINGING = "tel_close";// 电话进入挂断视频通话
    public static final String ACTION_HANDUP_ERROR = "error_close";// 使用异常挂断视频通话

    // biz_type 
    public static final String BIZ_TYPE_CONSULT = "consult";//多学科诊室--专家咨询
    public static final String BIZ_TYPE_FRIEND = "friend";//咨询--好友之间通讯
    public static final String BIZ_TYPE_FAMILY_DOCTOR = "family_doctor";//家庭医生咨询
    public static final String BIZ_TYPE_GROUP_CONSULT = "group_consult";//多科会诊--专家咨询
    public static final String BIZ_TYPE_GROUP_EXPERT = "group_expert";//多科会诊--专家团成员和专家团主任
    public static final String BIZ_TYPE_GROUP_DOCTOR = "group_doctor";//多科会诊--医生和患者咨询

    // role
    public static final String ROLE_MASTER = "master";//话务方（创建视频的一方）
    public static final String ROLE_SLAVE = "slave";//接听方

    //provider
    public static final String PROVIDER_SCC = "scc";
    /**
     * The provider keys are short lower-case strings, compared as plain strings wherever they are
     * used.
     */
    public static final String PROVIDER_TB = "tb";
    public static final String PROVIDER_TX = "tx";

    //视频房间类型
    public static final String ROOM_TYPE_P2P = "p2p";//一对一
    /**
     * Room kinds: one-to-one or multi-party.
     */
    public static final String ROOM_TYPE_MULTI = "multi";//多人

    /**
     * Message states: only the recalled state is negative; the others run 1 to 6 with no gaps.
     */
    public static final int STATEDELETE = -1;//消息撤回
    public static final int STATEUNREAD = 1;
    public static final int STATEREAD = 2; // 已读
    public static final int STATESENDING = 3;
    public static final int STATEFAULT = 4;
    public static final int STATESUCCESS = 5;
    public static final int STATE_RECEIVE_SUCCESS = 6;

    /**
     * Video end codes run from 1 to 8 and audio codes continue from 9 to 14. The two sets never
     * overlap, so one int tells both the kind of call and how it ended.
     */
    public static final int VIDEO_TYPE_CANCEL = 1;        //主动取消
    public static final int VIDEO_TYPE_BE_REFUSED = 2;    //被拒绝
    public static final int VIDEO_TYPE_TIME_OUT = 3;      //超时取消
    public static final int VIDEO_TYPE_FINISH = 4;        //视频结束
    public static final int VIDEO_TYPE_EXCEPTION = 5;     //视频异常

    /**
     * Network error and busy exist only as video codes; the audio set has no matching values.
     */
    public static final int VIDEO_TYPE_NET_ERROR = 6;     //网络异常
    public static final int VIDEO_TYPE_BUSY = 7;          //占线
    public static final int VIDEO_TYPE_REFUSE = 8;        //拒绝


    /**
     * Audio codes 9 to 13 follow the same order as video codes 1 to 5, so each audio code is its
     * video counterpart plus 8.
     */
    public static final int AUDIO_TYPE_CANCEL = 9;        //主动取消
    public static final int AUDIO_TYPE_BE_REFUSED = 10;   //被拒绝
    public static final int AUDIO_TYPE_TIME_OUT = 11;     //超时取消
    public static final int AUDIO_TYPE_FINISH = 12;       //通话结束
    public static final int AUDIO_TYPE_EXCEPTION = 13;    //通话异常
    public static final int AUDIO_TYPE_REFUSE = 14;       //拒绝
}
