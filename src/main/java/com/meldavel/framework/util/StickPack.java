/*
 * Splits a byte stream into whole packets whose framing a listener defines. append joins new bytes
 * to any leftover held in buffer and walks forward, taking each complete packet that the
 * listener's header and length callbacks describe. It hands a copy of each packet to
 * onArrivesCompletePackage and keeps the incomplete tail for the next call. The leftover buffer is
 * shared by successive calls without synchronization, so calls on one instance must not overlap.
 */
package com.meldavel.framework.util;

import android.util.Log;

import androidx.annotation.NonNull;

import com.meldavel.framework.logging.FileLogger;

/**
 * 粘包处理工具
 */
public class StickPack {

    // 缓存的实际内容
    private byte[] buffer;

    // 最大的串包的范围，如果大于此值，则认为包头错或不工作，死报
    private int maxLength = 1024 * 1024 * 10;

    /**
     * 串包检测事件监听
     */
    public interface StickPackListener {
        /**
         * 判断指定位置是否为包头
         */
        boolean headJudge(byte[] buffer, int offset, int length);

        /**
         * 获取能判别包头、长度所需要的最小数据长度
         */
        int getMinLength();

        /**
         * 包的大小，要大于最小的包的尺寸
         */
        int getLength(byte[] buffer, int offset);

        /**
         * 当确定此包是当前所想要的时调用此方法
         *
         * @param data 包的数据
         */
        void onArrivesCompletePackage(byte[] data);
    }

    private StickPackListener listener;

    public StickPack(@NonNull StickPackListener listener) {
        this.listener = listener;
    }

    /**
     * 接收到数据
     *
     * @param data   data
     * @param offset 偏移量
     * @param length 数据长度
     */
    public boolean append(@NonNull byte[] data, int offset, int length) {
        // This compares length with the whole array rather than with offset plus length, so
        // callers must keep that range inside data.
        if (data != null && data.length < length)
            return false;

        Log.v("receivedata", "-->" + StringCodec.toHex(data, offset, length));

        // 之前的大小
        int cacheSize = buffer == null ? 0 : buffer.length;
        // 新的缓存事件
        byte[] arrives;

        if (cacheSize > 0) {
            // 有包被缓存，需要将新包附加到后面接受
            arrives = new byte[cacheSize + length];

            System.arraycopy(buffer, 0, arrives, 0, cacheSize);
            System.arraycopy(data, offset, arrives, cacheSize, length);
        } else {
            // 没有包被缓存，直接接收
            arrives = new byte[length];
            System.arraycopy(data, offset, arrives, 0, length);
        }

        // 开始分包
        int rep = 0;

        while (rep < arrives.length) {
            // headJudge is asked before the minimum-length test, so it may receive fewer bytes
            // than getMinLength and must handle that case.
            if (!checkHead(arrives, rep, arrives.length - rep)) {
                // 没有分析出至少包头的存在，可能数据还不够
                break;
            } else if (arrives.length - rep < minLength()) {
                break;
            }

            // 此时可能存在一个包，需要取出包的大小
            int packSize = packetLength(arrives, rep);

            // Returns at once for a size above 10 MiB or not positive; buffer keeps its value from
            // before this call unless a packet was already taken, and this call's bytes are not stored.
            if (packSize > maxLength || packSize <= 0) {
                if (rep > 0)
                    buffer = null;
                // 出现了规定的最大的数据量尺寸范围，还得不到合理的结果
                // 认为此数据无意义，但是此数据不一定是这一个包
                // 所以此处取消接收
                return false;
            }

            // 包的长度当前缓冲区容不下,等待下一次数据写入
            if (arrives.length - rep < packSize)
                break;

            // 包的长度尺寸合理，且可以分配
            byte[] single_package = new byte[packSize];
            // Each packet is delivered as its own copy, so the listener may keep it after this
            // call.
            System.arraycopy(arrives, rep, single_package, 0, packSize);
            // 开始数据回调
            if (listener != null)
                listener.onArrivesCompletePackage(single_package);

            // Example: with 6-byte packets, 14 arriving bytes yield two packets, leave rep at 12
            // and keep 2 bytes for the next call.
            rep += packSize;
        }

        // 剩余未分析的数据放回缓存
        int leftLength = arrives.length - rep;

        if (leftLength > 0) {
            // 还有可能的包的存在
            buffer = new byte[leftLength];
            System.arraycopy(arrives, rep, buffer, 0, buffer.length);
        } else {
            buffer = null;
        }

        // 缓存的头不是包头时丢弃缓存
        if (buffer != null && buffer.length > 0 && !checkHead(buffer, 0, buffer.length)) {
            // Reached when the tail does not start with a header, including after a break on a
            // missing header; those bytes are logged and dropped rather than searched for a later
            // header.
            String cacheInformation = "丢包.cache data: " + StringCodec.toHex(buffer);
            String receiveInformation = "丢包.receive data: " + StringCodec.toHex(data);

            FileLogger.getInstance().error(cacheInformation);
            FileLogger.getInstance().error(receiveInformation);

            buffer = null;
        }

        return true;
    }

    /**
     * 判分包头是否存在
     */
    private boolean checkHead(byte[] buffer, int offset, int length) {
        // With no listener, every header test fails, so nothing is delivered and all data is
        // dropped as not starting with a header.
        if (listener != null)
            return listener.headJudge(buffer, offset, length);

        return false;
    }

    /**
     * 判断最小长度
     */
    private int minLength() {
        return listener != null ? listener.getMinLength() : 0;
    }

    /**
     * 判断数据长度
     */
    private int packetLength(byte[] buffer, int offset) {
        return listener != null ? listener.getLength(buffer, offset) : 0;
    }
}
