package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBREGION", read and written by {@link DBRegionDao}.
 */
public class DBRegion {

    private long id;
    private long countryId;
    private String name;
    private String localText;

    /** Set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public DBRegion() {
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public DBRegion(long id, long countryId, String name, String localText) {
        this.id = id;
        this.countryId = countryId;
        this.name = name;
        this.localText = localText;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalText() {
        return localText;
    }

    public void setLocalText(String localText) {
        this.localText = localText;
    }
}
