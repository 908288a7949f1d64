package com.huawei.juad.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.huawei.juad.android.anim.AnimationType;
import com.huawei.juad.android.data.UserData;
import com.huawei.juad.android.util.JuAdFileHelper;
import com.huawei.juad.android.util.JuAdLog;
import com.huawei.juad.android.util.JuAdUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * AD view
 */
public final class JuAdView extends RelativeLayout {
	/**
	 * Host activity reference
	 */
	public WeakReference activityReference;

	/**
	 * Super view reference
	 */
	public WeakReference superViewReference;

	/**
	 * view width,the standard width under different resolution
	 */
	int bannerWidth;

	/**
	 * view height,the standard height under different resolution
	 */
	int bannerHeight;

	/**
	 * Animation first half
	 */
	Animation animFirstHalf;

	/**
	 * Animation seconds half
	 */
	Animation animSecHalf;

	/**
	 * Animation text first half
	 */
	private Animation animTxtFirstHalf;

	/**
	 * Animation text seconds half
	 */
	private Animation animTxtSecHalf;

	/**
	 * Web view
	 */
	JuAdWebView webView;

	/**
	 * AD listener
	 */
	AdListener adListener;

	/**
	 * Frame layout holding the border and the close button
	 */
	RelativeLayout frameLayout = null;

	/**
	 * The interval of load AD
	 */
	private long adInterval = 30;

	/**
	 * The AD manager
	 */
	public JuAdManager juAdManager;

	/**
	 * Host context
	 */
	Context context;

	/**
	 * The animation type,RANDOM by default
	 */
	AnimationType animationType = AnimationType.RANDOM;

	/**
	 * The AD container handler
	 */
	public final Handler handler = new Handler();

	/**
	 * Animation listener
	 */
	Animation.AnimationListener animationListener = new SwapAnimationListener(
			this);

	/**
	 * The flag of activated AD
	 */
	boolean rotationActive;

