package com.dalveren.android.spear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.Callable;

public class SpearServiceLoaderTest {

    interface Greeter {
        String greet(String name);
    }

    interface Unregistered {
    }

    @Test
    public void registeredImplementationIsPreferredOverNoopAndBuiltOnce() {
        Callable<Greeter> noop = () -> name -> "";
        Callable<Greeter> impl = () -> name -> "hello " + name;

        SpearServiceLoader.register(Greeter.class, noop, impl);

        assertTrue(SpearServiceLoader.hasService(Greeter.class));
        Greeter greeter = SpearServiceLoader.getService(Greeter.class);
        assertEquals("hello ana", greeter.greet("ana"));
        assertSame(greeter, SpearServiceLoader.getService(Greeter.class));
        assertEquals(2, SpearServiceLoader.getInstances(Greeter.class).size());

        assertFalse(SpearServiceLoader.hasService(Unregistered.class));
        assertNull(SpearServiceLoader.getService(Unregistered.class));
    }

    @Test(expected = SpearServiceException.class)
    public void registeringTheSameFactoryTwiceIsRefused() {
        Callable<Runnable> factory = () -> () -> { };
        SpearServiceLoader.register(Runnable.class, factory);
        SpearServiceLoader.register(Runnable.class, factory);
    }
}
