/*
 * Holds the connection settings for the socket layer, filled in through the nested Builder. The
 * ip, port and buffer getters, the Builder constructor and most Builder setters are
 * package-private. So only the socket package can configure a connection through the builder or
 * read the address, while the context and timeout getters are public.
 */
package com.ixlania.chat.socket;

import android.content.Context;

public class ConnectConfig {

    /**
     * 代表上下文。
     */
    private Context mContext;

    /**
     * 连接超时，连接多长时间后没有反应就认为无效。
     */
    private long connectionTimeout;
    /**
     * 读写bytes 缓冲区。
     */
    private int readBufferSize;

    /**
     * 远程服务器ip。
     */
    private String ip;
    /**
     * 端口。
     */
    private int  port;

    public long getConnectionTimeout() {
        return connectionTimeout;
    }
    public Context getContext() {
        return mContext;
    }

    String getIp() {
        return ip;
    }

    int getPort() {
        return port;
    }

    int getReadBufferSize() {
        return readBufferSize;
    }

    public static class Builder {

        private Context mContext;
        /**
         * 连接超时，连接多长时间后没有反应就认为无效。
         */
         private long connectionTimeout;
         /**
         * 读写bytes 缓冲区。
         */
         private int readBufferSize;
         /**
         * 远程服务器ip。
         */
         private String ip;
         /**
         * 端口。
         */
         private int port;

        /**
         * Defaults are an empty ip, port 12580, a 10240-byte read buffer and a connection timeout
         * of 30000. Callers override them with the setters before calling build.
         */
        Builder(Context context) {
            this.ip = "";
            this.port = 12580;
            readBufferSize = 10240;
            connectionTimeout = 30000;
            mContext = context;
        }

        /**
         * Copies each builder field into a new ConnectConfig, so setters called afterwards do not
         * change configs already built.
         */
        ConnectConfig build() {
            ConnectConfig config = new ConnectConfig();
            config.connectionTimeout = connectionTimeout;
            config.ip = ip;
            config.port = port;
            config.mContext = mContext;
            config.readBufferSize = readBufferSize;
            return config;
        }

        /**
         * Each setter returns the builder so calls can be chained.
         */
        Builder setConnectionTimeout(long timeout) {
            connectionTimeout = timeout;
            return this;
        }

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        Builder setPort(int port) {
            this.port = port;
            return this;
        }

        Builder setReadBufferSize(int size) {
            readBufferSize = size;
            return this;
        }
    }
}
