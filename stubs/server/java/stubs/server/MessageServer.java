package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.meldavel.framework.util.ChecksumCalculator;
import com.meldavel.service.protocol.ConnectRequest.CConnectRequest;
import com.meldavel.service.protocol.ConnectResponse.CConnectResponse;
import com.meldavel.service.protocol.Message.CMessage;
import com.meldavel.service.protocol.MessageList.CMessageList;
import com.meldavel.service.protocol.MessageListReceipt.CMessageListReceipt;
import com.meldavel.service.protocol.UserInfo.CUserInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the message server the app's message service talks to over TCP: frames of
 * length, type, protobuf payload and CRC (the app's ChecksumCalculator). It answers a connect
 * request with the user's contacts, echoes heartbeats, pushes each connected user the messages of
 * the data's "messages" list addressed to them and not yet acknowledged (one with a "delay" that
 * many seconds after they connect), and marks them delivered when their receipt comes.
 */
public final class MessageServer {
    static final short NONE = 0, CONNECT_REQUEST = 1, CONNECT_RESPONSE = 2, MESSAGE_LIST = 3, RECEIPT = 4;

    private final ServerStandIn server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private ServerSocket socket;
    private Thread accept;
    private volatile boolean running = true;

    private final class Client {
        final Socket socket;
        volatile int userId, userType = -1;
        volatile long connectedAt;
        /** Messages sent and not yet acknowledged on this connection. */
        final Set<String> sent = new HashSet<>();

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(short type, byte[] payload) throws IOException {
            byte[] frame = new byte[10 + payload.length];
            ByteBuffer.wrap(frame).putInt(frame.length).putShort(type).put(payload);
            ByteBuffer.wrap(frame, frame.length - 4, 4).putInt(new ChecksumCalculator().calculate(frame, 0, frame.length - 4));
            OutputStream out = socket.getOutputStream();
            out.write(frame);
            out.flush();
        }
    }

    MessageServer(ServerStandIn server) {
        this.server = server;
    }

