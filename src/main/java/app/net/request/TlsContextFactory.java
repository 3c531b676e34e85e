package app.net.request;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Builds the TLS context of the HTTPS requests: client keys from the given KeyStore, server
 * certificates checked against the platform's default trust store.
 */
public class TlsContextFactory {
    private final KeyStore keyStore;

    public TlsContextFactory(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    public SSLContext getSslContext() throws GeneralSecurityException {
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
