/*
 * Gives a More-grid button its pressed look on touch-down. On touch-up it restores the button and
 * runs the action for its position: install, an in-development notice, the About text, the Help
 * text, a second notice, a market search, or the offer wall. It reads icons, texts and the
 * activity from the adapter that created it.
 */
package com.zaltetec.app.exam.drive.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zaltetec.api.base.AdUtil;
import com.zaltetec.app.exam.drive.R$drawable;

/**
 * 点击更多之后的touch事件监听器
 */
final class MoreItemTouchListener implements View.OnTouchListener {
	
	private MoreGridViewAdapter adapter; // 对应的adapter
	private int position; // 对应的菜单项位置
	
	MoreItemTouchListener(MoreGridViewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		ImageButton button = (ImageButton) view;
		// Other actions, such as move or cancel, change nothing, so a cancelled press keeps the
		// pressed background.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			button.setBackgroundResource(R$drawable.more_botton_down);
			button.setImageResource(adapter.iconResIds[position]);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			button.setImageResource(adapter.iconResIds[position]);
			// Color 0 is fully transparent, which removes the pressed background.
			button.setBackgroundColor(0);
			
			if (position == 0) {
				adapter.activity.showInstall();
			} else if (position == 1) {
				new AlertDialog.Builder(adapter.activity).setTitle("温馨提示")
						.setMessage("该功能正在开发，敬请期待!").setPositiveButton("我知道了", new ErrorSetComingSoonListener(this))
						.show();
			} else if (position == 2) {
				new AlertDialog.Builder(adapter.activity).setTitle("关于").setMessage(Html.fromHtml(adapter.introHtml))
						.setPositiveButton("我知道了", new AboutDialogListener(this)).show();
			} else if (position == 3) {
				new AlertDialog.Builder(adapter.activity).setTitle("帮助").setMessage(Html.fromHtml(adapter.helpHtml))
						.setPositiveButton("我知道了", new HelpDialogListener(this)).show();
			} else if (position == 4) {
				new AlertDialog.Builder(adapter.activity).setTitle("温馨提示")
						.setMessage("该功能正在开发，敬请期待!").setPositiveButton("我知道了", new MockExamComingSoonListener(this))
						.show();
			} else if (position == 5) {
				// If no app handles the market URI, startActivity throws and a short toast says no
				// market app is installed.
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse("market://search?q=pub:\"" + "青松软件" + "\"");
					intent.setData(content_url);
					adapter.activity.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(adapter.activity, "您的手机还没有装相关市场应用", Toast.LENGTH_SHORT).show();
				}
			} else if (position == 6) {
				AdUtil.showOffers(adapter.activity);
			}
		}
		// Returning false leaves every event to the button's own handling as well.
		return false;
	}
}
