/*
 * Takes the first non-null location fix, writes it into UserData's integer coordinates, then
 * unregisters itself, so it serves a single fix.
 */
package com.huawei.juad.android.data;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 最近一次的用户本地位置信息监听器
 * 
 */
final class SingleLocationListener implements LocationListener {

	@Override
	public final void onLocationChanged(Location location)
	{
		if (location != null) {
			// Values are degrees times 1E6, truncated by the int cast: 116.5 becomes 116500000. An
			// altitude above about 2147 m exceeds int range and clamps to Integer.MAX_VALUE.
			UserData.LONGITUDE = (int) (location.getLongitude()*1E6);
			UserData.LATITUDE = (int) (location.getLatitude()*1E6);
			UserData.ALTITUDE = (int) (location.getAltitude()*1E6);
			// Needs UserData.locationManager to still be set; null fixes are skipped and listening
			// continues.
			UserData.locationManager.removeUpdates( this);
			UserData.locationManager = null;
		}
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
