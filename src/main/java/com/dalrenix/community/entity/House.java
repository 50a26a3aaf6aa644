/*
 * Describes one house a user is linked to through orgName, buildName, unitName, floorNo, assetsNo
 * and assetsName, together with the user's role code there and a member list. Role codes are int
 * constants; role starts at the tourist code, and isAuth accepts only the owner, member and tenant
 * codes. getDisplayName joins the location parts into one space-separated label.
 */
package com.dalrenix.community.entity;

import com.dalrenix.community.utils.StringUtils;

import java.util.List;

public class House {
    /** 业主 */
    public static final int HOUSE_ROLE_OWNER = 100;
    /** 家庭成员 */
    public static final int HOUSE_ROLE_MEMBER = 101;
    /** 租客 */
    public static final int HOUSE_ROLE_TENANT = 102;
    /** 公司认证 */
    public static final int HOUSE_ROLE_COMPANY = 103;
    /** 发展商 */
    public static final int HOUSE_ROLE_DEVELOPER = 104;
    /** 状态(暂不认证用户) */
    public static final int HOUSE_ROLE_TOURIST = 105;
    /** 其他(第三方)*/
    public static final int HOUSE_ROLE_OTHER = 110;

    private boolean isReported;
    private String orgNo;
    private String orgName;
    private String buildName;
    private String unitName;
    private String floorNo;
    private String assetsNo;
    private String assetsName;
    private String displayName;
    /**
     * Defaults to the tourist code, so a House whose role is never set reports isAuth() as false.
     */
    private int role = HOUSE_ROLE_TOURIST;
    private List<HouseMember> houseMembers;

    public String getAssetsNo() {
        return assetsNo;
    }

    public void setAssetsNo(String assetsNo) {
        this.assetsNo = assetsNo;
    }


    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    /**
     * Rebuilt on each call: orgName and buildName are skipped only when null, and unitName is
     * skipped when StringUtils.isBlank holds; each kept part adds a trailing space before
     * assetsName. For example, org "A", build "B", a blank unit and asset "101" give "A B 101"; a
     * null assetsName is appended as the text "null".
     */
    public String getDisplayName() {
        StringBuilder lStringBuilder = new StringBuilder();
        if (orgName != null) {
            lStringBuilder.append(orgName + " ");
        }
        if (buildName != null) {
            lStringBuilder.append(buildName + " ");
        }
        if (!StringUtils.isBlank(unitName)) {
            lStringBuilder.append(unitName + " ");
        }
        lStringBuilder.append(assetsName);
        return lStringBuilder.toString();
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }


    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public List<HouseMember> getHouseMembers() {
        return houseMembers;
    }

    public void setHouseMembers(List<HouseMember> houseMembers) {
        this.houseMembers = houseMembers;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setIsReported(boolean isReported) {
        this.isReported = isReported;
    }

    /**
     * True only for codes 100, 101 and 102; company, developer, tourist, other and any unknown
     * code return false.
     */
    public boolean isAuth() {
        return role == HOUSE_ROLE_OWNER ||
                role == HOUSE_ROLE_MEMBER ||
                role == HOUSE_ROLE_TENANT;
    }
}
