/*
 * Plain holder of a resident's mobile phone, user number and integer role, all kept as public
 * fields.
 */
package com.dalrenix.community.entity;

/**
 * Description : 住户信息
 */
public class HouseMember {
    public String mobilePhone;
    public String userNo;
    public int role;

}
