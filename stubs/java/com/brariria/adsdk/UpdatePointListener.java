// Stand-in for the brariria SDK's points callback interface (not in the tree).
package com.brariria.adsdk;

/**
 * 积分回调
 */
public interface UpdatePointListener {

    void onError (String message);

    void onSuccess (String currencyName, int amount);
}
