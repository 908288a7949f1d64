/*
 * Base class for one-shot background jobs. Execute moves status from PENDING to RUNNING and
 * submits a TaskFuture, which wraps a BackgroundCallable that calls doInBackground, to a shared
 * pool. When the future completes it posts to MainHandler, which sets FINISHED for a result. A
 * second execute throws, and get, cancel and isCancelled all use the same future.
 */
package com.wq.utility.asynctask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class MyAsyncTask {
	private static final BlockingQueue workQueue = new LinkedBlockingQueue(10);
	private static final ThreadFactory threadFactory = new TaskThreadFactory();
	/**
	 * There are five core threads. Extra threads, up to 128, start only once the ten-slot queue is
	 * full, and idle extras end after 10 seconds. With 128 busy threads and a full queue, execute
	 * throws RejectedExecutionException.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5,
			128, 10L, TimeUnit.SECONDS, workQueue, threadFactory);
	/**
	 * Built with no Looper argument, so it binds to the Looper of whichever thread first
	 * initializes this class.
	 */
	static final MainHandler handler = new MainHandler();
	volatile MyAsyncTask.MyStatus status;
	private final ParamsCallable worker;
	private final TaskFuture future;

	public MyAsyncTask() {
		this.status = MyStatus.PENDING;
		this.worker = new BackgroundCallable(this);
		this.future = new TaskFuture(this, this.worker);
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return this.future.cancel(mayInterruptIfRunning);
	}

	protected abstract Object doInBackground();

	public final MyAsyncTask execute(Object... params) {
		if (this.status != MyStatus.PENDING) {
			switch (status) {
			case RUNNING:
				throw new IllegalStateException(
						"Cannot execute task: the task is already running.");

			case FINISHED:
				throw new IllegalStateException(
						"Cannot execute task: the task has already been executed (a task can be executed only once)");

			default:
				break;
			}
		}

		this.status = MyStatus.RUNNING;
		this.worker.params = params;
		executor.execute(this.future);
		return this;
	}

	public final Object get() throws InterruptedException, ExecutionException {
		return this.future.get();
	}

	public final Object get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return this.future.get(timeout, unit);
	}

	public final MyStatus getStatus() {
		return this.status;
	}

	public final boolean isCancelled() {
		return this.future.isCancelled();
	}

	protected static enum MyStatus {
		PENDING, RUNNING, FINISHED;
	}
}
