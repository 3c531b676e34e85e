/*
 * Prefixes the incoming payload with a header of app and device fields, each written by
 * ByteCodec.writeString in a fixed order and followed by a single zero byte. The header is rebuilt
 * on every process call, so changes in network type, carrier or locale appear in the next run.
 */
package app.archive.unzip;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;

public final class DeviceInfoStage extends ChainStage {
    public static int APPINFO_VERSION_MAJOR = 13;
    public static int APPINFO_VERSION_MINOR = 6;
    private Context context;

    public DeviceInfoStage(Context context, ChainStage next) {
        super(next);
        this.context = context;
    }

    private static byte[] buildDeviceInfo(Context context) {
        // Stays empty if any write fails, so process then returns the input without a header.
        byte[] data = new byte[0];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ByteCodec.writeString(baos, "1.2." + APPINFO_VERSION_MAJOR + "." + APPINFO_VERSION_MINOR);
            ByteCodec.writeString(baos, "Android");
            ByteCodec.writeString(baos, AppInfoProvider.getAppKey());
            ByteCodec.writeString(baos, AppInfoProvider.getAppVersion());
            ByteCodec.writeString(baos, AppInfoProvider.getChannel(context));

            ByteCodec.writeString(baos, Build.MANUFACTURER);
            ByteCodec.writeString(baos, Build.MODEL);
            ByteCodec.writeString(baos, Build.DEVICE);
            ByteCodec.writeString(baos, AppInfoProvider.getDeviceId(context));
            ByteCodec.writeString(baos, SystemInfoProvider.getNetworkType(context));
            ByteCodec.writeString(baos, SystemInfoProvider.getCarrier(context));
            ByteCodec.writeString(baos, SystemInfoProvider.getLocale(context));
            baos.write(new byte[] { 0x00 });
            data = baos.toByteArray();
        } catch (Throwable e) {
            ErrorLogger.log(e, "sm", "gh");
        } finally {
            try {
                baos.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    protected final byte[] process(byte[] in) {
        byte[] out = buildDeviceInfo(context);
        // The result is the header followed by the input; in must not be null because its length
        // is read.
        byte[] data = new byte[out.length + in.length];
        System.arraycopy(out, 0, data, 0, out.length);
        System.arraycopy(in, 0, data, out.length, in.length);
        return data;
    }
}
