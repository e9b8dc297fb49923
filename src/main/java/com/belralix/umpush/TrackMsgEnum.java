/*
 * Selects which UTrack statistics call UmPush.trackMsg makes for a push message.
 */
package com.belralix.umpush;

public enum TrackMsgEnum {
    // app在前台通知消息展现时调用trackMsgShow统计SDK
    TRACK_MSG_SHOW,
    // 用户点击通知时调用trackMsgClick统计SDK
    TRACK_MSG_CLICK,
    // 用户忽略（删除）通知时调用trackMsgDismissed统计SDK
    TRACK_MSG_DISMISSED,
    //厂商通道消息点击统计
    TRACK_MFR_PUSH_MSG_CLICK

}
