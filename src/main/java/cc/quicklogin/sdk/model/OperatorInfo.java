package cc.quicklogin.sdk.model;

/**
 * The pre-login requests PreAuthRequestKt built, one slot per carrier (China Mobile, Unicom,
 * Telecom).
 */
public class OperatorInfo {
    private HttpInfo cm;
    private HttpInfo cu;
    private HttpInfo ct;

    public HttpInfo getCm() {
        return cm;
    }

    public void setCm(HttpInfo cm) {
        this.cm = cm;
    }

    public HttpInfo getCu() {
        return cu;
    }

    public void setCu(HttpInfo cu) {
        this.cu = cu;
    }

    public HttpInfo getCt() {
        return ct;
    }

    public void setCt(HttpInfo ct) {
        this.ct = ct;
    }
}
