/*
 * Serializable bundle of home-screen data: community and ad lists, a pending-payment flag and an
 * unread message count, only stored and printed here.
 */
package com.dalrenix.community.entity;

import java.io.Serializable;
import java.util.List;

public class HomeEntity implements Serializable {

    /**
     * Serializing this object also writes both lists, so their Community and Ads elements must be
     * serializable at runtime.
     */
    private List<Community> communityLists;
    private List<Ads> adLists;
    /**
     * Kept as a string, so checks must compare text such as "1" rather than numbers.
     */
    private String needPay;/** 是否存在缴费未处理信息(0 无1 有) */
    private int msgCount;/** 消息未读数量 */

    public List<Community> getCommunityLists() {
        return communityLists;
    }

    public void setCommunityLists(List<Community> communityLists) {
        this.communityLists = communityLists;
    }

    public List<Ads> getAdLists() {
        return adLists;
    }

    public void setAdLists(List<Ads> adLists) {
        this.adLists = adLists;
    }

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    @Override
    public String toString() {
        return "HomeEntity{" +
                "communityLists=" + communityLists +
                ", adLists=" + adLists +
                ", needPay='" + needPay + '\'' +
                ", msgCount=" + msgCount +
                '}';
    }
}
