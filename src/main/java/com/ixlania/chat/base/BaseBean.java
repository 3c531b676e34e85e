package com.ixlania.chat.base;

import java.io.Serializable;

/**
 * Base of the beans the server's JSON is parsed into; serializable so beans travel in intents.
 */
public class BaseBean implements Serializable {
}
