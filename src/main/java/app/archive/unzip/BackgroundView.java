/*
 * A plain view that fills its whole area with one paint colour, light grey by default, with a dark
 * preset also exposed; setColor swaps the colour and schedules a redraw, and hide removes the view
 * from layout.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class BackgroundView extends View {
    public static final int DARK_COLOR = Color.argb(255, 21, 21, 21);
    public static final int LIGHT_COLOR = Color.argb(255, 235, 235, 235);
    private Paint paint = new Paint();

    public final void hide() {
        // GONE: the view is hidden and takes no layout space.
        setVisibility(View.GONE);
    }

    public BackgroundView(Context context) {
        super(context);
        this.paint.setAntiAlias(true);
        this.paint.setColor(LIGHT_COLOR);
    }

    /**
     * Uses postInvalidate rather than invalidate, so the colour can be changed from a thread other
     * than the UI thread.
     */
    public final void setColor(int color) {
        if (this.paint != null) {
            this.paint.setColor(color);
            try {
                postInvalidate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
    }
}
