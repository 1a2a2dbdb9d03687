/*
 * Bundles several unrelated background jobs into one Runnable. The Int kind picks a branch of run,
 * and payload holds the object that branch works on, cast to the type the branch expects. The
 * secondary constructors fix the kind for two callers: 0 for a holder and 4 for a g_2 service.
 * Branches cover service connection and consent calls, the app going to the background, building
 * upload components, wake-lock timeouts, a task-queue worker loop, binding timeouts and deferred
 * updates. Any other kind runs payload itself as a Runnable.
 */
package app.analytics

import android.content.ComponentName
import android.os.Process
import android.os.RemoteException
import android.util.Log
import app.api.ApiConnection
import app.checks.Checks
import app.messaging.BindingConnection
import app.setup.ServiceSetup
import app.status.ConnectionStatus
import app.tasks.TaskDispatcher
import app.tasks.TaskLogs
import app.view.DeferredUpdater
import app.wakelock.TimedWakeLock
import com.google.android.gms.measurement.internal.g_2
import java.util.logging.Level
import unnamed.StringUtils

/**
 * Runs one of several small background jobs, selected by [kind], against [payload].
 */
class RunnableTask(val kind: Int) : Runnable {

    /**
     * The property initializer below runs as part of the primary constructor, before this body, so
     * the assignment here is not overwritten. A task built with the one-argument constructor keeps
     * a null payload and throws at the cast in run.
     */
    constructor(kind: Int, payload: Any?): this(kind) {
        this.payload = payload
    }

    var payload: Any? = null

    /**
     * Selects kind 0 with holder as payload.
     */
    constructor(holder: ServiceHolder?, flag: Boolean) : this(0, holder)
    /**
     * Selects kind 4 with service as payload.
     */
    constructor(service: g_2, setup: ServiceSetup) : this(4, service)

