package com.ixlania.chat.util;

/**
 * An EventBus event: a code saying what happened (1002 voice introduction recorded, 1005 chat
 * message for the bubble), the class that sent it, and its data.
 */
public class Triple<T> {
    public final int code;
    public final Class<?> from;
    public final T data;

    public Triple(int code, Class<?> from, T data) {
        this.code = code;
        this.from = from;
        this.data = data;
    }
}
