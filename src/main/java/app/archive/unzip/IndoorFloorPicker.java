/*
 * A wheel-style picker of floor labels: labels are padded with empty rows at both ends and added
 * in reverse order as centred rows. The view is sized to visibleRows rows, so the middle row is
 * the selection slot. While scrolling, onScrollChanged colours the row nearest the middle. After
 * touch release, a delayed runnable polls scrollY until it stops, snaps to the nearest row and
 * reports the selection as an index into the array given to setItems. A custom drawable paints a
 * fill, a bitmap band behind the middle row and a border; selectItem scrolls to a label
 * programmatically.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 室内地图的楼层切换控件
 */
public class IndoorFloorPicker extends ScrollView {
    public static final String TAG = IndoorFloorPicker.class.getSimpleName();

    /**
     * position is an index into the array passed to setItems, not a row index.
     */
    public interface FloorSelectListener {
        void onSelected(int position);
    }

    private int screenWidth;

    private FloorSelectListener listener;
    /**
     * Stays 0 until the first row is measured; every division by it is guarded against that 0.
     */
    private int itemHeight = 0;
    /**
     * Set in refreshItems to 2 * paddingItems + 1, before rows are created, because createItemView
     * sizes the views from it.
     */
    private int visibleRows;
    private int scrollDirection = -1;
    private static final int SCROLL_DIRECTION_UP = 0;
    private static final int SCROLL_DIRECTION_DOWN = 1;

    private Bitmap background = null;
    private int bgColor = Color.parseColor("#eeffffff");
    private int borderColor = Color.parseColor("#44383838");
    private int borderWidth = 4;

    private Context context;
    private LinearLayout container;
    private List<String> floorLabels;
    /**
     * Empty rows added at each end, so the first and last real labels can reach the middle slot.
     */
    private int paddingItems = 1;
    /**
     * Container child index (reversed order, padding included) of the row in the middle slot.
     */
    int selectedIndex = 1;

    public IndoorFloorPicker(Context context) {
        super(context);
        init(context);
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 6dp at density 2.75 is 16.5, plus 0.5 gives 17.
        return (int) (dp * density + 0.5f);
    }

    private static int measureHeight(View view) {
        measureView(view);
        return view.getMeasuredHeight();
    }

    private void highlightSelected(final int scrollY) {
        if (itemHeight == 0) {
            return;
        }

        // 滚动的条目，包括了paddingItems
        int scrollItems = scrollY / itemHeight + paddingItems;

        // Row in the middle slot, rounded to the nearest row. With itemHeight 60 and paddingItems
        // 1, scrollY 100 gives divided 1, remainder 40 > 30, so row 3; scrollY 80 gives row 2.
        int remainder = scrollY % itemHeight;
        int divided = scrollY / itemHeight;

        if (remainder == 0) {
            scrollItems = divided + paddingItems;
        } else {
            if (remainder > itemHeight / 2) {
                scrollItems = divided + paddingItems + 1;
            } else {
                scrollItems = divided + paddingItems;
            }
        }

        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView itemView = (TextView) container.getChildAt(i);
            if (null == itemView) {
                // A missing child ends the pass, leaving later rows uncoloured.
                return;
            }
            if (scrollItems == i) {
                itemView.setTextColor(Color.parseColor("#0288ce"));
            } else {
                itemView.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }

    }

    private void init(Context context) {
        this.context = context;
        setVerticalScrollBarEnabled(false);
        try {
            if (background == null) {
                // Loaded once; on failure background stays null and the drawable's draw swallows
                // the resulting exception.
                InputStream is = AssetsProvider.getAssets(context).open("map_indoor_select.png");
                background = BitmapFactory.decodeStream(is);
                is.close();
            }
        } catch (Throwable t) {

        }

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);

