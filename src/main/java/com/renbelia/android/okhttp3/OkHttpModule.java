/*
 * Plugs OkHttp monitoring into the module system. create builds a NetworkHook from an event
 * listener factory and an interceptor, and both receive the same ProcessManager instance. release
 * registers the IOkHttpAdapter implementation by class name, checks how many implementations the
 * service loader finds, and adds the HTTP debug menu items.
 */
package com.renbelia.android.okhttp3;

import com.renbelia.android.okhttp3.adapter.IOkHttpAdapter;
import com.renbelia.android.okhttp3.listener.EventListenerFactory;
import com.renbelia.android.okhttp3.process.NetInterceptor;
import com.renbelia.android.okhttp3.process.ProcessManager;
import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;
import com.dalveren.hamster.base.apm.api.module.HamsterModule;
import com.dalveren.hamster.base.apm.api.module.ModuleWithConfig;
import com.dalveren.hamster.base.apm.api.network.NetworkHook;
import com.dalveren.hamster.base.apm.api.network.NetworkHookFactory;
import com.dalveren.hamster.base.apm.api.network2.ErrorCodeMapper;
import com.dalveren.hamster.base.apm.api.network2.ParamTransformer;
import com.dalveren.hamster.base.log.ErrorReporter;
import com.dalveren.hamster.base.reflect.ReflectServiceLoader;
import com.dalveren.hamster.net.code.JsonReturnCodeParser;

import java.util.List;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public final class OkHttpModule implements HamsterModule, NetworkHookFactory {
    public static final Companion Companion = new Companion();

    /**
     * Shared by every event listener factory and interceptor this module creates, across all
     * create calls.
     */
    private final ProcessManager processManager = new ProcessManager();

    @Override
    public NetworkHook create(ErrorCodeMapper errorCodeMapper, ParamTransformer urlSplitter) {
        return new NetworkHook(
            createEventListenerFactory(urlSplitter),
            createInterceptor(errorCodeMapper)
        );
    }

    private EventListener.Factory createEventListenerFactory(ParamTransformer urlSplitter) {
        return new EventListenerFactory(processManager, urlSplitter);
    }

    private Interceptor createInterceptor(ErrorCodeMapper fixCodeTransformer) {
        // A null mapper is replaced by a default JsonReturnCodeParser, so the interceptor always
        // receives one.
        if (fixCodeTransformer == null) {
            fixCodeTransformer = new JsonReturnCodeParser(null, 1, null);
        }
        return new NetInterceptor(processManager, fixCodeTransformer);
    }

    @Override
    public void release() {
        // Registration by class name happens before the lookup below, which must find at least one
        // implementation.
        ReflectServiceLoader.INSTANCE.registerService(
            IOkHttpAdapter.class,
            "com.dalveren.hamster.okhttp.monitor.OkHttpAdapter",
            null
        );

        List<IOkHttpAdapter> adapterList = SpearServiceLoader.getInstances(IOkHttpAdapter.class);
        // Finding no implementation is fatal. More than one is only reported, and release goes on
        // to register the menu.
        if (adapterList == null || adapterList.isEmpty()) {
            throw new RuntimeException("none impl for IOkHttpAdapter");
        } else if (adapterList.size() > 1) {
            ErrorReporter.INSTANCE.reportRuntimeError("too much impl for IOkHttpAdapter[" + adapterList.size() + "]");
        }

        // The debug view service must already be registered, otherwise release throws before the
        // menu items are added.
        Object debugViewApi = SpearServiceLoader.getService(DebugViewApi.class);
        if (debugViewApi == null) {
            throw new RuntimeException("get " + DebugViewApi.class.getName()
                + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        ((DebugViewApi) debugViewApi).registerMenuItems(DebugMenuProvider.INSTANCE);
    }


    public static final class Companion {
        private Companion() {
        }
    }

    public OkHttpModule() {
    }

    @Override
    public List<ModuleWithConfig> getChildren() {
        // Child modules and module config come from the interface's default implementations.
        return HamsterModule.DefaultImpls.getChildrenDefault(this);
    }

    @Override
    public ModuleWithConfig getModule() {
        return HamsterModule.DefaultImpls.getModuleDefault(this);
    }
}
