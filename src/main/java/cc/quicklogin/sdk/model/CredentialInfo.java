package cc.quicklogin.sdk.model;

/**
 * Carrier codes from ResponseParser.parseCarrierCodes: username holds the "cm" code, password the
 * "ct" code.
 */
public class CredentialInfo {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
