/*
 * Runnable that carries many unrelated small jobs and picks one by taskType in run(). These
 * include install-referrer lookups, trigger queuing, clearing conditional properties, session-id
 * and enabled-state callbacks, DMA consent, current-screen reporting, remote-service connection,
 * job completion, task continuations and listeners, IPC request timeouts and font readiness. Each
 * case casts payload and target to the types it expects, so the constructor used must store
 * objects that match taskType or run() fails with a ClassCastException. Many cases assert that
 * they are on the analytics worker thread before touching shared controller or preference state.
 */
package app.analytics;

import android.app.job.JobParameters;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.CancellationException;

import checks.Checks;
import fonts.FontSupport;
import ipc.IpcClient;
import ipc.IpcRequest;
import styles.TextStyles;
import tasks.ContinuationRunner;
import tasks.DirectExecutor;
import tasks.FailureHandler;
import tasks.SuccessHandler;
import tasks.SuccessStep;
import tasks.TaskCallbackRunner;
import tasks.TaskRunners;
import unnamed.Helpers;

public final class MeasurementTask implements Runnable {
    /**
     * Picks the branch in run(); values 0 to 15 have their own cases and any other value falls to
     * the font-listener default.
     */
    public final int taskType;

    public MeasurementTask(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Holds the client's monitor so the lookup-and-remove cannot interleave with a response
     * arriving for the same id. If the response already removed the entry, nothing happens.
     * Otherwise the request is failed with a timeout and the client may unbind.
     */
    private final void timeOutRequest() {
        IpcClient requestClient = (IpcClient) this.payload;
        int requestId = ((IpcRequest) this.target).requestId;
        synchronized (requestClient) {
            IpcRequest request = (IpcRequest) requestClient.pendingRequests.get(requestId);
            if (request != null) {
                Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                requestClient.pendingRequests.remove(requestId);
                request.fail(new com.google.android.gms.cloudmessaging.zzt("Timed out waiting for response", null));
                requestClient.maybeUnbind();
            }
        }
    }

    /**
     * The boolean argument is not stored and has no effect on the task.
     */
    public MeasurementTask(int taskType, Object payload, Object target, boolean flag) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
    }

    public MeasurementTask(Object target, int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
    }


