/*
 * Gson target for one history page; orders starts empty, so a reply without orders yields no rows.
 */
package com.talriro.wymtc.personal.net.response;

import com.talriro.wymtc.personal.model.ConsultOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史问诊: one page of orders and the page count
 */
public class ConsultListResponse {

    public int totalPage;
    public List<ConsultOrder> orders = new ArrayList<>();
}
