package com.ixlania.chat.ttt;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

/**
 * 使用 RenderScript 将 YUV 帧数据转换为 ARGB {@link Bitmap}。
 */
public class YuvToRgbConverter {

    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvToRgbScript;

    private Type.Builder inputTypeBuilder;
    private Allocation inputAllocation;

    private Allocation outputAllocation;

    public YuvToRgbConverter(Context context) {
        this.renderScript = RenderScript.create(context);
        // The U8_4 element matches the RGBA_8888 output allocation created in convert.
        this.yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
    }

    /**
     * Converts YUV frame data to a bitmap. The allocations are created on the first call
     * and reused afterwards.
     *
     * @param yuvData YUV frame data.
     * @return A bitmap containing the converted image.
     */
    public Bitmap convert(byte[] yuvData, int mWidth, int mHeigth) {

        // Allocations are sized only on the first call, so every later call must pass the same
        // data length, width and height.
        if (inputTypeBuilder == null) {
            inputTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript)).setX(yuvData.length);
            inputAllocation = Allocation.createTyped(renderScript, inputTypeBuilder.create(), Allocation.USAGE_SCRIPT);

            Type.Builder outputTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                    .setX(mWidth).setY(mHeigth);
            outputAllocation = Allocation.createTyped(renderScript, outputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
        }

        inputAllocation.copyFrom(yuvData);
        yuvToRgbScript.setInput(inputAllocation);
        yuvToRgbScript.forEach(outputAllocation);

        // Each call creates a new bitmap that belongs to the caller, who must recycle it.
        Bitmap bmpout = Bitmap.createBitmap(mWidth, mHeigth, Bitmap.Config.ARGB_8888);
        outputAllocation.copyTo(bmpout);
        return bmpout;
    }

}
