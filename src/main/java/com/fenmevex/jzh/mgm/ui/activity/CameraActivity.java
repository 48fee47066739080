/*
 * Places a product photo as a movable sticker over a chosen base image, then flattens both into
 * one picture saved to the gallery. The fields imagePath, goodsPhoto and goodsId start from the
 * launching intent. Taking a camera photo replaces the base image. A result from ChangeTryActivity
 * replaces the product. Each time, the sticker layer is cleared and one new sticker is built from
 * the current goodsPhoto. Saving snapshots drawingContainer's drawing cache, shows that flattened
 * bitmap in previewImage and hides the sticker layer. This is why both later flows reload the base
 * image and make the layer visible again.
 */
package com.fenmevex.jzh.mgm.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.fenmevex.base.base.BaseActivity;
import com.fenmevex.jzh.R;
import com.fenmevex.jzh.mgm.ui.activity.search.ChangeTryActivity;
import com.fenmevex.jzh.view.sticker.StickerLayout;
import com.xygg.library.TitleBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import app.base.util.StatusBarUtils;
import app.base.util.glide.GlideImageLoader;
import app.base.util.glide.ImageLoader;
import app.common.Navigator;
import com.fenmevex.jzh.view.sticker.StickerItemView;

import java.util.List;
import java.util.Objects;

public class CameraActivity extends BaseActivity {

    public String imagePath = "";
    public String goodsPhoto = "";
    public String goodsId = "";

    public StickerLayout stickerLayout;
    public ImageView previewImage;
    public TitleBar titleBar;
    public View statusBarView;
    public ViewStub maskStub;
    public ConstraintLayout maskLayout;
    public FrameLayout drawingContainer;
    public int state = 0;
    public boolean saving;

