/*
 * An immutable value of one consult_order row. ConsultDbManager makes it both from query cursors
 * and from the arguments of updateOrderState, so it may describe an order that is not stored.
 */
package com.talriro.wymtc.consult.db.dao;

/**
 * A cached order: its key, the clinic and doctor it belongs to, its type code and local state.
 */
public class ConsultEntity {

    private final String orderKey;
    private final String hospitalUuid;
    private final String userUid;
    private final int orderTypeCode;
    private final int state;

    public ConsultEntity(String orderKey, String hospitalUuid, String userUid, int orderTypeCode, int state) {
        this.orderKey = orderKey;
        this.hospitalUuid = hospitalUuid;
        this.userUid = userUid;
        this.orderTypeCode = orderTypeCode;
        this.state = state;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public String getHospitalUuid() {
        return hospitalUuid;
    }

    public String getUserUid() {
        return userUid;
    }

    public int getOrderTypeCode() {
        return orderTypeCode;
    }

    /**
     * 1 when inserted by saveOrderKeys; other values come only through updateOrderState.
     */
    public int getState() {
        return state;
    }
}
