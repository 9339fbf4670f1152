/*
 * Price model filled by Gson in FetchPriceRequest. It holds the selectable fees, the current fee
 * and the remaining daily and monthly change counts, with getters only.
 */
package com.talriro.wymtc.personal.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文问诊价格 (all amounts in fen) and how many changes are left
 */
public class PriceInfo {

    /**
     * Empty rather than null when the reply has no doctorFee field, because Gson keeps
     * initializers it does not overwrite.
     */
    private List<Integer> doctorFee = new ArrayList<>();
    private int txtConsultFee;
    private int dailyRemainNum;
    private int monthlyRemainNum;

    /** 可选价格 */
    public List<Integer> getDoctorFee() {
        return doctorFee;
    }

    /** 当前价格 */
    public int getTxtConsultFee() {
        return txtConsultFee;
    }

    public int getDailyRemainNum() {
        return dailyRemainNum;
    }

    public int getMonthlyRemainNum() {
        return monthlyRemainNum;
    }
}
