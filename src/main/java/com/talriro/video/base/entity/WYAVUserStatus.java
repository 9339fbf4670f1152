/*
 * The three participant states a room tracks: invited, joined, or left.
 */
package com.talriro.video.base.entity;

/** A participant's state in the room. */
public enum WYAVUserStatus {
    INVITED, JOINED, LEAVED
}
