/*
 * Read-only department id and name pair, Serializable so it can travel inside DoctorDetail.
 */
package com.talriro.wymtc.personal.model;

import java.io.Serializable;

/**
 * 医生所属科室
 */
public class DepartmentItem implements Serializable {

    private String departmentId;
    private String departmentName;

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
