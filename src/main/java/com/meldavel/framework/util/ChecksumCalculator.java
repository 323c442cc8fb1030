package com.meldavel.framework.util;

import java.util.zip.CRC32;

/**
 * The check value of a message packet: the CRC-32 of its bytes, as the 4-byte int the packet
 * carries.
 */
public class ChecksumCalculator {

    public int calculate(byte[] data, int offset, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, offset, length);
        // Keeps the low 32 bits of the long CRC, so values of 2^31 and above come out negative.
        return (int) crc.getValue();
    }
}
