/*
 * Posts and updates system notifications: a message notification that opens MessageDetailActivity
 * and a download notification that opens an APK file. Each builder is stored in a map under its
 * notification id, so updateProgress can rebuild that notification with a new progress value. The
 * NotificationManager is obtained only when the constructor gets a non-null context; otherwise
 * posting is skipped, and updateProgress on a stored id would hit the null manager.
 */
package com.norrolin.petconsumer.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.activity.MessageDetailActivity;
import com.norrolin.petconsumer.entity.MessageEntity;
import com.norrolin.petconsumer.utils.AppUtil;
import com.norrolin.petconsumer.utils.ImageUtil;
import com.norrolin.petconsumer.utils.PackageUtil;
import com.norrolin.petconsumer.utils.StringUtil;
import com.norrolin.petconsumer.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NotifyManager {

    private Context mContext;

    /**
     * Holds the latest builder for each id. A new notification under the same id replaces the
     * previous one.
     */
    private Map<Integer, NotificationCompat.Builder> map = new HashMap<Integer, NotificationCompat.Builder>();

    public NotificationManager nm;

    /**
     * Fixed ids, so each new notification of a kind replaces the one shown before.
     */
    public static int NOTIFY_COMMON = 0x65;

    public static int NOTIFY_UPDATE = 0x66;

    public NotifyManager(Context context) {
        if (context != null) {
            mContext = context;
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * The content is wrapped in a MessageEntity and passed as the "message" extra to
     * MessageDetailActivity. A new-task flag is set so the activity can start from outside an
     * activity. An empty title falls back to the application name, and empty content shows as "".
     */
    public void showCommonNotify(Context context, String title, String content) {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setContent(content);
        Intent intent = new Intent(mContext, MessageDetailActivity.class);
        intent.putExtra("message", messageEntity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, Intent.FLAG_ACTIVITY_NEW_TASK,
                intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        if (Build.VERSION.SDK_INT < 21) {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        mBuilder.setLargeIcon(ImageUtil.getBitmapById(mContext, R.mipmap.ic_launcher));
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(StringUtil.isEmpty(title) ? PackageUtil.getApplicationName() : title);
        mBuilder.setContentText(StringUtil.isEmpty(content) ? "" : content);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        mBuilder.setContentIntent(contentIntent);
        map.put(NOTIFY_COMMON, mBuilder);
        if (nm != null) {
            nm.notify(NOTIFY_COMMON, mBuilder.build());
        }
    }

    /**
     * Tapping the notification sends ACTION_VIEW for the file with the APK MIME type, which hands
     * the file to the system package installer. Sound and vibration are set only when their flags
     * ask for them.
     */
    public void showDownloadNotify(File file, String contentTitle, String contentText, boolean setAudio, boolean setVibrate) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, Intent.FLAG_ACTIVITY_NEW_TASK,
                intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        if (Build.VERSION.SDK_INT < 21) {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        mBuilder.setTicker("正在下载窝宠用户版");
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(contentTitle);
        mBuilder.setContentText(contentText);
        if (setAudio) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (setVibrate) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        mBuilder.setContentIntent(contentIntent);
        map.put(NOTIFY_UPDATE, mBuilder);
        if (nm != null) {
            nm.notify(NOTIFY_UPDATE, mBuilder.build());
        }
    }

    /**
     * Progress is out of 100, so a value of 40 shows the bar 40% full. An id with no stored
     * builder is ignored. Removing a notification leaves its builder in the map, so a later update
     * with the same id posts it again.
     */
    public void updateProgress(int notifyId, int progress) {
        NotificationCompat.Builder mBuilder = map.get(notifyId);
        if (mBuilder != null) {
            mBuilder.setProgress(100, progress, false);
            nm.notify(notifyId, mBuilder.build());
        }
    }

    /**
     * Cancels the notification shown under that id; the stored builder is kept.
     */
    public void removeNotify(int code) {
        if (nm != null) {
            nm.cancel(code);
        }
    }

    /**
     * Returns true only when MainActivity is the top activity and check is true. A toast reports
     * which branch was taken.
     */
    public boolean messageIsFront(Context context) {
        boolean isFront = false;
        boolean check = "target_message".equals("flag_target");
        if (AppUtil.isTopActivity(context, "com.norrolin.petconsumer.activity.MainActivity") && check) {
            isFront = true;
            ToastUtil.showShortToast("message front");
        } else {
            ToastUtil.showShortToast("message back");
        }
        return isFront;
    }
}
