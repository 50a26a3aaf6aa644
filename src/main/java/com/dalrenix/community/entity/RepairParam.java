/*
 * Mutable holder for the fields of a new repair request: appointment time and date type, address,
 * the directories holding voice and picture attachments, order and repair type codes, and
 * organization and asset codes. It has only getters and setters and checks no value, so callers
 * must fill each field before the object is used. Unset ints read as 0 and unset strings as null;
 * repairType is the one field with a default.
 */
package com.dalrenix.community.entity;

public class RepairParam {
    private int appointmentTime;
    private int appointmentDateType;
    private String worderAddress;
    private String voiceDirPath;
    private String pictureDirPath;
    /**
     * Defaults to 0, unlike RepairOrder, whose order type defaults to its private-area code.
     */
    private int orderType;
    /**
     * Starts at 100; every other int field starts at 0.
     */
    private int repairType = 100;
    private String orgNo;
    private String assetsCode;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getRepairType() {
        return repairType;
    }

    public void setRepairType(int repairType) {
        this.repairType = repairType;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getAssetsCode() {
        return assetsCode;
    }

    public void setAssetsCode(String assetsCode) {
        this.assetsCode = assetsCode;
    }

    public int getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(int appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public int getAppointmentDateType() {
        return appointmentDateType;
    }

    public void setAppointmentDateType(int appointmentDateType) {
        this.appointmentDateType = appointmentDateType;
    }

    public String getWorderAddress() {
        return worderAddress;
    }

    public void setWorderAddress(String worderAddress) {
        this.worderAddress = worderAddress;
    }

    public String getVoiceDirPath() {
        return voiceDirPath;
    }

    public void setVoiceDirPath(String voiceDirPath) {
        this.voiceDirPath = voiceDirPath;
    }

    public String getPictureDirPath() {
        return pictureDirPath;
    }

    public void setPictureDirPath(String pictureDirPath) {
        this.pictureDirPath = pictureDirPath;
    }



}
