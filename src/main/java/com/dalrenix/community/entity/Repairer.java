/*
 * Public-field holder for a repairer's name, phone and number.
 */
package com.dalrenix.community.entity;

public class Repairer {

    public String workerName;
    public String phone;
    public String workerNo;
}
