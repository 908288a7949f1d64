/*
 * Gates access to paid content behind a points balance and places banner ads, all driven by a
 * shared ConfigData and one provider id chosen in initAdQian. Callers set the config with
 * setConfigData, then call initAdQian, which starts the matching provider SDK and marks the class
 * initialized only when the config's qian switch is on and the CONFIGXXXNO metadata is not zero.
 * The isDirectOpen variants first ask IsFree for a daily free pass; otherwise they read the
 * balance with getPoints, then either spend with spendPoints and record the purchase with
 * IsFree.Pay, or show the points dialog. Every provider-specific operation is a switch on the
 * static provider, where the JUZI and WAPS cases do nothing.
 */
package com.zaltetec.api.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorio.AdViewLayout;
import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.app.base.utils.SystemComm;
import com.zaltetec.base.api.R$id;
import com.zaltetec.base.api.R$layout;
import com.sydedor.AdPublisher.AppConfig;
import com.sydedor.AdPublisher.AppConnect;
import com.brariria.adsdk.UUAppConnect;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

/**
 * 广告和积分系统开关
 *
 */
public class AdUtil {

	/** 广告位置的Gravity值 */
	public final static int
		LOCATION_TOP = Gravity.TOP,
		LOCATION_BOTTOM = Gravity.BOTTOM,
		LOCATION_LEFT = Gravity.LEFT,
		LOCATION_RIGHT = Gravity.RIGHT,
		LOCATION_TOP_CENTER = Gravity.CENTER_HORIZONTAL|Gravity.TOP,
		LOCATION_BOTTOM_CENTER = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM,
		LOCATION_CENTER = Gravity.CENTER,
		LOCATION_TOP_RIGHT = Gravity.RIGHT | Gravity.TOP,
		LOCATION_BOTTOM_RIGHT = Gravity.RIGHT | Gravity.BOTTOM;

	/**
	 * Set by setConfigData; while it is null, isPayOpen, isOfferOn and isRecommandOn return false,
	 * banners are not added and the points checks are skipped, since each test checks for null
	 * first.
	 */
	private static ConfigData configData = null;

	/**
	 * Becomes true only inside initAdQian once the CONFIGXXXNO and qian-switch checks pass;
	 * deInitAdQian does not reset it.
	 */
	private static boolean initialized = false;

	/**
	 * Holds the last dialog built by showPointsDialog; package-visible so other classes in this
	 * package can reach it.
	 */
	static AlertDialog pointsDialog = null;
	/**
	 * Fallbacks the isDirectOpen methods use only when both the config extension and the caller's
	 * argument are negative.
	 */
	public static int DEFAULT_POINTS = 1;
	public static int DEFAULT_MAX = 5;

	/**
	 * One of the QIAN_PROVIDER_ values, written by initAdQian; until then it is
	 * QIAN_PROVIDER_NODEFINE, which has no case, so every switch falls to default and does
	 * nothing.
	 */
	private static int provider = 0;

	public static final int
		QIAN_PROVIDER_NODEFINE = 0,
		QIAN_PROVIDER_YOUMI = 1,
		QIAN_PROVIDER_SYDEDOR = 2,
		QIAN_PROVIDER_JUZI = 3,
		QIAN_PROVIDER_WAPS = 4,
		QIAN_PROVIDER_APPJOY = 5
	;

	/**
	 * Assigned only in the SYDEDOR branch of initAdQian; the SYDEDOR cases of addPoints,
	 * spendPoints, getPoints and showOffers call through it, so they need that initialization
	 * first.
	 */
	public static AppConnect mAppConnectInstance = null;
	/**
	 * Last known balance; getPoints writes it directly only for the YOUMI provider, and the
	 * isDirectOpen methods compare against it right after calling getPoints.
	 */
	public static float mHavePoints = 0;

	public static void setConfigData(ConfigData configData) {
		AdUtil.configData = configData;
	}

	public static ConfigData getConfigData() {
		return AdUtil.configData;
	}

