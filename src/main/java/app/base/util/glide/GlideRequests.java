/*
 * Static entry points that each forward straight to one static method of g.e.a.c_2 and return its
 * result. The request getters cast that result to ImageRequestManager and differ only in argument
 * type: Activity, framework Fragment, Context, View, support Fragment or FragmentActivity. init,
 * initDeprecated and tearDown are marked as visible for tests.
 */
package app.base.util.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class GlideRequests {

  @NonNull
  public static g.e.a.c_2 with(@NonNull Context context) {
    return g.e.a.c_2.d(context);
  }

  @Nullable
  public static File getCacheDirectory(@NonNull Context context) {
    return g.e.a.c_2.k(context);
  }

  @Nullable
  public static File getCacheDirectoryNamed(@NonNull Context context, @NonNull String directoryName) {
    return g.e.a.c_2.l(context, directoryName);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context, @NonNull g.e.a.d_2 options) {
    g.e.a.c_2.p(context, options);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void initDeprecated(g.e.a.c_2 glide) {
    g.e.a.c_2.q(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    g.e.a.c_2.x();
  }

  @NonNull
  public static ImageRequestManager getActivityRequests(@NonNull Activity activity) {
    // Each cast holds only when the forwarded call returns an ImageRequestManager; otherwise a
    // ClassCastException is thrown here.
    return (ImageRequestManager) g.e.a.c_2.B(activity);
  }

  @Deprecated
  @NonNull
  public static ImageRequestManager getFragmentRequests(@NonNull Fragment fragment) {
    // Takes the framework android.app.Fragment imported above, not the androidx one that
    // getSupportFragmentRequests() accepts.
    return (ImageRequestManager) g.e.a.c_2.C(fragment);
  }

  @NonNull
  public static ImageRequestManager getContextRequests(@NonNull Context context) {
    return (ImageRequestManager) g.e.a.c_2.D(context);
  }

  @NonNull
  public static ImageRequestManager getViewRequests(@NonNull View view) {
    return (ImageRequestManager) g.e.a.c_2.E(view);
  }

  @NonNull
  public static ImageRequestManager getSupportFragmentRequests(
      @NonNull androidx.fragment.app.Fragment fragment) {
    return (ImageRequestManager) g.e.a.c_2.F(fragment);
  }

  @NonNull
  public static ImageRequestManager getFragmentActivityRequests(
      @NonNull FragmentActivity fragmentActivity) {
    return (ImageRequestManager) g.e.a.c_2.G(fragmentActivity);
  }
}
