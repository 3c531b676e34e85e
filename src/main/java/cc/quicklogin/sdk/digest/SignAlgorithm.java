package cc.quicklogin.sdk.digest;

/**
 * Algorithms RsaUtil is called with. The two RSA* values go to Cipher.getInstance (RSA with PKCS#1
 * padding for 1024-bit keys, OAEP with SHA-256), SHA1withRSA goes to Signature.getInstance.
 */
public enum SignAlgorithm {
    RSA1024withRSA("RSA/ECB/PKCS1Padding"),
    RSA256OAEP("RSA/ECB/OAEPWithSHA-256AndMGF1Padding"),
    SHA1withRSA("SHA1withRSA");

    private final String algorithm;

    SignAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
