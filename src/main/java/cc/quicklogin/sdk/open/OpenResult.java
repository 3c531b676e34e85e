package cc.quicklogin.sdk.open;

/**
 * The carrier of the SIM. code is the carrier SDK's "operatortype" (1 China Mobile, 2 Unicom,
 * 3 Telecom, 0 unknown); operatorCode is this SDK's own carrier number (the "cm" 2 / "ct" 3
 * defaults of ResponseParser.parseCarrierCodes, Unicom 1).
 */
public enum OpenResult {
    CM(1, 2),
    CU(2, 1),
    CT(3, 3),
    UNKNOWN(0, 0);

    private final int code;
    private final int operatorCode;

    OpenResult(int code, int operatorCode) {
        this.code = code;
        this.operatorCode = operatorCode;
    }

    public static OpenResult fromCode(int code) {
        for (OpenResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }

    public int getOperatorCode() {
        return operatorCode;
    }
}
