/*
 * Plain mutable holder for two related strings, first and second.
 */
package com.ixlania.chat.bean.pair;

public class StringPair {
    public String first, second;
}
