/*
 * Configures the SDK by writing each option into the static OptionsStore, and offers static
 * shortcuts to the collection, recording and payload singletons. The constructor resets the store
 * first and then stores its own arguments, so options should be chained after construction. Each
 * with-method writes straight to the shared store and returns this for chaining, so the settings
 * are global rather than held by the builder instance. Encoded output can come from buildPayload
 * and encodePayload, and isValidBytes checks a byte array.
 */
package app.archive.unzip;

import java.util.List;

/**
 * 功能调用器
 * <p>
 *  设置初始化参数
 */
public final class OptionsBuilder {

	/**
	 * 设置初始化参数
     * @param key 应用 key
     * @param secret 应用 secret
     * @param packageName 包名
     * @param appName App名称
     * @param context 上下文
	 */
    public OptionsBuilder(String key, String secret, String packageName, String appName, SdkContext context) {
        // The reset runs first so that it does not wipe the key, secret and names stored below.
        OptionsStore.reset();

        OptionsStore.setProductId(appName);
        OptionsStore.setSdkVersion("74");
        OptionsStore.setSdkVersionName("v74");
        OptionsStore.setAppKey(key);
        OptionsStore.setAppSecret(secret);
        OptionsStore.setPackageName(packageName);
        // GlobalState ignores a null context, which leaves any earlier context in place.
        GlobalState.setInstance(context);
    }

    public static void init() {
        GlobalState.prepare();
    }

    /**
     * Passes the request to the shared CellInfoProvider and returns whatever it produces.
     */
    public static CollectionResult createFrom(CellInfoProvider.CollectRequest info) {
        CellInfoProvider cellInfoProvider = CellInfoProvider.getInstance();
        return cellInfoProvider.collect(info);
    }

    // 设置App 名字
    public final OptionsBuilder withAppName(String appName) {
       // Stores the app name; this is separate from the product id, which the constructor sets
       // from its appName argument.
       OptionsStore.setAppName(appName);
        return this;
    }

    /**
     * 设置版本
     * @param version 版本号
     * @return 当前信息
     */
	public final OptionsBuilder withVersion(int version) {
        OptionsStore.setVersion(version);

		return this;
	}

    /**
     * 设置超时
     * @param timeout 超时时间
     * @return 当前信息
     */
	public final OptionsBuilder withTimeout(long timeout) {
        OptionsStore.setTimeout(timeout);

		return this;
	}

    @SuppressWarnings("unused")
	public final OptionsBuilder withKey(String key) {
        // Separate from the app key the constructor stores; both live in the store.
        OptionsStore.setKey(key);

		return this;
	}

    @SuppressWarnings("unused")
	public final OptionsBuilder withSecret(String secret) {
        OptionsStore.setSecret(secret);

		return this;
	}

    /**
     * 设置渠道
     * @param channel 渠道
     * @return 当前信息
     */
    public final OptionsBuilder withChannel(String channel) {
        OptionsStore.setChannel(channel);
        return this;
    }

    /**
     * 设置设备ID
     * @param value 设备ID
     * @return 当前信息
     */
    public final OptionsBuilder withDeviceId(String value) {
        OptionsStore.setDeviceId(value);

        return this;
    }

    /**
     * 设置SDK初始化语言
     * @param language SDK初始化语言
     * @return 当前信息
     */
    public final OptionsBuilder withLanguage(String language) {
        OptionsStore.setLanguage(language);

        return this;
    }

    /**
     * 设置地区
     * @param region 地区
     * @return 当前信息
     */
    public final OptionsBuilder withRegion(String region) {
        OptionsStore.setRegion(region);

        return this;
    }

    /**
     * 初始化代理设置
     * @param proxy 代理信息
     * @return 当前信息
     */
    public final OptionsBuilder withProxy(String proxy) {
        OptionsStore.setProxy(proxy);

        return this;
    }

    /**
     * 请求主机
     * @param host 请求主机
     * @return 当前信息
     */
    public final OptionsBuilder withHost(String host) {
        OptionsStore.setHost(host);

        return this;
    }

    public final OptionsBuilder withPath(String requestPath) {
        OptionsStore.setPath(requestPath);

        return this;
    }

    public final OptionsBuilder withScheme(String requestScheme) {
        OptionsStore.setScheme(requestScheme);
        return this;
    }

    /**
     * 提交定位信息
     * @param gpsList 定位信息列表
     */
    public static void uploadLocations(List<WeightedSample> gpsList) {
        // Hands the weighted samples to the shared RecencyFacade; nothing comes back to the
        // caller.
        final RecencyFacade instance = RecencyFacade.getInstance();

        instance.recordWeighted(gpsList);
    }

    public static void submitCells(List<CellInfo> cellInfos) {
        final RecencyFacade instance = RecencyFacade.getInstance();

        instance.recordInputs(cellInfos);
    }

    public static byte[] buildPayload() {
        final PayloadEncoder instance = PayloadEncoder.getInstance();

        return instance.encodeDeviceInfo();
    }

    /**
     * Combines a device-info block, such as one from buildPayload, with extra bytes and collection
     * results into one encoded array.
     */
    public static byte[] encodePayload(byte[] deviceInfo, byte[] extra, List<CollectionResult> results) {
        final PayloadEncoder instance = PayloadEncoder.getInstance();

        return instance.encode(deviceInfo, extra, results);
    }

    public static boolean isValidBytes(byte[] data) {
        return ByteValidator.isValid(data);
    }
}
