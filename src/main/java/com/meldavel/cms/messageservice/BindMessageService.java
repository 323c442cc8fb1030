/*
 * Process-wide singleton that starts MessageService in the foreground, binds to it, and once
 * connected registers a client stub so the service can push user and message changes back to one
 * listener. While the connection is down, a handler sends MainActivity a message with what set to
 * 9 every 3 seconds until the service reconnects. start must be called before anything else,
 * because it sets the context that bind, unbind and the handler all use, and the handler casts
 * that context to MainActivity. setUserInfo forwards to the service and returns false until a
 * connection exists.
 */
package com.meldavel.cms.messageservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.meldavel.cms.MainActivity;
import com.meldavel.cms.aidl.MessageClientApi;
import com.meldavel.cms.aidl.MessageServiceApi;
import com.meldavel.framework.util.ForegroundServiceUtil;

import java.util.List;

public class BindMessageService {

    public interface BindMessageServiceListener {
        void userChangeNotify();

        void messageChangeNotify(List<com.meldavel.cms.aidl.Message> messages);
    }

    /**
     * Holds the result of bindService, so unbind only calls unbindService after a bind that
     * succeeded.
     */
    private volatile boolean bound;
    private MessageServiceApi serviceApi;
    /**
     * 绑定服务连接监听器
     */
    private ServiceConnection connection = new ServiceConnection() {

        private volatile boolean connected = false;
        private Handler handler = new Handler() {

            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (!connected) {
                    android.os.Message serviceUnavailableMsg = android.os.Message.obtain();
                    serviceUnavailableMsg.what = 9;
                    ((MainActivity) context).receiveMessage(serviceUnavailableMsg);

                    // The handler reposts to itself, so the unavailable notice repeats every 3 s
                    // until onServiceConnected clears the queue.
                    handler.sendMessageDelayed(android.os.Message.obtain(), 3 * 1000);
                }
            }
        };

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
            // The first notice comes 3 s after the disconnect, not immediately.
            handler.sendMessageDelayed(android.os.Message.obtain(), 3 * 1000);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connected = true;
            // Removing all pending messages ends the retry loop begun by a disconnect.
            handler.removeCallbacksAndMessages(null);

            if (service != null) {
                serviceApi = MessageServiceApi.Stub.asInterface(service);
                try {
                    // The client stub is registered on every connection, because a newly created
                    // service instance holds no client callback.
                    serviceApi.register(clientStub);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 服务端回调
     */
    private com.meldavel.cms.aidl.MessageClientApi.Stub clientStub = new MessageClientApi.Stub() {
        @Override
        public void userChangeNotify() throws RemoteException {
            if (listener != null) {
                Log.v("", "---------> BindService UserChange Notify." + Thread.currentThread().getId());
                listener.userChangeNotify();
            }
        }

        @Override
        public void messageChangeNotify(List<com.meldavel.cms.aidl.Message> messages) throws RemoteException {
            if (listener != null) {
                Log.v("", "---------> BindService messageChangeNotify Notify." + Thread.currentThread().getId());
                listener.messageChangeNotify(messages);
            }
        }
    };

    private Context context;

    private BindMessageServiceListener listener;

    private static BindMessageService instance = new BindMessageService();

    private BindMessageService() {
    }

    public static BindMessageService getInstance() {
        return instance;
    }

    /**
     * Callbacks that arrive before setListener runs find a null listener and are dropped.
     */
    public void start(Context context, BindMessageServiceListener serviceListener) {
        this.context = context;
        ForegroundServiceUtil.startService(this.context, new Intent(this.context, MessageService.class));
        getInstance().bind(this.context);
        getInstance().setListener(serviceListener);
    }

    public void bind(Context context) {
        this.context = context;
        // With flags 0 the binding does not create the service itself, which is why start launches
        // the service first.
        bound = context.bindService(new Intent(context, MessageService.class), connection, 0);
    }

    public void unbind() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }

    /**
     * Returns false when no connection has been made yet, when the remote call throws, or when the
     * service reports that the user pair is unchanged.
     */
    public boolean setUserInfo(int userId, int userType) {
        boolean result = false;
        if (serviceApi != null) {
            try {
                result = serviceApi.setUserInfo(userId, userType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setListener(BindMessageServiceListener listener) {
        this.listener = listener;
    }
}
