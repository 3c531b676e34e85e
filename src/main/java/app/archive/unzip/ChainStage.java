/*
 * Builds a singly linked pipeline of byte transformations: execute runs this stage's process on
 * its payload, stores the result as the next stage's payload and recurses, so the last stage's
 * output is what the first call returns. Subclasses supply process, and onChunk is an empty hook
 * for stages that gather input before execute runs.
 */
package app.archive.unzip;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class ChainStage {
    public final byte[] execute() throws CertificateException,
            NoSuchAlgorithmException, IOException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException {
        // process receives payload as it stands, which is null unless it was set beforehand; a
        // following stage's payload is overwritten on every run.
        byte[] data = this.process(this.payload);
        if (null != this.next) {
            this.next.payload = data;
            data = this.next.execute();
        }
        return data;
    }

    ChainStage() {
    }

    ChainStage(ChainStage next) {
        this.next = next;
    }

    public void onChunk(byte[] chunk) {
    }

    protected abstract byte[] process(byte[] in) throws CertificateException,
            NoSuchAlgorithmException, IOException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException;

    byte payload[] = null;

    ChainStage next;
}
