package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBSTAFF", read and written by {@link DBStaffDao}.
 */
public class DBStaff {

    private long serverId;
    private long updateTime;
    private String salt;
    private boolean enabled;
    private String contactNumber;
    private String pwdMd5;
    private String finalPwdHash;
    private String fullName;
    private int staffRole;
    private String userName;
    private long addTime;
    private String clientId;

    public DBStaff() {
    }

    public DBStaff(long serverId, long updateTime, String salt, boolean enabled, String contactNumber, String pwdMd5, String finalPwdHash, String fullName, int staffRole, String userName, long addTime) {
        this.serverId = serverId;
        this.updateTime = updateTime;
        this.salt = salt;
        this.enabled = enabled;
        this.contactNumber = contactNumber;
        this.pwdMd5 = pwdMd5;
        this.finalPwdHash = finalPwdHash;
        this.fullName = fullName;
        this.staffRole = staffRole;
        this.userName = userName;
        this.addTime = addTime;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPwdMd5() {
        return pwdMd5;
    }

    public void setPwdMd5(String pwdMd5) {
        this.pwdMd5 = pwdMd5;
    }

    public String getFinalPwdHash() {
        return finalPwdHash;
    }

    public void setFinalPwdHash(String finalPwdHash) {
        this.finalPwdHash = finalPwdHash;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getStaffRole() {
        return staffRole;
    }

    public void setStaffRole(int staffRole) {
        this.staffRole = staffRole;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
