/*
 * Foreground service that keeps a TCP connection to the message server for the user id and type
 * stored in MessagePreference. After TcpClient reports a connection, a connect request is sent and
 * a repeating alarm is scheduled; each alarm delivers HEARTBEAT_INTEVAL_ACTION to onStartCommand,
 * which sends a heartbeat and resets the connection on failure or timeout. Incoming packets are
 * dispatched by type: heartbeats refresh the timeout clock, connect responses replace the stored
 * contacts, and message lists are saved, acknowledged, shown as a notification and pushed to the
 * bound client. Bound clients receive the MessageServiceApi stub, through which they register a
 * callback, change the user and read or clear the change flags.
 */
package com.meldavel.cms.messageservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.meldavel.cms.MainActivity;
import com.meldavel.cms.R;
import com.meldavel.cms.aidl.MessageClientApi;
import com.meldavel.cms.aidl.MessageServiceApi;
import com.meldavel.cms.business.util.AlarmScheduler;
import com.meldavel.cms.db.ContactDao;
import com.meldavel.cms.db.MessageDao;
import com.meldavel.cms.entity.Contact;
import com.meldavel.framework.util.ForegroundServiceUtil;
import com.meldavel.framework.util.notification.NotificationChannelHelper;
import com.meldavel.library.http.ApiConfig;
import com.meldavel.library.util.PatchService;
import com.meldavel.account.MessagePreference;
import com.meldavel.service.protocol.ConnectRequest;
import com.meldavel.service.protocol.ConnectResponse;
import com.meldavel.service.protocol.Message;
import com.meldavel.service.protocol.MessageList;
import com.meldavel.service.protocol.MessageListReceipt;
import com.meldavel.service.protocol.UserInfo;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageService extends Service implements TcpClient.TcpClientListener {
    private static final String TAG = MessageService.class.getSimpleName();
    /**
     * Used both as the alarm action and as the action onStartCommand checks for, matched ignoring
     * case.
     */
    public static final String HEARTBEAT_INTEVAL_ACTION = "com.messageservice.intent.heartbeat";

    /**
     * 心跳包
     */
    public static final short PACKET_TYPE_NONE = 0;
    /**
     * 权限认证请求
     */
    public static final short PACKET_TYPE_CONNECT_REQUEST = 1;
    /**
     * 权限认证请求反馈
     */
    public static final short PACKET_TYPE_CONNECT_RESPONSE = 2;
    /**
     * 消息下发
     */
    public static final short PACKET_TYPE_MESSAGE_LIST = 3;
    /**
     * 消息接受反馈
     */
    public static final short PACKET_TYPE_MESSAGE_LIST_RECEIPT = 4;

    private MessageDao mMessageHelper;
    private ContactDao mMessageContactDbHelper;

    private int mUserType;
    private String mUserId;
    private String mClientId;
    private int mTcpHeartbeatInteval;

    /**
     * Time of the last notification that played sound, vibration and lights; used to keep bursts
     * of messages quiet.
     */
    private Date mLastReceiveMessageTime;
    /**
     * Set when a connect request is sent and on every heartbeat reply; hasTimeout measures against
     * it.
     */
    private volatile Date mLastReceiveHeartbeatTime;

    /**
     * Callback of the bound client; set by register and cleared by unRegister and onUnbind, and
     * every push checks it for null.
     */
    private MessageClientApi mMessageClientApi;
    /**
     * 服务端回调
     */
    private MessageServiceApi.Stub mMessageServiceApi = new MessageServiceApi.Stub() {
        @Override
        public void register(MessageClientApi clientApi) throws RemoteException {
            mMessageClientApi = clientApi;
        }

        @Override
        public void unRegister() throws RemoteException {
            mMessageClientApi = null;
        }

        @Override
        public boolean setUserInfo(int userId, int userType) throws RemoteException {
            // An unchanged id and type returns false without touching the connection; otherwise
            // the new values are saved before reset, because run reads them back from preferences.
            if (getPrefUserId() == userId && getUserType() == userType) {
                return false;
            }
            setUserId(userId);
            setUserType(userType);
            MessageService.this.reset();
            return true;
        }

        @Override
        public boolean getUserChange() throws RemoteException {
            return MessageService.this.getUserChange();
        }

        @Override
        public boolean getMessageChange() throws RemoteException {
            return MessageService.this.getMessageChange();
        }

        @Override
        public void setUserChange(boolean change) throws RemoteException {
            MessageService.this.setUserChange(change);
        }

        @Override
        public void setMessageChange(boolean change) throws RemoteException {
            MessageService.this.setMessageChange(change);
        }
    };

    private TcpClient mTcpClient;

    @Override
    public void onCreate() {
        ForegroundServiceUtil.showForegroundNotification(this, "安孕通 - 消息服务", "关闭消息服务会影响您接收通知.");
        // init must come before run, since run uses the TcpClient that init creates.
        init();
        run();
        super.onCreate();
    }

    private void init() {
        // Device id sent as the client id in every connect request.
        mClientId = new DeviceIdHelper(this).getDeviceId().toString();

        // Heartbeat interval in seconds, passed to the alarm and doubled in milliseconds for the
        // timeout.
        mTcpHeartbeatInteval = getResources().getInteger(R.integer.messageservice_tcp_heartbeat_inteval);

        mMessageContactDbHelper = new ContactDao();
        mMessageHelper = new MessageDao();

        String ip = ApiConfig.ApiKeyProvider.getMessageServerHost();
        int port = ApiConfig.ApiKeyProvider.getMessageServerPort();
        mTcpClient = new TcpClient(this, ip, port);
        mTcpClient.setListener(this);
    }

    private void run() {
        int userId = getPrefUserId();
        Log.d(TAG, "---------> Run UserId : " + userId);
        Log.d(TAG, "---------> Run UserType : " + getUserType());
        // With no stored user (id 0 or less) nothing connects until setUserInfo supplies one. The
        // id is kept as a string for the protobuf request and parsed back to an int wherever the
        // database needs it.
        if (userId > 0) {
            this.mUserId = String.valueOf(userId);
            this.mUserType = getUserType();
            mTcpClient.connect();
        } else {
            Log.d(TAG, "---------> Init UserId <= 0, Run Fail !");
        }
    }

    /**
     * Does nothing before init; otherwise it drops the socket and reconnects with the current
     * preferences.
     */
    private void reset() {
        if (mTcpClient != null) {
            mTcpClient.disconnect();
            run();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command, heartbeat or not, also starts PatchService.
        ForegroundServiceUtil.startService(MessageService.this, new Intent(MessageService.this, PatchService.class));

        Log.d(TAG, "---------> onStartCommand callded");
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(HEARTBEAT_INTEVAL_ACTION)) {
                sendHeartbeat();
            }
        }
        // The restart mode comes from the base Service implementation; START_STICKY sits in the
        // flags argument, which is what the WrongConstant suppression covers.
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "---------> onBind callded");
        return mMessageServiceApi;
    }

    /**
     * 断开后
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "---------> onUnbind callded");
        // Clearing the callback on unbind stops pushes to a client that has gone away.
        mMessageClientApi = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "---------> onDestroy callded");
        // Destruction disconnects the socket and asks for the service to be started again.
        startService();
        super.onDestroy();
    }

    private void startService() {
        Log.d(TAG, "---------> startService callded");
        if (mTcpClient != null) {
            mTcpClient.disconnect();
        }
        Intent intent = new Intent();
        intent.setClass(this, MessageService.class);
        ForegroundServiceUtil.startService(MessageService.this, intent);
    }

    private void sendHeartbeat() {
        if (mTcpClient != null) {
            // An empty type-0 packet is the heartbeat; a send that succeeds with no timeout hands
            // off to reconnect, while a failed send or a stale connection forces reset.
            if (mTcpClient.send(PACKET_TYPE_NONE, new byte[0]) && !hasTimeout()) {
                Log.v(TAG, "---------> Send Heartbeat Succeed !");
                mTcpClient.reconnect();
            } else {
                reset();
                Log.v(TAG, "---------> Send Heartbeat Fail !");
            }
        }
    }

    private boolean hasTimeout() {
        if (null != mTcpClient && mTcpClient.isActive()) {
            // The connection counts as alive while the last heartbeat reply is no older than twice
            // the interval; with a 30 s interval, a reply 61 s old gives 61000 > 60000, so it is a
            // timeout. An inactive client is always a timeout.
            if ((new Date()).getTime() - mLastReceiveHeartbeatTime.getTime() <= mTcpHeartbeatInteval * 1000 * 2)
                return false;
        }
        return true;
    }

    @Override
    public boolean connectSucceed() {
        if (requestUserList()) {
            // The heartbeat clock starts at connection time, so the first timeout check measures
            // from the connect request.
            mLastReceiveHeartbeatTime = new Date();
            return true;
        }
        return false;
    }

    @Override
    public void onArrivesCompletePackage(short packetType, byte[] data) {
        // Packet types 1 and 4 are only ever sent by this side, so here they fall through and are
        // ignored.
        switch (packetType) {
            case PACKET_TYPE_NONE:
                mLastReceiveHeartbeatTime = new Date();
                break;
            case PACKET_TYPE_CONNECT_RESPONSE:
                connectResponse(data);
                break;
            case PACKET_TYPE_MESSAGE_LIST:
                messageReceive(data);
                break;
        }
    }

    private boolean requestUserList() {
        if (mTcpClient != null) {
            ConnectRequest.CConnectRequest connectRequest = ConnectRequest.CConnectRequest.newBuilder()
                    .setPacketType(ConnectRequest.CConnectRequest.PacketType.Request)
                    .setClientId(mClientId)
                    .setUserType(ConnectRequest.CConnectRequest.UserType.valueOf(mUserType))
                    .setUserId(mUserId)
                    .build();

            if (this.mTcpClient.send(PACKET_TYPE_CONNECT_REQUEST, connectRequest.toByteArray())) {
                Log.v(TAG, "---------> Start AlarmService");
                // The heartbeat alarm is scheduled only after the connect request has been
                // written.
                AlarmScheduler.schedule(this, mTcpHeartbeatInteval, MessageService.class, HEARTBEAT_INTEVAL_ACTION);
                return true;
            }
        }
        return false;
    }

    private void connectResponse(byte[] data) {
        try {
            ConnectResponse.CConnectResponse connectResponse = ConnectResponse.CConnectResponse.parseFrom(data);
            if (ConnectResponse.CConnectResponse.ConnectRequestResultCode.Succeed == connectResponse.getResultCode()) {

                final List<UserInfo.CUserInfo> userInfos = connectResponse.getUserListList();

                // Only a Succeed response with at least one user replaces contacts; an empty list
                // leaves the stored ones as they are.
                if (userInfos != null && userInfos.size() > 0) {

                    List<Contact> contacts = new ArrayList<>();
                    UserInfo.CUserInfo userInfo;

                    for (int i = 0, j = userInfos.size(); i < j; i++) {
                        userInfo = userInfos.get(i);
                        Contact contact = new Contact();
                        contact.setUserId(Integer.valueOf(userInfo.getUserId()));
                        contact.setUserType(userInfo.getUserType().getNumber());
                        contact.setNickName(userInfo.getUserName());
                        contact.setHeadPortrait(userInfo.getHeadPortrait());
                        contact.setDescription(userInfo.getIntro());

                        contact.setOwnUserId(Integer.valueOf(mUserId));
                        contact.setOwnUserType(mUserType);
                        contacts.add(contact);

                        System.out.println("--------------------->Server: Received UserName " + userInfo.getUserName());
                    }

                    Integer userId = Integer.valueOf(mUserId);
                    int userType = mUserType;

                    // Contacts of this owner are deleted, then the new list is saved; the
                    // user-change flag is set and the client told only when both steps succeed.
                    // The flag stays stored, so a client that was not registered can read it
                    // later.
                    if (mMessageContactDbHelper.deleteContacts(userId, userType)) {
                        if (mMessageContactDbHelper.saveContacts(contacts)) {
                            setUserChange(true);
                            if (mMessageClientApi != null) {
                                Log.v(TAG, "---------> Service UserChange Notify." + Thread.currentThread().getId());
                                mMessageClientApi.userChangeNotify();
                            }
                        }
                    }
                }
            }
        } catch (InvalidProtocolBufferException | RemoteException e) {
        }
    }

    private void messageReceive(byte[] data) {
        try {
            MessageList.CMessageList list = MessageList.CMessageList.parseFrom(data);
            List<Message.CMessage> messages = list.getMessageList();
            if (messages.size() > 0) {
                // The list returned by saveMessages, not the received list, sets the notification
                // count and what is pushed to the client.
                List<com.meldavel.cms.aidl.Message> saveMesssages = mMessageHelper.saveMessages(Integer.valueOf(mUserId), mUserType, messages);
                Log.v("", "--------------->Receive effective Message Count: " + saveMesssages);
                // The receipt names every received id, but the notification and push need both a
                // receipt that was sent and at least one saved message; for example, 3 received
                // with 1 saved sends 3 ids and announces 1 message.
                if (receiveResponse(messages)) {
                    if (saveMesssages != null && saveMesssages.size() > 0) {
                        setUserChange(true);
                        setMessageChange(true);
                        remind(this, "安孕通-您有新的消息【" + saveMesssages.size() + " 条】", saveMesssages.get(0).getContent());
                        if (mMessageClientApi != null) {
                            mMessageClientApi.messageChangeNotify(saveMesssages);
                        }
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges every id in the received batch with a Succeed receipt; returns false when there
     * is no client or the send fails.
     */
    private boolean receiveResponse(List<Message.CMessage> messages) {
        List<String> messageList = new ArrayList<String>();

        for (Message.CMessage message : messages) {
            messageList.add(message.getMessageId());
        }

        MessageListReceipt.CMessageListReceipt receiptResp = MessageListReceipt.CMessageListReceipt.newBuilder()
                .setPacketType(MessageListReceipt.CMessageListReceipt.PacketType.Response)
                .setResultCode(MessageListReceipt.CMessageListReceipt.MessageListReceiptResultCode.Succeed)
                .addAllMessageId(messageList)
                .build();

        if (this.mTcpClient != null) {
            return this.mTcpClient.send(PACKET_TYPE_MESSAGE_LIST_RECEIPT, receiptResp.toByteArray());
        }

        return false;
    }

    /**
     * 提醒
     */
    private void remind(Context context, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();

        // Tapping opens MainActivity with CLEAR_TOP and the MessageNotify extra; request code 0
        // with FLAG_CANCEL_CURRENT replaces the earlier pending intent.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bd = new Bundle();
        bd.putBoolean("MessageNotify", true);
        intent.putExtras(bd);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelHelper.getInstance().getImportChannelId());
        // API 21 and later use the dedicated notification icon; older versions use the launcher
        // icon.
        builder.setSmallIcon(Build.VERSION.SDK_INT >= 21 ? R.drawable.notification_icon_high : R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)).setContentTitle(title).setContentText(content)
                .setContentIntent(pIntent).setWhen(when);
        Notification notification = builder.build();

        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        Date now = new Date();
        // Alerts play only if more than 5 s have passed since the last alerting notification, and
        // the time moves only when they play; for example, messages at 0 s, 3 s and 6 s alert,
        // stay silent, then alert.
        if (mLastReceiveMessageTime == null || new Date().getTime() - mLastReceiveMessageTime.getTime() > 5 * 1000) {
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            mLastReceiveMessageTime = now;
        }

        // A fixed id of 1 means each new notification replaces the previous one.
        manager.notify(1, notification);
    }

    ///////////////////////////////////////////
    //                读写配置              //
    ///////////////////////////////////////////

    private int getPrefUserId() {
        // User id and type are kept in MessagePreference; both run and the binder's setUserInfo
        // read them from there.
        return MessagePreference.getUserId();
    }

    private void setUserId(int userId) {
        MessagePreference.setUserId(userId);
    }

    private int getUserType() {
        return MessagePreference.getUserType();
    }

    private void setUserType(int userType) {
        MessagePreference.setUserType(userType);
    }

    private boolean getUserChange() {
        // The change flags are set here when contacts or messages arrive, and clients read and
        // clear them through the binder.
        return MessagePreference.getUserChange();
    }

    private void setUserChange(boolean userChange) {
        MessagePreference.setUserChange(userChange);
    }

    private boolean getMessageChange() {
        return MessagePreference.getMessageChange();
    }

    private void setMessageChange(boolean messageChange) {
        MessagePreference.setMessageChange(messageChange);
    }
}
