/*
 * Plain invitation data: business id, numeric room id, and the sponsor's uid, name and photo.
 */
package com.talriro.video.scc.entity;

/** 收到的邀请 */
public class WYAVOrderInfo {
    public String bizId;
    public long roomId;
    public String sponsorUid;
    public String sponsorName;
    public String sponsorPhoto;
}
