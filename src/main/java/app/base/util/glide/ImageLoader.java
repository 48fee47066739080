/*
 * Static helpers that load images into ImageViews through Glide, with optional placeholders,
 * thumbnails, circle or rounded-corner cropping, and helpers that save bitmaps as JPEG files in
 * the public Pictures folder. Most loaders build their RequestOptions from createSizedOptions or
 * createDefaultOptions and then add a transform, a thumbnail or a listener. The two nested
 * BitmapTransformation classes first center-crop to the target size and then paint the result
 * through a BitmapShader. Their equals, hashCode and disk-cache key let Glide reuse results for
 * equal transforms. Saving either writes a given bitmap directly or fetches one by URL and writes
 * it when it arrives.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class ImageLoader {

    /**
     * 创建图片加载选项
     */
    public static RequestOptions createSizedOptions(final int placeholderId) {
        // The one int goes to both placeholder and error, so they always get the same value. The plain loaders
        // pass 0.
        return new RequestOptions()
               // 圖片格式
               .format(DecodeFormat.PREFER_RGB_565)
               .placeholder(placeholderId).error(placeholderId)
               .skipMemoryCache(false)
               .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 创建默认图片加载选项
     */
    public static RequestOptions createDefaultOptions() {
        // No format, placeholder or error drawable is set, so these stay at Glide's defaults; only
        // the caching settings match createSizedOptions.
        return new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 加载基于Activity的图片
     */
    public static void loadActivityImage(@NonNull Activity activity, @NonNull ImageView imageView, @NonNull Object imagePath, int placeholderId) {
        // The application context is handed to Glide, so the request follows the application's
        // lifecycle rather than this activity's.
        loadImageWithSize(activity.getApplicationContext(), imageView, imagePath, placeholderId);
    }

    /**
     * 加载普通图片
     */
    public static void loadImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath) {
        // Placeholder 0 goes to both placeholder and error through createSizedOptions.
        loadImageWithSize(context, imageView, imagePath, 0);
    }

    /**
     * 加载图片，webp 图片单独处理
     */
    public static void loadImageWithSize(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath, int placeholderId) {
        // Only String models are normalised; a Uri, File or resource id is loaded exactly as
        // passed.
        if (imagePath instanceof String) {
            // The regex matches one backslash, so "C:\img\a.png" becomes "C:/img/a.png".
            imagePath = imagePath.toString().replaceAll("\\\\", "/");
        }
        // The branch is picked by a case-sensitive substring test on the whole path. "a.WEBP"
        // takes the else branch, while "/webpics/a.png" takes the webp branch. That branch also
        // skips the thumbnail(0.5f) call.
        if (imagePath.toString().contains("webp")) {
            // optionalTransform applies the circle crop only when the decoded resource is a
            // WebpDrawable; a plain bitmap decoded on this branch is shown uncropped.
            CircleCrop transformation = new CircleCrop();
            Glide.with(context)
                    .load(imagePath)
                    .apply(createSizedOptions(placeholderId))
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                    .into(imageView);
        }else {
            // thumbnail(0.5f) first shows a half-size version of the same image while the
            // full-size one loads.
            Glide.with(context)
                    .load(imagePath)
                    .apply(createSizedOptions(placeholderId))
                    .thumbnail(0.5f)
                    .into(imageView);
        }
    }

    /**
     * 加载带监听器的图片
     */
    public static void loadImageWithListener(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath, @NonNull RequestListener requestListener) {
        // Uses the default options, so no placeholder or error drawable is set; the 0.1f thumbnail
        // shows a one-tenth-size version first, and the listener receives Glide's load callbacks.
        Glide.with(context)
                .load(imagePath)
                .apply(createDefaultOptions())
                .thumbnail(0.1f)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadRoundedImageDefault(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath) {
        loadCircleImage(context, imageView, imagePath, 0);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath, int placeholderId) {
        // 处理路径格式
        Object path = imagePath;
        // The normalised path goes into a separate local, so imagePath itself keeps the caller's
        // value.
        if (imagePath instanceof String) {
            path = imagePath.toString().replaceAll("\\\\", "/");
        }
        // The CircleCropTransform is added on top of the sized options, so format, placeholder and
        // cache settings stay the same as in loadImageWithSize.
        Glide.with(context)
                .load(path)
                .apply(createSizedOptions(placeholderId).transform(new CircleCropTransform()))
                .thumbnail(0.5f)
                .into(imageView);
    }

    /**
     * 不应用加载选项加载图片
     */
    public static void loadImageNoPlaceholder(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath) {
        // No RequestOptions are applied, so caching, format and placeholders all use Glide's
        // defaults.
        Glide.with(context)
                .load(imagePath)
                .thumbnail(0.5f)
                .into(imageView);
    }

    /**
     * 按 height 参数限定尺寸加载图片，width 参数未使用
     */
    @SuppressLint("CheckResult")
    public static void loadResizedImage(@NonNull Context ctx, int width, int height, @NonNull ImageView imageView, @NonNull Object imagePath, int placeholderId) {
        // The height is passed as the first override argument, with Integer.MAX_VALUE as the second.
        Glide.with(ctx)
                .load(imagePath)
                .apply(createSizedOptions(placeholderId).override(height, Integer.MAX_VALUE))
                .thumbnail(0.5f)
                .into(imageView);
    }

    /**
     * 加载指定半径的圆角图片
     */
    public static void loadRoundedImageWithRadius(@NonNull Context context, int radius, @NonNull ImageView imageView, @NonNull Object imagePath) {
        // Options are built from scratch, so unlike loadRoundedImageWithSize there is no RGB_565
        // format, no explicit cache strategy, no error drawable and no thumbnail.
        Glide.with(context)
                .load(imagePath)
                .apply(new RequestOptions().placeholder(0).transform(new RoundedCornersTransform(context, radius)))
                .into(imageView);
    }

    /**
     * 加载限定尺寸的图片
     */
    public static void loadResizedRoundedImage(@NonNull Context ctx, int width, @NonNull ImageView imageView, @NonNull Object imagePath, int placeholderId) {
        // Traced: width 120 goes in as loadResizedImage's height, and 4 goes in as its unused
        // width, so the request ends up with override(120, Integer.MAX_VALUE).
        loadResizedImage(ctx, 4, width, imageView, imagePath, placeholderId);
    }

    /**
     * 加载指定半径的圆角图片，并应用加载选项
     */
    public static void loadRoundedImageWithSize(@NonNull Context context, int radius, @NonNull ImageView imageView, @NonNull Object imagePath, int placeholderId) {
        // 处理路径格式
        Object path = imagePath;
        // Same backslash-to-slash normalisation as loadImageWithSize, applied only to String
        // models.
        if (imagePath instanceof String) {
            path = imagePath.toString().replaceAll("\\\\", "/");
        }

        Glide.with(context)
                .load(path)
                .apply(createSizedOptions(placeholderId).transform(new RoundedCornersTransform(context, radius)))
                .thumbnail(0.5f)
                .into(imageView);
    }

    /**
     * 加载默认圆角的图片
     */
    public static void loadRoundedImageAtRadius(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath) {
        // 4 is in dp; RoundedCornersTransform scales it by screen density.
        int radius = 4;
        loadRoundedImageWithSize(context,radius, imageView, imagePath, 0);
    }

    /**
     * 加载带大小选项的圆角图片
     */
    public static void loadRoundedImageWithOptions(@NonNull Context context, @NonNull ImageView imageView, @NonNull Object imagePath, int placeholderId) {
        // 5 dp, scaled to pixels by RoundedCornersTransform.
        int radius = 5;
        loadRoundedImageWithSize(context, radius, imageView, imagePath, placeholderId);
    }

    // 圆角图片转换类
    public static class RoundedCornersTransform extends BitmapTransformation {
        /**
         * Radius in pixels, already multiplied by density; equals, hashCode and the disk-cache key
         * all read it.
         */
        public float radius = 0f;

        /**
         * Defaults to a 4 dp radius.
         */
        public RoundedCornersTransform(Context context) {
            this(context, 4);
        }

        public RoundedCornersTransform(Context context, int radius) {
            // Density comes from the system resources, not from the passed context.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

            // Example: with density 3.0 and radius 4, this stores 12.0 pixels.
            this.radius = displayMetrics.density * radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Corners are drawn on the bitmap returned by TransformationUtils.centerCrop, so they match its size rather than
            // the source's.
            return applyRoundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        /**
         * Receives the center-cropped bitmap and returns a new bitmap of the same size with
         * rounded corners.
         */
        private Bitmap applyRoundedCorners(@NonNull BitmapPool pool, @NonNull Bitmap toTransform) {
            if (toTransform == null) return null;

            // pool.get may return null, so a fresh bitmap is created instead. ARGB_8888 keeps an
            // alpha channel for the area outside the rounded rectangle.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling with a rect the same size as the bitmap maps each pixel straight
            // through, so nothing is stretched or repeated.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            RectF rect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
            // Only the rounded rectangle is filled, so the four corner areas are left unpainted in
            // the result bitmap.
            canvas.drawRoundRect(rect, radius, radius, paint);
            return result;
        }

        @Override public boolean equals(Object o) {
            // Radius is part of equals, hashCode and the digest, so instances with different
            // radii never share a cached bitmap.
            return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
        }

        /**
         * Combines the radius with a fixed constant, so equal radii give equal hashes, in line
         * with equals.
         */
        @Override public int hashCode() {
            return Util.hashCode(radius, 1971474595);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The ID bytes come first so that this key differs from other transforms' keys even
            // when the radius bytes match.
            messageDigest.update(ID_BYTES);
            // The radius is written as 4 big-endian float bytes, so, for example, 12.0 and 12.5
            // pixels give different disk-cache keys.
            messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
        }

        public static final int VERSION = 1;
        /**
         * Raising VERSION changes ID and so the disk-cache key, which stops results cached under
         * the earlier key from matching.
         */
        public static final String ID = "androidx.multidexGlideRoundTransform." + VERSION;
        public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    }

    // 圆形图片转换类
    public static class CircleCropTransform extends BitmapTransformation {
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping to outWidth by outHeight happens first, so the circle is cut from the crop,
            // not from the source.
            return applyCircleCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap applyCircleCrop(@NonNull BitmapPool pool, @NonNull Bitmap toTransform) {
            if (toTransform == null) return null;

            // The side is the shorter edge; for a 300x200 crop, size is 200.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // Takes the centred square: for 300x200 the offsets are (50, 0), giving a 200x200
            // bitmap.
            Bitmap squared = Bitmap.createBitmap(toTransform,
                    (toTransform.getWidth() - size) / 2,
                    (toTransform.getHeight() - size) / 2,
                    size, size);
            // The output is size by size, so non-square crops lose the extra width or height.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // For size 200, the circle is centred at (100, 100) with radius 100, touching all four
            // edges.
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override public boolean equals(Object o) {
            // Every CircleCropTransform equals every other one, since it holds no settings.
            return o instanceof CircleCropTransform;
        }

        @Override public int hashCode() {
            // The fixed hash matches equals, since every instance is equal.
            return 1133851293;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Only the ID bytes are written, so all instances share one disk-cache key.
            messageDigest.update(ID_BYTES);
        }

        public static final int VERSION = 1;
        public static final String ID = "androidx.multidexGlideCircleTransform." + VERSION;
        public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    }

    // 图片保存相关方法
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        // The current time in milliseconds becomes the file name, for example 1700000000000.jpg.
        return saveBitmapToGallery(context, bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /** Writes the bitmap as Pictures/<app_name>/<name>.jpg; false when it could not be written. */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String name) {
        // Uses the shared public Pictures directory, not app-private storage.
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        String appName = context.getString(R.string.app_name);
        File dir = new File(picturesDir, appName);
        FileOutputStream fos = null;
        File file = null;

        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing, the
            // FileOutputStream constructor throws FileNotFoundException and the method returns
            // false.
            dir.mkdirs();
        }
        // The same name overwrites the earlier file.
        String fileName = name + ".jpg";
        boolean saved = false;

        file = new File(dir, fileName);
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; compress returns false when it could not
            // write the data.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            // saved is still false here, so the method returns false.
            e.printStackTrace();
        } catch (IOException e) {
            saved = false;
        } finally {
            // A failure on close turns the result into false even after compress succeeded.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    saved = false;
                }
            }
        }
        // The scan broadcast asks the media scanner to index the new file so that gallery apps can
        // list it; it is sent only when saving succeeded.
        if (saved) context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(file.getPath()))));
        return saved;
    }

    /**
     * The bitmap is saved in the callback once it arrives; the boolean from saveBitmapToGallery is
     * discarded, and a failed load calls nothing here.
     */
    public static void saveImageFromUrl(Context context, String imageUrl) {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        saveBitmapToGallery(context, bitmap);
                    }
                });
    }

    /**
     * Same as saveImageFromUrl, but the toast reports a successful save.
     */
    public static void saveImageFromUrlWithToast(Context context, String imageUrl) {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The toast appears only when saveBitmapToGallery wrote the file.
                        if (saveBitmapToGallery(context, bitmap))
                            Toast.makeText(context.getApplicationContext(), "图片已保存至相册", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
