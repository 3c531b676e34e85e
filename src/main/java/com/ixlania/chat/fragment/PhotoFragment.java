/*
 * Shows one photo from an ActiveFileBean in a zoomable PhotoView. The host passes the bean and its
 * position with setFile, and onViewCreated hands them to bindFile. bindFile shows a blurred,
 * clickable lock cover when the bean reports that position as private, and hides the cover
 * otherwise. In both cases it loads the image into the PhotoView with Glide. Tapping the photo
 * finishes the host activity. A click on the lock cover opens the pay dialog, whose callback
 * rebinds the fragment with the bean it returns.
 */
package com.ixlania.chat.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.dialog.VideoPayDialog;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.view.LoadingView;

import java.util.Arrays;

public class PhotoFragment extends Fragment {
    private PhotoView photoView;
    private FrameLayout lockLayout;
    private View coverView;
    private ImageView coverImage;
    private LoadingView loadingView;
    BaseActivity activity;
    private int position;
    private ActiveFileBean fileBean;


    /**
     * The fields are read when onViewCreated runs, so call this before the view is created. A null
     * bean makes bindFile return without showing anything.
     */
    public final void setFile(ActiveFileBean fileBean, int position) {
        this.fileBean = fileBean;
        this.position = position;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast assumes the host is a BaseActivity. The cached reference is the context for the
        // blurred cover and the pay dialog, and the fallback for finishing in the tap handler.
        activity = (BaseActivity) getActivity();
        return inflater.inflate(R.layout.fragment_photo_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.content_pv);
        lockLayout = view.findViewById(R.id.lock_fl);
        coverImage = view.findViewById(R.id.cover_iv);

        coverView = view.findViewById(R.id.cover_v);
        loadingView = view.findViewById(R.id.loading_lv);

        bindFile(fileBean,position);

    }


    /**
     * Called once from onViewCreated and again from the unlock callback, so every step must cope
     * with the views having been set up by an earlier call.
     */
    protected void bindFile(ActiveFileBean fileBean, int position) {
        if (fileBean == null) return;
        // Whether the file is locked depends on both the bean and the position. The visibility of
        // all three cover views is set in each branch, so a rebind after unlocking hides a cover
        // shown earlier.
        if (fileBean.judgePrivate(position)) {
            lockLayout.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlBlurred(activity, fileBean.t_file_url, coverImage);
            lockLayout.setOnClickListener(new UnlockClickListener(PhotoFragment.this, fileBean, position));
        } else {
            coverView.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
        }

        // A fresh attacher is made on each bind. The onResourceReady listener calls update on it
        // so zoom and scale fit the newly loaded drawable's size.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);

        // 使用glide加载图片
        Glide.with(getActivity()).load(fileBean.t_file_url)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the spinner is hidden as well, so it never stays on screen
                        // after a load ends.
                        loadingView.setVisibility(View.GONE);
                        return false; // return false，表示控制权没有归属感，可以继续向下传递执行
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        attacher.update(); // 图片加载完成时，刷新PhotoViewAttacher对象
                        // Hidden once the load finishes, whether it succeeds or fails.
                        loadingView.setVisibility(View.GONE);
                        return false; // return false，表示控制权没有归属感，可以继续向下传递执行
                    }
                })
                .into(photoView);
        // getActivity is tried first, since it is null once the fragment is detached. In that case
        // the activity cached in onCreateView is finished instead.
        attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {

                if (getActivity() != null){
                    getActivity().finish();
                }else if (activity != null){
                    activity.finish();
                }
            }
        });
    }

    /**
     * Keeps its own copies of the fragment, bean and position, so a later rebind uses the values
     * from the time of the click.
     */
    class UnlockClickListener implements View.OnClickListener {
        final PhotoFragment photoFragment;

        final ActiveFileBean bean;

        final int position;


        UnlockClickListener(PhotoFragment photoFragment, ActiveFileBean bean, int position) {
            this.photoFragment = photoFragment;
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Wraps the single bean in a one-element list and passes the same position the lock
            // check used.
            VideoPayDialog.showActiveFilesWithCallback(photoFragment.activity
                    , Arrays.asList(bean), position, 0, new UnlockCallback(this));
        }

        class UnlockCallback implements ValueCallback<ActiveFileBean> {

            final UnlockClickListener unlockClickListener;

            UnlockCallback(UnlockClickListener unlockClickListener) {
                this.unlockClickListener = unlockClickListener;
            }

            @Override
            public void execute(ActiveFileBean data) {
                // A result can arrive after the fragment has lost its activity or while the
                // activity is closing. Rebinding then would touch views and start a Glide load
                // with no valid host, so it is skipped.
                if (unlockClickListener.photoFragment.getActivity() == null || unlockClickListener.photoFragment.getActivity().isFinishing()){
                    return;
                }
                // Rebinds with the bean the dialog returned. If judgePrivate is now false for this
                // position, the cover is hidden and the photo is loaded again.
                unlockClickListener.photoFragment.bindFile(data, unlockClickListener.position);
            }
        }
    }

}
