/*
 * A numeric EditText that hides its real text and instead draws maxLength rounded cells, with a
 * dot in each cell per entered character. The field text mirrors the accepted input, and
 * onTextChanged enforces the length limit by restoring the previous value whenever the new one is
 * too long. onDraw rebuilds the cell rectangles on every pass before placing the dots in them. A
 * registered TextChangeListener is told the accepted text after each change.
 */
package com.ixlania.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixlania.chat.R;

import java.util.ArrayList;
import java.util.List;

public class PwdEditText extends AppCompatEditText {

    private int cellSize, cellGap;
    private Context context;// 上下文
    private Paint borderPaint, textPaint; // 画笔
    /**
     * Set to "" in init, but the superclass constructor can call onTextChanged before init runs,
     * while this is still null.
     */
    private String text; // 输入的内容
    private int maxLength;  // 输入的最大长度
    private TextChangeListener textChangeListener;
    private List<RectF> cellRects;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * @param dpValue dp 值
     * @return 将输入的dp值转为像素
     */
    private int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init() {
        // An alpha of 0 makes the typed digits invisible, so only the drawn dots show.
        setTextColor(0x00FFFFFF);// 透明文字,只显示圆点
        setInputType(InputType.TYPE_CLASS_NUMBER);
        cellGap = dpToPx(4);
        cellSize = dpToPx(52);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(getResources().getColor(R.color.pink_FFD4DB));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(18);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.black_333333));

        cellRects = new ArrayList<>();

        text = "";
        maxLength = 4;
        setBackgroundDrawable(null);//设置背景为空,以清除系统下划线
        setLongClickable(false);//屏蔽长按操作
        setTextIsSelectable(false);

        setCursorVisible(false);//隐藏光标

    }

    public void clearText() {
        setText("");
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画输入格
        cellRects.clear();
        for (int i = 0; i < maxLength; i++) {
            // Cell i runs from i*cellSize+cellGap to (i+1)*cellSize, leaving the gap on its left.
            // At density 1, cell 1 spans 56 to 104 px, which is 48 px wide.
            RectF rectF = new RectF(i * cellSize + cellGap, 0, i * cellSize + cellSize, cellSize);
            canvas.drawRoundRect(rectF, 9, 9, borderPaint);

            cellRects.add(rectF);
        }

        // 画密码
        for (int i = 0; i < text.length(); i++) {
            // The index stays in range because onTextChanged keeps text no longer than maxLength,
            // which is the number of cells.
            canvas.drawCircle(cellRects.get(i).centerX(), cellRects.get(i).centerY(), dpToPx(7), textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width fits maxLength cells plus gaps, which is 224 dp for 4 cells; the height adds 20
        // raw pixels below a cell.
        setMeasuredDimension((cellSize + cellGap) * maxLength, cellSize + 20);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);

        // Skips the call made during superclass construction, before init has set the mirror text.
        if (this.text == null) return;
        if (text.toString().length() <= maxLength) {
            this.text = text.toString();
        } else {
            // Over-long input is replaced by the last accepted text, and this setText re-enters
            // onTextChanged, so the listener can be told the same text twice.
            setText(this.text);
            setSelection(getText().toString().length());
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (textChangeListener != null) textChangeListener.onTextChanged(this.text);
    }

    public void setOnTextChangeListeven(TextChangeListener textChangeListeven) {
        this.textChangeListener = textChangeListeven;
    }

    /**
     * 输入变化监听接口
     */
    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
