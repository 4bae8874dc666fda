/*
 * Plays pet videos on VideoPlayActivity with Robolectric's ShadowMediaPlayer. Each test registers
 * the full video URL with a length. It also sets a create listener that records each MediaPlayer
 * the activity makes and gives its shadow a frame size. Taps on the screen area start and pause
 * play, and the seek bar maps its progress onto the video length. Back pauses while playing and
 * finishes otherwise, and the share dialog copies a text to the clipboard. Because the media info
 * and the listener are set through static calls, each test sets its own before starting the
 * screen.
 */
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
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.entity.PetVideoEntity;
import com.norrolin.petconsumer.manager.MediaPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Playing a pet video, seeking, pausing and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest
{
    @Test
    public void aTapPlaysAndPausesAndShareCopiesTheLink()
    {
        // the shadow player knows the video (one minute) and its frame size
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.25:8082/pet/video/1.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A one-element array lets the listener lambda hand the created player back to the test.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            player[0] = p;
            // The shadow has no setter for the frame size, so the private fields are written by
            // reflection.
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        // The entity holds a relative videoUrl, and the activity plays it from the full URL
        // registered above.
        PetVideoEntity video = new Gson().fromJson("{title:'豆豆第一次洗澡',videoImg:'/video/1.png',videoUrl:'/video/1.mp4',"
                + "shareUrl:'http://petservice.example/video/1'}", PetVideoEntity.class);
        VideoPlayActivity a = start(VideoPlayActivity.class, new Intent().putExtra("video", video));
        View screen = a.findViewById(R.id.video_play_layout_sfv), stop = a.findViewById(R.id.video_play_iv_stopview);

        screen.performClick();
        Harness.settle();
        assertTrue(player[0].isPlaying());
        // Once play starts, the stop overlay is hidden.
        assertEquals(View.GONE, stop.getVisibility());
        SeekBar bar = a.findViewById(R.id.video_play_skbProgress);
        // The expected position is the length times progress over the bar's max. On a bar of 100,
        // for example, 25 gives 15000 ms.
        bar.setProgress(25);
        a.onStopTrackingTouch(bar);
        // The seek is carried out on the main looper, so it is run before the position is read.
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

        // Play is resumed first, so the next check can show that opening share pauses it.
        screen.performClick();
        a.findViewById(R.id.video_play_iv_share).performClick();
        assertFalse(player[0].isPlaying());
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.dialog_share_layout_copy).performClick();
        waitForToast("成功复制到剪贴板");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is a fixed prefix and the title, then a newline and the share URL.
        assertEquals("萌宠视频分享豆豆第一次洗澡\nhttp://petservice.example/video/1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.dialog_share_layout_weixin).performClick();
        // The second share option reports failure here and dismisses the dialog.
        waitForToast("分享失败");
        assertFalse(share.isShowing());
        // Back while paused closes the screen.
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
        // Without a video extra the tap never creates a player.
        assertNull(player[0]);
        a.findViewById(R.id.video_play_iv_share).performClick();
        // Share shows no dialog when there is no video to share.
        assertNull(ShadowDialog.getLatestDialog());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aVideoPlayedToItsEndShowsTheStopViewAndReleasesThePlayer()
    {
        List<MediaPlayer> players = new ArrayList<>();
        // This video lasts 3000 ms.
        VideoPlayActivity a = start(VideoPlayActivity.class, new Intent().putExtra("video", video("/video/2.mp4", 3000, players)));
        a.findViewById(R.id.video_play_layout_sfv).performClick();
        Harness.settle();
        // Advancing the main looper by four seconds carries play past the three-second end, so
        // completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_play_iv_stopview).getVisibility());
        // An END state means the player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // the bar moved after the end seeks nothing
        SeekBar bar = a.findViewById(R.id.video_play_skbProgress);
        bar.setProgress(50);
        // Nothing is asserted: the seek after release simply has to run without throwing.
        a.onStopTrackingTouch(bar);
    }

    @Test
    public void closingTheScreenWhilePlayingEndsItsProgressTimer() throws InterruptedException
    {
        // A snapshot of the threads lets the test pick out the new thread named with "Timer",
        // which is how java.util.Timer names its threads.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("video", video("/video/3.mp4", 60000, new ArrayList<>()))).setup();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer") && !before.contains(t)).findFirst().get();
        c.get().findViewById(R.id.video_play_layout_sfv).performClick();
        Harness.settle();
        // a progress update is waiting when the screen closes
        Handler progress = ReflectionHelpers.getField(ReflectionHelpers.getField(c.get(), "mPlayer"), "handlerProgress");
        // The test polls for up to 300 × 10 ms, three seconds, until a message with what 0 is
        // queued.
        for (int i = 0; i < 300 && !progress.hasMessages(0); i++)
        {
            Thread.sleep(10);
        }
        assertTrue(progress.hasMessages(0));
        c.pause().stop().destroy();
        // The timer thread ends only if destroying the screen cancelled it.
        Harness.waitUntil(() -> !timer.isAlive());
    }

    @Test
    public void aSurfaceMadeAgainKeepsThePlayerAndPlaysOn()
    {
        List<MediaPlayer> players = new ArrayList<>();
        VideoPlayActivity a = start(VideoPlayActivity.class, new Intent().putExtra("video", video("/video/4.mp4", 60000, players)));
        View screen = a.findViewById(R.id.video_play_layout_sfv);
        SurfaceView surface = a.findViewById(R.id.video_play_surfaceV);
        // The activity's callback is taken from Robolectric's fake holder so that surface creation
        // can be driven by hand.
        SurfaceHolder.Callback callback = shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next();
        callback.surfaceCreated(surface.getHolder());
        screen.performClick();
        Harness.settle();
        // Once the tap has played, the first player made is already released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // paused, to the background and back: the surface goes and is made again
        screen.performClick();
        callback.surfaceDestroyed(surface.getHolder());
        callback.surfaceCreated(surface.getHolder());
        screen.performClick();
        Harness.settle();
        // Recreating the surface and tapping again made no new player, so the second player plays
        // on.
        assertEquals(2, players.size());
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void aBufferingUpdateBeforeTheLengthIsKnownShowsTheBuffer()
    {
        List<MediaPlayer> players = new ArrayList<>();
        VideoPlayActivity a = start(VideoPlayActivity.class, new Intent().putExtra("video", video("/video/5.mp4", 0, players)));
        a.findViewById(R.id.video_play_layout_sfv).performClick();
        // The manager's buffering callback is called directly with 10 percent while the length is
        // still 0.
        ReflectionHelpers.<MediaPlayerManager>getField(a, "mPlayer").onBufferingUpdate(players.get(0), 10);
        assertEquals(10, ((SeekBar) a.findViewById(R.id.video_play_skbProgress)).getSecondaryProgress());
    }

    /** A video of this length that the shadow player knows, with a frame size so that it starts when prepared. */
    private static PetVideoEntity video(String path, int length, List<MediaPlayer> players)
    {
        // The registered URL must match the one the activity builds, or the shadow player would
        // not know the media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.25:8082/pet" + path), new ShadowMediaPlayer.MediaInfo(length, 0));
        // Setting a listener replaces any earlier one, so this list gets only the players made
        // after this call.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> {
            players.add(p);
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        // Gson's fromJson on a String reads leniently, which accepts the unquoted keys and single
        // quotes.
        return new Gson().fromJson("{title:'豆豆',videoUrl:'" + path + "'}", PetVideoEntity.class);
    }
}
