/*
 * Turns a pushed message into a posted Android notification. notify starts a coroutine on the
 * given main dispatcher and fetches the optional small and big images concurrently through the
 * bitmap repository. It center-crops the small image to the platform large-icon size, or uses a
 * placeholder, and picks a big-picture or big-text style depending on whether the big image
 * arrived. Tapping the notification reopens MainActivity with the message as an extra, and it is
 * posted only when the notification permission is granted.
 */
package com.m3.app.android.feature.push

import android.Manifest.permission
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import bitmap.BitmapRepository
import com.m3.app.android.MainActivity
import com.m3.app.android.R.drawable
import com.m3.app.android.R.string
import com.m3.app.android.domain.push.model.PushNotificationMessage
import com.m3.app.android.navigator.ArticleNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class NotificationService(
  dispatcher: MainCoroutineDispatcher,
  private val context: Context,
  private val bitmapRepository: BitmapRepository,
  private val appName: String,
  notificationNavigator: ArticleNavigator,
) {
  /**
   * Every notify call launches into this one scope, so several messages can be processed at the
   * same time; nothing in this class cancels it.
   */
  private val scope = CoroutineScope(dispatcher)

  fun notify(message: PushNotificationMessage) {
    scope.launch {
      // Both loads start before either await, so the two downloads overlap; a null URL skips its
      // load and yields null.
      val imageBitmapDeferred = async { message.imageUrl?.let { bitmapRepository.load(Uri.parse(it)) } }
      val largeImageBitmapDeferred = async { message.largeImageUrl?.let { bitmapRepository.load(Uri.parse(it)) } }
      // getOrNull turns a failed load into null, so a broken image degrades the notification
      // instead of aborting it.
      val imageBitmap = imageBitmapDeferred.await()?.getOrNull()
      val largeImageBitmap = largeImageBitmapDeferred.await()?.getOrNull()

      val categoryName = message.categoryName ?: context.getString(string.cat_unknown)
      // The channel id is the category id as a string, so each category posts to its own channel.
      val builder = NotificationCompat.Builder(context, message.categoryId.value.toString())

      // Tapping the notification opens the app with the message
      val intent = Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        putExtra("pushNotificationMessage", message)
      }
      // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent,
      // so the newest message's extras replace older ones.
      val pendingIntent = PendingIntent.getActivity(
        context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )
      builder.setContentIntent(pendingIntent)
      builder.setTicker(categoryName)
      builder.setSmallIcon(drawable.ic_stat_notifiation)
      val largeIconBitmap = if (imageBitmap != null) {
        val image = imageBitmap
        // A zero dimension would divide by zero in the scaling math below, so such an image is
        // used unchanged.
        if (image.width == 0 || image.height == 0) image
        else {
          // Center-crop the image to the large icon size
          val imageWidth = image.width
          val imageHeight = image.height
          val bitmapWidth =
            context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
          val bitmapHeight =
            context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
          val scaledWidth: Int
          val scaledHeight: Int
          val croppedX: Int
          val croppedY: Int
          // Cross-multiplied aspect check: a wider image is scaled to the icon height with its
          // sides trimmed, otherwise it is scaled to the width with top and bottom trimmed.
          // Example: 400x200 into 100x100 gives 40000 > 20000, so it is scaled to 200x100 and
          // croppedX is 50.
          if (imageWidth * bitmapHeight > bitmapWidth * imageHeight) {
            scaledWidth = (imageWidth * bitmapHeight) / imageHeight
            scaledHeight = bitmapHeight
            croppedX = (scaledWidth - bitmapWidth) / 2
            croppedY = 0
          } else {
            scaledWidth = bitmapWidth
            scaledHeight = (imageHeight * bitmapWidth) / imageWidth
            croppedX = 0
            croppedY = (scaledHeight - bitmapHeight) / 2
          }
          val scaledBitmap = Bitmap.createScaledBitmap(image, scaledWidth, scaledHeight, false)
          val croppedBitmap =
            Bitmap.createBitmap(scaledBitmap, croppedX, croppedY, bitmapWidth, bitmapHeight)
          // Either call may return an existing instance, so the intermediate is recycled only when
          // it is neither the source nor the result.
          if (scaledBitmap != image && scaledBitmap != croppedBitmap) scaledBitmap.recycle()
          croppedBitmap
        }
      } else {
        BitmapFactory.decodeResource(context.resources, drawable.org_thumb_placeholder)
      }
      builder.setLargeIcon(largeIconBitmap)
      builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)

      builder.setAutoCancel(true)
      builder.setContentTitle(message.title ?: appName)
      // A big image selects BigPictureStyle; otherwise BigTextStyle shows the category name as
      // summary and the summary or body as expanded text.
      val notificationStyle: NotificationCompat.Style = if (largeImageBitmap != null) {
        NotificationCompat.BigPictureStyle()
          .bigPicture(largeImageBitmap)
          .setBigContentTitle(message.title ?: context.getString(string.organization_name))
          .setSummaryText(message.summary ?: message.body)
      } else {
        NotificationCompat.BigTextStyle()
          .setBigContentTitle(message.title ?: context.getString(string.organization_name))
          .setSummaryText(categoryName)
          .bigText(message.summary ?: message.body)
      }
      builder.setContentText(message.summary ?: message.body)
      builder.setStyle(notificationStyle)
      val notification = builder.build()
      // Without POST_NOTIFICATIONS granted, the built notification is dropped without any error.
      if (ContextCompat.checkSelfPermission(context, permission.POST_NOTIFICATIONS)
        == PackageManager.PERMISSION_GRANTED
      ) {
        val notificationManager = NotificationManagerCompat.from(context)
        // The fixed id 0 makes each message replace the previously posted one.
        notificationManager.notify(0, notification)
      }
      // The fetched bitmaps are freed after the notification has been built and handed off.
      imageBitmap?.recycle()
      largeImageBitmap?.recycle()
    }
  }
}
