/*
 * Frames each outgoing message in the layout ByteArrayDecoder reads: 4 header bytes, the payload
 * length as an unsigned 4-byte int, the payload in the configured charset, then 4 footer bytes.
 */
package com.ixlania.chat.socket;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class ByteArrayEncoder extends ProtocolEncoderAdapter {

    private final Charset charset;

    public ByteArrayEncoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {

        String msg;
        // A null message is sent as an empty payload with length 0.
        if (message == null) {
            msg = "";
        } else {
            msg = message.toString();
        }

        byte[] bytes = msg.getBytes(charset);

        // 消息内容前后的头部和尾部（各4字节）
        byte[] bufferContent = new byte[4];
        byte[] buffer = new byte[4];

        // 头部+消息长度+消息+尾部
        IoBuffer iobuffer = IoBuffer.allocate(bytes.length + 38);
        // Auto-expand lets the buffer grow if the frame exceeds the initial allocation.
        iobuffer.setAutoExpand(true); // 自动扩容

        iobuffer.put(bufferContent);// 放入头部
        iobuffer.putUnsignedInt(bytes.length);// 放入消息长度
        iobuffer.put(bytes);// 放入消息
        iobuffer.put(buffer);// 放入尾部

        // Flip sets the limit to the written size and the position to 0, so MINA sends the frame
        // from its start.
        iobuffer.flip();
        out.write(iobuffer);
    }
}
