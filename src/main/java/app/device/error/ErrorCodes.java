/*
 * Defines the module's error catalogue as static ErrorCodeException constants, each pairing a
 * numeric code with a default message. Callers throw a constant as it is, or call withMessage to
 * get a new exception that keeps the code but carries its own text. Code 0 is success and 11 is an
 * unresolved host; 10000–10019 cover login, setup, SIM, network, carrier SDK and prefetch
 * failures. The last three fields reuse existing constants rather than adding codes.
 */
package app.device.error;

/**
 * Each constant is one shared exception. Its stack trace is the one captured when this class
 * initialized; withMessage gives a new exception with the same code.
 */
public class ErrorCodes {
    /**
     * An identity check (==) matches only the constant itself; a withMessage copy has the same
     * code but is a different object, so compare getCode when copies may occur.
     */
    public static final ErrorCodeException SUCCESS = new ErrorCodeException(0, "成功");
    public static final ErrorCodeException UNKNOWN_HOST = new ErrorCodeException(11, "UnknownHostException");
    public static final ErrorCodeException LOGIN_CANCELLED = new ErrorCodeException(10000, "用户取消登录");
    public static final ErrorCodeException NOT_INITIALIZED = new ErrorCodeException(10001,
            "先调用init:进行初始化设置，如已调用请检查状态是否成功或appKey是否正确!");
    public static final ErrorCodeException INIT_FAILED = new ErrorCodeException(10002, "初始化失败，请检查网络连接");
    public static final ErrorCodeException APP_KEY_MISSING = new ErrorCodeException(10003, "未填写appkey");
    public static final ErrorCodeException NO_SIM = new ErrorCodeException(10004, "无sim卡或sim卡未就绪");
    public static final ErrorCodeException NETWORK_UNAVAILABLE = new ErrorCodeException(10005, "网络未连接");
    public static final ErrorCodeException MOBILE_DATA_DISABLED = new ErrorCodeException(10006, "蜂窝数据未开启");
    public static final ErrorCodeException GATEWAY_IP_ERROR = new ErrorCodeException(10007,
            "网关IP错误，检查是否开启了vpn或者境外ip");
    public static final ErrorCodeException SDK_EXCEPTION = new ErrorCodeException(10008, "sdk异常");
    public static final ErrorCodeException EMULATOR_UNSUPPORTED = new ErrorCodeException(10009, "不支持在模拟器中使用");
    public static final ErrorCodeException OTHER_ERROR = new ErrorCodeException(10010, "其他错误");
    public static final ErrorCodeException REQUEST_TIMEOUT = new ErrorCodeException(10011, "请求超时");
    /**
     * Codes 10012–10016 each report that one carrier SDK, or its resource files, is absent from
     * the build.
     */
    public static final ErrorCodeException CMCC_SDK_MISSING = new ErrorCodeException(10012, "移动SDK未导入");
    public static final ErrorCodeException CT_INDUSTRY_SDK_MISSING = new ErrorCodeException(10013, "电信行业版SDK未导入");
    public static final ErrorCodeException CT_RESOURCE_MISSING = new ErrorCodeException(10014, "电信行业版资源文件未导入");
    public static final ErrorCodeException CT_PRO_SDK_MISSING = new ErrorCodeException(10015, "电信专业版SDK未导入");
    public static final ErrorCodeException CT_SDK_MISSING = new ErrorCodeException(10016, "电信SDK未导入");
    public static final ErrorCodeException REQUEST_FAILED = new ErrorCodeException(10017, "网络请求失败");
    public static final ErrorCodeException PREFETCH_FAILED = new ErrorCodeException(10018, "预取号失败");
    public static final ErrorCodeException PREFETCH_TIMEOUT = new ErrorCodeException(10019, "预取号超时");

    /** Names the network layer (app.net.request) uses for the same errors. */
    public static final ErrorCodeException RequestException = REQUEST_FAILED;
    /**
     * These aliases are the same instances, so HostException == UNKNOWN_HOST with code 11, and
     * NetworkException carries 10008, the generic SDK code, not the 10005 network code.
     */
    public static final ErrorCodeException HostException = UNKNOWN_HOST;
    public static final ErrorCodeException NetworkException = SDK_EXCEPTION;
}
