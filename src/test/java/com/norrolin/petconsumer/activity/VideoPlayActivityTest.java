package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.start;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.PetVideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** J50 playing a pet video, seeking, pausing and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest
{
    @Test
    public void aTapPlaysAndPausesAndShareCopiesTheLink()
    {
        // the shadow player knows the video (one minute) and its frame size
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.25:8082/pet/video/1.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            player[0] = p;
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        PetVideoEntity video = new Gson().fromJson("{title:'豆豆第一次洗澡',videoImg:'/video/1.png',videoUrl:'/video/1.mp4',"
                + "shareUrl:'http://petservice.example/video/1'}", PetVideoEntity.class);
        VideoPlayActivity a = start(VideoPlayActivity.class, new Intent().putExtra("video", video));
        View screen = a.findViewById(R.id.video_play_layout_sfv), stop = a.findViewById(R.id.video_play_iv_stopview);

        screen.performClick();
        Harness.settle();
        assertTrue(player[0].isPlaying());
        assertEquals(View.GONE, stop.getVisibility());
        SeekBar bar = a.findViewById(R.id.video_play_skbProgress);
        bar.setProgress(25);
        a.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000 * 25 / bar.getMax(), player[0].getCurrentPosition());
        screen.performClick();
        assertFalse(player[0].isPlaying());
        assertEquals(View.VISIBLE, stop.getVisibility());
        screen.performClick();
        assertTrue(player[0].isPlaying());
        // back while playing only pauses
        a.onBackPressed();
        assertFalse(player[0].isPlaying());
        assertFalse(a.isFinishing());

        screen.performClick();
        a.findViewById(R.id.video_play_iv_share).performClick();
        assertFalse(player[0].isPlaying());
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.dialog_share_layout_copy).performClick();
        waitForToast("成功复制到剪贴板");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("萌宠视频分享豆豆第一次洗澡\nhttp://petservice.example/video/1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.dialog_share_layout_weixin).performClick();
        waitForToast("分享失败");
        assertFalse(share.isShowing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAVideoATapPlaysNothing()
    {
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        VideoPlayActivity a = start(VideoPlayActivity.class, new Intent());
        a.findViewById(R.id.video_play_layout_sfv).performClick();
        Harness.settle();
        assertNull(player[0]);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
