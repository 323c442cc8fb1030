/*
 * Keeps one TCP connection alive with three threads. The connect thread retries every 3 s until a
 * socket exists and the listener's connectSucceed accepts it, and then starts the receive thread.
 * The send thread drains a queue of framed packets only while connected. send builds each frame as
 * a 4-byte total length, a 2-byte request type, the payload and a 4-byte checksum over everything
 * before it. Received bytes go to StickPack, which uses getMinLength and getLength to cut the
 * stream into frames and calls onArrivesCompletePackage; that method checks the length and
 * checksum before passing type and payload to the listener. disconnect stops the connect, receive
 * and send threads in that order and then closes the socket.
 */
package com.meldavel.cms.messageservice;

import android.content.Context;
import android.util.Log;

import com.meldavel.cms.R;
import com.meldavel.framework.util.ChecksumCalculator;
import com.meldavel.framework.util.StickPack;
import com.meldavel.framework.util.StringCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TcpClient implements StickPack.StickPackListener {
    private final static String TAG = MessageService.class.getSimpleName() ;
    /**
     * Shared between the caller, connect, send and receive threads, hence volatile; sendRunning
     * stays false until startSending runs.
     */
    private volatile boolean connected = false, receiveRunning = true, sendRunning;
    private String host;
    private int port, receiveSleep;
    private Thread connectThread, sendThread, receiveThread;
    private StickPack stickPack;
    private TcpClientListener listener;
    private BlockingQueue<byte[]> sendQueue;
    private InputStream inputStream;
    private OutputStream outputStream;
    private Socket socket;

    public interface TcpClientListener{
        /**
         * Socket 建立后调用，判断连接是否成功。
         * @return true 连接建立成功，否则失败
         */
        boolean connectSucceed() ;

        /**
         * 应用层完整数据包达到后的回调函数
         * @param response 代表 数据包类型
         * @param packet 代表 数据包，不含数据包类型和校验字段的值
         */
        void onArrivesCompletePackage(short response, byte[] packet) ;
    }

    public TcpClient(Context context, String host, int port){
        this.host = host ;
        this.port = port ;
        // Read in seconds; receiveLoop multiplies it by 1000 for the socket read timeout.
        this.receiveSleep = context.getResources().getInteger(R.integer.messageservice_tcp_receive_sleep) ;
        this.stickPack = new StickPack(this) ;
        this.sendQueue = new LinkedBlockingQueue<>() ;
    }

    public boolean isActive(){
        // True only after connectSucceed accepted the socket and while neither worker thread has
        // stopped on an error.
        return connected && receiveRunning && sendRunning ;
    }

    public void connect(){
        connected = false;
        // The send thread starts at once, but it takes nothing from the queue until connectLoop
        // sets connected.
        connectThread = new Thread(this::connectLoop) ;
        connectThread.start(); // 连接等待线程启动
        startSending();
    }

    private void connectLoop(){
        while(!connected) {
            try {
                // A socket that opened is kept across retries, and only connectSucceed is asked
                // again: if the listener returns false, the same socket is retried every 3 s.
                if (null == socket){
                    socket = new Socket(host, port);
                    outputStream = socket.getOutputStream();
                    inputStream = socket.getInputStream();
                }
                // With no listener set, connected never becomes true and the loop keeps polling.
                if (null != socket && null != listener) {
                    if (listener.connectSucceed()) {
                        connected = true;
                        startReceiving();
                        Log.v(TAG, "---------> Service Connect Succeed !");
                    }
                }
            } catch (IOException e) {
                // A failed Socket constructor leaves socket null, so the next pass opens a new
                // connection.
                Log.v(TAG, "---------> Service Connect Exception Fail !");
                connected = false;
            }
            try {
                long sleepTime = 3000; // 3 s
                // The pause also runs after a success, and the loop then exits because connected
                // is true; disconnect's interrupt ends it early.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                Log.v(TAG, "---------> Service Connect Exception Fail !");
                connected = false;
                break;
            }
        }
    }

    // 发送数据包
    private void startSending(){
        sendRunning = true;
        sendThread = new Thread(this::sendLoop);
        sendThread.start();
    }

    private void sendLoop(){
        while(sendRunning){
            try {
                // poll does not block, so an empty queue or a missing connection falls through to
                // the 1 s sleep; this is also what lets stopSending's interrupt end the thread.
                // Nothing is taken while unconnected, so the connect request waits in the queue.
                byte[] packet = connected ? sendQueue.poll() : null;
                if(connected && packet != null && outputStream != null){
                    outputStream.write(packet, 0, packet.length);
                    outputStream.flush();
                }else{
                    long sleepTime = 1000 ;
                    Thread.sleep(sleepTime);
                }
            } catch (InterruptedException | IOException e) {
                e.printStackTrace();
                // A write error ends this thread, which makes reconnect act.
                sendRunning = false;
                break;
            }
        }
    }

    private void stopSending(){
        sendRunning = false;
        if(sendThread != null){
            sendThread.interrupt();
            try {
                sendThread.join() ;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendThread = null;
        }
        if(sendQueue != null){
            // Packets still queued when sending stops are discarded, not sent later.
            sendQueue.clear();
        }
    }

    public boolean send(short request, byte[] data){
        boolean success = false;
        // Returns false until connectLoop has opened the output stream and the send thread runs;
        // packets accepted before connected wait in the queue.
        if(data != null && outputStream != null && sendRunning && sendQueue != null){
            //数据包长度 + 用户数据包内容长度 + 数据包类型长度 + 校验字段长度
            int totalLen = Integer.BYTES  + data.length + Short.BYTES + Integer.BYTES;
            byte[] sendBuffer = new byte[totalLen];
            byte[] totalBuffer = StringCodec.toBytes(totalLen) ;
            byte[] requestBuffer = StringCodec.toBytes(request) ;
            System.arraycopy(totalBuffer, 0, sendBuffer, 0, Integer.BYTES);
            System.arraycopy(requestBuffer, 0, sendBuffer, Integer.BYTES, Short.BYTES);
            // The offset works out to totalLen − 4 − data.length, which is 6, right after the type
            // field.
            System.arraycopy(data, 0, sendBuffer, sendBuffer.length - Integer.BYTES - data.length,
                                                    data.length);
            // 校验范围不含末尾的校验字段
            int checkStartPos = 0, checkLen = totalLen - Integer.BYTES;
            byte[] checkData = checksum(sendBuffer, checkStartPos, checkLen);
            System.arraycopy(checkData, 0, sendBuffer,sendBuffer.length - Integer.BYTES, Integer.BYTES);
            // True means only that the queue took the frame, not that it reached the socket.
            success = sendQueue.offer(sendBuffer); // 不阻塞
        }
        return success;
    }

    private byte[] checksum(byte[] data, int offset, int len){
        // The receiver runs the same calculator over the same range, so both sides must encode the
        // value identically.
        return StringCodec.toBytes((new ChecksumCalculator()).calculate(data, offset, len));
    }

    private void startReceiving(){
        receiveRunning = true;
        receiveThread = new Thread(this::receiveLoop);
        receiveThread.start();
    }

    private void receiveLoop(){
        while(receiveRunning){
            try{
                // Bytes already buffered are all handed over; otherwise a one-byte blocking read
                // with a timeout lets the thread wait without spinning.
                int size = inputStream.available();
                Log.v("", "---------> Receive Size: " + size) ;
                if(size > 0) {
                    byte[] data = new byte[size];
                    inputStream.read(data, 0, size);
                    stickPack.append(data, 0, size);
                }else {
                    socket.setSoTimeout(receiveSleep * 1000); // 减小监听的频率
                    try {
                        int b = inputStream.read();
                        // -1 means the peer closed the stream; the thread ends, and reconnect can
                        // then restart it.
                        if (b < 0) {
                            receiveRunning = false;
                            break;
                        }
                        // The byte that ended the wait goes to StickPack like any other chunk, so
                        // nothing is lost by waiting for it.
                        stickPack.append(new byte[]{(byte) b}, 0, 1);
                    } catch (SocketTimeoutException e) {
                        // no data within the wait period
                    }
                }
            }catch(IOException e){
                Log.v("", "-----------> Receive Exceoption: " + e.toString()) ;
                e.printStackTrace();
                receiveRunning = false;
                break;
            }
        }
        Log.v("", "-----------> Receive Stop.") ;
    }

    private void stopReceiving(){
        receiveRunning = false;
        if(receiveThread != null){
            receiveThread.interrupt();
            try {
                // receiveRunning is checked only between reads, so this join can last up to one
                // read timeout.
                receiveThread.join() ;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            receiveThread = null;
        }
    }

    /**
     * 断开连接
     */
    public void disconnect(){
        if(connectThread != null){
            connected = true;
            connectThread.interrupt();
            try {
                connectThread.join() ;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            connectThread = null;
        }
        connected = false;
        stopReceiving();
        stopSending() ;
        // The socket closes only after both worker threads have been joined.
        if(null != socket) {
            try {
                socket.close();
                socket = null ;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLength(byte[] data, int offset) {
        // The 4-byte prefix counts itself and the checksum, so StickPack gets the whole frame
        // size.
        long len = StringCodec.toIntAt(data, offset, true) ;
        return (int)len ;
    }

    @Override
    public int getMinLength() {
        // StickPack needs at least the 4-byte length field before it can size a frame.
        return Integer.BYTES;
    }

    @Override
    public boolean headJudge(byte[] data, int offset, int len) {
        // No header marker is checked, so any position is accepted as a frame start.
        return true;
    }

    @Override
    public void onArrivesCompletePackage(byte[] packet) {
        Log.v("", "-------------------->length: " + packet.length);
        int headerLen = Integer.BYTES + Short.BYTES + Integer.BYTES;
        // Anything shorter than the 10 header and checksum bytes is dropped silently.
        if (packet.length >= headerLen) {
            int totalLen = StringCodec.toInt(packet, true) ;
            // The declared length must cover the header and must not exceed the bytes delivered.
            if (totalLen < headerLen || totalLen > packet.length) {
                System.out.println("--------------------->Server: Received: Invalid Length " + totalLen);
                return;
            }
            short requestType = StringCodec.toShort(packet, Integer.BYTES, true) ;
            // The checksum sits in the last 4 bytes by the declared length and covers all bytes
            // before it, as in send.
            int checkDataPos =  totalLen - Integer.BYTES;

            long checkValue = StringCodec.toIntAt(packet, checkDataPos, true) ;
            long checkData = (new ChecksumCalculator()).calculate(packet, 0, checkDataPos);

            if (checkData == checkValue) {
                System.out.println("--------------------->Server: Received: Packet Type " + (int)requestType);
                // Example: totalLen 20 gives 20 − 10 = 10 payload bytes, copied from offset 6.
                byte[] data = new byte[totalLen - Integer.BYTES - Short.BYTES - Integer.BYTES];
                System.arraycopy(packet, Integer.BYTES + Short.BYTES, data, 0, data.length);

                if (null != listener){
                    listener.onArrivesCompletePackage(requestType, data) ;
                }
            }else{
                System.out.println("--------------------->Server: Received: CheckSum Fail !");
            }
        }
    }

    public void reconnect(){
        // A client that is still connecting, with both workers running, is left alone.
        if(!sendRunning || !receiveRunning){
            disconnect();
            connect();
        }
    }

    public void setListener(TcpClientListener listener) {
        this.listener = listener;
    }
}
