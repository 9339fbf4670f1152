/*
 * Plain holder for one reply value: a public phone string with no logic.
 */
package com.talriro.wymtc.patient.net.result;

/**
 * phone: the doctor's phone.
 */
public class PhoneResult {
    public String phone;
}
