/*
 * A community's number and name, passed between screens as a Parcelable and stored by AppSetting
 * as JSON.
 */
package com.dalrenix.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A housing community; travels between screens as a Parcelable extra.
 */
public class Community implements Parcelable {
    private String orgNo;
    private String orgName;

    public Community() {
    }

    /**
     * Reads in the same order that writeToParcel writes, number then name; the two methods must
     * change together.
     */
    protected Community(Parcel in) {
        orgNo = in.readString();
        orgName = in.readString();
    }

    public String getOrgNo() {
        return orgNo;
    }

    public String getOrgName() {
        return orgName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgNo);
        dest.writeString(orgName);
    }

    /**
     * Lets Android rebuild a Community, or an array of them, from a parcel.
     */
    public static final Creator<Community> CREATOR = new Creator<Community>() {
        @Override
        public Community createFromParcel(Parcel in) {
            return new Community(in);
        }

        @Override
        public Community[] newArray(int size) {
            return new Community[size];
        }
    };
}
