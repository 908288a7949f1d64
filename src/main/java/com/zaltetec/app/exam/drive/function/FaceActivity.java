/*
 * Hosts the app's tab screens in one window: a top GridView of five icons and a container holding
 * the decor view of one child activity, started through the local activity manager. openTab maps
 * positions 0 to 4 to the list screens and position 5 to ExamationActivity, passing on this
 * activity's "model" extra. The "face" extra picks the first tab. Leaving while Constant.isDoing
 * is set goes through a confirm dialog whose listeners receive a target position and a back code.
 * Ad banners are set up, and pause and resume are reported to an analytics agent.
 */
package com.zaltetec.app.exam.drive.function;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zaltetec.api.base.AdUtil;
import com.zaltetec.app.exam.drive.R$layout;
import com.zaltetec.app.exam.drive.R$id;
import com.zaltetec.app.exam.drive.R$drawable;
import com.zaltetec.app.exam.drive.adapter.MyImageAdapter;
import com.zaltetec.app.exam.drive.constant.Constant;
import com.umeng.analytics.MobclickAgent;

public class FaceActivity extends ActivityGroup {

	private FaceActivity host;
	private GridView gridView;
	private MyImageAdapter imageAdapter;
	public LinearLayout container;
	/**
	 * Two icon sets in the same tab order; the grid's column count comes from this length.
	 */
	private int[] normalIcons = { R$drawable.test,
			R$drawable.special, R$drawable.mokao,
			R$drawable.collect, R$drawable.more };
	private int[] focusIcons = { R$drawable.test2,
			R$drawable.special2, R$drawable.mokao2,
			R$drawable.collect2, R$drawable.more2 };

	/**
	 * back tells the confirm listener which action asked: 1 from confirmLeaveTab, 2 from the back
	 * key with position 0.
	 */
	final void showExitConfirm(int position, int back) {
		new AlertDialog.Builder(this.host)
				.setTitle("提示")
				.setMessage("正在练习中，还未交卷，是否要退出练习？")
				.setPositiveButton("确定",
						new FaceDialogConfirmListener(this, back, position))
				.setNegativeButton("取消", new FaceDialogCancelListener(this))
				.show();
	}

	static void confirmLeaveTab(FaceActivity activity, int position) {
		activity.showExitConfirm(position, 1);
	}

	final void openTab(int position) {
		// Position 5 is no grid item, so no icon takes focus.
		if (position < 5)
			this.imageAdapter.SetFocus(position);
		// Only one child screen shows at a time; the old decor view is removed before the new one
		// is added.
		this.container.removeAllViews();
		Intent intent = null;
		if (position == 0)
			intent = new Intent(this.host, SmallClassListViewActivity.class);
		else if (position == 1)
			intent = new Intent(this.host, SpecialListViewActivity.class);
		else if (position == 2)
			intent = new Intent(this.host, MokaoListViewActivity.class);
		else if (position == 3)
			intent = new Intent(this.host, CollectListViewActivity.class);
		else if (position == 4)
			intent = new Intent(this.host, MoreActivity.class);
		else if (position == 5) {
			// The exam screen's mode comes from this activity's own intent, default 0.
			int model = getIntent().getIntExtra("model", 0);
			intent = new Intent(this.host, ExamationActivity.class);
			intent.putExtra("model", model);
		}
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Every tab uses the id "subActivity", so each start replaces whatever that id held.
			Window window = getLocalActivityManager().startActivity(
					"subActivity", intent);
			this.container.addView(window.getDecorView(), LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.face);
		this.host = this;
		this.gridView = ((GridView) findViewById(R$id.face_gvTopBar));
		this.gridView.setNumColumns(this.normalIcons.length);
		this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.gridView.setGravity(Gravity.CENTER);
		this.gridView.setVerticalSpacing(0);
		// Each item takes an equal share of the width and a ninth of the height; on a 1080×1920
		// display that is 216×213 px.
		int itemWidth = getWindowManager().getDefaultDisplay().getWidth()
				/ this.normalIcons.length;
		int itemHeight = getWindowManager().getDefaultDisplay().getHeight() / 9;
		this.imageAdapter = new MyImageAdapter(this, this.normalIcons,
				itemWidth, itemHeight, R$drawable.face_down2, this.focusIcons,
				this.normalIcons);
		this.gridView.setAdapter(this.imageAdapter);
		this.gridView.setOnItemClickListener(new FaceItemClickListener(this));
		this.container = ((LinearLayout) findViewById(R$id.face_container));
		// The initial tab comes from the "face" extra, 0 when absent.
		int outerPosition = getIntent().getIntExtra("face", 0);
		openTab(outerPosition);
		 LinearLayout	adLayout=(LinearLayout)findViewById(R$id.myAdLayout);
					AdUtil.initAdBanner(host, adLayout,
							"YOUR_AD_SDK_KEY");
					AdUtil.initAdBanner(host, "YOUR_AD_SDK_KEY", 
							Gravity.BOTTOM, 0, 0);
		
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts (repeat count 0): during a session it asks first,
		// otherwise it clears Constant.viewMap and finishes. It returns false in every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (Constant.isDoing) {
				showExitConfirm(0, 2);
			} else {
				Constant.viewMap.clear();
				finish();
			}
		}
		return false;
	}
	 protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);
	    }

	 protected void onResume() {
	        super.onResume();
	        MobclickAgent.onResume(this);
	    }
}
