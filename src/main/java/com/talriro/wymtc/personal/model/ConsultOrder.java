/*
 * Read-only consultation order filled by Gson as an entry of ConsultListResponse.orders.
 */
package com.talriro.wymtc.personal.model;

/**
 * 历史问诊订单; status 4 is 已退诊, other values are 已完成
 */
public class ConsultOrder {

    private String orderKey;
    private String patientName;
    private int patientAge;
    private String patientContent;
    private int sex;
    /**
     * These display codes differ from the status filter codes of ConsultListRequest, where 1 and 2
     * select completed and withdrawn orders.
     */
    private int status;
    private int prescriptionStatus;
    private long createTime;

    public String getOrderKey() {
        return orderKey;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public String getPatientContent() {
        return patientContent;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getPrescriptionStatus() {
        return prescriptionStatus;
    }

    public long getCreateTime() {
        return createTime;
    }
}
