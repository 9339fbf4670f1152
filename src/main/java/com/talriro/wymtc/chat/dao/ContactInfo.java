/*
 * Plain holder for one group member row, filled and read by GroupMemberDao column by column; every
 * field is a nullable wrapper so an SQL NULL stays null.
 */
package com.talriro.wymtc.chat.dao;

/**
 * A row of GROUP_MEMBER: a member of an IM group (see GroupMemberDao for which column holds what).
 */
public class ContactInfo {

    private Long id;
    /**
     * Holds the group IM id, stored in REMARK.
     */
    private String remark;
    private String mobile;
    private String name;
    private Integer age;
    /**
     * Holds the member id, stored in DEPARTMENT.
     */
    private String department;
    private String photo;
    private String address;
    private Integer type;
    private Integer sex;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    /**
     * With both overloads an int argument picks this one and is boxed; GroupMemberDao's nullable
     * ternary yields an Integer and picks setAge(Integer), so null passes through.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Same overload pair as setAge: int calls land here, Integer or null calls land on
     * setType(Integer).
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

}