        // Poller: equal scrollY on two checks scrollDelay apart means scrolling has stopped;
        // otherwise it records the new position and re-posts itself.
        scrollChecker = new Runnable() {
            public void run() {
                int newY = getScrollY();
                if (lastScrollY - newY == 0) {
                    if (itemHeight == 0) {
                        return;
                    }
                    // Snap example with itemHeight 60, paddingItems 1: stopped at 130 gives
                    // remainder 10, so scroll back to 120 and select row 3; stopped at 170 gives
                    // remainder 50 > 30, so scroll on to 180 and select row 4.
                    final int remainder = lastScrollY
                            % itemHeight;
                    final int divided = lastScrollY / itemHeight;

                    // Already aligned on a row, so no scroll is needed.
                    if (remainder == 0) {
                        // 事件停止了
                        selectedIndex = divided
                                + paddingItems;
                        notifySelected();
                    } else {
                        if (remainder > itemHeight / 2) {
                            // The snap scroll goes through onScrollChanged, which recolours the
                            // rows as it moves.
                            IndoorFloorPicker.this
                                    .post(new Runnable() {
                                        @Override
                                        public void run() {
                                            smoothScrollTo(
                                                    0,
                                                    lastScrollY
                                                            - remainder
                                                            + itemHeight);
                                            selectedIndex = divided
                                                    + paddingItems
                                                    + 1;
                                            notifySelected();
                                        }
                                    });
                        } else {
                            IndoorFloorPicker.this
                                    .post(new Runnable() {
                                        @Override
                                        public void run() {
                                            smoothScrollTo(
                                                    0,
                                                    lastScrollY
                                                            - remainder);
                                            selectedIndex = divided
                                                    + paddingItems;
                                            notifySelected();
                                        }
                                    });
                        }

                    }

                } else {
                    lastScrollY = IndoorFloorPicker.this
                            .getScrollY();
                    IndoorFloorPicker.this.postDelayed(
                            scrollChecker, scrollDelay);
                }
            }
        };
    }

    public final void release() {
        if (background != null && !background.isRecycled()) {
            AppUtils.recycleBitmap(background);
            background = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    public final void setListener(FloorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * scrollY seen at the previous poll; compared with the current value to detect a stop.
     */
    private int lastScrollY;
    private Runnable scrollChecker;
    private int scrollDelay = 50;

    private static void measureView(View view) {
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Width unconstrained and height effectively unbounded, so the row reports its natural
        // height.
        int hSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(wSpec, hSpec);
    }

    private TextView createItemView(String item) {
        TextView view = new TextView(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(item);
        view.setGravity(Gravity.CENTER);
        view.getPaint().setFakeBoldText(true);
        int padding = dpToPx(context, 8);
        int paddingV = dpToPx(context, 6);
        view.setPadding(padding, paddingV, padding, paddingV);

        // The first row measured fixes itemHeight for all rows and is not re-measured by later
        // setItems calls. Both container and picker get height itemHeight * visibleRows, three
        // rows when paddingItems is 1.
        if (itemHeight == 0) {
            itemHeight = measureHeight(view);
            container.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, itemHeight
                    * visibleRows));
            this.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight
                    * visibleRows));
        }
        return view;

    }

    private void refreshItems() {
        if (floorLabels == null || floorLabels.size() == 0) {
            return;
        }
        container.removeAllViews();
        visibleRows = paddingItems * 2 + 1;
        // Reverse order puts the last label at the top.
        for (int i = floorLabels.size() - 1; i >= 0; i--) {
            final TextView itemView = createItemView(floorLabels.get(i));
            container.addView(itemView);
        }
        // Colours as if at scrollY 0, i.e. the row at index paddingItems; the current scroll
        // position is not reset.
        highlightSelected(0);
    }

    private void startScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollDelay);
    }

    @Override
    public void fling(int velocityY) {
        // 降低惯性滑动速度
        super.fling(velocityY / 3);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlightSelected(t);

        if (t > oldt) // 向下滚动
        {
            scrollDirection = SCROLL_DIRECTION_DOWN;
        } else {
            scrollDirection = SCROLL_DIRECTION_UP;
        }
    }

    public final void setItems(String[] items) {

        if (floorLabels == null) {
            floorLabels = new ArrayList<String>();
        }

        floorLabels.clear();

        // Copied, so later changes to the caller's array do not affect the rows.
        for (int i = 0; i < items.length; i++) {
            floorLabels.add(items[i]);
        }
        // 前面和后面补空数据
        for (int i = 0; i < paddingItems; i++) {
            // Each pass adds one empty label at each end: ["1F","2F"] with paddingItems 1 becomes
            // ["","1F","2F",""].
            floorLabels.add(0, "");
            floorLabels.add("");
        }
        refreshItems();
    }

    private int computeSelectedIndex() {
        if (floorLabels == null || floorLabels.size() == 0) {
            return 0;
        }
        // Maps the reversed row index back to the caller's array. For items ["B1","1F","2F"], the
        // padded list has size 5; selectedIndex 1 (top real row, "2F") gives 4 - 1 - 1 = 2, which
        // is "2F". The result is clamped to 0 through size - 2 * paddingItems.
        int ret = (floorLabels.size() - 1) - selectedIndex - paddingItems;
        ret = Math.max(0, ret); // 最小
        ret = Math.min(floorLabels.size() - 2 * paddingItems, ret); // 最大
        return ret;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = w;
        // 设置自定义背景
        try {
            // The argument is ignored by the override below, which installs the custom drawable
            // using the new width.
            setBackgroundDrawable(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private int[] getBackgroundBounds() {
        int[] ret = new int[2];
        // Vertical band of the middle row: itemHeight 60 with paddingItems 1 gives 60 to 120.
        ret[0] = itemHeight * paddingItems;
        ret[1] = itemHeight * (paddingItems + 1);
        return ret;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Polling starts only on release; a fling that continues afterwards is covered because
            // the poller waits until scrollY stops changing.
            startScrollCheck();
        }

        return super.onTouchEvent(ev);
    }

    private void notifySelected() {
        if (listener != null) {
            try {
                // Exceptions from the listener are swallowed so they cannot break the scroll
                // handling.
                listener.onSelected(computeSelectedIndex());
            } catch (Throwable t) {

            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only stored; the new colour appears the next time the custom drawable draws.
        bgColor = color;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {

        // screenWidth为0时从窗口获取
        if (screenWidth == 0) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                if (wm != null) {
                    screenWidth = wm.getDefaultDisplay().getWidth();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Drawn in order fill, middle-row bitmap, border, so the border stays on top.
        super.setBackgroundDrawable(new Drawable() {

            private void fillBackground(Canvas canvas) {
                canvas.drawColor(bgColor);
            }

            private void drawBackgroundImage(Canvas canvas) {
                Paint paint = new Paint();
                Rect src = new Rect();
                Rect dst = new Rect();

                src.left = 0;
                src.top = 0;
                src.right = 0 + background.getWidth();
                src.bottom = 0 + background.getHeight();

                dst.left = 0;
                dst.top = getBackgroundBounds()[0];
                // The bitmap is stretched to the full width and to one row's height.
                dst.right = 0 + screenWidth;
                dst.bottom = getBackgroundBounds()[1];

                canvas.drawBitmap(background, src, dst, paint);
            }

            private void drawBorder(Canvas canvas) {
                Paint paint = new Paint();
                // The border follows the canvas clip bounds, i.e. the area being drawn.
                Rect rect = canvas.getClipBounds();
                paint.setColor(borderColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderWidth);
                canvas.drawRect(rect, paint);
            }

            @Override
            public void draw(Canvas canvas) {
                try {
                    fillBackground(canvas);
                    drawBackgroundImage(canvas);
                    drawBorder(canvas);
                } catch (Throwable t) {

                }
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public int getOpacity() {
                // 0 is PixelFormat.UNKNOWN.
                return 0;
            }

        });
    }

    public final void setShown(boolean shown) {
        // GONE, so a hidden picker also takes no layout space.
        this.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public final boolean isVisibleNow() {
        return this.getVisibility() == View.VISIBLE;
    }

    public final void selectItem(final String item) {
        if (floorLabels == null || floorLabels.size() == 0) {
            return;
        }
        int index = floorLabels.indexOf(item);
        // Converts the label's index in the padded list to a top offset in rows. For
        // ["","B1","1F","2F",""], "1F" is index 2, so offset 5 - 1 - 1 - 2 = 1 and selectedIndex
        // 2, the child showing "1F". A label not found gives index -1.
        final int offset = floorLabels.size() - paddingItems - 1 - index;
        // Set at once without notifying the listener; the scroll itself is posted so it runs after
        // pending layout.
        selectedIndex = offset + paddingItems;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, offset * itemHeight);
            }
        });
    }
}
