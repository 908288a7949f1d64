/*
 * Runs the task's callable and, in done, turns its outcome into a handler message: a normal result
 * posts code 1 with the value, and a cancellation posts code 3. An exception from doInBackground
 * is rethrown from done as a RuntimeException carrying the original cause.
 */
package com.wq.utility.asynctask;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
	private MyAsyncTask task;

	TaskFuture(MyAsyncTask task, Callable callable) {
		super(callable);
		this.task = task;
	}

	protected final void done() {
		Object obj = null;
		try {
			obj = get();
		} catch (InterruptedException e) {
			// After logging, control falls through, so a code-1 message with a null value is still
			// posted.
			Log.w("AsyncTask", e);
		} catch (ExecutionException e) {
			// 得到doInBackground抛出的异常，既是在worker.call()内部抛出的异常
			throw new RuntimeException(
					"An error occured while executing doInBackground()", e
							.getCause());
		} catch (CancellationException e) {
			// 未执行cancel时，不会进入这里
			// 已执行cancel，则向handler发送取消消息(3)
			MyAsyncTask.handler.obtainMessage(3,
					new TaskResult(task, null)).sendToTarget();
			return;
		} catch (Throwable t) {
			throw new RuntimeException(
					"An error occured while executing doInBackground()", t);
		}

		// 正常情况下，发送结果消息(1)
		MyAsyncTask.handler.obtainMessage(1,
				new TaskResult(task, obj)).sendToTarget();
	}
}
