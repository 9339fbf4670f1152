/*
 * Parsed from the reply's data by GetDoctorGroupRequest.
 */
package com.talriro.wymtc.patient.net.result;

/**
 * groupId: the group chat of the family-doctor group (a number).
 */
public class DoctorGroupResult {
    public String groupId;
}
