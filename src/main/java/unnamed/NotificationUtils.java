package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/** Utility methods for notifications. */
@SuppressLint("InlinedApi")
public final class NotificationUtils {

  public static void setNotification(Context context, int notificationId, @Nullable Notification notification) {
    NotificationManager notificationManager =
        hi0.checkNotNull(
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    // A null notification cancels whatever is posted under this id.
    if (notification != null) {
      notificationManager.notify(notificationId, notification);
    } else {
      notificationManager.cancel(notificationId);
    }
  }

  public static void createNotificationChannel(
      Context context,
      String channelId,
      @StringRes int channelNameResourceId,
      @StringRes int channelDescriptionResourceId,
      int importance) {
    // NotificationChannel needs API level 26, so when uj0.a is below 26 no channel is created.
    if (uj0.a >= 26) {
      NotificationManager notificationManager =
          hi0.checkNotNull(
              (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
      NotificationChannel notificationChannel =
          new NotificationChannel(channelId, context.getString(channelNameResourceId), importance);
      // A description id of 0 means the channel gets no description.
      if (channelDescriptionResourceId != 0) {
        notificationChannel.setDescription(context.getString(channelDescriptionResourceId));
      }
      notificationManager.createNotificationChannel(notificationChannel);
    }
  }
}
