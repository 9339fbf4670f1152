package com.talriro.wymtc.patient.net.result;

/**
 * The reply to SetFollowRequest carries nothing the app reads.
 */
public class FollowResult {
}
