/*
 * Decodes MINA stream frames into Strings in the given charset. Each frame is a 4-byte header, a
 * 4-byte payload length, the payload text and a 4-byte footer. The cumulative base class keeps
 * unconsumed bytes between reads and calls doDecode again while it returns true.
 */
package com.ixlania.chat.socket;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class ByteArrayDecoder extends CumulativeProtocolDecoder {

    private final Charset charset;

    public ByteArrayDecoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {

        if (in.remaining() > 4) {

            // Marks the frame start so a partial frame can be rewound and retried once more bytes
            // arrive.
            in.mark();

            // 跳过4字节包头
            byte[] b = new byte[4];
            in.get(b);

            if (in.remaining() < 4) {
                in.reset();
                return false;
            }

            byte[] byteInt = new byte[4];
            in.get(byteInt);
            int length = MinaUtil.byteArrayToInt(byteInt);
            // A negative length cannot be framed. The buffer is drained so the bad bytes are not
            // decoded again, and then the error is raised.
            if (length < 0) {
                in.skip(in.remaining());
                throw new ProtocolDecoderException("Invalid message length: " + length);
            }
            //判断接受到的数据长度是否就是包头记录的长度（含4字节包尾）
            if (in.remaining() < length + 4) {
                in.reset();
                return false;
            } else {
                // Example: length 5 needs 9 bytes after the length field, and the 5 payload bytes
                // are written out as one String.
                byte[] dataByte = new byte[length];
                in.get(dataByte, 0, length);
                String data = new String(dataByte, charset);
                out.write(data);
                if (in.remaining() < 4) {
                    in.reset();
                    return false;
                } else {
                    // Consumes the footer; returning true asks the base class to decode another
                    // frame from the leftover bytes.
                    byte[] footB = new byte[4];
                    in.get(footB);
                    //如果有剩余
                    return in.remaining() > 0;
                }
            }
        } else {
            return false;
        }
    }
}
