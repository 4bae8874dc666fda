/*
 * Plays a video URL on a SurfaceView with MediaPlayer and keeps a SeekBar and a stop overlay in
 * step with playback. playUrl creates the player and prepares it asynchronously, and onPrepared
 * starts it. A Timer running on its own thread fires every second and posts to a Handler, which
 * moves the SeekBar on the handler's thread. stop releases the player and clears mPrepared, so the
 * next playUrl builds a new one. release also cancels the Timer, after which this instance can no
 * longer update progress.
 */
package com.norrolin.petconsumer.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.norrolin.petconsumer.base.BaseApplication;
import com.norrolin.petconsumer.utils.LogUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.widgets.LoadingDialog;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerManager implements SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private Context mContext;

    public MediaPlayer mMediaPlayer;

    public SurfaceHolder mSurfaceHolder;

    private SeekBar mSeekBar;
    private View mStopView;
    private LoadingDialog mLoadingDialog;

    private String mVideoUrl;
    private Timer mTimer = new Timer();
    private static final String TAG = "MyPlayer";

    /**
     * Set in onPrepared and cleared in stop. It decides whether playUrl resumes the current player
     * or builds a new one.
     */
    private boolean mPrepared = false;

    private int mVideoWidth;
    private int mVideoHeight;

    public MediaPlayerManager(Context context, SurfaceView surfaceView, SeekBar seekBar, View stopView) {
        mContext = context;
        mSeekBar = seekBar;
        mStopView = stopView;
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The progress task starts at once and repeats every 1000 ms for the life of this object.
        mTimer.schedule(mTimerTask, 0, 1000);
        mLoadingDialog = new LoadingDialog(BaseApplication.instance);
    }

    /**
     * Any existing player is released before it is replaced, so only one native player is held at
     * a time. The closing reset leaves the new player idle, which is the state setDataSource
     * needs.
     */
    private void initPlayer(SurfaceHolder surfaceHolder) {
        LogUtil.mLog().e("initPlayer");
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setDisplay(surfaceHolder);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.reset();
    }

    private void setStopView(boolean isShow) {
        if (mStopView != null) {
            mStopView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(surfaceHolder);
            } else {
                initPlayer(surfaceHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.mLog().e("error");
        }
        LogUtil.mLog().e("surface created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtil.mLog().e("surface destroyed");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        mSeekBar.setSecondaryProgress(percent);
        int currentProgress = mediaPlayer.getDuration() > 0 ? mSeekBar.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() : 0;
        LogUtil.mLog().e(currentProgress + "% play " + percent + "% buffer");
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mPrepared = true;
        mVideoWidth = mediaPlayer.getVideoWidth();
        mVideoHeight = mediaPlayer.getVideoHeight();
        if (mVideoHeight != 0 && mVideoWidth != 0) {
            mediaPlayer.start();
        }
        LogUtil.mLog().e("onPrepared");
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        setStopView(true);
        stop();
    }

    /**
     * An empty URL does nothing. A prepared player is resumed and the URL is ignored; otherwise a
     * new player loads the URL. An IOException from setDataSource is only printed, and the player
     * is left unprepared.
     */
    public void playUrl(String videoUrl) {
        mVideoUrl = videoUrl;
        if (!StringUtil.isEmpty(mVideoUrl)) {
            setStopView(false);
            if (!mPrepared) {
                initPlayer(mSurfaceHolder);

                try {
                    mMediaPlayer.setDataSource(mVideoUrl);
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(this);// 注册一个监听器
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                mMediaPlayer.start();
            }
        }
    }

    public void pause() {
        LogUtil.mLog().e("pause");
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        setStopView(true);
    }

    /**
     * The player is paused first if it is playing, then stopped and released. The field is set to
     * null so every null check elsewhere treats playback as over.
     */
    public void stop() {
        setStopView(true);
        LogUtil.mLog().e("stop");
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPrepared = false;
        }
    }

    public void release() {
        stop();
        mTimer.cancel();
    }

    /**
     * Runs on the Timer thread, so it does not touch the SeekBar itself and posts to
     * handlerProgress instead. No update is posted while the user holds the SeekBar, so a drag is
     * not overwritten.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mMediaPlayer == null) {
                return;
            }
            try {
                if (mMediaPlayer.isPlaying() && mSeekBar.isPressed() == false) {
                    handlerProgress.sendEmptyMessage(0);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Progress is scaled to the SeekBar max. With max 100, position 30000 ms and duration 120000
     * ms, pos is 100 * 30000 / 120000 = 25.
     */
    Handler handlerProgress = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (mMediaPlayer == null) {
                return;
            }
            int position = mMediaPlayer.getCurrentPosition();
            int duration = mMediaPlayer.getDuration();
            if (duration > 0 && mPrepared) {
                long pos = mSeekBar.getMax() * position / duration;
                LogUtil.mLog().e("bar " + pos);
                mSeekBar.setProgress((int) pos);
            }
        }
    };

    /**
     * 显示等待框
     */
    private void showLoadingDialog() {
        // When no dialog exists yet, one is created from mContext.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.show();
    }

    /**
     * 隐藏等待框
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            return true;
        } else {
            return false;
        }
    }
}
