/*
 * Report state of one asset: its name and code, an integer readingStatus and an isReport flag.
 * OnLineConfig holds a list of these.
 */
package com.dalrenix.community.entity;

public class HouseReportState {

    private String assetsName;
    private int readingStatus;
    private String assetsCode;
    private boolean isReport;

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public int getReadingStatus() {
        return readingStatus;
    }

    public void setReadingStatus(int readingStatus) {
        this.readingStatus = readingStatus;
    }

    public String getAssetsCode() {
        return assetsCode;
    }

    public void setAssetsCode(String assetsCode) {
        this.assetsCode = assetsCode;
    }

    /**
     * Leaves out isReport, so two states that differ only in that flag print the same.
     */
    @Override
    public String toString() {
        return "HouseReportState{" +
                "assetsName='" + assetsName + '\'' +
                ", readingStatus=" + readingStatus +
                ", assetsCode='" + assetsCode + '\'' +
                '}';
    }

    public boolean isReport() {
        return isReport;
    }

    public void setIsReport(boolean is) {
        this.isReport = is;
    }
}