	/**
	 * Schedule executor service
	 */
	public ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);

	/**
	 * Hourly location update timer
	 */
	Timer locationTimer;

	/**
	 * Is currently,the front display or hide
	 */
	boolean windowVisible;

	/**
	 * The key of AD
	 */
	private String appKey = "";

	/**
	 * Randomly chosen animation index
	 */
	int animIndex = 1;

	/**
	 * Animation Map.
	 */
	Map animationMap = new HashMap();

	/**
	 * Max width
	 */
	private int maxWidth;

	/**
	 * Max height
	 */
	private int maxHeight;

	/**
	 * Whether to show the AD border,true by default
	 */
	private boolean showAdFrame = true;

	/**
	 * The attribute name space prefix
	 */
	private String attrNamespacePrefix = "http://www.juads.com/apk/res/";

	/**
	 * The flag of close
	 */
	private boolean showCloseBtn = false;

	/**
	 * Close button
	 */
	private ImageButton closeButton;

	/**
	 * Display log, VERBOSE
	 * 
	 * @param message
	 *            Which message to display
	 */
	public static void logD(String message) {
		JuAdLog.v("JuAdsView", message);
	}

	/**
	 * Display log, ERROR
	 * 
	 * @param message
	 *            Which message to display
	 */
	public static void logE(String message) {
		JuAdLog.e("JuAdsView", message);
	}

	/**
	 * AD constructor used when inflated from XML
	 * 
	 * @param context
	 *            Application context
	 * @param attrs
	 *            XML attributes
	 */
	public JuAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String packagename = context.getPackageName();
		String namespace = attrNamespacePrefix + packagename;
		if (attrs != null) {
			showAdFrame = attrs.getAttributeBooleanValue(namespace,
					"showAdFrame", true);
			showCloseBtn = attrs.getAttributeBooleanValue(namespace,
					"showCloseBtn", false);
			int intervalTemp = attrs.getAttributeIntValue(namespace,
					"adInterval", 30);
			if (intervalTemp < 30) {
				adInterval = 30;
			} else if (intervalTemp > 300) {
				adInterval = 300;
			} else {
				adInterval = intervalTemp;
			}

			int animationTypeTemp = attrs.getAttributeIntValue(namespace,
					"adAnimationType", 6);
			if (animationTypeTemp >= 0 && animationTypeTemp <= 6) {
				if (animationTypeTemp == 0) {
					animationType = AnimationType.ANIMATION_OFF;
				} else if (animationTypeTemp == 1) {
					animationType = AnimationType.ROTATE_HORIZONTAL_AXIS;
				} else if (animationTypeTemp == 2) {
					animationType = AnimationType.ANIMATION_ALPHA;
				} else if (animationTypeTemp == 3) {
					animationType = AnimationType.ROTATE_VERTICAL_AXIS;
				} else if (animationTypeTemp == 4) {
					animationType = AnimationType.TRANSLATE_LEFT;
				} else if (animationTypeTemp == 5) {
					animationType = AnimationType.TRANSLATE_RIGHT;
				} else if (animationTypeTemp == 6) {
					animationType = AnimationType.RANDOM;
				}
			}
			String adKey = attrs.getAttributeValue(namespace, "appKey");
			JuAdLog.v("TEST", "JuAdVie3===key" + adKey);
			initAd((Activity) context, adKey);

		} else {
			JuAdLog.e("JuAdsView:", "xml attrs error");
		}
	}

	/**
	 * AD constructor
	 * 
	 * @param context
	 *            Context of AD web view
	 * @param key
	 *            The key of AD
	 */
	public JuAdView(Context context, String key) {
		super(context);
		JuAdLog.v("TEST", "JuAdVie1===key" + key);
		initAd((Activity) context, key);
	}

	/**
	 * AD constructor
	 * 
	 * @param context
	 *            AD web view context
	 * @param key
	 *            The AD web view key
	 * @param intervalParam
	 *            The interval of two AD
	 */
	public JuAdView(Context context, String key, long intervalParam) {
		super(context);
		if (intervalParam < 30) {
			adInterval = 30;
		} else if (intervalParam > 300) {
			adInterval = 300;
		} else {
			adInterval = intervalParam;
		}
		JuAdLog.v("TEST", "JuAdVie2===key" + key);
		initAd((Activity) context, key);
	}

	/**
	 * Init AD web view
	 * 
	 * @param activity
	 *            The current activity
	 * @param key
	 *            The AD web view key
	 */
	private void initAd(Activity activity, String key) {
		JuAdLog.v("TEST", "initAd-------");
		context = activity;
		JuAdUtil.InitJuAdSize(activity);
		bannerWidth = JuAdUtil.getBannerWidth();
		bannerHeight = JuAdUtil.getBannerHeight();
		UserData.checkPermission(activity);
		animationMap.put(1, AnimationType.ROTATE_HORIZONTAL_AXIS);
		animationMap.put(2, AnimationType.ANIMATION_ALPHA);
		animationMap.put(3, AnimationType.ROTATE_VERTICAL_AXIS);
		animationMap.put(4, AnimationType.TRANSLATE_LEFT);
		animationMap.put(5, AnimationType.TRANSLATE_RIGHT);
		activityReference = new WeakReference(getContext());
		superViewReference = new WeakReference(this);
		appKey = key;
		windowVisible = true;
		rotationActive = true;
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		maxWidth = 0;
		maxHeight = 0;

		// Close button
		closeButton = new ImageButton(activity);
		NinePatchDrawable closeDrawable = JuAdFileHelper.getImageFromAssetFile(
				activity, "ad/juad_close.9.png");
		closeButton.setBackgroundDrawable(closeDrawable);
		closeButton.setAdjustViewBounds(true);
		closeButton.setOnClickListener(new CloseClickListener(this, this));
		WeakReference activityRef = new WeakReference(activity);
		juAdManager = new JuAdManager(activityRef, key);
		locationTimer = new Timer();
		locationTimer.schedule(new LocationUpdateTask(this, activityRef), 0, 3600000);
		scheduler.schedule(new AdInitTask(this, key), 2, TimeUnit.SECONDS);
	}

	/**
	 * Add close button
	 */
	public final void AddCloseButton() {
		if (closeButton == null) {
			return;
		}
		int closeButtonWidth = 0;
		int closeButtonHeight = 0;
		LayoutParams closeLayout = null;
		if (JuAdUtil.getAdWidth(getContext()) == 640) {
			closeButtonWidth = 35;
			closeButtonHeight = 35;
		} else if (JuAdUtil.getAdWidth(getContext()) == 480
				|| JuAdUtil.getAdWidth(getContext()) == 540) {
			closeButtonWidth = 33;
			closeButtonHeight = 33;
		} else if (JuAdUtil.getAdWidth(getContext()) == 720) {
			closeButtonWidth = 45;
			closeButtonHeight = 45;
		} else {
			closeButtonWidth = 47;
			closeButtonHeight = 47;
		}
		closeLayout = new LayoutParams(closeButtonWidth, closeButtonHeight);
		closeLayout.addRule(ALIGN_PARENT_RIGHT);
		closeLayout.addRule(CENTER_VERTICAL);
		frameLayout.setPadding(0, 0, 10, 0);
		if (frameLayout.getChildCount() != 0) {
			frameLayout.removeAllViews();
		}
		frameLayout.addView(closeButton, closeLayout);
		if (showCloseBtn) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Add frame view to JuAdview
	 */
	public final void addFrame() {
		LayoutParams frameLayoutParams = new LayoutParams(bannerWidth,
				bannerHeight);
		frameLayoutParams.addRule(CENTER_IN_PARENT);
		NinePatchDrawable frameDrawable = JuAdFileHelper.getImageFromAssetFile(
				getContext(), "ad/juad_frame.9.png");
		if (showAdFrame) {
			frameLayout.setBackgroundDrawable(frameDrawable);
		} else {
			frameLayout.setBackgroundDrawable(null);
		}
	}

	/**
	 * Return AD listener
	 * 
	 * @return AD listener
	 */
	public final AdListener getAdListener() {
		return adListener;
	}

	/**
	 * Return animation first half
	 * 
	 * @return animation first half
	 */
	public final Animation getAnimFirstHalf() {
		return animFirstHalf;
	}

	/**
	 * Return text animation first half
	 * 
	 * @return text animation first half
	 */
	public final Animation getAnimTxtFirstHalf() {
		return animTxtFirstHalf;
	}

	/**
	 * Return text animation seconds half
	 * 
	 * @return text animation seconds half
	 */
	public final Animation getAnimTxtSecHalf() {
		return animTxtSecHalf;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthTemp = widthMeasureSpec;
		int heightTemp = heightMeasureSpec;
		int calculatedWidth = MeasureSpec.getSize(widthTemp);
		int calculatedHeight = MeasureSpec.getSize(heightTemp);
		if ((maxWidth > 0) && (calculatedWidth > maxWidth)) {
			widthTemp = MeasureSpec.makeMeasureSpec(maxWidth,
					MeasureSpec.AT_MOST);
		}
		if ((maxHeight > 0) && (calculatedHeight > maxHeight)) {
			heightTemp = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthTemp, heightTemp);
	}

	@Override
	protected final void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			windowVisible = true;
			if (!rotationActive) {
				rotationActive = true;
				if (webView == null) {
					scheduler.schedule(new AdInitTask(this, appKey), 0,
							TimeUnit.SECONDS);
				} else {
					rotateThreadedNow();
				}
			}
		} else {
			windowVisible = false;
		}
	}

	/**
	 * A view taken off its window is not shown again: its threads are released
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (locationTimer != null) {
			locationTimer.cancel();
		}
		stopRefresh();
	}

	/**
	 * Push sub view
	 */
	public final void pushSubView() {
		RelativeLayout superView = (RelativeLayout) superViewReference.get();
		if (superView == null) {
			return;
		}
		removeAllViews();
		if (webView == null) {
			webView = new JuAdWebView(getContext(), appKey, superViewReference);
		}
		webView.setInitialScale(100);
		LayoutParams params = new LayoutParams(bannerWidth, bannerHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(webView, params);
		JuAdLog.v("JuAdsView:", "Added subview");
	}

	/**
	 * Stop loading and rotating; later schedule calls are dropped
	 */
	final void stopRefresh() {
		windowVisible = false;
		rotationActive = false;
		handler.removeCallbacksAndMessages(null);
		((ThreadPoolExecutor) scheduler)
				.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
		scheduler.shutdownNow();
	}

	/**
	 * Remove the AD views
	 */
	final void removeAdViews() {
		removeAllViews();
	}

	/**
	 * Rotate thread delayed
	 */
	public final void rotateThreadedDelayed() {
		JuAdLog.v("JuAdsView:", "Will call rotateAd() in " + adInterval
				+ " seconds");
		scheduler.schedule(new AdRotateTask(this), adInterval,
				TimeUnit.SECONDS);
	}

	/**
	 * Rotate thread immediately
	 */
	public final void rotateThreadedNow() {
		scheduler.schedule(new AdRotateTask(this), 0, TimeUnit.SECONDS);
	}

	/**
	 * Set AD listener
	 * 
	 * @param aDListener
	 *            AD listener
	 */
	public final void setAdListener(AdListener aDListener) {
		adListener = aDListener;
	}

	/**
	 * Set animation first half
	 * 
	 * @param animFirstHalf
	 *            animation first half
	 */
	public final void setAnimFirstHalf(Animation animFirstHalf) {
		this.animFirstHalf = animFirstHalf;
	}

	/**
	 * Set animation seconds half
	 * 
	 * @param animSecHalf
	 *            animation seconds half
	 */
	public final void setAnimSecHalf(Animation animSecHalf) {
		this.animSecHalf = animSecHalf;
	}

	/**
	 * Set text animation first half
	 * 
	 * @param animTxtFirstHalf
	 *            text animation first half
	 */
	public final void setAnimTxtFirstHalf(Animation animTxtFirstHalf) {
		this.animTxtFirstHalf = animTxtFirstHalf;
	}

	/**
	 * Set text animation seconds half
	 * 
	 * @param animTxtSecHalf
	 *            text animation seconds half
	 */
	public final void setAnimTxtSecHalf(Animation animTxtSecHalf) {
		this.animTxtSecHalf = animTxtSecHalf;
	}

	/**
	 * Set animation type
	 * 
	 * @param animationTypeParam
	 *            animation type to be set
	 */
	public final void setAnimationMode(AnimationType animationTypeParam) {
		this.animationType = animationTypeParam;
	}

	/**
	 * Set max height
	 * 
	 * @param maxHeightParam
	 *            sets max height
	 */
	public final void setMaxHeight(int maxHeightParam) {
		this.maxHeight = maxHeightParam;
	}

	/**
	 * Set max width
	 * 
	 * @param maxWidthParam
	 *            sets max width
	 */
	public final void setMaxWidth(int maxWidthParam) {
		this.maxWidth = maxWidthParam;
	}

	/**
	 * Whether to display the border
	 * 
	 * @param showAdFrameValue
	 *            true show AD border
	 */
	public final void setShowAdFrame(boolean showAdFrameValue) {
		showAdFrame = showAdFrameValue;
	}

	/**
	 * Whether to display the close button
	 * 
	 * @param showCloseValue
	 *            true show close button
	 */
	public final void setShowCloseBtn(boolean showCloseValue) {
		this.showCloseBtn = showCloseValue;
	}

}
