/*
 * Implements PictureSelector's ImageEngine with Glide, so the picker and previewer load
 * thumbnails, grid cells, GIFs and full images through one shared instance from getInstance().
 * Each method builds a Glide request from the caller's Context and targets the given ImageView.
 * The two long-image loadImage() overloads decode a Bitmap, ask MediaUtils.isLongImg() whether it
 * is tall, then show either a SubsamplingScaleImageView set up for zoom and pan or the plain
 * ImageView, hiding the other. Only the five-argument overload reports progress through
 * OnImageCompleteCallback.
 */
package app.base.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.fenmevex.base.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * 图片加载 Glide实现
 */
public class GlideImageLoader implements ImageEngine{

    /**
     * Public and static, set lazily by getInstance().
     */
    public static GlideImageLoader instance;

    public static GlideImageLoader getInstance(){
        if (instance == null) {
            // The lock is taken only while no instance exists, so later calls skip it; the inner
            // check stops two threads that both saw null from each creating one.
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    // Not declared by ImageEngine in PictureSelector 2.7.3, so no @Override.
    public void loadAsGifImage(@NonNull Context context,@NonNull String url,@NonNull ImageView imageView) {
        // asGif() forces decoding as an animated GIF instead of letting Glide choose the resource
        // type.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    /**
     * Fixed 180x180 target with a placeholder. The override of setResource() replaces the default handling,
     * so the view gets the rounded drawable rather than the raw bitmap.
     */
    @Override
    public void loadFolderImage(@NonNull Context context,@NonNull String url,@NonNull ImageView imageView) {
        //圆角
        RequestBuilder<Bitmap> request=Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180,180)
                .centerCrop()
                .sizeMultiplier(0.5f);
        // The placeholder shows while loading; the 180x180 override combined with
        // sizeMultiplier(0.5f) makes Glide decode at about 90x90 pixels.
        RequestOptions options=new RequestOptions()
                .placeholder(R.drawable.picture_image_placeholder);
        request.apply(options).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap bitmap) {
                // Built with the Context's Resources so the drawable's density matches the screen.
                RoundedBitmapDrawable roundedDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                // The radius is in pixels, not dp, so the corners look smaller on denser screens.
                roundedDrawable.setCornerRadius(8);
                imageView.setImageDrawable(roundedDrawable);
            }
        });
    }

    /**
     * No size, placeholder or transformation is set, so Glide sizes the load to the view and
     * follows its scale type.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        //加载图片
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * onShowLoading() runs from onLoadStarted(), onHideLoading() from onLoadFailed() and
     * setResource(). Every call checks for null because the callback is optional.
     */
    @Override
    public void loadImage(@NonNull Context context,@NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        //加载图片，支持长图，并回调加载状态
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // super keeps Glide's own placeholder handling before the callback runs.
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // super shows the error drawable, if one is set, before the loading
                        // indicator is hidden.
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // Runs before the null check, so a null resource still reaches onHideLoading() but
                        // nothing is displayed.
                        if (callback != null) {
                            callback.onHideLoading();
                        }

                        if (resource != null) {
                            // Exactly one of the two views is left visible, decided by isLongImg() from
                            // the bitmap's width and height.
                            boolean eqLongImage =  MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            // Both visibilities are set on every load, so a view reused for a
                            // different image switches back correctly.
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            // 配置大图
                            if (eqLongImage) {
                                // 有长图的存在，初始化自定义加载长图
                                longImageView.setQuickScaleEnabled(true);
                                // Same long-image setup as in the four-argument loadImage(); keep the two in step.
                                longImageView.setZoomEnabled(true);
                                // Pan lets the user move across a bitmap larger than the view;
                                // quick-scale and zoom were enabled just above.
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                // Opens the bitmap with a stored state of scale 0, centre (0,0)
                                // and orientation 0.
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });

    }

    /**
     * Same as the callback loadImage() without a status callback, and nothing happens when the resource is null.
     */
    // Not declared by ImageEngine in PictureSelector 2.7.3, so no @Override.
    public void loadImage(@NonNull Context context,@NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        //加载长图
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // A null resource leaves both views' visibility and content unchanged.
                        if (resource != null) {
                            //是否是长图
                            boolean eqLongImage =  MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            //根据是否是长图设置显示
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            // As in the callback overload, the two views are toggled together so
                            // only one of them is visible.
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            if (eqLongImage) {
                                // 长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                // Same starting state as the callback overload, so both open a
                                // long image the same way.
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * Same chain as loadFolderImage() minus sizeMultiplier and the rounding override, so the plain bitmap goes straight into
     * the view.
     */
    @Override
    public void loadGridImage(@NonNull Context context,@NonNull String url, @NonNull ImageView imageView) {
        //以200x200加载网络图片，带占位图
        RequestBuilder<Drawable> request=Glide.with(context)
                .load(url)
                .override(200,200)
                .centerCrop();
        // The placeholder arrives through separate options merged by apply(); the 200x200 override
        // fixes the decode size whatever the view's size.
        RequestOptions opt=new RequestOptions()
                .placeholder(R.drawable.picture_image_placeholder);
        // Targets the ImageView directly, so Glide's default target sets the drawable with no
        // rounding.
        request.apply(opt).into(imageView);
    }
}
