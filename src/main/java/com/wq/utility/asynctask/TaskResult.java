/*
 * Pairs a task with the values sent along with it in a handler message.
 */
package com.wq.utility.asynctask;

final class TaskResult {
	final MyAsyncTask task;
	private Object[] params;

	TaskResult(MyAsyncTask task, Object... params) {
		this.task = task;
		this.params = params;
	}
}
