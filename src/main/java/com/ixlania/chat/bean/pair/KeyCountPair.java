/*
 * Plain mutable holder that pairs a string key with an integer count.
 */
package com.ixlania.chat.bean.pair;

public class KeyCountPair {
    public String key;
    public int count;
}
