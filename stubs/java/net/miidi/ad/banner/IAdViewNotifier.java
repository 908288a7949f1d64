// Stand-in for the Miidi banner SDK's IAdViewNotifier callback.
package net.miidi.ad.banner;

public interface IAdViewNotifier {
	void onClickedAdCb(AdView view);

	void onFailedAdCb(String desc);

	void onSwitchAdCb(AdView view);
}