    /**
     * Always builds a referrer task (type 0); the third argument is not used.
     */
    public MeasurementTask(ReferrerRequest target, com.google.android.gms.internal.measurement.O_2 payload, ReferrerRequest ignored) {
        this.taskType = 0;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Meaning depends on taskType, for example a controller, a Bundle, a Task or a callback.
     */
    public Object payload;
    /**
     * Like payload, its type is fixed by taskType; most cases cast it to the object the work runs
     * on.
     */
    public Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0: {
                ReferrerRequest params = (ReferrerRequest) this.target;
                ReferrerConnection connection = params.connection;
                AnalyticsRuntime app = connection.runtime;
                WorkerScheduler eventLogger = app.scheduler;
                AnalyticsRuntime.ensureActive(eventLogger);
                // The install-referrer query must run on the analytics worker thread.
                eventLogger.checkOnWorkerThread();
                com.google.android.gms.internal.measurement.O_2 service = (com.google.android.gms.internal.measurement.O_2) this.payload;
                EventLog logger = app.logger;
                Bundle bundle = new Bundle();
                bundle.putString("package_name", params.packageName);
                try {
                    // A null reply is logged as an error rather than thrown; any exception from
                    // the call is also caught and logged, so the code below still runs.
                    if (service.m(bundle) == null) {
                        AnalyticsRuntime.ensureActive(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    AnalyticsRuntime.ensureActive(logger);
                    String message = e.getMessage();
                    logger.error.logWith(message, "Exception occurred while retrieving the Install Referrer");
                }
                WorkerScheduler eventLogger1 = connection.runtime.scheduler;
                AnalyticsRuntime.ensureActive(eventLogger1);
                eventLogger1.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 1: {
                AppMeasurementController controller = (AppMeasurementController) this.payload;
                controller.checkOnWorkerThread();
                // Trigger processing happens only on SDK 30 and later; on older versions the list
                // is dropped.
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray<Long> array = controller.prefs().triggerTimestamps();
                    for (TriggerEntry event : (List<TriggerEntry>) this.target) {
                        // Skips triggers whose source already has a stored timestamp at or after
                        // the event's. With a stored 100, an event at 90 or 100 is skipped and one
                        // at 120 is queued.
                        if (array.contains(event.source) && array.get(event.source).longValue() >= event.timestamp) {
                            continue;
                        }
                        controller.triggerQueue().add(event);
                    }
                    // Called once after all new triggers are queued, not once per trigger.
                    controller.flushTriggers();
                    return;
                }
                return;
            }
            case 2: {
                AppMeasurementController controller = (AppMeasurementController) this.target;
                controller.checkOnWorkerThread();
                controller.checkStarted();
                Bundle bundle = (Bundle) this.payload;
                String name = bundle.getString("name");
                Checks.checkNotEmpty(name);
                AnalyticsRuntime app = controller.runtime;
                // When measurement is disabled the property is left in place and only a debug
                // message is logged.
                if (!app.isEnabled()) {
                    controller.log().debug.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                // An empty value with timestamp 0 describes the property being cleared rather than
                // set.
                UserAttribute origin = new UserAttribute(0L, null, name, "");
                EventInfo expiredEvent;
                try {
                    MeasurementUtils eventStore = controller.utils();
                    bundle.getString("app_id");
                    expiredEvent = eventStore.buildEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true);
                } catch (IllegalArgumentException e) {
                    return;
                }
                ConditionalProperty property = new ConditionalProperty(bundle.getString("app_id"), "", origin, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), expiredEvent);
                app.connector().sendConditionalProperty(property);
                return;
            }
            case 3: {
                AppMeasurementController controller = (AppMeasurementController) this.target;
                AnalyticsComponent sessionManager = controller.sessionComponent();
                Long sessionId;
                // A session id is reported only when analytics storage consent is granted, the
                // session has not expired and the stored id is non-zero. Otherwise the callback
                // receives null.
                if (sessionManager.prefs().consentSettings().i(zzjj.zza.ANALYTICS_STORAGE)) {
                    AnalyticsPrefs prefs = sessionManager.prefs();
                    sessionManager.runtime.clock.getClass();
                    if (!prefs.isSessionExpired(System.currentTimeMillis()) && sessionManager.prefs().sessionIdPref.get() != 0) {
                        sessionId = Long.valueOf(sessionManager.prefs().sessionIdPref.get());
                    } else {
                        sessionId = null;
                    }
                } else {
                    sessionManager.log().warn.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                }
                AnalyticsRuntime app = controller.runtime;
                com.google.android.gms.internal.measurement.d0_2 callback = (com.google.android.gms.internal.measurement.d0_2) this.payload;
                if (sessionId != null) {
                    MeasurementUtils eventStore = app.utils;
                    AnalyticsRuntime.ensureCreated(eventStore);
                    eventStore.deliverLong(callback, sessionId);
                    return;
                }
                try {
                    // Never runs; keeps the RemoteException handler reachable.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    callback.m(null);
                    return;
                } catch (RemoteException e) {
                    EventLog logger = app.logger;
                    AnalyticsRuntime.ensureActive(logger);
                    logger.error.logWith(e, "getSessionId failed with exception");
                    return;
                }
            }
            case 4: {
                AnalyticsComponent controller = (AppMeasurementController) this.target;
                AnalyticsPrefs prefs = controller.prefs();
                prefs.checkOnWorkerThread();
                prefs.checkOnWorkerThread();
                // The currently stored DMA settings are read so their source can be compared with
                // the new one's source.
                com.google.android.gms.measurement.internal.b_2 storedSettings = com.google.android.gms.measurement.internal.b_2.b(prefs.preferences().getString("dma_consent_settings", null));
                com.google.android.gms.measurement.internal.b_2 newSettings = (com.google.android.gms.measurement.internal.b_2) this.payload;
                int storedSource = storedSettings.a;
                int newSource = newSettings.a;
                // zzjj.h decides whether the new source may replace the stored one. If it returns
                // false, nothing is persisted and the proposal is only logged.
                if (zzjj.h(newSource, storedSource)) {
                    SharedPreferences.Editor editor = prefs.preferences().edit();
                    editor.putString("dma_consent_settings", newSettings.b);
                    editor.apply();
                    controller.log().debug.logWith(newSettings, "Setting DMA consent(FE)");
                    AnalyticsRuntime app = controller.runtime;
                    ServiceConnector appController = Helpers.connectorOf(app);
                    // With remote mode enabled and a reported GMS version below 241200, the update
                    // goes as a ServiceTask of type 1, and only if the service is available. In
                    // every other case it goes through a Callback queued on the connector.
                    if (appController.isRemoteEnabled() && appController.utils().gmsVersion() < 241200) {
                        ServiceConnector appController1 = Helpers.connectorOf(app);
                        if (appController1.isServiceAvailable()) {
                            AppRequest request = appController1.buildAppRequest(false);
                            appController1.runWhenConnected(new ServiceTask(appController1, request, 1));
                            return;
                        }
                        return;
                    }
                    ServiceConnector appController1 = Helpers.connectorOf(app);
                    Callback callback = new Callback();
                    callback.connector = appController1;
                    appController1.runWhenConnected(callback);
                    return;
                }
                EventLog logger = controller.log();
                Integer integer = newSource;
                logger.notice.logWith(integer, "Lower precedence consent source ignored, proposed source");
                return;
            }
            case 5: {
                ServiceConnector controller = (ServiceConnector) this.target;
                RemoteMeasurementService service = controller.service;
                // Without a bound remote service the screen update is dropped and logged, not
                // queued.
                if (service == null) {
                    controller.log().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    // Never runs; keeps the RemoteException handler reachable.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ScreenInfo screen = (ScreenInfo) this.payload;
                    // A null screen is sent as id 0 with null name and class.
                    if (screen == null) {
                        service.sendCurrentScreen(0L, null, null, controller.runtime.context.getPackageName());
                    } else {
                        service.sendCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, controller.runtime.context.getPackageName());
                    }
                    // Marks the connector active only after a successful send.
                    controller.markActive();
                    return;
                } catch (RemoteException e) {
                    controller.log().error.logWith(e, "Failed to send current screen to the service");
                    return;
                }
            }
            case 6: {
                // Locks on the handler so clearing connecting and installing the service happen as
                // one step with respect to other threads using that monitor.
                synchronized ((ServiceConnectionHandler) this.target) {
                    ((ServiceConnectionHandler) this.target).connecting = false;
                    // The new binder is installed only if the connector is not already connected,
                    // so an existing service is not replaced.
                    if (!((ServiceConnectionHandler) this.target).connector.isConnected()) {
                        ((ServiceConnectionHandler) this.target).connector.log().verbose.log("Connected to remote service");
                        ServiceConnector controller = ((ServiceConnectionHandler) this.target).connector;
                        RemoteMeasurementService service = (RemoteMeasurementService) this.payload;
                        controller.checkOnWorkerThread();
                        controller.service = service;
                        controller.markActive();
                        // Runs the work queued while disconnected, now that service is set.
                        controller.drainPending();
                    }
                }
                return;
            }
            case 7: {
                Log.v("FA", "AppMeasurementJobService processed last Scion upload request.");
                ((JobHost) ((JobServiceHelper) this.payload).host).finishJob((JobParameters) this.target);
                return;
            }
            case 8: {
                AppMeasurementDynamiteService service = (AppMeasurementDynamiteService) this.target;
                MeasurementUtils eventStore = service.d.utils;
                AnalyticsRuntime.ensureCreated(eventStore);
                AnalyticsRuntime app = service.d;
                // A null enabledOverride is reported as false.
                boolean z = app.enabledOverride != null && app.enabledOverride;
                eventStore.deliverBoolean((com.google.android.gms.internal.measurement.d0_2) this.payload, z);
                return;
            }
            case 9: {
                Task task = (Task) this.payload;
                boolean done = task.k();
                ContinuationRunner taskSource = (ContinuationRunner) this.target;
                // When task.k() is true, the result source is cancelled and the continuation never
                // runs.
                if (done) {
                    taskSource.resultSource.cancel();
                    return;
                }
                Object result;
                try {
                    result = taskSource.continuation.apply(task);
                } catch (RuntimeExecutionException e) {
                    // A RuntimeExecutionException is unwrapped so callers see the original
                    // Exception; a non-Exception cause leaves the wrapper itself as the failure.
                    if (e.getCause() instanceof Exception) {
                        taskSource.resultSource.fail((Exception) e.getCause());
                        return;
                    }
                    taskSource.resultSource.fail(e);
                    return;
                } catch (Exception e) {
                    taskSource.resultSource.fail(e);
                    return;
                }
                taskSource.resultSource.succeed(result);
                return;
            }
            case 10: {
                ContinuationRunner taskSource = (ContinuationRunner) this.target;
                Task task = (Task) this.payload;
                try {
                    task = (Task) taskSource.continuation.apply(task);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        taskSource.resultSource.fail((Exception) e.getCause());
                        return;
                    }
                    taskSource.resultSource.fail(e);
                    return;
                } catch (Exception e) {
                    taskSource.resultSource.fail(e);
                    return;
                }
                // The continuation must return a Task; null is turned into a NullPointerException
                // failure.
                if (task == null) {
                    taskSource.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                DirectExecutor executor = TaskRunners.direct;
                // Registers taskSource on the returned task through e, c and a with the direct
                // executor, so its outcome flows back into taskSource on the completing thread.
                task.e(executor, taskSource);
                task.c(executor, taskSource);
                task.a(executor, taskSource);
                return;
            }
            case 11: {
                // The listener is read under the runner's state lock, so a listener set to null
                // under that lock is not called afterwards.
                synchronized (((TaskCallbackRunner) this.target).state) {
                    OnCompleteListener listener = (OnCompleteListener) ((TaskCallbackRunner) this.target).listener;
                    if (listener != null) {
                        listener.onComplete((Task) this.payload);
                        return;
                    }
                    return;
                }
            }
            case 12: {
                synchronized (((TaskCallbackRunner) this.target).state) {
                    FailureHandler listener = (FailureHandler) ((TaskCallbackRunner) this.target).listener;
                    if (listener != null) {
                        Exception exception = ((Task) this.payload).getException();
                        // This path requires the task to carry an exception; a null one fails the
                        // check.
                        Checks.checkNotNull(exception);
                        listener.handle(exception);
                        return;
                    }
                    return;
                }
            }
            case 13: {
                synchronized (((TaskCallbackRunner) this.target).state) {
                    SuccessHandler listener = (SuccessHandler) ((TaskCallbackRunner) this.target).listener;
                    if (listener != null) {
                        listener.handle(((Task) this.payload).getResult());
                        return;
                    }
                    return;
                }
            }
            case 14: {
                TaskCallbackRunner taskSource = (TaskCallbackRunner) this.target;
                Task task;
                try {
                    // Applies the success step to the task's result. Unlike case 10, a
                    // CancellationException here becomes onCanceled rather than a failure.
                    task = ((SuccessStep) taskSource.state).apply(((Task) this.payload).getResult());
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        taskSource.onFailure((Exception) e.getCause());
                        return;
                    }
                    taskSource.onFailure(e);
                    return;
                } catch (CancellationException e) {
                    taskSource.onCanceled();
                    return;
                } catch (Exception e) {
                    taskSource.onFailure(e);
                    return;
                }
                if (task == null) {
                    taskSource.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                DirectExecutor executor = TaskRunners.direct;
                task.e(executor, taskSource);
                task.c(executor, taskSource);
                task.a(executor, taskSource);
                return;
            }
            case 15: {
                // Fails the pending IPC request if it has not been answered yet.
                timeOutRequest();
                return;
            }
            default: {
                FontSupport.ReadyListener listener = ((TextStyles.PendingFont) this.payload).fontListener;
                // A missing listener means no one is waiting for the font, so the Typeface is
                // ignored.
                if (listener != null) {
                    listener.onReady((Typeface) this.target);
                    return;
                }
                return;
            }
        }
    }
}
