package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBPRINTER", read and written by {@link DBPrinterDao}.
 */
public class DBPrinter {

    private String clientId;
    private long serverId;
    private String name;
    private String ip;
    private int port;
    private int mode;
    private String usbAddress;
    private int usbVendorID;
    private int usbProductID;
    private int printerPurpose;
    private int connectProto;
    private boolean isbluetooth;
    private boolean isSunmiDevices;
    private boolean isActive;
    private boolean beep;
    private int printerDriver;
    private String clientData;
    private boolean enabled;
    private boolean dirty;
    private long updateTime;
    private long addTime;
    private int printerSpeedMode;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBPrinter() {
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** This device's link to the printer (the device printer row keyed by its client id), or null. */
    public DBDevicePrinter getDevicePrinter() {
        if (daoSession == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
        return daoSession.getDevicePrinterDao().load(clientId);
    }

    public DBPrinter(String clientId, long serverId, String name, String ip, int port, int mode, String usbAddress, int usbVendorID, int usbProductID, int printerPurpose, int connectProto, boolean isbluetooth, boolean isSunmiDevices, boolean isActive, boolean beep, int printerDriver, String clientData, boolean enabled, boolean dirty, long updateTime, long addTime, int printerSpeedMode) {
        this.clientId = clientId;
        this.serverId = serverId;
        this.name = name;
        this.ip = ip;
        this.port = port;
        this.mode = mode;
        this.usbAddress = usbAddress;
        this.usbVendorID = usbVendorID;
        this.usbProductID = usbProductID;
        this.printerPurpose = printerPurpose;
        this.connectProto = connectProto;
        this.isbluetooth = isbluetooth;
        this.isSunmiDevices = isSunmiDevices;
        this.isActive = isActive;
        this.beep = beep;
        this.printerDriver = printerDriver;
        this.clientData = clientData;
        this.enabled = enabled;
        this.dirty = dirty;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.printerSpeedMode = printerSpeedMode;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getUsbAddress() {
        return usbAddress;
    }

    public void setUsbAddress(String usbAddress) {
        this.usbAddress = usbAddress;
    }

    public int getUsbVendorID() {
        return usbVendorID;
    }

    public void setUsbVendorID(int usbVendorID) {
        this.usbVendorID = usbVendorID;
    }

    public int getUsbProductID() {
        return usbProductID;
    }

    public void setUsbProductID(int usbProductID) {
        this.usbProductID = usbProductID;
    }

    public int getPrinterPurpose() {
        return printerPurpose;
    }

    public void setPrinterPurpose(int printerPurpose) {
        this.printerPurpose = printerPurpose;
    }

    public int getConnectProto() {
        return connectProto;
    }

    public void setConnectProto(int connectProto) {
        this.connectProto = connectProto;
    }

    public boolean getIsbluetooth() {
        return isbluetooth;
    }

    public void setIsbluetooth(boolean isbluetooth) {
        this.isbluetooth = isbluetooth;
    }

    public boolean getIsSunmiDevices() {
        return isSunmiDevices;
    }

    public void setIsSunmiDevices(boolean isSunmiDevices) {
        this.isSunmiDevices = isSunmiDevices;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getBeep() {
        return beep;
    }

    public void setBeep(boolean beep) {
        this.beep = beep;
    }

    public int getPrinterDriver() {
        return printerDriver;
    }

    public void setPrinterDriver(int printerDriver) {
        this.printerDriver = printerDriver;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getPrinterSpeedMode() {
        return printerSpeedMode;
    }

    public void setPrinterSpeedMode(int printerSpeedMode) {
        this.printerSpeedMode = printerSpeedMode;
    }
}
