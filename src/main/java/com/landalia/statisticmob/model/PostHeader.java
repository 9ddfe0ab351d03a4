/*
 * Collects the facts for a post's header in one shared map and writes them out as XML. init clears
 * the map and refills it from XmlConfigReader and DeviceUtil, so it must run before the three
 * setters. A later init drops deviceinfo, postid and totalcount until they are set again. The
 * LinkedHashMap keeps insertion order, so toXml writes the facts in the order they were put, with
 * the three set ones last. A setter called twice replaces the value but keeps its first place.
 */
package com.landalia.statisticmob.model;

import android.content.Context;

import com.landalia.statisticmob.util.DeviceUtil;
import com.landalia.statisticmob.util.XmlConfigReader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The &lt;header&gt; of a post: the app, device, SIM and network facts, the device info, the post id
 * and the count of stored records left out of the post.
 */
public final class PostHeader {
	private static PostHeader instance = null;
	private final Map<String, String> facts = new LinkedHashMap<String, String>();

	public static synchronized PostHeader getInstance() {
		if (instance == null) {
			instance = new PostHeader();
		}
		return instance;
	}

	public final void init(Context context) {
		// Clearing first means facts from an earlier init can't linger.
		facts.clear();
		facts.put("appid", XmlConfigReader.getAppId(context));
		facts.put("channel", DeviceUtil.getChannel(context));
		facts.put("serialno", DeviceUtil.getSerialNumber(context));
		facts.put("session", DeviceUtil.getLastSession(context));
		facts.put("sdkver", DeviceUtil.getSdkVersion());
		facts.put("package", DeviceUtil.getPackageName(context));
		facts.put("vername", DeviceUtil.getVersionName(context));
		facts.put("vercode", DeviceUtil.getVersionCode(context));
		facts.put("apptype", String.valueOf(DeviceUtil.getAppType(context)));
		facts.put("pubkey", DeviceUtil.getPublicKey(context));
		facts.put("platformver", DeviceUtil.getPlatformVersion(context));
		facts.put("payver", DeviceUtil.getPaymentVersion(context));
		// Slot 0 reads give the plain keys and slot 1 reads give the keys ending in 2.
		facts.put("imei", DeviceUtil.getDeviceIdBySlot(context, 0));
		facts.put("imei2", DeviceUtil.getDeviceIdBySlot(context, 1));
		facts.put("imsi", DeviceUtil.getSubscriberId(context));
		facts.put("imsi2", DeviceUtil.getSecondSubscriberId(context));
		facts.put("iccid", DeviceUtil.getSimSerialBySlot(context, 0));
		facts.put("iccid2", DeviceUtil.getSimSerialBySlot(context, 1));
		// Numbers are stored as decimal strings like every numeric fact here; for example, two
		// ready SIMs give "2".
		facts.put("simcount", String.valueOf(DeviceUtil.getSimReadyCount(context)));
		facts.put("operator", DeviceUtil.getSimOperator(context));
		facts.put("smsc", DeviceUtil.getSmscBySlot(context, 0));
		facts.put("sca", DeviceUtil.getScAddressBySlot(context, 0));
		facts.put("nettype", DeviceUtil.getNetworkType(context));
		facts.put("lac", DeviceUtil.getNetworkId(context));
		facts.put("cid", DeviceUtil.getBaseStationId(context));
		facts.put("mac", DeviceUtil.getMacAddress(context));
		facts.put("androidid", DeviceUtil.getAndroidId(context));
		facts.put("model", DeviceUtil.getModel());
		facts.put("brand", DeviceUtil.getBrand());
		facts.put("manufacturer", DeviceUtil.getManufacturer());
		facts.put("hardware", DeviceUtil.getHardware());
		facts.put("cpuabi", DeviceUtil.getCpuAbi());
		facts.put("display", DeviceUtil.getDisplayVersion());
		facts.put("osver", DeviceUtil.getOsVersion());
		facts.put("apilevel", String.valueOf(DeviceUtil.getSdkInt()));
		// String.valueOf of a boolean gives "true" or "false".
		facts.put("rooted", String.valueOf(DeviceUtil.isRooted()));
		facts.put("screen", DeviceUtil.getScreenSize(context));
		facts.put("language", DeviceUtil.getLanguage(context));
		facts.put("country", DeviceUtil.getCountry(context));
		facts.put("timezone", DeviceUtil.getTimeZoneName());
		facts.put("totalmem", String.valueOf(DeviceUtil.getTotalMemoryKb()));
		facts.put("availmem", String.valueOf(DeviceUtil.getAvailableMemoryKb(context)));
		facts.put("totalstorage", String.valueOf(DeviceUtil.getTotalStorageKb()));
		facts.put("availstorage", String.valueOf(DeviceUtil.getAvailableStorageKb()));
		// The time is taken when init runs, not when toXml runs.
		facts.put("time", DeviceUtil.getCurrentTimeMillis());
	}

	public final void setDeviceInfo(String deviceInfo) {
		facts.put("deviceinfo", deviceInfo);
	}

	public final void setPostId(String postId) {
		facts.put("postid", postId);
	}

	public final void setTotalCount(int totalCount) {
		facts.put("totalcount", String.valueOf(totalCount));
	}

	public final String toXml() {
		StringBuilder sb = new StringBuilder("<header>");
		for (Map.Entry<String, String> fact : facts.entrySet()) {
			// Each value is escaped by RecordList.element, while each key is written as it is.
			sb.append(RecordList.element(fact.getKey(), fact.getValue()));
		}
		return sb.append("</header>").toString();
	}
}
