/*
 * Creates daemon threads numbered from 1, so threads from this factory never keep the process
 * alive by themselves.
 */
package com.wq.utility.asynctask;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池的线程工厂: 线程依次命名为 "MyAsyncTask #n"
 */
final class TaskThreadFactory implements ThreadFactory {
	/**
	 * Atomic, so threads created at the same time still get distinct numbers.
	 */
	private final AtomicInteger count = new AtomicInteger(1);

	TaskThreadFactory() {
	}

	public final Thread newThread(Runnable r) {
		Thread t = new Thread(r, "MyAsyncTask #" + count.getAndIncrement());
		t.setDaemon(true);
		return t;
	}
}
