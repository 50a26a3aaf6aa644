/*
 * Holds the details of an app update: version name and version string, integer version code, an
 * int compulsory-update flag, download URL, update notes and size. Only plain getters and setters
 * touch the fields, and toString prints all seven of them. Nothing is checked or converted.
 */
package com.dalrenix.community.entity;

public class Version {
    private String appVersionName;
    private String appVesion;
    private int appVersionCode;
    /**
     * Kept as an int, not a boolean, and stored exactly as set.
     */
    private int needComulSoryUpdate;
    private String updateDownLoadUrl;
    private String updateComment;
    /**
     * Stored as text, not as a number, so any unit or format comes with the value.
     */
    private String appSize;

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVesion() {
        return appVesion;
    }

    public void setAppVesion(String appVesion) {
        this.appVesion = appVesion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public int getNeedComulSoryUpdate() {
        return needComulSoryUpdate;
    }

    public void setNeedComulSoryUpdate(int needComulSoryUpdate) {
        this.needComulSoryUpdate = needComulSoryUpdate;
    }

    public String getUpdateDownLoadUrl() {
        return updateDownLoadUrl;
    }

    public void setUpdateDownLoadUrl(String updateDownLoadUrl) {
        this.updateDownLoadUrl = updateDownLoadUrl;
    }

    public String getUpdateComment() {
        return updateComment;
    }

    public void setUpdateComment(String updateComment) {
        this.updateComment = updateComment;
    }
    
    public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	/**
	 * Wraps each string field in single quotes and prints the ints bare. A null string prints as
	 * 'null', and appVersionCode 3 prints as appVersionCode=3.
	 */
	@Override
    public String toString() {
        return "Version{" +
                "appVersionName='" + appVersionName + '\'' +
                ", appVesion='" + appVesion + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", needComulSoryUpdate=" + needComulSoryUpdate +
                ", updateDownLoadUrl='" + updateDownLoadUrl + '\'' +
                ", updateComment='" + updateComment + '\'' +
                ", appSize='" + appSize + '\'' +
                '}';
    }
}
