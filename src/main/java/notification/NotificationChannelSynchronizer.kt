package notification

import android.content.Context

/**
 * Gives ContentsViewModel the context whose NotificationManager holds the push categories' channels.
 */
class NotificationChannelSynchronizer(val context: Context)
