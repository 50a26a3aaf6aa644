/*
 * Holds a user's token, name, number, phone, two flags and list of houses, and derives
 * single-house status and a default house name from that list.
 */
package com.dalrenix.community.entity;

import java.util.List;

public class DabaiUser {

    private String token;
    private String userName;
    private String userNo;
    private String userPhone;
    private List<House> assetsList;
    private boolean isAuth;
    private boolean isOrdinaryUser;
    private boolean onlyOneHouse;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public List<House> getAssetsList() {
        return assetsList;
    }

    public void setAssetsList(List<House> assetsList) {
        this.assetsList = assetsList;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    public boolean isOrdinaryUser() {
        return isOrdinaryUser;
    }

    /**
     * Derived from assetsList on each call: a null, empty or one-element list gives true, and two
     * or more houses give false.
     */
    public boolean isOnlyOneHouse(){
        return assetsList == null || assetsList.size() <= 1;
    }

    /**
     * Returns the first house's display name only when the list holds exactly one house; a null or
     * empty list, or two houses, give an empty string.
     */
    public String getDefaultHouseName(){
        return isOnlyOneHouse() && assetsList != null && !assetsList.isEmpty() ? assetsList.get(0).getDisplayName() :"";
    }

    public void setIsOrdinaryUser(boolean isOrdinaryUser) {
        this.isOrdinaryUser = isOrdinaryUser;
    }

    /**
     * Prints only the four string fields, leaving out the house list and the flags.
     */
    @Override
    public String toString() {
        return "DabaiUser{" +
                "token='" + token + '\'' +
                ", userName='" + userName + '\'' +
                ", userNo='" + userNo + '\'' +
                ", userPhone='" + userPhone + '\'' +
                '}';
    }


}
