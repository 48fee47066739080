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

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.fenmevex.base.R;

import g.e.a.k_2;
import g.e.a.v.h_2;
import g.e.a.v.l.j_2;

/**
 * 图片加载 Glide实现
 */
public class GlideImageLoader implements g.u.a.a.w0.b{

    /**
     * Created lazily with double-checked locking on the class object.
     */
    public static GlideImageLoader instance;

    public static GlideImageLoader getInstance(){
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void a(@NonNull Context context,@NonNull String url,@NonNull ImageView imageView) {
        g.e.a.c_2.D(context)
                .x()
                .q(url)
                .o1(imageView);
    }

    /**
     * Fixed 180x180 target with a placeholder. The override of u() replaces the default handling,
     * so the view gets the rounded drawable rather than the raw bitmap.
     */
    @Override
    public void b(@NonNull Context context,@NonNull String url,@NonNull ImageView imageView) {
        //圆角
        k_2 request=((k_2)((k_2)((k_2) g.e.a.c_2.D(context)
                .u()
                .q(url)
                .B0(180,180))
                .i())
                .L0(0.5f));
        h_2 options=new h_2()
                .C0(R.drawable.picture_image_placeholder);
        request.a(options).l1(new g.e.a.v.l.c_2(imageView) {
            @Override
            public void u(Bitmap bitmap) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                // The radius is in pixels, not dp, so the corners look smaller on denser screens.
                circularBitmapDrawable.setCornerRadius(8);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @Override
    public void c(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        //加载图片
        g.e.a.c_2.D(context)
                .q(url)
                .o1(imageView);
    }

    /**
     * callback.b() runs from both j() and u(), and callback.a() runs only from m(). Every call
     * checks for null because the callback is optional.
     */
    @Override
    public void d(@NonNull Context context,@NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, final g.u.a.a.a1.e_2 callback) {
        //加载图片，支持长图，并回调加载状态
        g.e.a.c_2.D(context)
                .u()
                .q(url)
                .l1(new j_2<Bitmap>(imageView) {
                    @Override
                    public void j(@Nullable Drawable placeholder) {
                        super.j(placeholder);
                        if (callback != null) {
                            callback.b();
                        }
                    }

                    @Override
                    public void m(@Nullable Drawable errorDrawable) {
                        super.m(errorDrawable);
                        if (callback != null) {
                            callback.a();
                        }
                    }

                    @Override
                    public void u(@Nullable Bitmap resource) {
                        // Runs before the null check, so a null resource still reaches b() but
                        // nothing is displayed.
                        if (callback != null) {
                            callback.b();
                        }

                        if (resource != null) {
                            // Exactly one of the two views is left visible, decided by r() from
                            // the bitmap's width and height.
                            boolean eqLongImage =  g.u.a.a.i1.h_2.r(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            // 配置大图
                            if (eqLongImage) {
                                // 有长图的存在，初始化自定义加载长图
                                longImageView.setQuickScaleEnabled(true);
                                // Same long-image setup as in e(); keep the two in step.
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                // The double-tap zoom animation lasts 100 ms.
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.O0(g.u.a.a.j1.g.e_2.b(resource), new g.u.a.a.j1.g.f_2(0, new PointF(0, 0), 0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });

    }

    /**
     * Same as d() without a status callback, and nothing happens when the resource is null.
     */
    @Override
    public void e(@NonNull Context context,@NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        //加载长图
        g.e.a.c_2.D(context)
                .u()
                .q(url)
                .l1(new j_2<Bitmap>(imageView) {
                    @Override
                    public void u(@Nullable Bitmap resource) {
                        if (resource != null) {
                            //是否是长图
                            boolean eqLongImage =  g.u.a.a.i1.h_2.r(resource.getWidth(), resource.getHeight());
                            //根据是否是长图设置显示
                            longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                            if (eqLongImage) {
                                // 长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.O0(g.u.a.a.j1.g.e_2.b(resource), new g.u.a.a.j1.g.f_2(0, new PointF(0, 0), 0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * Same chain as b() minus L0 and the rounding override, so the plain bitmap goes straight into
     * the view.
     */
    @Override
    public void f(@NonNull Context context,@NonNull String url, @NonNull ImageView imageView) {
        //以200x200加载网络图片，带占位图
        k_2 request=((k_2)((k_2) g.e.a.c_2.D(context)
                .q(url)
                .B0(200,200))
                .i());
        h_2 opt=new h_2()
                .C0(R.drawable.picture_image_placeholder);
        request.a(opt).o1(imageView);
    }
}
