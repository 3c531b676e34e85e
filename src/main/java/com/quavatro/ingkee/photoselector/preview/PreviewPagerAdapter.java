/*
 * Supplies ViewPager pages that each load one image URL and show it in a zoomable PhotoView. Each
 * bitmap arrives through ImageUtil.loadBitmap's callback, is scaled to fit the screen by comparing
 * aspect ratios, and is then set on its page's view. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page and setImageUrls refreshes the ones on screen.
 */
package com.quavatro.ingkee.photoselector.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.github.chrisbanes.photoview.PhotoView;
import photoselector.util.ImageUtil;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;

    private PreviewListener listener;

    private int screenWidth;
    private int screenHeight;
    /**
     * Screen width over height, e.g. 1080x1920 gives 0.5625; it decides which side of an image
     * limits its fit.
     */
    private float screenRatio;

    public PreviewPagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;

        screenWidth = ImageUtil.getScreenWidth(context);
        screenHeight = ImageUtil.getScreenHeight(this.context);
        screenRatio = screenWidth * 1.0f / screenHeight;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page's object is its root view, the one instantiateItem returns.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = LayoutInflater.from(container.getContext())
                .inflate(LayoutIds.item_preview, container, false);
        final PhotoView photoView = root.findViewById(ViewIds.photo_view);

        // The decode is bounded by the screen size; the page view is added below before the bitmap
        // arrives.
        ImageUtil.loadBitmap(0, imageUrls.get(position), screenWidth, screenHeight,
                new ImageUtil.ResultCallback() {
            @Override
            public void onResult(int index, Bitmap b) {
                if (ImageUtil.isBitmapValid(b)) {
                    int imageWidth = b.getWidth();
                    int imageHeight = b.getHeight();
                    float scale;
                    // An image whose aspect is wider than the screen's is fitted to the screen
                    // width, otherwise to the height; e.g. on 1080x1920 a 2000x1000 image has
                    // ratio 2 > 0.5625, so the scale is 0.54 and the result is 1080x540.
                    if (imageWidth * 1.0f / imageHeight > screenRatio) {
                        scale = screenWidth * 1.0f / imageWidth;
                    } else {
                        scale = screenHeight * 1.0f / imageHeight;
                    }

                    Matrix m = new Matrix();
                    m.postScale(scale, scale);
                    Bitmap scaledBitmap = Bitmap
                            .createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);

                    if (photoView != null) {
                        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        photoView.setImageBitmap(scaledBitmap);
                    }

                }
            }
        });
        // Added right away; the image appears once the callback runs.
        container.addView(root);
        return root;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed so the pager destroys and re-creates them after
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Declares no methods; both activities implement it and the base activity registers itself
     * through setListener.
     */
    public interface PreviewListener {

    }

}
