package com.ixtefen.android.ocha.framework.service.host.util;

/**
 * An equivalent to java's {@link java.util.function.Supplier},
 * but also able to throw checked exceptions.
 */
public interface ThrowingSupplier<T, E extends Throwable> {

    /**
     * @return the supplied value
     */
    T get() throws E;

}
