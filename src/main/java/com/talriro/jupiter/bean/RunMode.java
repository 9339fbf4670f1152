/*
 * Only one constant exists, so the runMode ordinal sent is always 0.
 */
package com.talriro.jupiter.bean;

/**
 * Run mode of the IM service; its ordinal is sent as runMode.
 */
public enum RunMode {
    CollocationAll
}
