/*
 * Payment result event: a success flag and a payment id, which stays null unless the two-argument
 * constructor is used.
 */
package com.dalrenix.community.entity;

/**
 * 功能： 支付回调 <br/>
 */
public class PayEvent extends BaseEvent {
    public boolean mIsPaySuccess;
    public String mPayId;

    public PayEvent(boolean pIsPaySuccess) {
        this.mIsPaySuccess = pIsPaySuccess;
    }

    public PayEvent(boolean pIsPaySuccess, String pPayId) {
        this.mIsPaySuccess = pIsPaySuccess;
        this.mPayId = pPayId;
    }

}
