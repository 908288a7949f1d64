package com.huawei.juad.android.data;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 本机的GPS、位置信息缓存管理类
 * 
 */
final class CachedLocationListener implements LocationListener {

	@Override
	public final void onLocationChanged(Location location)
	{
		// Any fix, including null, replaces the cache and restarts the 15-minute window in
		// getCoordinates.
		UserData.lastLocation = location;
		UserData.lastLocationTime = System.currentTimeMillis();
	}

	@Override
	public final void onProviderDisabled(String provider)
	{
	}

	@Override
	public final void onProviderEnabled(String provider)
	{
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
}
