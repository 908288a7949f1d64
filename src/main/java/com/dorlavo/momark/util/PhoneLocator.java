/*
 * Takes a one-time snapshot of the device position when constructed: the last known location from
 * the network provider, or from GPS if that has none, stored as decimal strings. No updates are
 * requested, so the getters keep returning the constructor's values.
 */
package com.dorlavo.momark.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class PhoneLocator {

	private LocationManager locationManager;

	private String networkProvider = LocationManager.NETWORK_PROVIDER;

	private String gpsProvider = LocationManager.GPS_PROVIDER;

	private Location lastLocation;

	private String latitude;
	// 经度
	private String longitude;

	/**
	 * When neither provider has a last location, latitude and longitude stay null and only a log
	 * line is written.
	 */
	public PhoneLocator(Context context) {// 获得手机定位
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (loadLastLocation(networkProvider)) {
			latitude = String.valueOf(lastLocation.getLatitude());
			longitude = String.valueOf(lastLocation.getLongitude());
		} else {
			if (loadLastLocation(gpsProvider)) {
				latitude = String.valueOf(lastLocation.getLatitude());
				longitude = String.valueOf(lastLocation.getLongitude());
			} else {
				FileLogger
						.logAndWrite("PhoneLocate.initLocation:","not open GPS device");
			}
		}

	}

	private boolean loadLastLocation(String provider) {
		Location location = locationManager.getLastKnownLocation(provider);
		if (location != null) {
			lastLocation = location;
			return true;
		}
		return false;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