    @Override
    public void initData() {
        imagePath = getIntent().getStringExtra("imageUrl");
        goodsPhoto = getIntent().getStringExtra("goodsPhoto");
        goodsId = getIntent().getStringExtra("goodsId");
        // A missing extra and an empty path are both treated as a failed pick: the user gets the
        // same toast and the screen is finished.
        if (imagePath == null) {
            Toast.makeText(activity, "图片选取异常，请从相册中重新选取", Toast.LENGTH_SHORT).show();
            finish();
        } else if (imagePath.equals("")) {
            Toast.makeText(activity, "图片选取异常，请从相册中重新选取", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void initView() {
        titleBar = findViewById(com.fenmevex.base.R.id.titleBar);
        statusBarView = findViewById(R.id.status_bar_view);
        StatusBarUtils.adjustViewForStatusBar(context, statusBarView);
        previewImage = findViewById(R.id.iv_show);
        drawingContainer = findViewById(R.id.drawing_container);
        maskStub = findViewById(R.id.viewStubMask);
        // Caching is enabled here so that getDrawingCache in saveAndOpenGallery returns the
        // container's current content, base image and stickers together.
        drawingContainer.setDrawingCacheEnabled(true);
        // 使DrawingCache生效
        drawingContainer.buildDrawingCache();
        TextView btnSave = findViewById(R.id.btnSave);
        TextView btnOpen = findViewById(R.id.btnOpen);
        TextView btnChange = findViewById(R.id.btnChange);
        ImageLoader.loadImage(this, previewImage, imagePath);
        previewImage.setVisibility(View.VISIBLE);
        // Camera and external-storage write permissions are requested as soon as the views are set
        // up.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantResults, List<String> deniedList) {

                    }
                });

        btnSave.setOnClickListener(v -> {
            saveAndOpenGallery();
        });

        btnChange.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChangeTryActivity.class);
            intent.putExtra("try", 1);
            // Request code 20 is the one onActivityResult checks before it reads the new
            // goodsPhoto and goodsId.
            startActivityForResult(intent, 20);
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(CameraActivity.this.activity)               // 选择图片
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideImageLoader.getInstance())      // 外部传入图片加载引擎
                        .isWeChatStyle(true)
                        .maxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Only the first item is read; maxSelectNum(1) limits the capture
                                // to a single image.
                                imagePath = result.get(0).getRealPath();
                                ImageLoader.loadImage(activity, previewImage, imagePath);
                                // A save leaves the sticker layer GONE, so a new photo must show
                                // it again before the product sticker is re-added.
                                if (stickerLayout.getVisibility() == View.GONE) {
                                    stickerLayout.setVisibility(View.VISIBLE);
                                }
                                // Clearing first keeps one product sticker on the new photo
                                // instead of stacking another on top of old ones.
                                stickerLayout.clearStickers();
                                Glide.with(activity).asBitmap().load(goodsPhoto).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        StickerItemView stickerNewView = new StickerItemView(CameraActivity.this, resource);
                                        stickerLayout.addSticker(stickerNewView);
                                    }
                                });
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
        // Looked up after the click listeners that use it, which is fine because those listeners
        // run only on later clicks.
        stickerLayout = findViewById(R.id.sl_sticker_layout);
        // The loading dialog is dismissed in the callbacks below, whether the photo loads or not.
        showLoading();
        Glide.with(this).asBitmap().load(goodsPhoto).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                dismissDialog();
                StickerItemView stickerNewView = new StickerItemView(CameraActivity.this, resource);
                // This is the first sticker, built from the goodsPhoto passed in the intent.
                stickerLayout.addSticker(stickerNewView);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                dismissDialog();
            }
        });

        // requireNonNull throws at setup if the title bar has no back or menu view, instead of
        // failing silently later.
        Objects.requireNonNull(titleBar.getBackView()).setOnClickListener(v -> finish());
        // Reads goodsId when tapped, so it opens the product last chosen through
        // ChangeTryActivity.
        Objects.requireNonNull(titleBar.getMenuView()).setOnClickListener(v -> Navigator.INSTANCE.openGoodsDetail(context, goodsId));

        // A ViewStub can be inflated only once, so the inflated layout is kept in maskLayout and
        // inflation happens only while it is null.
        if (maskLayout == null) {
            maskLayout = (ConstraintLayout) maskStub.inflate();
            // One tap on the mask hides it and makes it fully transparent; nothing here shows it
            // again.
            maskLayout.setOnClickListener(v -> {
                maskLayout.setVisibility(View.GONE);
                maskLayout.setAlpha(0f);
            });
        }
        maskLayout.setVisibility(View.VISIBLE);
    }

    private void saveAndOpenGallery() {
        // Editing is switched off before the snapshot, so the cache is captured with the layout
        // out of editing mode.
        stickerLayout.setEditing(false);
        // A copy, as the next save rebuilds the cache bitmap itself.
        Bitmap viewBmp = Bitmap.createBitmap(drawingContainer.getDrawingCache());
        // The preview now holds the flattened image, and the stickers are cleared and hidden
        // below. The picture looks the same, but the sticker can no longer be moved.
        previewImage.setImageBitmap(viewBmp);
        // Names the file "jzh" plus the current time in milliseconds, so repeated saves get
        // different names.
        boolean isSuccess = ImageLoader.saveBitmapToGallery(CameraActivity.this, viewBmp, "jzh"+System.currentTimeMillis());
        stickerLayout.clearStickers();
        stickerLayout.setVisibility(View.GONE);
        if (isSuccess) {
            Toast.makeText(this, "保存成功,请前往相册查看", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
            // Stays empty unless a launcher app's package name contains "gallery". When several
            // match, the last one in the list wins because each match overwrites the earlier one.
            String packageName = "";
            for (int i = 0; i < resolveInfos.size(); i++) {
                if (resolveInfos.get(i).activityInfo.packageName.contains("gallery")) {
                    packageName = resolveInfos.get(i).activityInfo.packageName;
                }
            }
            Intent startIntent = pm.getLaunchIntentForPackage(packageName);
            // no launchable gallery app was found
            if (startIntent != null) {
                startActivity(startIntent);
            }
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 20 is handled. A cancelled change, or one with no
        // data, leaves the current sticker as it was.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                goodsPhoto = data.getStringExtra("goodsPhoto");
                goodsId = data.getStringExtra("goodsId");
                showLoading();
                // Both listener methods return false, so Glide still passes the outcome on to the
                // target. Real work on success happens in the target's onResourceReady.
                Glide.with(this).asBitmap().load(goodsPhoto).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the loading dialog is closed and the old sticker is removed,
                        // leaving the base image with no product on it.
                        dismissDialog();
                        stickerLayout.clearStickers();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        dismissDialog();
                        // Reloads the original base image, because an earlier save may have left
                        // the flattened snapshot in previewImage.
                        ImageLoader.loadImage(CameraActivity.this, previewImage, imagePath);
                        if (stickerLayout.getVisibility() == View.GONE) {
                            stickerLayout.setVisibility(View.VISIBLE);
                        }
                        stickerLayout.clearStickers();
                        StickerItemView stickerNewView = new StickerItemView(CameraActivity.this, resource);
                        stickerLayout.addSticker(stickerNewView);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stickers are cleared when the activity is destroyed, so none remain attached to the
        // layout after the screen closes.
        stickerLayout.clearStickers();
    }


    @Override
    public void setStatusBar() {
        // Applies the default color with dark status bar icons (light status bar mode).
        StatusBarUtils.setStatusBarColor(activity, StatusBarUtils.DEFAULT_COLOR);
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, true);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_camera;
    }

}
