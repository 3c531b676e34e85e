/*
 * One-method callback that hands back a single result value.
 */
package com.ixlania.chat.callback;

public interface ValueCallback<T> {

    void execute(T data);
}
