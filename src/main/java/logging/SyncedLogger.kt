package logging

/** The app's logger reached through one shared [instance]; a warning goes to every tree of [AppLog] as a notice. */
class SyncedLogger private constructor() {
    fun warn(message: String?) = AppLog.logNotice(message)

    companion object {
        val instance = SyncedLogger()
    }
}
