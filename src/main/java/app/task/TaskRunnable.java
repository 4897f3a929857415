/*
 * Packs many unrelated deferred jobs into one Runnable: each constructor fixes an integer kind and
 * fills up to three untyped slots, and run switches on that kind and casts the slots to the types
 * that branch expects. The cases cover running a task off a guarded thread, ad load-error and
 * viewability session handling, paced crash-report sending, and service connection callbacks. They
 * also cover handing a result back through a Handler, measurement events, properties and sGTM
 * upload results, app instance id lookup, and a job-service completion. Because the slots are
 * plain Object, a slot holding the wrong type for its kind fails only when run casts it.
 */
package app.task;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.measurement.zzaa;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzjm;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzlt;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznp;
import com.google.android.gms.measurement.internal.zznt;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpj;
import com.google.android.gms.measurement.internal.zzpk;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.ErrorType;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.net.InlineExecutionProhibitedException;

import adcache.CacheConfig;
import aderrors.AdError;
import adcore.LoadType;
import ads4.AppPrefs;
import ads4.DelegatingAdapter;
import ads4.MeasurementStore;
import ads4.RetryScheduler;
import app.vast.AdController;
import app.vast.ControllerTask;
import adview.ViewabilityTracker;
import async.ResultCallable;
import async.ResultConsumer;
import callbacks.ActivityCallbackFilter;
import fensatix.CrashGuard;
import observers.AdObserver;
import report.SessionReport;
import service.ServiceBinder;
import tasks.PriorityRunnable;
import tracking.SessionTracker;
import app.crashreport.ReportTransport;
import util.DialogContextFinder;
import core.Logger2;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run and is fixed at construction; any value without its own case falls
     * through to the default branch.
     */
    public final int kind;
    /**
     * The three slots have no fixed meaning: each case of run reads them as different types, and
     * case 0 also writes third to record an exception.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Kind 9 with every slot null, so the callable, consumer and handler that case 9 casts must be
     * placed into first, second and third before run.
     */
    public TaskRunnable() {
        this.kind = 9;
    }

    /**
     * Arguments land in the slot of the same name, unlike the four-argument constructor below.
     */
    public TaskRunnable(Object third, Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Despite the parameter names, arguments fill the slots in call order: new TaskRunnable(a, b,
     * c, 2) runs case 2 with first = a, second = b and third = c.
     */
    public TaskRunnable(Object third, Object first, Object second, int kind) {
        this.kind = kind;
        this.first = third;
        this.second = first;
        this.third = second;
    }

    /**
     * Kind 15 keeps ref in first, info in second and target in third; a null target throws
     * NullPointerException here rather than later inside run.
     */
    public TaskRunnable(zznl target, AtomicReference ref, zzr info) {
        this.kind = 15;
        this.first = ref;
        this.second = info;
        Objects.requireNonNull(target);
        this.third = target;
    }

    /**
     * Kind 12 keeps event in first, name in second and target in third; a null target fails here
     * instead of inside run.
     */
    public TaskRunnable (zzjd target, zzbg event, String name) {

        this.kind = 12;
        this.first = event;
        this.second = name;
        Objects.requireNonNull(target);
        this.third = target;
    }



    /**
     * Kind 0 keeps the task in first and the thread it must not run on in second; third stays null
     * until run records an exception there.
     */
    public TaskRunnable(Thread thread, Runnable task) {
        this.kind = 0;
        this.first = task;
        this.second = thread;
    }

    // Dispatches on the kind chosen by the constructor.
    public final void run(){

        switch(this.kind){
            case 0:
                // Running inline on the guarded thread is not allowed; record the failure instead.
                if (Thread.currentThread() == (Thread)this.second) {
                    // The exception is stored, not thrown, and the task is skipped, so after run a
                    // non-null third marks the refused case.
                    this.third = new InlineExecutionProhibitedException();
                } else {
                    ((Runnable)this.first).run();
                }


                return;
            case 1:
                // A runnable already tracked by CrashGuard is skipped entirely; otherwise any
                // Throwable from the call goes to CrashGuard.reportCrash instead of escaping run.
                if (CrashGuard.isTracked(this)) {
                    return;
                }
                try {
                    com.facebook.applinks.a_2.u((Context)this.first, (String)this.second, (ActivityCallbackFilter)this.third);
                } catch (Throwable throwable) {
                    CrashGuard.reportCrash(this, throwable);
                }
                return;
            case 2: {
                DelegatingAdapter adapter = (DelegatingAdapter)this.second;
                AdError error = (AdError)this.first;
                CacheConfig config = (CacheConfig)this.third;
                // The observer hears about the error before the adapter, and always with the
                // original error even when the adapter receives a wrapped one.
                AdObserver observer = config.observer;
                if (observer != null) {
                    ((ViewabilityTracker) observer).onLoadError(error);
                }
                if (adapter != null) {
                    // Only a partial load that was displayed but not completed gets its error
                    // replaced by AdError code 6, whose message is config.loadType's string form,
                    // then " load failed after display - ", then the original error. With
                    // PartialLoad, displayed true and completed true, the original error passes
                    // through unchanged. A null adapter skips this step.
                    if (config.loadType == LoadType.PartialLoad && config.displayed.get() && !config.completed.get()) {
                        String message = config.loadType + " load failed after display - " + error;
                        adapter.onFailed(config, new AdError(6, message));
                    } else {
                        adapter.onFailed(config, error);
                    }
                }
                return;
            }
            case 3: {
                SessionTracker tracker = (SessionTracker)this.third;
                try {
                    // View and container are cleared before the session finishes, so they are
                    // dropped even if finish or logging then throws.
                    tracker.view = null;
                    tracker.container = null;
                    AdSession session = tracker.adSession;
                    if (session != null) {
                        session.finish();
                    }
                    tracker.logEvent("destroy");
                    // The follow-up runnable in first is optional; when present it is posted on
                    // the Handler from second after tracker.getDestroyDelay() milliseconds. Any
                    // Throwable in this block is only logged.
                    Runnable next = (Runnable)this.first;
                    if (next != null) {
                        ((Handler)this.second).postDelayed(next, tracker.getDestroyDelay());
                    }
                }
                catch (Throwable throwable) {
                    Logger2.error(throwable);
                }
                return;
            }
            case 4: {
                SessionTracker tracker = (SessionTracker)this.third;
                try {
                    // Without an active session nothing is reported or logged; with one, the error
                    // type from first and the message from second go to it, then an "error" event
                    // is logged on the tracker.
                    AdSession session = tracker.adSession;
                    if (session != null) {
                        session.error((ErrorType)this.first, (String)this.second);
                        tracker.logEvent("error");
                    }
                }
                catch (Throwable throwable) {
                    Logger2.error(throwable);
                }
                return;
            }
            case 5: {
                ReportTransport transport = (ReportTransport)this.third;
                SessionReport report = (SessionReport)this.first;
                // The report is handed off first, then the counter is reset, then this thread
                // sleeps, so reports sent one after another on the same thread are spaced by the
                // computed delay.
                transport.sendReport(report, (TaskCompletionSource)this.second);
                ((AtomicInteger)transport.timeSource.counter).set(0);
                // Base interval in milliseconds: with ratePerMinute 10 it is 60000 / 10 = 6000 ms.
                double interval = 60000.0 / transport.ratePerMinute;
                // The interval is scaled by decayFactor raised to updateLevel and capped at one
                // hour. For decayFactor 2 and level 3 the delay is 8 x 6000 = 48000 ms, logged as
                // "48.00 s". Once the product passes 3600000, the delay stays at 3600000 ms.
                double delay = Math.min(3600000.0, Math.pow(transport.decayFactor, transport.updateLevel()) * interval);
                String message = "Delay for: " + String.format(Locale.US, "%.2f", delay / 1000.0) + " s for report: " + report.reportId;
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                // enabled for this tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                try {
                    // The cast drops fractions of a millisecond; an interrupt ends the wait early
                    // and run returns normally.
                    Thread.sleep((long)delay);
                }
                catch (InterruptedException interrupted) {
                }
                return;
            }
            // Kind 6 forwards the component name in first and the binder in second to the
            // ServiceBinder in third.
            case 6:
                ((ServiceBinder)this.third).onConnected((ComponentName)this.first, (IBinder)this.second);
                return;
            case 7: {
                AdController controller = (AdController)this.third;
                // The controller task is posted first, then the runnable in first is scheduled on
                // the Handler in second after a fixed 1000 ms.
                DialogContextFinder.post(new ControllerTask(controller, 1));
                Runnable next = (Runnable)this.first;
                ((Handler)this.second).postDelayed(next, 1000L);
                return;
            }
            case 8: {
                ViewabilityTracker tracker = (ViewabilityTracker)this.third;
                try {
                    // Same as kind 4, except that the "error" event is logged through the static
                    // ViewabilityTracker.logEvent.
                    AdSession session = tracker.adSession;
                    if (session != null) {
                        session.error((ErrorType)this.first, (String)this.second);
                        ViewabilityTracker.logEvent("error");
                    }
                }
                catch (Throwable throwable) {
                    Logger2.error(throwable);
                }
                return;
            }
            case 9: {
                Object result = null;
                try {
                    // An exception from the callable leaves result null, and the consumer is still
                    // posted and receives that null.
                    result = ((ResultCallable)this.first).call();
                }
                catch (Exception exception) {
                }
                // The consumer and result are wrapped in a PriorityRunnable with the value 23 and
                // posted to the Handler in third, so the consumer runs on that Handler's thread
                // rather than here.
                ResultConsumer consumer = (ResultConsumer)this.second;
                ((Handler)this.third).post(new PriorityRunnable(23, consumer, result));
                return;
            }
            case 10: {
                zzr app = (zzr)this.second;
                // Kinds 10 through 13 take the zzpg engine from the zzjd held in third and call B
                // on it before any other engine work.
                zzpg engine = ((zzjd)this.third).a;
                engine.B();
                zzah property = (zzah)this.first;
                // The engine method depends on property.h.zza(): a null result routes to Z,
                // anything else to Y, both with the app from second.
                if (property.h.zza() == null) {
                    engine.Z(property, app);
                } else {
                    engine.Y(property, app);
                }
                return;
            }
            case 11: {
                // Runs the event through the event editing script (EES) when one is loaded.
                zzbg event = (zzbg)this.first;
                zzr app = (zzr)this.second;
                zzpg engine = ((zzjd)this.third).a;
                // Only "_cmp" events with a non-empty parameter bundle whose "_cis" value is
                // "referrer broadcast" or "referrer API" are affected. They are logged as filtered
                // and replaced by a "_cmpx" event with the same parameters and the rest of the
                // original event's fields.
                if ("_cmp".equals(event.f)) {
                    zzbe params = event.g;
                    if (params != null) {
                        BaseBundle bundle = params.f;
                        if (bundle.size() != 0) {
                            String source = bundle.getString("_cis");
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                engine.h().n.b("Event has been filtered ", event.toString());
                                event = new zzbg("_cmpx", params, event.h, event.i);
                            }
                        }
                    }
                }
                // Read after the possible rename, so a filtered event is looked up and logged as
                // "_cmpx".
                String eventName = event.f;
                zzht configStore = engine.b;
                zzpk utils = engine.h;
                zzpg.T(configStore);
                String appId = app.f;
                zzc ees;
                // An empty app id skips the lookup and counts as no script loaded, so the event
                // goes straight to engine.e below.
                if (TextUtils.isEmpty(appId)) {
                    ees = null;
                } else {
                    ees = (zzc)configStore.l.get(appId);
                }
                if (ees != null) {
                    boolean applied = false;
                    try {
                        zzpg.T(utils);
                        // The parameters are converted to a map and the name is passed through
                        // zzlt.b with the zzjm tables; a null from zzlt.b keeps the original name.
                        HashMap values = zzpk.S0(event.g.b0(), true);
                        String mappedName = zzlt.b(eventName, zzjm.c, zzjm.a);
                        String name = mappedName == null ? eventName : mappedName;
                        // applied stays false when zzb throws zzd, which is logged with app.g and
                        // the event name; that case then takes the not-applied path below.
                        applied = ees.zzb(new zzaa(name, event.i, values));
                    }
                    catch (zzd zzd2) {
                        engine.h().h.c(app.g, eventName, "EES error. appId, eventName");
                    }
                    // When the script was not applied, the unchanged event is sent once and no
                    // created events are processed.
                    if (!applied) {
                        engine.h().p.b("EES was not applied to event", eventName);
                        engine.B();
                        engine.e(event, app);
                        return;
                    }
                    // When the script reports an edit, the event rebuilt from zze().zzc() replaces
                    // the original; otherwise the original is sent. Either way exactly one main
                    // event reaches engine.e before any created ones.
                    if (ees.zzc()) {
                        engine.h().p.b("EES edited event", eventName);
                        zzpg.T(utils);
                        zzbg edited = zzpk.l0(ees.zze().zzc());
                        engine.B();
                        engine.e(edited, app);
                    } else {
                        engine.B();
                        engine.e(event, app);
                    }
                    // Events created by the script are each converted and sent after the main
                    // event, in list order.
                    if (ees.zzd()) {
                        for (zzaa created : (List<zzaa>)ees.zze().zzf()) {
                            engine.h().p.b("EES logging created event", created.zzb());
                            zzpg.T(utils);
                            zzbg createdEvent = zzpk.l0(created);
                            engine.B();
                            engine.e(createdEvent, app);
                        }
                    }
                } else {
                    engine.h().p.b("EES not loaded for", app.f);
                    engine.B();
                    engine.e(event, app);
                }
                return;
            }
            case 12: {
                zzjd target = (zzjd)this.third;
                // Kind 12 calls B and then c on the engine, with the event from first and the name
                // from second.
                target.a.B();
                target.a.c((zzbg)this.first, (String)this.second);
                return;
            }
            case 13: {
                zzr app = (zzr)this.second;
                zzpg engine = ((zzjd)this.third).a;
                engine.B();
                zzpl property = (zzpl)this.first;
                // As in kind 10, a null zza() picks W, here given only property.g, while a
                // non-null one picks V with the whole property.
                if (property.zza() == null) {
                    engine.W(property.g, app);
                } else {
                    engine.V(property, app);
                }
                return;
            }
            case 14: {
                // Applies the client's upload result to the queued sGTM batch.
                zzjd target = (zzjd)this.first;
                zzr app = (zzr)this.second;
                // Slot order differs from kinds 10 to 13: the zzjd is in first and the status
                // object in third.
                zzaf status = (zzaf)this.third;
                zzpg engine = target.a;
                engine.B();
                // A null app id throws here, before any database work.
                String appId = Preconditions.checkNotNull(app.f);
                // Backoff schedulers live in the engine's map keyed by destination, so state from
                // earlier kind-14 runs carries into this one.
                HashMap backoffs = engine.F;
                engine.i().h0();
                engine.k0();
                MeasurementStore store = engine.d;
                zzpg.T(store);
                // status.f is used as the row id for the lookup, delete and retry count below, and
                // status.h as the signal row id checked on success.
                long rowId = status.f;
                long signalRowId = status.h;
                store.h0();
                store.i0();
                zzpj batch = null;
                Cursor cursor = null;
                try {
                    // At most one row is read (limit "1"), matched on rowId; the column indexes
                    // used below follow the order of this projection.
                    cursor = store.getWritableDatabase().query("upload_queue", new String[]{"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp"}, "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
                    if (cursor.moveToFirst()) {
                        String batchAppId = Preconditions.checkNotNull(cursor.getString(1));
                        byte[] data = cursor.getBlob(2);
                        String uploadUri = cursor.getString(3);
                        String uploadHeaders = cursor.getString(4);
                        int uploadType = cursor.getInt(5);
                        int retryCount = cursor.getInt(6);
                        long creationTimestamp = cursor.getLong(7);
                        long associatedRowId = cursor.getLong(8);
                        long lastUploadTimestamp = cursor.getLong(9);
                        batch = store.createBatch(batchAppId, rowId, data, uploadUri, uploadHeaders, uploadType, retryCount, creationTimestamp, associatedRowId, lastUploadTimestamp);
                    }
                }
                catch (SQLiteException sQLiteException) {
                    // A query error is logged with the row id and leaves batch null, which is then
                    // reported as a missing batch; the finally block closes the cursor in every
                    // case.
                    zzgu log = ((zzic)store.c).g;
                    zzic.g(log);
                    log.h.c(rowId, sQLiteException, "Error to querying MeasurementBatch from upload_queue. rowId");
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (batch == null) {
                    engine.h().k.c(appId, rowId, "[sgtm] Queued batch doesn't exist. appId, rowId");
                } else {
                    String destination = batch.c;
                    int result = status.g;
                    // Only result 1 counts as success; every other value, including 3, increments
                    // the row's retry count. For example, result 2 raises the retry count without
                    // touching any backoff.
                    if (result == 1) {
                        // Success clears any backoff for the batch's destination before the row is
                        // deleted.
                        if (backoffs.containsKey(destination)) {
                            backoffs.remove(destination);
                        }
                        MeasurementStore deleteStore = engine.d;
                        zzpg.T(deleteStore);
                        Long deletedRowId = rowId;
                        deleteStore.deleteQueuedBatch(deletedRowId);
                        engine.h().p.c(appId, deletedRowId, "[sgtm] queued batch deleted after successful client upload. appId, rowId");
                        // A positive signal row id also promotes that pending row; zero or a
                        // negative value skips this step.
                        if (signalRowId > 0L) {
                            MeasurementStore signalStore = engine.d;
                            zzpg.T(signalStore);
                            zzic service = (zzic)signalStore.c;
                            signalStore.h0();
                            signalStore.i0();
                            Long signalId = signalRowId;
                            Preconditions.checkNotNull(signalId);
                            ContentValues values = new ContentValues();
                            values.put("upload_type", Integer.valueOf(1));
                            Clock clock = service.l;
                            zzgu log = service.g;
                            values.put("creation_timestamp", Long.valueOf(clock.currentTimeMillis()));
                            try {
                                // The update matches only a row with this app id and upload_type
                                // 4, and sets upload_type to 1 and creation_timestamp to the
                                // current clock time. A count other than 1, such as 0 when no row
                                // matches, is logged but not treated as an error.
                                if (signalStore.getWritableDatabase().update("upload_queue", values, "rowid=? AND app_id=? AND upload_type=?", new String[]{String.valueOf(signalRowId), appId, String.valueOf(4)}) != 1L) {
                                    zzic.g(log);
                                    log.k.c(appId, signalId, "Google Signal pending batch not updated. appId, rowId");
                                }
                            }
                            catch (SQLiteException sQLiteException) {
                                zzic.g(log);
                                log.h.d("Failed to update google Signal pending batch. appid, rowId", appId, signalRowId, sQLiteException);
                                // Unlike the earlier query error, a failure here is logged and
                                // rethrown, with the queued batch already deleted.
                                throw sQLiteException;
                            }
                            engine.h().p.c(appId, signalRowId, "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                            // engine.t receives the app id only after the signal row has been
                            // handled.
                            engine.t(appId);
                        }
                    } else {
                        // Result 3 starts a backoff entry per destination, or raises doublings and
                        // recomputes the next retry. Remaining time is logged in whole seconds,
                        // e.g. 4500 ms logs 4.
                        if (result == 3) {
                            RetryScheduler scheduler = (RetryScheduler)backoffs.get(destination);
                            if (scheduler == null) {
                                scheduler = new RetryScheduler(engine);
                                backoffs.put(destination, scheduler);
                            } else {
                                scheduler.doublings++;
                                scheduler.nextTriggerMillis = scheduler.computeNextTrigger();
                            }
                            long currentTimeMillis = engine.p().currentTimeMillis();
                            long remaining = scheduler.nextTriggerMillis - currentTimeMillis;
                            engine.h().p.d("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds", appId, destination, remaining / 1000L);
                        }
                        MeasurementStore retryStore = engine.d;
                        zzpg.T(retryStore);
                        Long failedRowId = status.f;
                        // The row id comes from status.f again, the same value used for the
                        // lookup.
                        retryStore.incrementRetryCount(failedRowId);
                        engine.h().p.c(appId, failedRowId, "[sgtm] increased batch retry count after failed client upload. appId, rowId");
                    }
                }
                return;
            }
            case 15: {
                AtomicReference ref = (AtomicReference)this.first;
                // The lock on ref is held for the whole lookup, and ref.notify in the finally
                // block needs it; notify without holding the monitor would throw
                // IllegalMonitorStateException.
                synchronized (ref) {
                    try {
                        zznl client = (zznl)this.third;
                        zzic service = (zzic)client.c;
                        AppPrefs prefs = service.f;
                        zzic.e(prefs);
                        // Without analytics storage consent, both cached copies of the id are
                        // cleared and ref is set to null, so a waiter reads null.
                        if (!prefs.getConsent().i(zzjk.ANALYTICS_STORAGE)) {
                            zzgu log = service.g;
                            zzic.g(log);
                            log.m.a("Analytics storage consent denied; will not get app instance id");
                            zzlj session = ((zzic)client.c).n;
                            zzic.f(session);
                            session.i.set(null);
                            AppPrefs storedPrefs = service.f;
                            zzic.e(storedPrefs);
                            storedPrefs.appInstanceId.b(null);
                            ref.set(null);
                        } else {
                            zzgb remote = client.f;
                            // When client.f is null only an error is logged, and ref keeps
                            // whatever it held before.
                            if (remote != null) {
                                zzr info = (zzr)this.second;
                                Preconditions.checkNotNull(info);
                                // The looked-up id is written to ref first and cached in the
                                // session and prefs only when non-null; u0 runs afterwards in both
                                // cases.
                                ref.set(remote.i(info));
                                String instanceId = (String)ref.get();
                                if (instanceId != null) {
                                    zzlj session = ((zzic)client.c).n;
                                    zzic.f(session);
                                    session.i.set(instanceId);
                                    AppPrefs storedPrefs = service.f;
                                    zzic.e(storedPrefs);
                                    storedPrefs.appInstanceId.b(instanceId);
                                }
                                client.u0();
                            } else {
                                zzgu log = service.g;
                                zzic.g(log);
                                log.h.a("Failed to get app instance id");
                            }
                        }
                    }
                    catch (RemoteException remoteException) {
                        zzgu log = ((zzic)((zznl)this.third).c).g;
                        zzic.g(log);
                        log.h.b("Failed to get app instance id", remoteException);
                    }
                    finally {
                        // Wakes one thread waiting on ref whether the lookup succeeded, was
                        // refused for consent, found no client.f or threw RemoteException.
                        ref.notify();
                    }
                }
                return;
            }
            case 16: {
                zzcu receiver = (zzcu)this.second;
                zznl client = (zznl)this.third;
                // Unlike kind 15, the result is kept in a local and the info comes from first
                // rather than second.
                String instanceId = null;
                try {
                    zzic service = (zzic)client.c;
                    AppPrefs prefs = service.f;
                    zzgu log = service.g;
                    zzic.e(prefs);
                    if (!prefs.getConsent().i(zzjk.ANALYTICS_STORAGE)) {
                        zzic.g(log);
                        log.m.a("Analytics storage consent denied; will not get app instance id");
                        zzlj session = service.n;
                        zzic.f(session);
                        session.i.set(null);
                        zzic.e(prefs);
                        prefs.appInstanceId.b(null);
                    } else {
                        zzgb remote = client.f;
                        if (remote != null) {
                            zzr info = (zzr)this.first;
                            Preconditions.checkNotNull(info);
                            instanceId = remote.i(info);
                            if (instanceId != null) {
                                zzlj session = service.n;
                                zzic.f(session);
                                session.i.set(instanceId);
                                zzic.e(prefs);
                                prefs.appInstanceId.b(instanceId);
                            }
                            client.u0();
                        } else {
                            zzic.g(log);
                            log.h.a("Failed to get app instance id");
                        }
                    }
                }
                catch (RemoteException remoteException) {
                    zzgu log = ((zzic)client.c).g;
                    zzic.g(log);
                    log.h.b("Failed to get app instance id", remoteException);
                }
                finally {
                    zzpp utils = ((zzic)client.c).j;
                    zzic.e(utils);
                    // Runs on every path, so the receiver gets null when consent is missing,
                    // client.f is null, the lookup returns null or a RemoteException occurs.
                    utils.O0(instanceId, receiver);
                }
                return;
            }
            case 17: {
                zznl client = (zznl)this.first;
                zzr app = (zzr)this.second;
                zzaf status = (zzaf)this.third;
                zzic service = (zzic)client.c;
                zzgb remote = client.f;
                // Without client.f the status update is dropped after logging, and u0 is not
                // called.
                if (remote == null) {
                    zzgu log = service.g;
                    zzic.g(log);
                    log.h.a("[sgtm] Discarding data. Failed to update batch upload status.");
                    return;
                }
                try {
                    // u0 runs only after r returns; a RemoteException is logged with status.f and
                    // skips u0.
                    remote.r(app, status);
                    client.u0();
                }
                catch (RemoteException remoteException) {
                    zzgu log = service.g;
                    zzic.g(log);
                    log.h.c(status.f, remoteException, "[sgtm] Failed to update batch upload status, rowId, exception");
                }
                return;
            }
            default: {
                // Any kind without its own case lands here, reading first as zznt, second as zzgu
                // and third as JobParameters; after logging, the parameters go to b on the zznp
                // taken from jobHelper.a.
                zznt jobHelper = (zznt)this.first;
                zzgu log = (zzgu)this.second;
                JobParameters params = (JobParameters)this.third;
                log.p.a("AppMeasurementJobService processed last upload request.");
                ((zznp)jobHelper.a).b(params);
                return;
            }
        }
        }
}
