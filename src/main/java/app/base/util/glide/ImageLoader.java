package app.base.util.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.fenmevex.base.R;

import g.e.a.q.b.e.m_2;
import g.e.a.r.p.a0.e_2;
import g.e.a.r.p.j_2;
import g.e.a.r.r.d.g0;
import g.e.a.r.r.d.n_2;
import g.e.a.v.g_2;
import g.e.a.v.h_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class ImageLoader {

    /**
     * 创建图片加载选项
     */
    public static h_2 createSizedOptions(final int optionsByImageSize) {
        // The one int goes to both C0 and y, so they always get the same value. The plain loaders
        // pass 0.
        return new h_2()
               // 圖片格式
               .D(g.e.a.r.b.PREFER_RGB_565)
               .C0(optionsByImageSize).y(optionsByImageSize)
               .M0(false)
               .r(j_2.a_4);
    }

    /**
     * 创建默认图片加载选项
     */
    public static h_2 createDefaultOptions() {
        return new h_2()
                .M0(false)
                .r(j_2.a_4);
    }

    /**
     * 加载基于Activity的图片
     */
    public static void loadActivityImage(@NonNull Activity activity, @NonNull ImageView imageView, @NonNull Object imagePath, int optionsByImageSize) {
        // The application context is used, so the request is not tied to this Activity.
        loadImageWithSize(activity.getApplicationContext(), imageView, imagePath, optionsByImageSize);
    }

    /**
     * 加载普通图片
     */
    public static void loadImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath) {
        loadImageWithSize(context, imageView, imagePath, 0);
    }

    /**
     * 加载图片，webp 图片单独处理
     */
    public static void loadImageWithSize(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath, int optionsByImageSize) {
        if (imagePath instanceof String) {
            // The regex "\\\\" matches a single backslash, so "a\b\c.png" becomes "a/b/c.png".
            // Only String paths are rewritten; other models are passed as given.
            imagePath = imagePath.toString().replaceAll("\\\\", "/");
        }
        // The branch is picked by a case-sensitive substring test on the whole path. "a.WEBP"
        // takes the else branch, while "/webpics/a.png" takes the webp branch. That branch also
        // skips the G1(0.5f) call.
        if (imagePath.toString().contains("webp")) {
            n_2 transformation = new n_2();
            g.e.a.c_2.D(context)
                    .k(imagePath)
                    .a(createSizedOptions(optionsByImageSize))
                    .y0(WebpDrawable.class, new m_2(transformation))
                    .o1(imageView);
        }else {
            g.e.a.c_2.D(context)
                    .k(imagePath)
                    .a(createSizedOptions(optionsByImageSize))
                    .G1(0.5f)
                    .o1(imageView);
        }
    }

    /**
     * 加载带监听器的图片
     */
    public static void loadImageWithListener(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath, @NonNull g_2 requestListener) {
        g.e.a.c_2.D(context)
                .k(imagePath)
                .a(createDefaultOptions())
                .G1(0.1f)
                .q1(requestListener)
                .o1(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadRoundedImageDefault(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath) {
        // The 0 reaches createSizedOptions, not the circle. The circle's size always follows the
        // shorter side of the bitmap.
        loadCircleImage(context, imageView, imagePath, 0);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath, int radius) {
        // 处理路径格式
        Object path = imagePath;
        if (imagePath instanceof String) {
            path = imagePath.toString().replaceAll("\\\\", "/");
        }
        g.e.a.c_2.D(context)
                .k(path)
                .a(createSizedOptions(radius).P0(new CircleCropTransform()))
                .G1(0.5f)
                .o1(imageView);
    }

    /**
     * 不应用加载选项加载图片
     */
    public static void loadImageNoPlaceholder(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath) {
        g.e.a.c_2.D(context)
                .k(imagePath)
                .G1(0.5f)
                .o1(imageView);
    }

    /**
     * 按 height 参数限定尺寸加载图片，width 参数未使用
     */
    @SuppressLint("CheckResult")
    public static void loadResizedImage(@NonNull Context ctx, int width, int height, @NonNull ImageView imageView, @NonNull Object resId, int dpi) {
        // The height is passed as the first B0 argument, with Integer.MAX_VALUE as the second.
        g.e.a.c_2.D(ctx)
                .k(resId)
                .a(createSizedOptions(dpi).B0(height, Integer.MAX_VALUE))
                .G1(0.5f)
                .o1(imageView);
    }

    /**
     * 加载指定半径的圆角图片
     */
    public static void loadRoundedImageWithRadius(@NonNull Context context, int radius, @NonNull ImageView imageView, @NonNull Object imagePath) {
        g.e.a.c_2.D(context)
                .k(imagePath)
                .a(new h_2().C0(0).P0(new RoundedCornersTransform(context, radius)))
                .o1(imageView);
    }

    /**
     * 加载限定尺寸的图片
     */
    public static void loadResizedRoundedImage(@NonNull Context ctx, int width, @NonNull ImageView imageView, @NonNull Object resId, int dpi) {
        int size = 4;
        // This method's width lands in the height slot of loadResizedImage. The 4 goes to the
        // width slot, which that method does not use.
        loadResizedImage(ctx, size, width, imageView, resId, dpi);
    }

    /**
     * 加载指定半径的圆角图片，并应用加载选项
     */
    public static void loadRoundedImageWithSize(@NonNull Context context, int radius, @NonNull ImageView imageView, @NonNull Object imagePath, int optionsByImageSize) {
        // 处理路径格式
        Object path = imagePath;
        if (imagePath instanceof String) {
            path = imagePath.toString().replaceAll("\\\\", "/");
        }

        g.e.a.c_2.D(context)
                .k(path)
                .a(createSizedOptions(optionsByImageSize).P0(new RoundedCornersTransform(context, radius)))
                .G1(0.5f)
                .o1(imageView);
    }

    /**
     * 加载默认圆角的图片
     */
    public static void loadRoundedImageAtRadius(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath) {
        int radius = 4;
        // The radius is in dp. At a density of 3.0, 4 dp becomes 12 px.
        loadRoundedImageWithSize(context,radius, imageView, imagePath, 0);
    }

    /**
     * 加载带大小选项的圆角图片
     */
    public static void loadRoundedImageWithOptions(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object resId, int dpi) {
        int radius = 5;
        loadRoundedImageWithSize(context, radius, imageView, resId, dpi);
    }

    // 圆角图片转换类
    public static class RoundedCornersTransform extends g.e.a.r.r.d.h_2 {
        public float radius = 0f;

        public RoundedCornersTransform(Context context) {
            this(context, 4);
        }

        public RoundedCornersTransform(Context context, int radius) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

            // Density comes from Resources.getSystem(), not from the passed context. Example:
            // radius 4 at density 2.0 gives 8.0 px.
            this.radius = displayMetrics.density * radius;
        }

        @Override
        public Bitmap c(@NonNull e_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Corners are drawn on the bitmap returned by g0.b, so they match its size rather than
            // the source's.
            return applyRoundedCorners(pool, g0.b(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap applyRoundedCorners(@NonNull e_2 pool, @NonNull Bitmap toTransform) {
            // A null input yields null instead of an exception.
            if (toTransform == null) return null;

            // pool.e may return null, so a fresh bitmap is created instead. ARGB_8888 keeps an
            // alpha channel for the area outside the rounded rectangle.
            Bitmap result = pool.e(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The rectangle equals the bitmap size, so CLAMP maps the source one-to-one.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            RectF rect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            return result;
        }

        @Override public boolean equals(Object o) {
            // Radius is not part of equals, hashCode or the digest, so instances with different
            // radii are treated as equal.
            return o instanceof RoundedCornersTransform;
        }

        @Override public int hashCode() {
            return 1971474595;
        }

        @Override
        public void a(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        public static final int VERSION = 1;
        /**
         * Changing VERSION changes ID_BYTES and therefore the bytes fed to the digest.
         */
        public static final String ID = "androidx.multidexGlideRoundTransform." + VERSION;
        public static final byte[] ID_BYTES = ID.getBytes(g.e.a.r.g_2.b_3);
    }

    // 圆形图片转换类
    public static class CircleCropTransform extends g.e.a.r.r.d.h_2 {
        @Override
        public Bitmap c(@NonNull e_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return applyCircleCrop(pool, g0.b(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap applyCircleCrop(@NonNull e_2 pool, @NonNull Bitmap toTransform) {
            if (toTransform == null) return null;

            // Example: for a 300x200 bitmap, size is 200, the x offset is 50 and the y offset is
            // 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap squared = Bitmap.createBitmap(toTransform,
                    (toTransform.getWidth() - size) / 2,
                    (toTransform.getHeight() - size) / 2,
                    size, size);
            Bitmap result = pool.e(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // A size of 200 gives a centre and radius of 100.0.
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override public boolean equals(Object o) {
            // All instances are equal; the hash and digest are constant.
            return o instanceof CircleCropTransform;
        }

        @Override public int hashCode() {
            return 1133851293;
        }

        @Override
        public void a(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        public static final int VERSION = 1;
        public static final String ID = "androidx.multidexGlideCircleTransform." + VERSION;
        public static final byte[] ID_BYTES = ID.getBytes(g.e.a.r.g_2.b_3);
    }

    // 图片保存相关方法
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        // Files go to Pictures/<app_name>. The result of mkdirs is not checked.
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        String appName = context.getString(R.string.app_name);
        File dir = new File(picturesDir, appName);
        FileOutputStream fos = null;
        File file = null;

        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names come from milliseconds, so two saves in the same millisecond write to the same
        // file.
        String fileName = System.currentTimeMillis() + ".jpg";

        file = new File(dir, fileName);
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(file.getPath()))));
    }

    public static void saveImageFromUrl(Context context, String imageUrl) {
        g.e.a.c_2.D(context)
                .u()
                .q(imageUrl)
                .l1(new g.e.a.v.l.n_2<Bitmap>() {
                    @Override public void b(@NonNull Bitmap bitmap, @Nullable g.e.a.v.m.f_2<? super Bitmap> transition) {
                        saveBitmapToGallery(context, bitmap);
                    }
                });
    }

    public static void saveImageFromUrlWithToast(Context context, String imageUrl) {
        g.e.a.c_2.D(context)
                .u()
                .q(imageUrl)
                .l1(new g.e.a.v.l.n_2<Bitmap>() {
                    @Override
                    public void b(@NonNull Bitmap bitmap, @Nullable g.e.a.v.m.f_2<? super Bitmap> transition) {
                        saveBitmapToGallery(context, bitmap);
                        // The toast appears whenever a bitmap arrives, even if the write inside
                        // saveBitmapToGallery failed.
                        Toast.makeText(context.getApplicationContext(), "图片已保存至相册", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
