/*
 * Wraps a comma-separated list of JSON elements from the previous stage in an object with two
 * members: "pinfo", the formatted parameter string encrypted by the given PayloadCipher and
 * decoded as UTF-8, and "els", the elements inside square brackets. Format and arguments are fixed
 * at construction, so each run uses the same format and arguments.
 */
package app.archive.unzip;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class FormattedInfoStage extends ChainStage {
    public FormattedInfoStage(Context context, ChainStage next, PayloadCipher encryptor, String format, Object... args) {
        super(next);
        this.context = context;
        this.format = format;
        this.encryptor = encryptor;
        this.args = args;
    }

    @Override
    protected final byte[] process(byte[] in) throws CertificateException,
            NoSuchAlgorithmException, IOException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException {
        String elst = ByteCodec.decodeUtf8(in);
        // Empty or null input yields null, which execute hands on as the next stage's payload.
        if (TextUtils.isEmpty(elst)) {
            return null;
        }
        String pinfo = formatParams();
        StringBuilder sb = new StringBuilder();
        sb.append("{").append("\"pinfo\":\"")
                .append(ByteCodec.decodeUtf8(encryptor.encrypt(ByteCodec.encodeUtf8(pinfo)))).append("\",\"els\":[").append(elst).append("]}");
        return ByteCodec.encodeUtf8(sb.toString());
    }

    private String formatParams() {
        String result = "";
        try {
            // A formatting failure is logged and leaves the parameter string empty, and that empty
            // string is still encrypted into pinfo.
            String finalFormat = ByteCodec.normalizeFormat(format);
            result = String.format(finalFormat, this.args);
        } catch (Throwable ex) {
            ex.printStackTrace();
            ErrorLogger.log(ex, "ofm", "gpj");
        }
        return result;
    }

    private String format;
    private Object[] args;
    private PayloadCipher encryptor;
    private Context context;
}
