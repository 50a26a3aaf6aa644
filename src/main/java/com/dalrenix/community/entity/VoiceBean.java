/*
 * Holds one voice recording's duration and file path, both set and read through plain accessors.
 */
package com.dalrenix.community.entity;

public class VoiceBean {
	
	private int mRecordTime;
	private String mRecordPath;
	
	public int getmRecordTime() {
		return mRecordTime;
	}
	public void setmRecordTime(int mRecordTime) {
		this.mRecordTime = mRecordTime;
	}
	public String getmRecordPath() {
		return mRecordPath;
	}
	public void setmRecordPath(String mRecordPath) {
		this.mRecordPath = mRecordPath;
	}
	


}
