/*
 * Handles messages posted by TaskFuture: code 1 marks the carried task FINISHED, and every other
 * code, cancel (3) included, is ignored.
 */
package com.wq.utility.asynctask;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	MainHandler() {
	}

	public final void handleMessage(Message msg) {
		TaskResult taskResult = (TaskResult) msg.obj;
		switch (msg.what) {
		case 1:
			// 结果消息：任务标记为已结束
			taskResult.task.status = MyAsyncTask.MyStatus.FINISHED;
			break;
		default:
			break;
		}
	}
}
