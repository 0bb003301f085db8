package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBDISTRICT", read and written by {@link DBDistrictDao}.
 */
public class DBDistrict {

    private long id;
    private long regionId;
    private long countryId;
    private String name;
    private String localText;

    public DBDistrict() {
    }

    public DBDistrict(long id, long regionId, long countryId, String name, String localText) {
        this.id = id;
        this.regionId = regionId;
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

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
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