	/**
	 * 取得需要付费时对应的付费监听器
	 */
	static Listener.PayListener payListener = null;

	/**
	 * A non-null listener makes showPointsDialog show the offer_alipay button and append the
	 * monthly-payment note.
	 */
	public static void setPayListener(Listener.PayListener payListener) {
		AdUtil.payListener = payListener;
	}

	/**
	 * Starts a balance request on the UUAppConnect instance; the answer is delivered to
	 * AppjoyPointsListener, not returned here.
	 */
	private static void refreshPoints(Activity activity) {
		UUAppConnect cConnect = UUAppConnect.getInstance(activity);
		cConnect.getPoints(new AppjoyPointsListener());
	}

	/**
	 * Builds the offer dialog from the zaltetec_base_offer layout; the offer_youmi button goes to
	 * OffersClickListener and the operate button to AdDismissClickListener for every provider.
	 */
	private static void showPointsDialog(Activity activity, int points) {
		LayoutInflater factory = activity.getLayoutInflater();
		View layout = factory.inflate(R$layout.zaltetec_base_offer, null);
		TextView offerDesc = (TextView) layout.findViewById(R$id.offer_desc);
		Button offerYoumi = (Button) layout.findViewById(R$id.offer_youmi);
		Button offerAlipay = (Button) layout.findViewById(R$id.offer_alipay);
		Button offerOperate = (Button) layout.findViewById(R$id.offer_operate);

		offerYoumi.setOnClickListener(new OffersClickListener(activity));

		String stringTemp = "您目前积分为：" + points + "分，余额不足，马上免费赚取积分？";
		if (payListener == null) {
			offerAlipay.setVisibility(View.GONE);
		} else {
			offerAlipay.setVisibility(View.VISIBLE);
			stringTemp += "（提示：包月支付后，从即日起在一个月之内可以免费使用所有的资源，同时没有任何广告。）";
			offerAlipay.setOnClickListener(new AlipayClickListener(activity));
		}
		offerDesc.setText(stringTemp);
		offerOperate.setText("以后再说");
		offerOperate.setOnClickListener(new AdDismissClickListener());

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// show() both builds and displays the dialog, and the returned instance is kept in
		// pointsDialog.
		pointsDialog = builder.setTitle("友情提示").setView(layout).show();
	}

	/**
	 * Credits points through the current provider; YOUMI truncates the float, so 2.9 awards 2,
	 * SYDEDOR passes the float with SydedorAddListener, and APPJOY, JUZI and WAPS do nothing.
	 */
	public static void addPoints(Activity activity, float points) {
		switch (provider) {
		case QIAN_PROVIDER_YOUMI:
			YoumiPointsManager.awardPoints(activity, (int)points);
			break;
		case QIAN_PROVIDER_SYDEDOR:
			mAppConnectInstance.AddAmount(points, new SydedorAddListener());
			break;
		case QIAN_PROVIDER_JUZI:
			break;
		case QIAN_PROVIDER_WAPS:
			break;
		case QIAN_PROVIDER_APPJOY:
			break;
		default:
			break;
		}
	}

	/**
	 * Deducts points through the current provider; YOUMI and APPJOY truncate to int, SYDEDOR
	 * passes the float with SydedorSpendListener, and APPJOY reports to AppjoyPointsRetryListener.
	 */
	public static void spendPoints(Activity activity, float points) {
		switch (provider) {
		case QIAN_PROVIDER_YOUMI:
			YoumiPointsManager.spendPoints(activity, (int)points);
			break;
		case QIAN_PROVIDER_SYDEDOR:
			mAppConnectInstance.SpendAmount(points, new SydedorSpendListener());
			break;
		case QIAN_PROVIDER_JUZI:
			break;
		case QIAN_PROVIDER_WAPS:
			break;
		case QIAN_PROVIDER_APPJOY:
			UUAppConnect cConnect = UUAppConnect.getInstance(activity);
			cConnect.spendPoints((int)points, new AppjoyPointsRetryListener());
			break;
		default:
			break;
		}
	}

