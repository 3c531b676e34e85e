package app.net.ipc;

import android.os.IInterface;

// OAID 接口：定义获取 OAID 的标准方法
public interface OaidInterface extends IInterface {
    String getOaid();

    /**
     * True means the id must not be read; fetchOaid then reports "".
     */
    boolean isLimited();

    /**
     * Checked before isLimited; false also leads to reporting "".
     */
    boolean isSupported();
}
