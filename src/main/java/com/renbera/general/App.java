/*
 * Starts Dagger when the process starts. The component is created with the application as its
 * Context and injects the dispatching injector into this object. That injector then serves the
 * activities and fragments that ask for injection, and the logging object gets its setup manager
 * here too.
 */
package com.renbera.general;

import android.app.Application;
import android.content.Context;

import com.renbera.general.appsetup.AppSetupManager;

import javax.inject.Inject;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The application: builds the Dagger component that injects its activities and fragments.
 */
public class App extends Application implements HasAndroidInjector {

    @Component(modules = {AndroidInjectionModule.class, AppModule.class})
    interface AppComponent {
        void inject(App app);

        @Component.Factory
        interface Factory {
            AppComponent create(@BindsInstance Context context);
        }
    }

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any activity or fragment calls androidInjector(), which returns null
        // until this has run.
        DaggerApp_AppComponent.factory().create(this).inject(this);
        LogUtils.appSetupManager = new AppSetupManager(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
