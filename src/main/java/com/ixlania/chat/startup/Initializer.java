/*
 * Contract for one startup step, carried out through init.
 */
package com.ixlania.chat.startup;

public interface Initializer {

    void init();

}