	/**
	 * SYDEDOR balance request whose answer goes to SydedorGetAmountListener; needs
	 * mAppConnectInstance from initAdQian.
	 */
	private static void queryAmount() {
		mAppConnectInstance.GetAmount(new SydedorGetAmountListener());
	}

	/**
	 * Only the YOUMI case writes mHavePoints here, synchronously; SYDEDOR and APPJOY only start
	 * requests handled by their listeners.
	 */
	public static void getPoints(Activity activity) {
		switch (provider) {
		case QIAN_PROVIDER_YOUMI:
			mHavePoints = YoumiPointsManager.queryPoints(activity);
			break;
		case QIAN_PROVIDER_SYDEDOR:
			queryAmount();
			break;
		case QIAN_PROVIDER_JUZI:
			break;
		case QIAN_PROVIDER_WAPS:
			break;
		case QIAN_PROVIDER_APPJOY:
			refreshPoints(activity);
			break;
		default:
			break;
		}
	}

	public static void showOffers(Activity activity) {
		switch (provider) {
		case QIAN_PROVIDER_YOUMI:
			YoumiOffersManager.showOffers(activity, 0);
			break;
		case QIAN_PROVIDER_SYDEDOR:
			mAppConnectInstance.ShowAdsOffers();
			break;
		case QIAN_PROVIDER_JUZI:
			break;
		case QIAN_PROVIDER_WAPS:
			break;
		case QIAN_PROVIDER_APPJOY:
			UUAppConnect cConnect = UUAppConnect.getInstance(activity);
			cConnect.showOffers();
			break;
		default:
			break;
		}
	}

