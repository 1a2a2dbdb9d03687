package app.tracking.keys

/**
 * Page keys of the app-wide events that belong to no one screen.
 */
sealed interface CommonKey : TrackingKey {
    object SystemNotificationPermission : CommonKey {
        override val value = "system_notification_permission"
    }
}