    /**
     * Each branch casts payload to its own type, so a payload of the wrong type throws before any
     * work is done.
     */
    override fun run() {
        when(kind) {
            0 -> {
                val holder = payload as ServiceHolder
                holder.service.L()
            }
            // Sends consent settings only when a service is connected. A RemoteException is logged
            // and swallowed, so afterServiceCall runs only after a successful send.
            1 -> {
                val client = payload as ServiceClient
                val service = client.service
                if (service == null) {
                    client.logger().error.log("Failed to send storage consent settings to service")
                } else {
                    try {
                        val metadata = client.buildAppMetadata(false)
                        service.sendConsentSettings(metadata)
                        client.afterServiceCall()
                    } catch (e: RemoteException) {
                        client.logger().error.log(e, "Failed to send storage consent settings to the service")
                    }
                }
            }
            // Disconnect handling: service is cleared and onDisconnected runs only when a service
            // was set, so a repeated disconnect does nothing further.
            2 -> {
                val connection = payload as ServiceConnectionHandler
                val client = connection.client
                val context = connection.client.app.context
                val name = ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService")
                client.checkOnWorkerThread()
                if (client.service != null) {
                    client.service = null
                    client.logger().verbose.log(name, "Disconnected from device MeasurementService")
                    client.checkOnWorkerThread()
                    client.onDisconnected()
                }
            }
            3 -> {
                val transition = payload as BackgroundTransition
                val trackerRef = transition.tracker
                (trackerRef.value as AppLifecycleTracker).checkOnWorkerThread()
                val tracker = trackerRef.value as AppLifecycleTracker
                tracker.logger().debug.log("Application going to the background")
                tracker.storage().backgrounded.set(true)
                tracker.checkOnWorkerThread()
                tracker.inBackground = true
                val app = tracker.app
                // Engagement is recorded at the transition's elapsedRealtime and its timer is
                // cancelled, unless the config defers engagement.
                if (!app.config.isEngagementDeferred()) {
                    val elapsed = transition.elapsedRealtime
                    val engagement = tracker.engagement
                    engagement.record(false, false, elapsed)
                    engagement.timer.cancel()
                }

                tracker.logger().info.log(transition.timestampMillis, "Application backgrounded at: timestamp_millis")
                val clientHandler = tracker.clientHandler()
                clientHandler.checkOnWorkerThread()
                clientHandler.checkInitialized()
                val clientApp = clientHandler.app
                val client = StringUtils.serviceClient(clientApp)
                val usesRemote = client.usesRemoteService()
                // Metadata is queued when the client is not using the remote service, or when the
                // remote version is at least 242600. For example, a remote version of 242599 skips
                // the send.
                if (!usesRemote || client.utils().serviceVersion() >= 242600) {
                    val nextClient = StringUtils.serviceClient(clientApp)
                    val metadata = nextClient.buildAppMetadata(true)
                    nextClient.enqueue(ClientTask(nextClient, metadata, 1))
                }
                val flag = Flags.SGTM_BATCH_UPLOAD
                val config = app.config
                if (config.isEnabled(null, flag)) {
                    val utils = tracker.utils()
                    val context = app.context
                    // The minimum latency is 1000 ms when utils reports an override for this
                    // package; otherwise it is the configured SGTM_UPLOAD_MIN_LATENCY for the
                    // package.
                    val latency =
                        if (utils.hasOverride(context.packageName, config.overrides)) 1000L else config.getLong(context.packageName, Flags.SGTM_UPLOAD_MIN_LATENCY)
                    val logger = tracker.logger()
                    logger.verbose.log(latency, "[sgtm] Scheduling batch upload with minimum latency in millis")
                    app.uploadScheduler().schedule(latency)
                }
            }
            // Builds the upload components in a fixed order. Each one is initialized before it is
            // stored on the service, and the store in c is ready before the pruning below uses it.
            4 -> {
                val service = payload as g_2
                service.l().checkOnWorkerThread()
                service.k = UploadMonitor(service)
                val database = UploadDatabase(service)
                database.initialize()
                service.c = database
                val config = service.Y()
                val remoteConfig = service.a
                Checks.checkNotNull(remoteConfig)
                config.remoteConfig = remoteConfig

                val preferences = UploadPreferences(service)
                preferences.initialize()
                service.i = preferences
                val processor = UploadProcessor(service)
                processor.initialize()
                service.f = processor
                val sessionTracker = UploadSessionTracker(service)
                sessionTracker.initialize()
                service.h = sessionTracker

                val audienceTracker = UploadAudienceTracker(service)
                audienceTracker.initialize()
                service.e = audienceTracker

                service.d = ServiceHolder(service)
                // When r and s differ, an error is logged, but m is still set to true.
                if (service.r != service.s) {
                    val logger = service.j()
                    logger.error.log(service.r, service.s, "Not all upload components initialized")
                }
                service.m = true

                service.l().checkOnWorkerThread()
                val store = service.c
                g_2.t(store)
                store.pruneStaleData()
                val checkedStore = service.c
                g_2.t(checkedStore)
                checkedStore.checkOnWorkerThread()
                checkedStore.checkInitialized()
                if (checkedStore.isReady()) {
                    val maxAge = Flags.TRIGGER_URI_MAX_AGE
                    // A max age of 0 turns off pruning. Otherwise the query deletes rows whose
                    // timestamp differs from now by more than the max age in either direction. For
                    // example, with now 5000 and max age 1000, rows at 3500 and 6500 are both
                    // deleted. The cast makes SQLite compare the bound string numerically.
                    if (maxAge.get(null).toLong() != 0L) {
                        val db = checkedStore.database()
                        val currentTimeMillis = System.currentTimeMillis()
                        val now = currentTimeMillis.toString()
                        val maxAgeText = maxAge.get(null).toString()
                        val delete =
                            db.delete(
                                "trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                arrayOf(now, maxAgeText)
                            )
                        if (delete > 0) {
                            val logger = checkedStore.logger()
                            logger.verbose.log(delete, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }
                // First-seen time is written only while it is still 0, so later runs keep the
                // original value.
                if (service.i.firstSeenTime.get() == 0L) {
                    val firstSeenTime = service.i.firstSeenTime
                    val currentTimeMillis = System.currentTimeMillis()
                    firstSeenTime.set(currentTimeMillis)
                }
                // L() runs only after every component and the first-seen time are in place.
                service.L()
            }
            5 -> {
                val app = payload as MeasurementApp
                val utils = app.utils
                MeasurementApp.checkUtilsReady(utils)
                utils.checkOnWorkerThread()
                val eligibility = utils.triggerEligibility()
                // Only an eligibility value of exactly 1 proceeds. Any earlier pending task is
                // cancelled, and a new ComponentTask(1) targeting the client handler starts on a
                // fresh thread.
                if (eligibility == 1L) {
                    val clientHandler = app.clientHandler
                    MeasurementApp.checkComponentReady(clientHandler)
                    clientHandler.checkOnWorkerThread()
                    val pending = clientHandler.pendingTask
                    pending?.cancel()
                    MeasurementApp.checkComponentReady(clientHandler)
                    val task = ComponentTask(1)
                    task.target = clientHandler
                    Thread(task).start()
                } else {
                    val logger = app.logger
                    MeasurementApp.checkLoggerReady(logger)
                    logger.warning.log("registerTrigger called but app not eligible")
                }
            }
            6 -> {
                val requester = payload as UploadRequester
                requester.app.uploadScheduler().schedule(Flags.UPLOAD_LATENCY.get(null).toLong())
            }
            // The held state is checked while holding the wake lock's monitor. The second isHeld
            // check means releaseAll is reached only when clearing the acquisitions did not
            // already release the lock.
            7 -> {
                val wakeLock = payload as TimedWakeLock
                val lock = wakeLock.lock
                synchronized(lock) {
                    if (wakeLock.isHeld()) {
                        val tag: String = wakeLock.tag.toString()
                        Log.e("WakeLock", tag.plus(" ** IS FORCE-RELEASED ON TIMEOUT **"))
                        wakeLock.clearAcquisitions()
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1
                            wakeLock.releaseAll()
                        }
                    }
                }
            }
            // Worker loop: each next task is taken while holding the dispatcher's monitor, and the
            // loop ends when awaitNext returns null.
            8 -> {
                val dispatcher = payload as TaskDispatcher
                while (true) {
                    val task = synchronized(dispatcher) { dispatcher.awaitNext() } ?: break
                    val queue = task.queue!!
                    // Timing is measured only when FINE logging is on; otherwise startNanos stays
                    // -1 and is never read.
                    val loggable = TaskDispatcher.logger.isLoggable(Level.FINE)
                    var startNanos = -1L
                    if (loggable) {
                        startNanos = System.nanoTime()
                        TaskLogs.log(task, queue, "starting")
                    }

                    try {
                        TaskDispatcher.runTask(dispatcher, task)
                    } catch (error: Throwable) {
                        // The inner catch receives both the rethrown task error and any exception
                        // from execute itself. Either way, the failure duration is logged and the
                        // exception leaves run.
                        try {
                            // Let another thread keep serving the queues before the failure propagates.
                            dispatcher.backend.execute(this)
                            throw error
                        } catch (failure: Throwable) {
                            if (loggable) {
                                TaskLogs.log(task, queue, "failed a run in ".plus(TaskLogs.formatDuration(System.nanoTime() - startNanos)))
                            }
                            throw failure
                        }
                    }
                    if (loggable) {
                        val nanoTime = System.nanoTime()
                        TaskLogs.log(task, queue, "finished run in ".plus(TaskLogs.formatDuration(nanoTime - startNanos)))
                    }
                }
            }
            9 -> {
                val connection = payload as BindingConnection
                synchronized(connection) {
                    // Checking state while holding the connection's monitor means a binding that
                    // has already left state 1 is not failed by this timeout.
                    if (connection.state == 1) {
                        connection.fail("Timed out while binding")
                    }
                }
            }
            10 -> {
                val apiConnection = payload as ApiConnection
                val callbacks = apiConnection.callbacks

                val status = ConnectionStatus(4)
                // Reports a failed connection to the callbacks with a status built from code 4.
                callbacks.onConnectionFailed(status)
            }
            11 -> {
                val updater = payload as DeferredUpdater
                updater.updatePending = false
                updater.performUpdate()
            }
            else -> {
                // Priority 0 is Android's default thread priority, set before the wrapped Runnable
                // runs.
                Process.setThreadPriority(0)
                (payload as Runnable).run()
            }
        }
    }
}
