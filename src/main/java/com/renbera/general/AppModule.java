/*
 * Declares the Dagger bindings: which screens get their own injectors, which view models sit in
 * the class-keyed map that ViewModelFactory reads, and how the FACTS API client is built. The
 * client has no scope, so each injection builds a new one from the URL the setup manager reads at
 * that moment.
 */
package com.renbera.general;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.renbera.general.appsetup.AppSetupManager;
import com.renbera.general.viewmodels.FeatureViewModel;
import com.renbera.general.viewmodels.ViewModelFactory;
import com.renbera.modules.factsfamily.api.FactsApiService;
import com.renbera.modules.factsfamily.homework.HomeworkViewModel;
import com.renbera.modules.factsfamily.homework.fragment.HomeworkFragment;
import com.renbera.modules.system.SystemSettings;

import org.joda.time.DateTime;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public abstract class AppModule {

    @ContributesAndroidInjector
    abstract SystemSettings systemSettings();

    @ContributesAndroidInjector
    abstract HomeworkFragment homeworkFragment();

    @Binds
    abstract ViewModelProvider.Factory viewModelFactory(ViewModelFactory factory);

    /**
     * A view model missing from this map makes ViewModelFactory's getValue throw
     * NoSuchElementException when that view model is requested.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeworkViewModel.class)
    abstract ViewModel homeworkViewModel(HomeworkViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(FeatureViewModel.class)
    abstract ViewModel featureViewModel(FeatureViewModel viewModel);

    /** Made when injected, from the FACTS API URL set at that time. */
    @Provides
    static FactsApiService factsApiService(AppSetupManager appSetupManager) {
        // Gson has no DateTime adapter of its own; this one passes each JSON string to Joda's
        // constructor, which parses ISO 8601 text.
        JsonDeserializer<DateTime> dateTime = (json, type, context) -> new DateTime(json.getAsString());
        return new Retrofit.Builder()
                .baseUrl(appSetupManager.getFactsApiUrl())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().registerTypeAdapter(DateTime.class, dateTime).create()))
                .build()
                .create(FactsApiService.class);
    }
}
