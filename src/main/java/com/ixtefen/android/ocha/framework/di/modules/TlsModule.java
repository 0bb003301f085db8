package com.ixtefen.android.ocha.framework.di.modules;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the socket factory of the app's own HTTPS connections (the log upload): TLS with the
 * platform's trusted certificates.
 */
public final class TlsModule {

    /**
     * The TLS protocol the factory's context speaks.
     */
    public static final class SslConfig {
        public String protocol = "TLS";
    }

    public SSLSocketFactory createSslSocketFactory(SslConfig config) {
        try {
            SSLContext context = SSLContext.getInstance(config.protocol);
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("no " + config.protocol + " context", e);
        }
    }
}
