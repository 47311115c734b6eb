/*
 * Runs an AsyncTask for a target it holds only weakly, so a pending task does not keep the target
 * alive. Each final lifecycle override fetches the target first and skips the subclass hook when
 * the target has been collected. Subclasses implement doInBackgroundOn and may override the pre-
 * and post-execute hooks.
 */
package com.ralmebex.utilities;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget>
        extends AsyncTask<Params, Progress, Result> {

    protected WeakReference<WeakTarget> targetRef;

    public WeakAsyncTask(WeakTarget target) {
        // Only this weak reference is kept; the strong local in each callback lives just for that
        // call.
        targetRef = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onTargetPreExecute(target);
        }
    }

    protected void onTargetPreExecute(WeakTarget target) {

    }

    @Override
    protected final Result doInBackground(Params... params) {
        WeakTarget target = targetRef.get();
        // A collected target means no background work and a null result. Since a cleared reference
        // stays cleared, onPostExecute then skips its hook as well.
        return target != null ? doInBackgroundOn(target, params) : null;
    }

    protected abstract Result doInBackgroundOn(WeakTarget target, Params... params);

    @Override
    protected final void onPostExecute(Result result) {
        WeakTarget target = targetRef.get();
        if (target != null) {
            onTargetPostExecute(target, result);
        }
    }

    protected void onTargetPostExecute(WeakTarget target, Result result) {

    }
}
