/*
 * Callable that carries an array of parameters for its task in params.
 */
package com.wq.utility.asynctask;

import java.util.concurrent.Callable;

/**
 * 带参数的后台任务
 */
abstract class ParamsCallable implements Callable {
	Object[] params;
}
