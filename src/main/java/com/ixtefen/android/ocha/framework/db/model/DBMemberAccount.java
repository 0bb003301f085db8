package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBMEMBER_ACCOUNT", read and written by {@link DBMemberAccountDao}.
 */
public class DBMemberAccount {

    private String clientId;
    private long serverId;
    private long shopId;
    private long chainId;
    private String name;
    private String phoneNumber;
    private long totalPoint;
    private String accountNumber;
    private int gender;
    private String birthday;
    private String photoImageData;
    private String address;
    private String customerTaxId;
    private String customerBranch;
    private String customerTaxAddress;
    private String note;
    private boolean isActive;
    private long addTime;
    private long updateTime;
    private boolean enabled;
    private String clientData;
    private boolean dirty;

    public DBMemberAccount() {
    }

    public DBMemberAccount(String clientId, long serverId, long shopId, long chainId, String name, String phoneNumber, long totalPoint, String accountNumber, int gender, String birthday, String photoImageData, String address, String customerTaxId, String customerBranch, String customerTaxAddress, String note, boolean isActive, long addTime, long updateTime, boolean enabled, String clientData, boolean dirty) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.shopId = shopId;
        this.chainId = chainId;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.totalPoint = totalPoint;
        this.accountNumber = accountNumber;
        this.gender = gender;
        this.birthday = birthday;
        this.photoImageData = photoImageData;
        this.address = address;
        this.customerTaxId = customerTaxId;
        this.customerBranch = customerBranch;
        this.customerTaxAddress = customerTaxAddress;
        this.note = note;
        this.isActive = isActive;
        this.addTime = addTime;
        this.updateTime = updateTime;
        this.enabled = enabled;
        this.clientData = clientData;
        this.dirty = dirty;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getChainId() {
        return chainId;
    }

    public void setChainId(long chainId) {
        this.chainId = chainId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(long totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhotoImageData() {
        return photoImageData;
    }

    public void setPhotoImageData(String photoImageData) {
        this.photoImageData = photoImageData;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomerTaxId() {
        return customerTaxId;
    }

    public void setCustomerTaxId(String customerTaxId) {
        this.customerTaxId = customerTaxId;
    }

    public String getCustomerBranch() {
        return customerBranch;
    }

    public void setCustomerBranch(String customerBranch) {
        this.customerBranch = customerBranch;
    }

    public String getCustomerTaxAddress() {
        return customerTaxAddress;
    }

    public void setCustomerTaxAddress(String customerTaxAddress) {
        this.customerTaxAddress = customerTaxAddress;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
