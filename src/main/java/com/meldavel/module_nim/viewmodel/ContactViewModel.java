/*
 * Application-scoped ViewModel that exposes LiveData holders for one contact, a contact list and a
 * list of NIM SDK events. It also holds a plain list of chat ids, which callers fill and reset
 * with clearChatIds. Nothing in this class posts to the LiveData, so observers see only values
 * that other code sets.
 */
package com.meldavel.module_nim.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.meldavel.module_nim.bean.IMContact;
import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.List;

public class ContactViewModel extends AndroidViewModel {
    public final MutableLiveData<IMContact> contactLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<IMContact>> contactListLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Event>> eventLiveData = new MutableLiveData<>();
    public List<String> chatIds = new ArrayList<>();

    public ContactViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void clearChatIds() {
        chatIds.clear();
    }

}
