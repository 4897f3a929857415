/*
 * AsyncTask base that records itself in CallbackRouter's target map under a random UUID while it
 * runs. onPreExecute stores a weak reference under taskId, creates a handler on the calling thread
 * and calls onStart. onPostExecute removes the entry and passes the result to onResult. Subclasses
 * supply the background work through runInBackground.
 */
package app.router;

import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import ads4.ActionRunnable;

public abstract class TrackedTask<Params, Result> extends AsyncTask<Params, Void, Result> implements TrackableTask {

    public final String taskId;

    public Handler handler;

    public abstract Result runInBackground(Params... params);

    public void onStart() {
    }

    public abstract void onResult(Result result);

    public TrackedTask() {
        // A random UUID gives each task its own map key.
        this.taskId = UUID.randomUUID().toString();
    }

    @Override
    public final Result doInBackground(Params... params) {
        Result result = this.runInBackground(params);
        // Only taken when the task was cancelled, because AsyncTask then skips onPostExecute. The
        // result is posted through the handler created in onPreExecute instead.
        if (this.isCancelled()) {
            this.handler.post(new ActionRunnable(15, this, result));
        }

        return result;
    }

    @Override
    public final void onPostExecute(Result result) {
        HashMap targetMap = (HashMap) CallbackRouter.getInstance().target;
        targetMap.remove(this.taskId);
        this.onResult(result);
    }

    // Registers the running task under its id until it finishes.
    @Override
    public final void onPreExecute() {
        HashMap targetMap = (HashMap) CallbackRouter.getInstance().target;
        // Held weakly, so the map does not keep the task alive by itself.
        WeakReference ref = new WeakReference<>(this);
        targetMap.put(this.taskId, ref);
        // new Handler() binds to the current thread's looper; onPreExecute runs on the UI thread,
        // so posts go there.
        this.handler = new Handler();
        this.onStart();
    }
}
