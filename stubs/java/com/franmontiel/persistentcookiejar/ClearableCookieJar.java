// Stand-in for the PersistentCookieJar library (not served by the registry): an OkHttp cookie jar that can be cleared.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Forgets every cookie, in memory and persisted. */
    void clear();
}
