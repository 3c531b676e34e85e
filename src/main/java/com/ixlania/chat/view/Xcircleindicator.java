/*
 * A page indicator that draws an outlined circle for each page and a filled circle over the
 * current page. The colours, radius and spacing come from styled attributes, and the measured size
 * comes from the page count, radius, spacing and padding. invalidate is overridden to also request
 * layout, so every setter triggers both a re-measure and a redraw.
 */
package com.ixlania.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixlania.chat.AttrStyleable;

@SuppressWarnings({ "unused" })
public class Xcircleindicator extends View {
	/**
	 * 圆半径
	 */
	private int  radius = 4;
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int reserved =0;
	/**
	 * 总页数
	 */
	private int pageTotal = 1;
	/**
	 * 当前页
	 */
	private int currentPage = 0;
	/**
	 * 圆之间的间距
	 */
	private int circleInterval = radius;

	public Xcircleindicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrStyleable.Xcircleindicator);
		try {
			// Indices 1 and 3 give the fill and stroke colours, and 2 and 0 give the radius and
			// interval.
			int fill = a.getColor(1,Color.WHITE);
			int stroke = a.getColor(3,Color.WHITE);
			radius = (int) a.getDimension(2,radius);
			// The interval defaults to the radius just read, so this line must follow the radius
			// line.
			circleInterval = (int) a.getDimension(0,radius);
			applyColors(fill, stroke);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			a.recycle();
		}
	}

	private void applyColors(final int fill, final int stroke) {
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(stroke);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(2);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(fill);
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int height = MeasureSpec.getSize(measureSpec);
		// EXACTLY takes the given size; otherwise the desired size is used, capped by the
		// available size under AT_MOST.
		if (mode == MeasureSpec.EXACTLY) {
			result = height;
		} else {
			result = radius * 2 + getPaddingTop() + getPaddingBottom();
			if (mode == MeasureSpec.AT_MOST)
				result = Math.min(result, height);
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int width = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			result = width; // must be
		} else {
			// For example, 3 pages with radius 4, interval 4 and no padding give 3*8 + 2*4 = 32.
			result = getPaddingLeft() + getPaddingRight() + pageTotal * 2
					* radius + (pageTotal - 1) * circleInterval;
			if (mode == MeasureSpec.AT_MOST) // can't be bigger than...
				result = Math.min(result, width);
		}
		return result;
	}

	// Sets the page count and the page whose circle is filled.
	public void setPageInfo(final int pageAll,int currPage){
		pageTotal = pageAll;
		currentPage = currPage;
		invalidate();
	}
	@Override
	public void invalidate() {
		// The width depends on the page count, radius and interval, so a redraw alone would leave
		// stale bounds.
		requestLayout();
		super.invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < pageTotal; ++i) {
			// The centres step by one diameter plus the interval: with radius 4 and interval 4,
			// circle 2 is centred at 4 + 12*2 = 28.
			final float cx = getPaddingLeft() + radius + (radius * 2 + circleInterval) * i;
			final float cy = getPaddingTop() + radius;
			canvas.drawCircle(cx, cy, radius, strokePaint);
		}
		// Drawn after the outlines so that it covers the current page's outline; currentPage is
		// not checked against pageTotal.
		final float cx = getPaddingLeft() + radius
				+ (radius * 2 + circleInterval) * currentPage;
		final float cy = getPaddingTop() + radius;
		canvas.drawCircle(cx, cy, radius, fillPaint);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}
	public void setCircleInterval(final int circleInterval) {
		this.circleInterval = circleInterval;
		invalidate();
	}
	public void setCurrentPage(final int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}

	public void setFillColor(final int fillColor) {
		fillPaint.setColor(fillColor);
		invalidate();
	}

	public void setPageTotalCount(final int pageTotalCount) {
		this.pageTotal = pageTotalCount;
		invalidate();
	}

	public void setRadius(final int radius) {
		this.radius = radius;
		invalidate();
	}

	public void setStrokeColor(final int strokeColor) {
		strokePaint.setColor(strokeColor);
		invalidate();
	}

}
