package com.ixlania.chat.socket;

/**
 * Byte helpers for the socket frames.
 */
public class MinaUtil {

    /**
     * Reads 4 bytes as a big-endian int, the order IoBuffer writes lengths in.
     */
    public static int byteArrayToInt(byte[] b) {
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }
}
