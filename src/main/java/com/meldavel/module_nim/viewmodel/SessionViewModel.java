/*
 * Application-aware ViewModel with no state of its own, used as FrameBinding's bindable variable.
 */
package com.meldavel.module_nim.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class SessionViewModel extends AndroidViewModel {

    public SessionViewModel(Application application) {
        super(application);
    }
}
