/*
 * Extends l_2 so that calls made through it return ImageRequestBuilder or ImageRequestManager, and
 * callers keep those subclass types without casting. Apart from X and t, the overrides call the
 * superclass method and cast its result. X makes sure the options it hands to the superclass are
 * ImageRequestOptions by wrapping any other options object first.
 */
package app.base.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import g.e.a.l_2;
import g.e.a.s.h_2;
import g.e.a.s.m_2;
import g.e.a.v.g_2;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends l_2 {

    public ImageRequestManager(@NonNull g.e.a.c_2 glide, @NonNull h_2 lifecycle, @NonNull m_2 treeNode, @NonNull Context context) {
        // All four arguments are forwarded unchanged.
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void X(@NonNull g.e.a.v.h_2 requestOptions) {
        // Options that are already ImageRequestOptions are passed up unchanged.
        if (requestOptions instanceof ImageRequestOptions) {
            super.X(requestOptions);
        } else {
            // Any other options object goes through a new ImageRequestOptions's a method, so this
            // override only ever passes ImageRequestOptions to the superclass.
            super.X(new ImageRequestOptions().a(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> t(@NonNull Class<ResourceType> resourceClass) {
        // Builds the ImageRequestBuilder directly from the inherited fields a and b, this manager
        // and the requested resource class.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @Override
    public ImageRequestManager r(g_2<Object> requestListener) {
        // Narrowing cast; it succeeds only if the superclass returns an ImageRequestManager, and
        // otherwise throws ClassCastException.
        return (ImageRequestManager) super.r(requestListener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager s(@NonNull g.e.a.v.h_2 requestOptions) {
        // The override stays synchronized and only narrows the return type.
        return (ImageRequestManager) super.s(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Bitmap> u() {
        // The cast to ImageRequestBuilder<Bitmap> is unchecked for the type argument, so only the
        // builder class itself is checked at run time.
        return (ImageRequestBuilder<Bitmap>) super.u();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> v() {
        return (ImageRequestBuilder<Drawable>) super.v();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<File> w() {
        return (ImageRequestBuilder<File>) super.w();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<GifDrawable> x() {
        return (ImageRequestBuilder<GifDrawable>) super.x();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<File> A(@Nullable Object model) {
        // Returns a File-typed builder for the given model; the model is passed up unchanged.
        return (ImageRequestBuilder<File>) super.A(model);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<File> B() {
        return (ImageRequestBuilder<File>) super.B();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> h(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder<Drawable>) super.h(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> g(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) super.g(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> d(@Nullable Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.d(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> f(@Nullable File file) {
        return (ImageRequestBuilder<Drawable>) super.f(file);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> l(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // The resource id may be a drawable or a raw resource, as the annotations allow.
        return (ImageRequestBuilder<Drawable>) super.l(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> k(@Nullable Object string) {
        return (ImageRequestBuilder<Drawable>) super.k(string);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> q(@Nullable String url) {
        return (ImageRequestBuilder<Drawable>) super.q(url);
    }

    @CheckResult
    @Deprecated
    @Override
    public ImageRequestBuilder<Drawable> c(@Nullable URL url) {
        // Keeps the superclass's deprecation for URL models and only narrows the return type.
        return (ImageRequestBuilder<Drawable>) super.c(url);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> e(@Nullable byte[] model) {
        return (ImageRequestBuilder<Drawable>) super.e(model);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager V(@NonNull g.e.a.v.h_2 requestOptions) {
        // Same narrowing as s, kept synchronized.
        return (ImageRequestManager) super.V(requestOptions);
    }
}
