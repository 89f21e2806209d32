/*
 * Lazily creates one shared ViewModel factory and builds ViewModels by requested class. create
 * only produces DetailViewModel; any other class gets an IllegalArgumentException.
 */
package com.zalratec.vmnovel.data.network;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

@SuppressWarnings("unchecked")
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;

    private AppViewModelFactory(Application application) {
        this.mApplication = application;
    }

    /**
     * Double-checked locking on the volatile field: only the first caller's application is kept,
     * and later arguments are ignored.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application);
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for DetailViewModel or any supertype, so create(ViewModel.class) also yields a new
        // DetailViewModel.
        if (modelClass.isAssignableFrom(DetailViewModel.class)) {
            return (T) new DetailViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }

    /**
     * After this, the next getInstance builds a new factory with that call's application.
     */
    @VisibleForTesting
    public static void destroyInstance() {
        INSTANCE = null;
    }
}
