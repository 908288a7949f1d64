/*
 * Loads the class list off the main thread and then wires up the start screen. The loading layout
 * is shown before the work and hidden after it. Only then are the button's touch listener and the
 * animation set up, so the listener finds largeClasses already assigned.
 */
package com.zaltetec.app.exam.drive;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zaltetec.app.exam.drive.db.Dao;
import com.zaltetec.app.exam.drive.utils.FileUtils;

final class DataLoadTask extends AsyncTask {

    final ExamSeriesActivity activity;

    DataLoadTask(ExamSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a worker thread and touches no views; the list it assigns is read on the main thread
     * only from onPostExecute onward, which the task framework runs after this method returns.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        // 创建文件夹
        FileUtils.createImageFile(activity.activity, "exam_servat");
        // A Dao is obtained with a context first; the static selectLargClass call that follows
        // takes no context of its own.
        Dao.getDao(activity.activity);
        activity.largeClasses = Dao.selectLargClass();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.largeClass = (ImageButton) activity.findViewById(R$id.largeClass);
        activity.shouZhi = (ImageView) activity.findViewById(R$id.shouZhi);
        activity.shouZhi.setBackgroundResource(R$anim.animation_drawable);
        activity.shouZhiAnimation = (AnimationDrawable) activity.shouZhi
                .getBackground();
        // Two runnables are posted to shouZhi, and each calls start on the same AnimationDrawable
        // when the main thread handles it.
        activity.shouZhi.post(new AnimationStarter(activity));
        activity.largeClass.setOnTouchListener(new LargeClassTouchListener(
                activity));
        activity.shouZhi.post(new DelayedAnimationStarter(this));
    }
}
