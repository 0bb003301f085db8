/*
 * Holds one row of DBHOST_LOGIN_TOKEN as a plain object, which DBHostLoginTokenDao fills from a
 * cursor and binds back into statements.
 */
package com.ixtefen.android.ocha.framework.db.model.host;

public class DBHostLoginToken {

    /**
     * Nullable, so a new token with no id yet lets the table assign one when it is inserted.
     */
    public Long id;
    public String token;
    public long creationTime;
    public long expiryTime;

    public DBHostLoginToken() {
    }

    public DBHostLoginToken(Long id, String token, long creationTime, long expiryTime) {
        this.id = id;
        this.token = token;
        this.creationTime = creationTime;
        this.expiryTime = expiryTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

}