	/**
	 * The provider is stored before any check, so the points methods dispatch to it even when
	 * initialization is skipped below.
	 */
	public static void initAdQian(Activity activity, int provider, String appId, String secretKey) {
		AdUtil.provider = provider;

		// Starts at 1 and any exception from the metadata lookup or cast is swallowed, so only an
		// explicit 0 blocks initialization.
		int configNo = 1;
		try {
			configNo = (Integer) SystemComm.getMetaValue(activity, "CONFIGXXXNO");
		} catch (Exception e) {
		}
		// Without configData or with the qian switch off, no SDK starts and initialized stays
		// false.
		if(configNo != 0 && configData != null && configData.getQianSwitch() == ConfigData.CONFIG_SWITCH_ON) {
			// SDK failures are only logged, so the IsFree limits and initialized are still set
			// afterwards.
			try {
				switch (AdUtil.provider) {
				case QIAN_PROVIDER_YOUMI:
					YoumiOffersManager.init(activity, appId, secretKey);
					break;
				case QIAN_PROVIDER_SYDEDOR:
					AppConfig appConfig = new AppConfig();
					appConfig.setAppID(appId);//设置该应用的唯一ID
					appConfig.setSecretKey(secretKey);//设置该应用的通信密匙
					appConfig.setCtx(activity);//设置SDK运行环境
					appConfig.setReceiveNotifier(new SydedorReceiveListener());//设置应用接收虚拟货币通知委托类
					mAppConnectInstance = AppConnect.getInstance(appConfig);
					queryAmount();
					break;
				case QIAN_PROVIDER_JUZI:
					break;
				case QIAN_PROVIDER_WAPS:
					break;
				case QIAN_PROVIDER_APPJOY:
					UUAppConnect uuAppConnect = UUAppConnect.getInstance(activity);
					uuAppConnect.initSdk();
					refreshPoints(activity);
					break;
				default:
					break;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			// Copies config extensions into IsFree's static limits: extension3 becomes the
			// install-day gift count and extension1 the daily free maximum.
			IsFree.FIRST_PRENSENTED_NUM = configData.getExtension3();
			IsFree.MAX_FREE_NUM = configData.getExtension1();

			initialized = true;
		}
	}

	/**
	 * Only the SYDEDOR provider has teardown, calling finalize on the connection when one exists.
	 */
	public static void deInitAdQian(Activity activity) {
		switch (provider) {
		case QIAN_PROVIDER_YOUMI:
			break;
		case QIAN_PROVIDER_SYDEDOR:
			if(mAppConnectInstance != null) {
				mAppConnectInstance.finalize();
			}
			break;
		case QIAN_PROVIDER_JUZI:
			break;
		case QIAN_PROVIDER_WAPS:
			break;
		case QIAN_PROVIDER_APPJOY:
			break;
		default:
			break;
		}
	}

	/**
	 * 是否能直接进入内容
	 * @param activity
	 * @param freeName
	 * @param points
	 * @param max
	 * @return true：可以进入内容
	 */
	public static boolean isDirectOpen(Activity activity, String freeName, int points, int max) {
		// Starts true, so when gating is off, not initialized, or an exception is thrown, the
		// content opens directly.
		boolean directOpen = true;

		try {
			if (initialized && configData != null && configData.getQianSwitch() == ConfigData.CONFIG_SWITCH_ON) {
				// Non-negative config extensions override the arguments; e.g. extension1 = -1 with
				// max = -1 gives DEFAULT_MAX = 5, while extension1 = 3 gives 3 whatever max was.
				if(configData.getExtension1() >= 0) {
					max = configData.getExtension1();
				} else if(max < 0) {
					max = DEFAULT_MAX;
				}
				if(configData.getExtension2() >= 0) {
					points = configData.getExtension2();
				} else if(points < 0) {
					points = DEFAULT_POINTS;
				}
				// A price of 0 always opens; IsFree.Go is consulted only for priced items.
				if(points > 0) {
					if (!IsFree.Go(activity, freeName, max)) {	// 不是免费
						getPoints(activity);
						// The balance must exceed the price: with points = 3 a balance of 3 shows
						// the dialog, while 4 spends 3 and records the name in payed so later
						// IsFree.Go calls pass it.
						if(mHavePoints > points) {
							spendPoints(activity, points);
							IsFree.Pay(activity, freeName);
						} else {
							showPointsDialog(activity, (int) mHavePoints);
							directOpen = false;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return directOpen;
	}

	/**
	 * Uses the decimal string of the numeric id as the IsFree record name.
	 */
	public static boolean isDirectOpen(Activity activity, int freeId, int points, int max) {
		return isDirectOpen(activity, "" + freeId, points, max);
	}

	/**
	 * 是否能直接进入内容
	 * 积分不足时不弹出提示框
	 * @param activity
	 * @param freeName
	 * @param points
	 * @param max
	 * @return true：可以进入内容
	 */
	public static boolean isDirectOpen2(final Activity  activity, String freeName, int points, int max) {
		// Same override and balance rules as isDirectOpen, but a short balance just returns false
		// without any dialog.
		boolean directOpen = true;

		try {
			if (initialized && configData != null && configData.getQianSwitch() == ConfigData.CONFIG_SWITCH_ON) {
				if(configData.getExtension1() >= 0) {
					max = configData.getExtension1();
				} else if(max < 0) {
					max = DEFAULT_MAX;
				}
				if(configData.getExtension2() >= 0) {
					points = configData.getExtension2();
				} else if(points < 0) {
					points = DEFAULT_POINTS;
				}
				if(points > 0) {
					if (!IsFree.Go(activity, freeName, max)) {
						getPoints(activity);
						if(mHavePoints > points) {
							spendPoints(activity, points);
							IsFree.Pay(activity, freeName);
						} else {
							directOpen = false;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return directOpen;
	}

	/**
	 * 是否能直接进入内容
	 * @param activity
	 * @param freeName
	 * @param points
	 * @param max
	 * @return 0: not enough points, the points dialog is shown
	 * 1: points spent, can open
	 * 2: free, can open
	 * 3: no points required
	 * 4: offers off
	 * 5: error
	 */
	public static int isDirectOpen3(final Activity  activity, String freeName, int points, int max) {
		// 1 survives only when the points were spent; every other path overwrites it with 0, 2, 3,
		// 4 or 5.
		int resultCode = 1/*true*/;

		try {
			if (initialized && configData != null && configData.getQianSwitch() == ConfigData.CONFIG_SWITCH_ON) {
				if(configData.getExtension1() >= 0) {
					max = configData.getExtension1();
				} else if(max < 0) {
					max = DEFAULT_MAX;
				}
				if(configData.getExtension2() >= 0) {
					points = configData.getExtension2();
				} else if(points < 0) {
					points = DEFAULT_POINTS;
				}
				if(points > 0) {
					// Unlike the boolean versions, a free pass is reported separately as 2.
					if (IsFree.Go(activity, freeName, max)) {
						resultCode = 2;	// 免费
					} else {
						getPoints(activity);
						if(mHavePoints > points) {
							spendPoints(activity, points);
							IsFree.Pay(activity, freeName);
						} else {
							showPointsDialog(activity, (int) mHavePoints);
							resultCode = 0;
						}
					}
				} else {
					// The freeName doesn't need any points
					resultCode = 3;
				}
			} else {
				// ads off;
				resultCode = 4;
			}
		} catch (Exception e) {
			// Any exception inside the checks yields 5; a spend already made is not undone.
			e.printStackTrace();
			resultCode = 5/*false*/;
		}

		return resultCode;
	}

	/**
	 * Depends only on the cast switch; unlike isOfferOn it needs neither initAdQian nor the
	 * metadata check.
	 */
	public static boolean isPayOpen() {
		return configData != null && configData.getCastSwitch() == ConfigData.CONFIG_SWITCH_ON;
	}

	/**
	 * Re-reads CONFIGXXXNO on every call with the same default of 1; an explicit 0 returns false
	 * before the initialized state is tested.
	 */
	public static boolean isOfferOn(Activity activity) {
		int configNo = 1;
		try {
			configNo = (Integer) SystemComm.getMetaValue(activity, "CONFIGXXXNO");
		} catch (Exception e) {
		}
		if(configNo == 0) {
			return false;
		}

		return initialized && configData != null && configData.getQianSwitch() == ConfigData.CONFIG_SWITCH_ON;
	}

	/**
	 * Adds a full-width, wrap-height banner at the end of bannerLoc when the banner switch is on;
	 * a null container is skipped.
	 */
	public static void initAdBanner(Activity activity, LinearLayout bannerLoc, String key) {
		if (configData != null && configData.getBannerSwitch() == ConfigData.CONFIG_SWITCH_ON) {
			if (bannerLoc != null) {
				AdViewLayout adViewLayout = new AdViewLayout(activity, key);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM;
                bannerLoc.addView(adViewLayout, layoutParams);
			}
		}
	}

	/**
	 * 增加广告条
	 * @param activity
	 * @param key
	 * @param gravity 广告的Gravity值 如Gravity.BOTTOM
	 * @param leftMargin
	 * @param topMargin
	 */
	public static void initAdBanner(Activity activity, String key, int gravity, int leftMargin, int topMargin) {
		// Overlays the banner on the activity's content via addContentView at the given gravity,
		// e.g. LOCATION_BOTTOM_CENTER, passing the ad-report switch and extension5 to
		// AdViewLayout.
		if (configData != null && configData.getBannerSwitch() == ConfigData.CONFIG_SWITCH_ON) {
			AdViewLayout adViewLayout = new AdViewLayout(activity, key, configData.getAdReportSwitch(), configData.getExtension5());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Margins are applied only when positive, so 0 or a negative value keeps the default.
			if (leftMargin > 0) {
				layoutParams.leftMargin = leftMargin;
			}
			if (topMargin > 0) {
				layoutParams.topMargin = topMargin;
			}
			layoutParams.gravity = gravity;
			activity.addContentView(adViewLayout, layoutParams);
		}
	}

	/**
	 * Treats extension4 as an on/off switch compared against CONFIG_SWITCH_ON.
	 */
	public static boolean isRecommandOn() {
		return configData != null && configData.getExtension4() == ConfigData.CONFIG_SWITCH_ON ;
	}
}
