/*
 * Parsed server settings that ConfigOpportunity uses to gate and pace uploads.
 */
package com.talriro.libreport.opportunity;

public class OpportunityConfig {
    public boolean canReport = false;
    public boolean networkUnrestricted = true; // 0: 全网状态 1: wifi
    public int rate; // s 为单位
    public int amount;
}