    void listen(String host, int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        accept = new Thread(() -> {
            while (running) {
                try {
                    Client client = new Client(socket.accept());
                    clients.add(client);
                    Thread reader = new Thread(() -> read(client), "message-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "message-server");
        accept.setDaemon(true);
        accept.start();
        Thread pusher = new Thread(() -> {
            while (running) {
                clients.forEach(this::push);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "message-pusher");
        pusher.setDaemon(true);
        pusher.start();
    }

    void stop() {
        running = false;
        try {
            socket.close();
            for (Client client : clients) {
                client.socket.close();
            }
        } catch (IOException ignored) {
            // Closing anyway.
        }
        // The port is free only once the accept thread has left accept(): a restart binds it at once.
        try {
            accept.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Adds a message to the data; it reaches its addressee at the next push. Returns its id. */
    public String post(int fromUserId, int fromUserType, int toUserId, int toUserType, JsonObject content) {
        JsonObject message = new JsonObject();
        synchronized (server.data) {
            message.addProperty("messageId", "m" + (server.data.list("messages").size() + 1) + "-" + System.currentTimeMillis());
            message.addProperty("messageType", 3);
            message.add("content", content);
            message.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            message.addProperty("fromUserId", fromUserId);
            message.addProperty("fromUserType", fromUserType);
            message.addProperty("toUserId", toUserId);
            message.addProperty("toUserType", toUserType);
            server.data.list("messages").add(message);
        }
        return message.get("messageId").getAsString();
    }

    private void read(Client client) {
        try (Socket socket = client.socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (running) {
                int length = in.readInt();
                byte[] frame = new byte[length];
                ByteBuffer.wrap(frame).putInt(length);
                in.readFully(frame, 4, length - 4);
                if (ByteBuffer.wrap(frame, length - 4, 4).getInt() != new ChecksumCalculator().calculate(frame, 0, length - 4)) {
                    ServerStandIn.log("message frame with a wrong checksum dropped");
                    continue;
                }
                short type = ByteBuffer.wrap(frame, 4, 2).getShort();
                byte[] payload = java.util.Arrays.copyOfRange(frame, 6, length - 4);
                if (type == NONE) {
                    client.send(NONE, new byte[0]);
                } else if (type == CONNECT_REQUEST) {
                    connect(client, CConnectRequest.parseFrom(payload));
                } else if (type == RECEIPT) {
                    acknowledge(client, CMessageListReceipt.parseFrom(payload));
                }
            }
        } catch (IOException e) {
            // The client went away.
        } finally {
            clients.remove(client);
        }
    }

    private void connect(Client client, CConnectRequest request) throws IOException {
        CConnectResponse.CConnectResponseBuilder response = CConnectResponse.newBuilder()
                .setPacketType(CConnectResponse.PacketType.Response);
        int userId;
        try {
            userId = Integer.parseInt(request.getUserId());
        } catch (NumberFormatException e) {
            userId = 0;
        }
        int userType = request.getUserType().getNumber();
        List<JsonObject> contacts = new ArrayList<>();
        synchronized (server.data) {
            JsonObject user = server.data.find("users", "id", userId);
            if (user == null) {
                response.setResultCode(CConnectResponse.ConnectRequestResultCode.IllegalUser);
            } else {
                response.setResultCode(CConnectResponse.ConnectRequestResultCode.Succeed);
                Set<String> seen = new HashSet<>();
                for (JsonObject message : addressedTo(userId, userType)) {
                    String key = Data.text(message, "fromUserType") + ":" + Data.text(message, "fromUserId");
                    JsonObject sender = sender(message);
                    if (seen.add(key) && sender != null) {
                        contacts.add(sender);
                        response.addUserList(CUserInfo.newBuilder().setUserId(Data.text(message, "fromUserId"))
                                .setUserType(CUserInfo.UserType.valueOf(Data.number(message, "fromUserType")))
                                .setUserName(String.valueOf(Data.text(sender, "name")))
                                .setHeadPortrait(String.valueOf(Data.text(sender, "headPortrait")))
                                .setIntro(String.valueOf(Data.text(sender, "intro"))).build());
                    }
                }
            }
        }
        client.send(CONNECT_RESPONSE, response.build().toByteArray());
        if (response.getResultCode() == CConnectResponse.ConnectRequestResultCode.Succeed) {
            synchronized (client.sent) {
                client.sent.clear();
            }
            client.userType = userType;
            client.connectedAt = System.currentTimeMillis();
            client.userId = userId;
            ServerStandIn.log("message client connected as user " + userId + " (type " + userType + ")");
        }
    }

    /** The sender of a message: a user of the data, or a patient (type 0). */
    private JsonObject sender(JsonObject message) {
        int type = Data.number(message, "fromUserType");
        return server.data.find(type == 0 ? "gravidas" : "users", "id", Data.number(message, "fromUserId"));
    }

    private List<JsonObject> addressedTo(int userId, int userType) {
        return server.data.where("messages", message -> Data.number(message, "toUserId") == userId
                && Data.number(message, "toUserType") == userType);
    }

    private void push(Client client) {
        if (client.userId <= 0) {
            return;
        }
        CMessageList.CMessageListBuilder list = CMessageList.newBuilder().setPacketType(CMessageList.PacketType.Request);
        synchronized (server.data) {
            for (JsonObject message : addressedTo(client.userId, client.userType)) {
                String id = Data.text(message, "messageId");
                // A message with a "delay" waits that many seconds after its addressee connects.
                if (System.currentTimeMillis() - client.connectedAt < Data.number(message, "delay") * 1000L) {
                    continue;
                }
                synchronized (client.sent) {
                    if (Data.flag(message, "delivered") || !client.sent.add(id)) {
                        continue;
                    }
                }
                JsonElement content = message.get("content");
                list.addMessage(CMessage.newBuilder().setMessageId(id)
                        .setMessageType(CMessage.MessageType.valueOf(Data.number(message, "messageType")))
                        .setContent(ByteString.copyFromUtf8(content.isJsonPrimitive() ? content.getAsString() : content.toString()))
                        .setSendTime(seconds(Data.text(message, "sendTime")))
                        .setFromUserId(Data.number(message, "fromUserId"))
                        .setFromUserType(CMessage.UserType.valueOf(Data.number(message, "fromUserType")))
                        .setToUserId(client.userId)
                        .setToUserType(CMessage.UserType.valueOf(client.userType)).build());
            }
        }
        if (list.getMessageCount() > 0) {
            try {
                client.send(MESSAGE_LIST, list.build().toByteArray());
                ServerStandIn.log("pushed " + list.getMessageCount() + " message(s) to user " + client.userId);
            } catch (IOException e) {
                clients.remove(client);
            }
        }
    }

    private void acknowledge(Client client, CMessageListReceipt receipt) {
        synchronized (server.data) {
            for (String id : receipt.getMessageIdList()) {
                JsonObject message = server.data.find("messages", "messageId", id);
                if (message != null) {
                    message.addProperty("delivered", true);
                }
            }
        }
        ServerStandIn.log("user " + client.userId + " acknowledged " + receipt.getMessageIdCount() + " message(s)");
    }

    /** A send time of the data, "yyyy-MM-dd HH:mm:ss" or seconds, as the seconds the protocol carries. */
    private static long seconds(String time) {
        try {
            return time.contains("-") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000 : Long.parseLong(time);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("sendTime " + time, e);
        }
    }
}
