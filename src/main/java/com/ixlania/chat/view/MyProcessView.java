/*
 * Draws a circular progress ring with the whole-number percentage centred inside it. setProcess
 * stores a value on a 0–100 scale and invalidates. onDraw turns that value into an arc sweep and a
 * label, using one shared Paint whose style it switches between stroke and fill. Without an exact
 * size from the layout, the view measures itself as 200dp square.
 */
package com.ixlania.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixlania.chat.R;
import com.ixlania.chat.util.DensityUtil;

public class MyProcessView extends View {

    private Context context;
    //当前的进度值
    private float process=0;

    //完整的圆环颜色
    private int color;
    //圆环宽度
    private int strokeWidth=5;

    /**
     * In Canvas.drawArc, angle 0 is the 3 o'clock position, so the arc grows clockwise from there.
     */
    private float startAngle=0;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect=new RectF();

   public MyProcessView(Context context, AttributeSet attrs){
        this(context,attrs,0);
   }

    public MyProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initPaint(context);
    }



    private void initPaint(Context context){
        // The initial ring and text colour come from this resource; the color field stays 0 until
        // setColor is called.
        paint.setColor(context.getResources().getColor(R.color.pink_main));
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setTextSize(DensityUtil.dp2px(context,14.0F));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getColor() {
        return color;
    }

    public float getProcess() {
        return process;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The centre is used only for the label; its baseline is shifted by -(ascent+descent)/2 so
        // the glyphs sit vertically centred on y.
        int x = getWidth() / 2; // 中心点
        int y = getHeight() / 2;
        paint.setStyle(Paint.Style.STROKE);



        // Inset by the stroke width on every side so the stroke is not clipped at the view edges.
        arcRect.set(strokeWidth,strokeWidth,getWidth()-strokeWidth,getHeight()-strokeWidth); // 用于定义的圆弧的形状和大小的界限
        // The sweep is process × 3.6 degrees: 25 gives 90 and 100 gives the full 360.
        canvas.drawArc(arcRect,startAngle,process*3.6f,false,paint);  //根据进度画圆弧
        //中间的进度百分比，先画圆环，再写字
        paint.setStyle(Paint.Style.FILL);
        //这里百分比计算出来可能有小数，所以要向转成int
        canvas.drawText(((int)process)+"%", x, y-(paint.ascent()+paint.descent())/2, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth=MeasureSpec.getSize(widthMeasureSpec);
        int specModeWidth=MeasureSpec.getMode(widthMeasureSpec);
        int specHeight=MeasureSpec.getSize(heightMeasureSpec);
        int specModeHeight=MeasureSpec.getMode(heightMeasureSpec);
        int defaultWidth=DensityUtil.dp2px(context,200.0F);
        int defaultHeight=DensityUtil.dp2px(context,200.0F);
        // EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both fall back to 200dp.
        setMeasuredDimension(specModeWidth==MeasureSpec.EXACTLY?specWidth:defaultWidth,specModeHeight==MeasureSpec.EXACTLY?specHeight:defaultHeight);

    }

    public void setColor(int color) {
        this.color = color;
        // The same paint draws the label, so the text colour changes together with the ring.
        paint.setColor(color);
        invalidate();
    }

    public void setProcess(float process) {

        this.process = process;
        // Values above 100 are stored but do not trigger a redraw.
        if (process<=100) {
            invalidate();
           //刷新view,会让系统回调执行onDraw()方法,重新绘制View
        }
    }

}
