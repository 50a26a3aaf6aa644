package com.dalrenix.community.entity;

import java.io.Serializable;

/**
 * What PayActivity pays: the amount, the bill item transactions or repair order number, and the
 * payment type (101 bill, 100 repair order).
 */
public class PayParam implements Serializable {
    private float amount;
    private String payId;
    private int paymentType;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
