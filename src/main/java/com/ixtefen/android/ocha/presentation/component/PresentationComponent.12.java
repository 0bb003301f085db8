package com.ixtefen.android.ocha.presentation.component;

import android.app.Application;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbModule2;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule2;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Only the nested Builder and ComponentImpl carry behavior; this outer class holds no state.
 */
public final class PresentationComponent {
    public static final class Builder {
        private DbModule2 databaseModule;

        private ServiceModule2 frameworkModule;

        private DbModule dbHelperModule;

        private AppComponent component;

        private Builder() {
        }

        /**
         * Setters reject null through Preconditions.a, so a null argument fails at the call
         * instead of surfacing later in build.
         */
        public Builder databaseModule(DbModule2 databaseModule) {
            this.databaseModule = Preconditions.a(databaseModule);
            return this;
        }

        public Builder frameworkModule(ServiceModule2 frameworkModule) {
            this.frameworkModule = Preconditions.a(frameworkModule);
            return this;
        }

        public Builder dbHelperModule(DbModule dbHelperModule) {
            this.dbHelperModule = Preconditions.a(dbHelperModule);
            return this;
        }

        public Builder component(AppComponent component) {
            this.component = Preconditions.a(component);
            return this;
        }

        public ApplicationInjector build() {
            // frameworkModule falls back to a default instance; the others must have been set.
            Preconditions.checkBuilderRequirement(databaseModule, DbModule2.class);
            // A null frameworkModule is replaced with a fresh default ServiceModule2 here, so
            // callers may skip its setter.
            if (frameworkModule == null) {
                this.frameworkModule = new ServiceModule2();
            }
            Preconditions.checkBuilderRequirement(dbHelperModule, DbModule.class);
            Preconditions.checkBuilderRequirement(component, AppComponent.class);
            // Each call builds a new ComponentImpl from the modules set so far; calling build
            // again after a setter yields a component with the changed module, while earlier
            // components keep theirs.
            return new ComponentImpl(databaseModule, frameworkModule, dbHelperModule, component);
        }
    }

    private static final class ComponentImpl implements ApplicationInjector {
        private final AppComponent component;

        /**
         * The field holds this same instance and is never read in the shown code.
         */
        private final ComponentImpl self = this;

        /**
         * Each provider wraps the parent AppComponent and asks it on every get(), so this
         * component shares the parent's instances rather than creating its own.
         */
        private static final class CacheProvider implements Provider<Cache> {
            private final AppComponent component;

            CacheProvider(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public Cache get() {
                // Preconditions.c checks the parent's result before handing it out, so a null from
                // the parent is caught here instead of reaching the code that receives the
                // dependency.
                return Preconditions.c(component.cache());
            }
        }

        private static final class ApplicationProvider implements Provider<Application> {
            private final AppComponent component;

            ApplicationProvider(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public Application get() {
                return Preconditions.c(component.application());
            }
        }

        private static final class CommunicationProvider implements Provider<EventBus> {
            private final AppComponent component;

            CommunicationProvider(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public EventBus get() {
                return Preconditions.c(component.eventBus());
            }
        }

        private static final class DomainProvider implements Provider<UiExecutor> {
            private final AppComponent component;

            DomainProvider(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public UiExecutor get() {
                return Preconditions.c(component.uiExecutor());
            }
        }

        private static final class RetrofitProvider2 implements Provider<Retrofit> {
            private final AppComponent component;

            RetrofitProvider2(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public Retrofit get() {
                return Preconditions.c(component.retrofit());
            }
        }

    }

}
