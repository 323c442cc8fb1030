/*
 * Application-aware ViewModel with no state of its own, used as SettingsBinding's bindable
 * variable.
 */
package com.meldavel.module_nim.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class SettingViewModel extends AndroidViewModel {

    public SettingViewModel(Application application) {
        super(application);
    }
}
