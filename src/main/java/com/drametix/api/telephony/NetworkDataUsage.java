/*
 * Holds one application's traffic figures as text, mobile and Wi-Fi receive and transmit, and
 * converts them to and from JSON objects using the same six key names. convertToUsageList parses a
 * list of JSON strings through fromJson and drops any entry that fails to parse.
 */
package com.drametix.api.telephony;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkDataUsage {
	private String appName;
	private String packageName;
	private String mobileRx;
	private String mobileTx;
	private String wifiRx;
	private String wifiTx;

	public NetworkDataUsage() {
	}

	public NetworkDataUsage(String _appName, String _packageName, String mobileRx, String mobileTx, String wifiRx, String wifiTx) {
		this.appName = _appName;
		this.packageName = _packageName;
		this.mobileRx = mobileRx;
		this.mobileTx = mobileTx;
		this.wifiRx = wifiRx;
		this.wifiTx = wifiTx;
	}

	/**
	 * A null list gives an empty list; output keeps input order, minus entries whose JSON could
	 * not be parsed.
	 */
	public static ArrayList<NetworkDataUsage> convertToUsageList(ArrayList<String> jsonList) {
		ArrayList<NetworkDataUsage> usageList = new ArrayList<>();

		if(jsonList == null) return usageList;

		for(String json : jsonList) {
			NetworkDataUsage usage = fromJson(json);
			if(usage != null) {
				usageList.add(usage);
			}
		}

		return usageList;
	}

	/**
	 * optString fills a missing key with an empty string, so only unparsable text yields null. For
	 * {"appName":"A"} the result has appName A and the other five fields empty.
	 */
	public static NetworkDataUsage fromJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String appName = jsonObject.optString("appName");
			String packageName = jsonObject.optString("packageName");
			String mobileRx = jsonObject.optString("mobileRx");
			String mobileTx = jsonObject.optString("mobileTx");
			String wifiRx = jsonObject.optString("wifiRx");
			String wifiTx = jsonObject.optString("wifiTx");

			return new NetworkDataUsage(appName, packageName, mobileRx, mobileTx, wifiRx, wifiTx);
		} catch(JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getAppName() {
		return appName;
	}

	public String getMobileRx() {
		return mobileRx;
	}

	public String getMobileTx() {
		return mobileTx;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getWifiRx() {
		return wifiRx;
	}

	public String getWifiTx() {
		return wifiTx;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setMobileRx(String mobileRx) {
		this.mobileRx = mobileRx;
	}

	public void setMobileTx(String mobileTx) {
		this.mobileTx = mobileTx;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setWifiRx(String wifiRx) {
		this.wifiRx = wifiRx;
	}

	public void setWifiTx(String wifiTx) {
		this.wifiTx = wifiTx;
	}

	/**
	 * JSONObject.put drops the key when the value is null, so a null field is absent from the
	 * output and reads back through fromJson as an empty string.
	 */
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("appName", appName);
			json.put("packageName", packageName);
			json.put("mobileRx", mobileRx);
			json.put("mobileTx", mobileTx);
			json.put("wifiRx", wifiRx);
			json.put("wifiTx", wifiTx);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
