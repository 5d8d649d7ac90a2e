/*
 * Starts an AsyncTask on the shared thread pool from Honeycomb on, so several tasks run in
 * parallel rather than one after another; older releases use plain execute.
 */
package com.peldenor.haohuo.util;

import android.os.AsyncTask;
import android.os.Build;

public class AsyncTaskUtil {
	@SuppressWarnings("unchecked")
	public static <Params, Progress, Result> void execute(AsyncTask<Params, Progress, Result> asyncTask, Params... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			asyncTask.execute(params);
		}
	}
}
