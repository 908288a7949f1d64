/*
 * Turns the update-check result into a dialog. Action 1 is an optional upgrade and action 2 a
 * mandatory one. In both, a flag above 0 builds a titled dialog from the new version's HTML
 * description, while a flag of 0 only logs that the app is current. Null data, a negative flag or
 * any other action does nothing. The builder is shown through runOnUiThread, so onUpdate can be
 * called from any thread.
 */
package com.zaltetec.app.exam.drive.utils;

import android.app.AlertDialog;
import android.text.Html;

import com.zaltetec.api.base.Listener;
import com.zaltetec.api.base.LogUtil;
import com.zaltetec.api.base.data.UpdateData;

// 监听update返回结果
final class UpdateResultListener implements Listener.UpdateListener {
	
	private ZaltetecBaseAPI api;
	
	UpdateResultListener(ZaltetecBaseAPI api){
		this.api = api;
	}
	
    @Override
    public final void onUpdate(int action, UpdateData data) {
        if (data != null) {
            switch (action) {
            // 可选升级
            case 1: {
                AlertDialog.Builder builder = new AlertDialog.Builder(api.activity);
                if (data.getFlag() > 0) {
                    LogUtil.i("whowUpdateDiaLog() Flag > 1");
                    builder.setTitle("升级提示");

                    builder.setMessage(Html.fromHtml("新版特性:" + data.getDesc()+ "<br/>下载将在后台进行！"));
                    // The positive slot holds the "later" choice and the negative slot holds the
                    // upgrade.
                    builder.setPositiveButton("下次再说", new SkipUpdateListener(api));
                    builder.setNegativeButton("升级", new UpgradeClickListener(api,data));
                    api.activity.runOnUiThread(new ShowUpdateDialogRunnable(api, builder));
                } else if (data.getFlag() == 0) {
                    LogUtil.i("showUpdateDiaLog() 您已经是最新版本");
                }
                break;
            }
            // 必须升级
            case 2: {
                AlertDialog.Builder builder = new AlertDialog.Builder(api.activity);
                // Mandatory only: Back finishes the activity, and the skip button also exits via
                // ExitOnSkipListener, so every way out of the dialog except upgrading ends the
                // activity.
                builder.setOnKeyListener(new BackKeyListener(api));
                if (data.getFlag() > 0) {
                    LogUtil.i("whowUpdateDiaLog() Flag > 1");
                    builder.setTitle("必须升级提示");

                    builder.setMessage(Html.fromHtml("新版特性:" + data.getDesc()+ "<br/>下载将在后台进行！"));
                    builder.setPositiveButton("下次再说", new ExitOnSkipListener(api));
                    builder.setNegativeButton("升级", new MandatoryUpgradeListener(api,data));
                    api.activity.runOnUiThread(new ShowMandatoryDialogRunnable(api, builder));
                } else if (data.getFlag() == 0) {
                    LogUtil.i("showUpdateDiaLog() 您已经是最新版本");
                }
                break;
            }
            default:
                break;
            }
        }
    }
}
