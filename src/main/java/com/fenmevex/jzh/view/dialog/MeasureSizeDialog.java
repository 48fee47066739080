/*
 * A bottom popup that shows a size chart as a grid of text cells above a short measuring video.
 * The constructor parses the size details JSON into a flat cell list, and the inner adapter
 * renders that list in the grid. onCreate finds the views and configures the player. Rotation
 * stays disabled until the video's onPrepared callback enables it and sets videoPrepared, which
 * also gates forwarding of configuration changes to the player. Dismissal releases the player and
 * the orientation listener, and a pause event pauses playback.
 */
package com.fenmevex.jzh.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.core.BottomPopupView;
import com.fenmevex.jzh.R;
import com.fenmevex.jzh.bean.GoodsParamsBean;
import com.fenmevex.jzh.bean.MeasureSizeBean;
import com.fenmevex.jzh.view.video.CustomVideoPlayer;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import app.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 量尺寸测试的dialog
 */
public class MeasureSizeDialog extends BottomPopupView {
    /**
     * Its mp4 URI becomes the player's source in onCreate, so it must be non-null by then.
     */
    public GoodsParamsBean.FingerSizeImageBean.VideoBean video;
    //尺码详情
    public List<GoodsParamsBean.FingerSizeDetailsBean> sizeDetails;
    //封装的size
    public List<MeasureSizeBean> measureSizes;
    public CustomVideoPlayer videoPlayer;
    public TextView closeButton;
    public GridView sizeGrid;
    public LinearLayout videoContainer;
    //记录切换为竖屏的orientationUtils
    public OrientationUtils orientationUtils;
    //记录视频加载完成的布尔
    public boolean videoPrepared = false;


    public MeasureSizeDialog(@NonNull Context context,
                             GoodsParamsBean.FingerSizeImageBean.VideoBean video,
                             String sizeDetails) {
        super(context);
        this.video = video;
        this.sizeDetails = JSON.parseArray(sizeDetails,
                GoodsParamsBean.FingerSizeDetailsBean.class);
        measureSizes = new ArrayList<>();
        // Each detail entry adds three consecutive cells (size, diameter, perimeter) that share
        // one colour tag. For example, entry 0 yields three "white" cells and entry 1 yields three
        // "else" cells, so the colours alternate every three cells.
        for (int i = 0; i < this.sizeDetails.size(); i++) {
            measureSizes.add(new MeasureSizeBean(this.sizeDetails.get(i).getSize(),
                    i % 2 == 0 ? "white" : "else"));
            measureSizes.add(new MeasureSizeBean(this.sizeDetails.get(i).getDiameter(),
                    i % 2 == 0 ? "white" : "else"));
            measureSizes.add(new MeasureSizeBean(this.sizeDetails.get(i).getPerimeter(),
                    i % 2 == 0 ? "white" : "else"));
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_measure_size;
    }

    @Override
    public int getMaxHeight() {
        // The integer division happens before the multiplication. A screen height of 2000 gives
        // 400 * 4 = 1600, while 1999 gives 399 * 4 = 1596.
        return (ScreenUtils.getScreenHeight(getContext()) / 5) * 4;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // videoPrepared becomes true only in the onPrepared callback, so rotation is passed to the player
        // only after that point; the cast requires the context to be an Activity.
        if (videoPrepared) {
            videoPlayer.onConfigurationChanged((Activity) getContext(), newConfig
                    , orientationUtils, true, true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化
        closeButton = (TextView) findViewById(R.id.close_button);
        sizeGrid = (GridView) findViewById(R.id.grid_view);
        videoPlayer = (CustomVideoPlayer) findViewById(R.id.video_player);
        videoContainer = (LinearLayout) findViewById(R.id.video_container);
        MeasureSizeAdapter adapter = new MeasureSizeAdapter();
        sizeGrid.setAdapter(adapter);
        //设置点击事件
        closeButton.setOnClickListener(v -> {
            dismiss();
        });
        //设置旋转辅助类
        orientationUtils = new OrientationUtils((Activity) getContext(), videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        videoPlayer.initPlayer();
        // 视频相关的设置
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setUrl(video.getMp4_uri())
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Enabling the orientation helper here, together with setting the flag,
                        // means rotation is handled only for a loaded video.
                        orientationUtils.setEnable(true);
                        videoPrepared = true;
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Any onAutoComplete callback resets the player, while videoPrepared keeps its current
                        // value.
                        videoPlayer.resetPlayer();
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // The null check guards against this callback arriving while the
                            // helper is unset. The call returns the screen to portrait after
                            // leaving full screen.
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .build(videoPlayer);
        //设置封面图
        videoPlayer.setThumbImage(R.drawable.ic_measure_size, 0);
        //隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //全屏按钮的点击事件
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            videoPlayer.startWindowFullscreen(getContext(), true, true);
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The current player may be the full-screen copy rather than the embedded view, so the
        // current one is released.
        videoPlayer.getCurrentPlayer().release();
        //关闭方向监听器
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Runs on the ON_PAUSE lifecycle event and pauses whichever player instance is current.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        videoPlayer.getCurrentPlayer().onVideoPause();
    }

    /**
     * Adapts the flat measureSizes list to the grid, one text cell per entry. The item id is
     * simply the position.
     */
    public class MeasureSizeAdapter extends BaseAdapter {
        /**
         * This field is overwritten on every getView call and is only meaningful within that call.
         */
        public ViewHolder holder;

        @Override
        public int getCount() {
            return measureSizes.size();
        }

        @Override
        public Object getItem(int position) {
            return measureSizes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view already carries its holder in the tag, so inflation and the lookup
            // by id happen only for new cells.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the item layout's root layout parameters are
                // not applied against the grid.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mesure_size
                        , null);
                holder.sizeText = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.sizeText.setText(measureSizes.get(position).getText());
            // Only the exact tag "white" selects the white background. Any other tag, such as
            // "else", gets the line colour.
            if (measureSizes.get(position).getColor().equals("white")) {
                holder.sizeText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                holder.sizeText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line));
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView sizeText;
        }
    }
}
