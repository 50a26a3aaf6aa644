/*
 * Serializable record of one bill for an asset: its code, name, creation time, status, a total,
 * per-charge amounts and readings stored as text, and a list of Coast line items. It holds only
 * accessors and a toString that prints every field; no amount is computed or checked here.
 */
package com.dalrenix.community.entity;

import java.io.Serializable;
import java.util.List;

public class Bill implements Serializable {
    private String assetsCode;
    /**
     * createTime is a plain string with no format enforced here.
     */
    private String createTime;

    /**
     * Amounts and readings are kept as strings, so summing or comparing them needs parsing by the
     * caller.
     */
    private String totalAmount;
    private String assetsName;
    /**
     * A plain int with no range check; toString quotes it like the string fields, so status 2
     * prints as status='2'.
     */
    private int status;
    private String waterCoast;
    private String waterNum;
    private String propertyCoast;
    private String propertyUnitPrice;
    private String electricCoast;
    private String electricNum;
    private String parkingCoast;
    /**
     * Serializing a Bill also writes this list, so at runtime the list and every Coast in it must
     * be serializable or writeObject throws NotSerializableException; a null list is written as
     * null.
     */
    private List<Coast> itemVOs;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWaterCoast() {
        return waterCoast;
    }

    public void setWaterCoast(String waterCoast) {
        this.waterCoast = waterCoast;
    }

    public String getWaterNum() {
        return waterNum;
    }

    public void setWaterNum(String waterNum) {
        this.waterNum = waterNum;
    }

    public String getPropertyCoast() {
        return propertyCoast;
    }

    public void setPropertyCoast(String propertyCoast) {
        this.propertyCoast = propertyCoast;
    }

    public String getPropertyUnitPrice() {
        return propertyUnitPrice;
    }

    public void setPropertyUnitPrice(String propertyUnitPrice) {
        this.propertyUnitPrice = propertyUnitPrice;
    }

    public String getElectricCoast() {
        return electricCoast;
    }

    public void setElectricCoast(String electricCoast) {
        this.electricCoast = electricCoast;
    }

    public String getElectricNum() {
        return electricNum;
    }

    public void setElectricNum(String electricNum) {
        this.electricNum = electricNum;
    }

    public String getParkingCoast() {
        return parkingCoast;
    }

    public void setParkingCoast(String parkingCoast) {
        this.parkingCoast = parkingCoast;
    }

    public List<Coast> getItemVOs() {
        return itemVOs;
    }

    public void setItemVOs(List<Coast> itemVOs) {
        this.itemVOs = itemVOs;
    }

    public String getAssetsCode() {
        return assetsCode;
    }

    public void setAssetsCode(String assetsCode) {
        this.assetsCode = assetsCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * itemVOs is printed through the list's own toString, which calls toString on each Coast; null
     * fields print as the text null.
     */
    @Override
    public String toString() {
        return "Bill{" +
                "assetsCode='" + assetsCode + '\'' +
                ", createTime='" + createTime + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", assetsName='" + assetsName + '\'' +
                ", status='" + status + '\'' +
                ", itemVOs=" + itemVOs +
                ", waterCoast='" + waterCoast + '\'' +
                ", waterNum='" + waterNum + '\'' +
                ", propertyCoast='" + propertyCoast + '\'' +
                ", propertyUnitPrice='" + propertyUnitPrice + '\'' +
                ", electricCoast='" + electricCoast + '\'' +
                ", electricNum='" + electricNum + '\'' +
                ", parkingCoast='" + parkingCoast + '\'' +
                '}';
    }
}
