/*
 * Plays one pet video passed as the "video" extra. initContent builds the full URL from the
 * entity's relative path and creates a MediaPlayerManager bound to the surface, seek bar and stop
 * icon. Tapping the surface alternates between playUrl and pause, and mIsPlaying tracks which call
 * comes next. Dragging the seek bar stores a target position, which is applied when the touch
 * ends. Back and share both pause a playing video first; the player is also paused in onPause and
 * released in onDestroy.
 */
package com.norrolin.petconsumer.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.base.BaseActivity;
import com.norrolin.petconsumer.entity.PetVideoEntity;
import com.norrolin.petconsumer.manager.MediaPlayerManager;
import com.norrolin.petconsumer.utils.LogUtil;
import com.norrolin.petconsumer.widgets.ShareDialog;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频详情界面
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    @ViewInject(R.id.video_play_iv_back)
    private ImageView mIvBack;
    @ViewInject(R.id.video_play_iv_share)
    private ImageView mIvShare;

    @ViewInject(R.id.video_play_skbProgress)
    private SeekBar skbProgress;
    @ViewInject(R.id.video_play_surfaceV)
    private SurfaceView playView;
    @ViewInject(R.id.video_play_iv_stopview)
    private ImageView mIvStop;

    @ViewInject(R.id.video_play_layout_sfv)
    private RelativeLayout mLayoutPlayView;


    private PetVideoEntity mVideo;

    private MediaPlayerManager mPlayer;
    private String mVideoUrl;
    /**
     * Target position in milliseconds, recomputed on every slider change and applied in
     * onStopTrackingTouch.
     */
    private int mCurrentProgress;
    private boolean mIsPlaying = false;
    private ShareDialog mShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_manage);
        x.view().inject(this);
        initView();
        initContent();
        setListener();
    }

    public void initView() {
        setTitle("视频详情");
    }

    public void initContent() {
        mVideo = (PetVideoEntity) getIntent().getSerializableExtra("video");
        if (mVideo != null) {
            // Without an entity mVideoUrl stays null, and that null is what the first tap passes
            // to playUrl.
            mVideoUrl = "http://203.0.113.25:8082/pet" + mVideo.getVideoUrl();
        }
        mPlayer = new MediaPlayerManager(this, playView, skbProgress, mIvStop);
    }

    public void setListener() {
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mLayoutPlayView.setOnClickListener(this);
        skbProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_play_layout_sfv:
                // share and back clear this flag when they pause, so the next tap goes through
                // playUrl again.
                if (!mIsPlaying) {
                    mIsPlaying = true;
                    mPlayer.playUrl(mVideoUrl);
                } else {
                    mIsPlaying = false;
                    mPlayer.pause();
                }
                break;
            case R.id.video_play_iv_back:
                back();
                break;
            case R.id.video_play_iv_share:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Before playback starts there is no MediaPlayer, so slider moves are ignored.
        if (mPlayer.mMediaPlayer == null) {
            return;
        }
        // Maps the slider to milliseconds, multiplying before dividing so integer division keeps
        // precision; for example max 100, progress 25 and a 200000 ms duration give 200000*25/100
        // = 50000.
        mCurrentProgress = mPlayer.mMediaPlayer.getDuration() * progress / seekBar.getMax();
        LogUtil.mLog().e("progress " + progress + " current " + mCurrentProgress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPlayer.mMediaPlayer != null) {
            // The seek is issued only when the finger lifts, not once per drag step.
            mPlayer.mMediaPlayer.seekTo(mCurrentProgress);
        }
    }

    @Override
    protected void onPause() {
        // Pauses before the activity leaves the foreground; mIsPlaying is not changed here.
        mPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same two-step back() as the on-screen arrow.
        back();
    }

    private void share() {
        // A playing video is paused and its flag cleared before the dialog opens.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mIsPlaying = false;
            mPlayer.pause();
        }
        if (mVideo == null) {
            return;
        }
        // The share uses fixed title text, the video's title as content and the entity's share URL
        // as target, in a dialog anchored to the bottom.
        String title = "萌宠视频分享";
        String content = mVideo.getTitle();
        String targetUrl = mVideo.getShareUrl();
        mShareDialog = new ShareDialog(mContext, title, content, mVideo, targetUrl);
        mShareDialog.setDialogAttribute(this, Gravity.BOTTOM);
        mShareDialog.show();
    }

    private void back() {
        // An open share dialog is dismissed before the back logic runs.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        try {
            // The first press while playing only pauses; a press while paused or stopped finishes
            // the activity. Exceptions from isPlaying or pause are swallowed, and the activity
            // then stays open.
            if (mPlayer != null && mPlayer.isPlaying()) {
                mIsPlaying = false;
                mPlayer.pause();
            } else {
                finish();
            }
        } catch (Exception e) {

        }
    }


}
