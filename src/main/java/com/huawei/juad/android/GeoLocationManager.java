/*
 * Resolves the device's current position into a PositionInfo holding coordinates, country,
 * province, city and a joined address string. getPositionInfo tries three sources in order and
 * stops at the first non-empty result: the platform Geocoder on the last known fix, an HTTP GET
 * reverse-geocode of that same fix, and an HTTP POST of nearby cell tower IDs. Each accepted
 * result is stored in the static JuAdUtil.cachedPositionInfo. getCachedPositionInfo returns that
 * stored value without doing any location or network work. Every lookup needs the Context and
 * LocationManager that the public constructor sets.
 */
package com.huawei.juad.android;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.juad.android.data.CellIdInfo;
import com.huawei.juad.android.data.PositionInfo;
import com.huawei.juad.android.util.CellIdInfoUtil;
import com.huawei.juad.android.util.HttpGetRequest;
import com.huawei.juad.android.util.HttpPostRequest;
import com.huawei.juad.android.util.JuAdLog;
import com.huawei.juad.android.util.JuAdUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class GeoLocationManager {
	private Context context;
	private LocationManager locationManager;

	/**
	 * Leaves both fields null, but only this class can call it, so every instance built elsewhere
	 * has a non-null Context and LocationManager.
	 */
	private GeoLocationManager() {
	}

	/**
	 * @throws NullPointerException
	 */
	public GeoLocationManager(Context context) {
		// Fails fast with NullPointerException on a missing context or location service.
		// JuAdManager catches this and keeps a null manager, which turns its location updates into
		// no-ops.
		if (context == null) {
			throw new NullPointerException("NULL context!");
		}
		this.context = context;
		locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			throw new NullPointerException("NULL LocationManager!");
		}

	}

	/**
	 * 根据lat和lon得到位置信息
	 */
	private PositionInfo getGoogleGeoPositionInfo() {
		PositionInfo positionInfo = null;
		// Uses only the cached last fix and requests no new one. When there is no fix, this
		// returns null without touching the network.
		Location location = getBestLastKnownLocation();
		if (location != null) {
			HttpGetRequest request = new HttpGetRequest(context);
			// The query carries the fix as "lat,lng" formatted with %s, for example q=39.9,116.4.
			HttpResponse response = request.get(String.format(
					"http://ditu.google.cn/maps/geo?output=json&key=abcdef&q=%s,%s",
					location.getLatitude(), location.getLongitude()));
			if (response != null) {
				int statusCode = response.getStatusLine().getStatusCode();
				JuAdLog.v("TEST",
						"==============getByGoogleServer1 RESPONSE statusCode==="
								+ statusCode);
				// Only status 200 is parsed; any other status leaves the result null so the caller
				// moves on to the next source.
				if (statusCode == 200) {
					HttpEntity respEntity = response.getEntity();
					if (respEntity != null) {
						try {
							// 得到返回的格式化的字段数据数组
							InputStream instream = respEntity.getContent();
							InputStreamReader isr = new InputStreamReader(
									instream, "UTF-8");
							// Reads 2048-char chunks until read returns -1, decoding as UTF-8. The
							// reader is closed in finally even if a read throws.
							char[] tmp = new char[2048];
							int len;
							StringBuffer result = new StringBuffer();
							try {
								while ((len = isr.read(tmp, 0, tmp.length)) != -1) {
									result.append(tmp, 0, len);
								}
							} finally {
								isr.close();
							}
							String contentResult = result.toString();
							JSONObject json = new JSONObject(contentResult);
							// With no "Placemark" key the result stays null, and an empty
							// Placemark array also yields null. Only the first placemark is read.
							// Each nested level is checked with has(), so a missing level just
							// leaves its fields unset.
							if (json.has("Placemark")) {
								positionInfo = new PositionInfo();
								positionInfo.lat = location.getLatitude();
								positionInfo.lng = location.getLongitude();
								JSONArray placeMarks = json
										.getJSONArray("Placemark");
								if (placeMarks.length() > 0) {
									JSONObject placemark = placeMarks
											.getJSONObject(0);
									if (placemark.has("address")) {
										positionInfo.info = placemark
												.getString("address");
									}
									if (placemark.has("AddressDetails")) {
										JSONObject addressDetails = placemark
												.getJSONObject("AddressDetails");
										if (addressDetails.has("Country")) {
											JSONObject countryJsonObject = addressDetails
													.getJSONObject("Country");
											if (countryJsonObject
													.has("CountryName")) {
												positionInfo.countryName = countryJsonObject
														.getString("CountryName");
											}
											if (countryJsonObject
													.has("AdministrativeArea")) {
												JSONObject administrativeAreaJsonObject = countryJsonObject
														.getJSONObject("AdministrativeArea");
												if (administrativeAreaJsonObject
														.has("AdministrativeAreaName")) {
													positionInfo.provinceName = administrativeAreaJsonObject
															.getString("AdministrativeAreaName");
												}
												if (administrativeAreaJsonObject
														.has("Locality")) {
													JSONObject cityJSONObject = administrativeAreaJsonObject
															.getJSONObject("Locality");
													if (cityJSONObject
															.has("LocalityName")) {
														positionInfo.cityName = cityJSONObject
																.getString("LocalityName");
													}
												}
											}
										}
									}
								} else {
									positionInfo = null;
								}
							}
						} catch (Exception e) {
							// A failed read or malformed JSON yields null, so getPositionInfo
							// falls through to the cell-tower lookup.
							positionInfo = null;
						}
					}
				}
			}
		}
		return positionInfo;
	}

	/**
	 * 移动数据互联网网络请求 通过基站信息获取国家、省份、城市 http://www.google.com/loc/json
	 */
	private PositionInfo getGoogleLocPositionInfo() {
		PositionInfo positionInfo = null;
		try {
			HttpPostRequest request = new HttpPostRequest(context,
					"http://www.google.com/loc/json");
			// The post result is read as a pair: index 0 is only logged as the response code, and
			// index 1 is the JSON body. A null pair or null body returns null.
			String[] resp = request.post(buildCellTowerRequestBody());
			if (resp != null && resp[1] != null) {
				JuAdLog.v("TEST",
						"==========getByGoogleServer2 RESPONSE CODE======"
								+ resp[0]);
				JSONObject responseContentJson = new JSONObject(resp[1]);
				if (!responseContentJson.has("location")) {
					return null;
				}
				JuAdLog.v("TEST",
						"==========getByGoogleServer2====================");
				JSONObject locationJsonObject = responseContentJson
						.getJSONObject("location");
				// Once "location" exists, an object is returned even if latitude or address are
				// absent; getPositionInfo's isEmpty check decides whether it is used.
				positionInfo = new PositionInfo();
				if (locationJsonObject != null) {
					if (locationJsonObject.has("latitude")) {
						positionInfo.lat = locationJsonObject
								.getDouble("latitude");
					}
					if (locationJsonObject.has("longitude")) {
						positionInfo.lng = locationJsonObject
								.getDouble("longitude");
					}
					if (locationJsonObject.has("address")) {
						JSONObject address = locationJsonObject
								.getJSONObject("address");
						if (address.has("country")) {
							positionInfo.countryName = address.getString("country");
						}
						if (address.has("region")) {
							positionInfo.provinceName = address.getString("region");
						}
						if (address.has("city")) {
							positionInfo.cityName = address.getString("city");
						}
						// The address text is built only when a street is present, and the parts
						// are joined with no separators. For example, country "A", region "B",
						// city "C", street "Main St" and number "5" give "ABCMain St5".
						if (address.has("street")) {
							String street = address.getString("street");
							String streetNumber = "";
							if (address.has("street_number")) {
								streetNumber = address.getString("street_number");
							}
							String addressLine = street + streetNumber;
							positionInfo.info = positionInfo.countryName
									+ positionInfo.provinceName
									+ positionInfo.cityName + addressLine;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			positionInfo = null;
		}
		return positionInfo;
	}

	/**
	 * 创建请求位置信息的json对象
	 */
	private byte[] buildCellTowerRequestBody() {
		// A null or empty cell list gives a zero-length body, which is still posted by the caller.
		ArrayList<CellIdInfo> cellIds = CellIdInfoUtil
				.getCellIdInfoList(context);
		byte[] cellTowerBytes = new byte[0];
		if (cellIds != null && !cellIds.isEmpty()) {
			JSONObject cellTowerJSONObject = new JSONObject();
			try {
				cellTowerJSONObject.put("version", "1.1.0");
				cellTowerJSONObject.put("host", "maps.google.com");
				// The home network codes and radio type come from the first cell only.
				cellTowerJSONObject.put("home_mobile_country_code",
						cellIds.get(0).mcc);
				cellTowerJSONObject.put("home_mobile_network_code",
						cellIds.get(0).mnc);
				cellTowerJSONObject.put("radio_type", cellIds.get(0).radioType);
				cellTowerJSONObject.put("request_address", true);
				// A first-cell country code of 460 selects zh_CN for the returned address; every
				// other value selects en_US.
				if (cellIds.get(0).mcc == 460) {
					cellTowerJSONObject.put("address_language", "zh_CN");
				} else {
					cellTowerJSONObject.put("address_language", "en_US");
				}
				JSONArray cellTowerArray = new JSONArray();
				int cellsize = cellIds.size();
				// Adds one entry per cell, in list order, each with age 0.
				for (int i = 0; i < cellsize; i++) {
					JSONObject itemJSONObject = new JSONObject();
					itemJSONObject.put("cell_id", cellIds.get(i).cellId);
					itemJSONObject.put("location_area_code", cellIds.get(i).lac);
					itemJSONObject.put("mobile_country_code", cellIds.get(i).mcc);
					itemJSONObject.put("mobile_network_code", cellIds.get(i).mnc);
					itemJSONObject.put("age", 0);
					cellTowerArray.put(itemJSONObject);
				}

				cellTowerJSONObject.put("cell_towers", cellTowerArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// getBytes() uses the platform default charset.
			cellTowerBytes = cellTowerJSONObject.toString().getBytes();
		}
		return cellTowerBytes;
	}

	/**
	 * 通过系统api获得地理信息
	 */
	private PositionInfo getGeocoderPositionInfo() {
		PositionInfo positionInfo = null;
		Location location = getBestLastKnownLocation();
		if (location != null) {
			List<Address> addresses = null;
			Geocoder geo = new Geocoder(context, Locale.getDefault());
			try {
				// Asks for at most one address, so only the best match is considered.
				addresses = geo.getFromLocation(location.getLatitude(),
						location.getLongitude(), 1);
				JuAdLog.v("TEST",
						"==========getByAPI====================");
				if (addresses != null && addresses.size() > 0) {
					Address addressItem = addresses.get(0);
					positionInfo = new PositionInfo();
					positionInfo.lat = location.getLatitude();
					positionInfo.lng = location.getLongitude();

					// 获得省份信息：如果没得到为空取空字符串
					positionInfo.provinceName = addressItem.getAdminArea() == null ? ""
							: addressItem.getAdminArea();

					// 获取国家信息：如果没得到为空取空字符串
					positionInfo.countryName = addressItem.getCountryName() == null ? ""
							: addressItem.getCountryName();

					// 获取城市信息：如果没得到为空取空字符串
					positionInfo.cityName = addressItem.getLocality() == null ? ""
							: addressItem.getLocality();

					// 获取下一级的地址信息：如果没得到为空取空字符串
					String addressLine2 = addressItem.getThoroughfare() == null ? ""
							: addressItem.getThoroughfare();

					// 获取第三级的地址信息：如果没得到为空取空字符串
					String addressLine3 = addressItem.getAddressLine(2) == null ? ""
							: addressItem.getAddressLine(2);

					// Joins the parts with no separators, in the order country, province, city,
					// thoroughfare, then address line index 2 (the third line).
					positionInfo.info = positionInfo.countryName
							+ positionInfo.provinceName + positionInfo.cityName
							+ addressLine2 + addressLine3;

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Geocoder failures, such as a missing backend or an I/O error, yield null so the
				// next source is tried.
				positionInfo = null;
			}
		}
		return positionInfo;
	}

	/**
	 * 获得最新的location
	 */
	private Location getBestLastKnownLocation() {
		String locationProvider = null;
		Location location = null;
		if (locationManager != null) {
			Criteria criteria = new Criteria();
			// Fine accuracy is requested with no altitude, bearing, speed or power limits. Passing
			// true to getBestProvider limits the choice to enabled providers.
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setSpeedRequired(false);
			criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
			locationProvider = locationManager
					.getBestProvider(criteria, true);
			if (locationProvider == null || locationProvider.trim().length() == 0) {
				// When no enabled provider matches, GPS is tried anyway.
				locationProvider = LocationManager.GPS_PROVIDER;
			}
		}
		if (locationProvider != null) {
			try {
				// Exceptions here are swallowed and leave location null, so the network fallback
				// below still runs.
				location = locationManager.getLastKnownLocation(locationProvider);
			} catch (Exception e) {
			}
			
			if (null == location){
				// This second lookup is not wrapped in try, so an exception from it reaches the
				// caller.
				if (locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					location = locationManager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}	
			}
		}
		return location;
	}

	/**
	 * 获得缓存的位置信息
	 */
	public PositionInfo getCachedPositionInfo() {
		JuAdLog.v("TEST","==========getCachedPositionInfo====================");
		// Lazily creates an empty shared instance. getPositionInfo later replaces it with the
		// first non-empty lookup result.
		if (JuAdUtil.cachedPositionInfo == null) {
			JuAdUtil.cachedPositionInfo = new PositionInfo();
		}
		return JuAdUtil.cachedPositionInfo;
	}

	/**
	 * 获取最新的位置信息
	 */
	public PositionInfo getPositionInfo() {
		// Sources are tried from cheapest to most network-heavy, and only a non-null, non-empty
		// result is cached.
		PositionInfo positionInfo = getGeocoderPositionInfo();
		if (positionInfo != null && !positionInfo.isEmpty()) {
			JuAdUtil.cachedPositionInfo = positionInfo;
		} else {
			positionInfo = getGoogleGeoPositionInfo();
			if (positionInfo != null && !positionInfo.isEmpty()) {
				JuAdUtil.cachedPositionInfo = positionInfo;
			} else {
				positionInfo = getGoogleLocPositionInfo();
				if (positionInfo != null && !positionInfo.isEmpty()) {
					JuAdUtil.cachedPositionInfo = positionInfo;
				} else {
					// When all three fail, a fresh empty PositionInfo is returned and the cache
					// keeps its previous value.
					positionInfo = new PositionInfo();
				}
			}
		}
		return positionInfo;
	}

}
