/*
 * Holds per-thread UTF-8 objects: a decoder and a Charset created lazily on each thread's first
 * get, and a CharBuffer slot that stays null until a thread sets it.
 */
package app.archive.unzip;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class CharsetCache {
    /**
     * Per thread because a CharsetDecoder keeps state between calls and must not be shared by
     * concurrent threads.
     */
    private static final ThreadLocal<CharsetDecoder> decoderCache = new ThreadLocal<CharsetDecoder>() {

        @Override
        protected final CharsetDecoder initialValue() {
            return createDecoder();
        }

        private static CharsetDecoder createDecoder() {
            return Charset.forName("UTF-8").newDecoder();
        }
    };
    public static final ThreadLocal<Charset> utf8Charset = new ThreadLocal<Charset>() {

        @Override
        protected final Charset initialValue() {
            return createCharset();
        }

        private static Charset createCharset() {
            return Charset.forName("UTF-8");
        }
    };
    private static final ThreadLocal<CharBuffer> charBufferCache = new ThreadLocal<>();
}
