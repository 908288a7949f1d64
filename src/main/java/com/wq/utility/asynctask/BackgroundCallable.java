/*
 * Runs the owning task's doInBackground on a pool thread, after first lowering that thread to
 * background priority.
 */
package com.wq.utility.asynctask;

final class BackgroundCallable extends ParamsCallable {
	private MyAsyncTask task;
	
	BackgroundCallable(MyAsyncTask task) {
		this.task = task;
	}
	
	public final Object call() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		return task.doInBackground();
	}
}
