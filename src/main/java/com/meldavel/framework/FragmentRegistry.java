/*
 * Keeps process-wide static state that init sets: the application, a channel string and the
 * SmartShow setup. A LeakCanary watcher is installed only when the channel equals the default
 * value, so getRefWatcher otherwise returns null. Every getter returns null until init has run.
 */
package com.meldavel.framework;

import android.app.Application;
import android.content.Context;

import com.coder.zzq.smartshow.core.SmartShow;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class FragmentRegistry {
    private FragmentRegistry(){}
    private static FragmentRegistry instance = new FragmentRegistry();
    private static Application application;
    private static String channel = "bhj";
    private static RefWatcher refWatcher;
    public static void init(Application application,String channel){
        FragmentRegistry.application = application;
        FragmentRegistry.channel = channel;
        if(channel.equals("bhj")){
            refWatcher = LeakCanary.install(application);
        }
        SmartShow.init(application);
    }
    public static Application getApplication(){
        return application;
    }
    public static String getChannel(){
        return channel;
    }
    public static RefWatcher getRefWatcher(Context context){
        return instance.refWatcher;
    }
}
