/*
 * Gathers device, SIM, network, package and build facts for reporting, each through a static
 * method that usually returns "" or 0 instead of throwing. The per-slot SIM lookups all follow the
 * same chain. First they try a reflective getDefault(int) that returns a per-slot
 * TelephonyManager. Next they try a reflective per-slot method on the default manager, and last
 * the plain single-SIM TelephonyManager call, stopping at the first non-empty answer. Three pieces
 * of static state are shared: the cached SharedPreferences, extraTag and lastSession.
 * getOrCreateDeviceId and the session methods store their values in that one preferences file, and
 * getSerialNumber and getDeviceInfoString build their identifiers on top of getDeviceUniqueId.
 */
package com.landalia.statisticmob.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import com.landalia.statisticmob.config.AppConstants;

/**
 * Static-only helper; every member is static and callers pass a Context where the lookup needs
 * system services or package data.
 */
public final class DeviceUtil {
	/**
	 * Filled lazily by getPreferences under the class lock; once set, the Context passed to later
	 * calls is no longer used to obtain it.
	 */
	private static SharedPreferences	sharedPreferences	= null;
	/**
	 * Kept non-null because setExtraTag maps null to ""; it becomes the third comma-separated
	 * field of getDeviceInfoString.
	 */
	private static String				extraTag			= "";

	/**
	 * Counts how many of slots 0 and 1 report SIM_STATE_READY, so the result is 0, 1 or 2; each
	 * reflective route has its own try so a missing method only logs and falls through to the next
	 * route.
	 */
	public static final int getSimReadyCount(Context context) {
		int iExist=0;
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager == null)
				return 0;
			try {
				// getDeclaredMethod throws NoSuchMethodException when the method is absent, which
				// lands in the catch below rather than in the null check.
				Method getDefaultMethod = telManager.getClass().getDeclaredMethod("getDefault", new Class[] { int.class });
				if (getDefaultMethod != null) {
					getDefaultMethod.setAccessible(true);

					// The Class object is passed as receiver, which Method.invoke ignores only
					// when the target method is static.
					TelephonyManager tlphMgr0 = (TelephonyManager) getDefaultMethod.invoke(telManager.getClass(), 0);
					if (tlphMgr0 != null && tlphMgr0.getSimState() == TelephonyManager.SIM_STATE_READY) iExist += 1;

					TelephonyManager tlphMgr1 = (TelephonyManager) getDefaultMethod.invoke(telManager.getClass(), 1);
					if (tlphMgr1 != null && tlphMgr1.getSimState() == TelephonyManager.SIM_STATE_READY) iExist += 1;
				}
			} catch (Exception e) {
				Logger.info("gss st e=" + e);
			}
			// Only a positive count ends the search; a route that finds zero ready slots still
			// lets the next route try.
			if (iExist > 0) return iExist;
			iExist = 0;

			try {
				Method getSimStateGeminiMethod =
						telManager.getClass().getDeclaredMethod("getSimStateGemini", new Class[] { int.class });
				if (getSimStateGeminiMethod != null) {
					getSimStateGeminiMethod.setAccessible(true);

					Integer tlphMgr0 = (Integer) getSimStateGeminiMethod.invoke(telManager, 0);
					if (tlphMgr0 != null && tlphMgr0 == TelephonyManager.SIM_STATE_READY) iExist += 1;

					Integer tlphMgr1 = (Integer) getSimStateGeminiMethod.invoke(telManager, 1);
					if (tlphMgr1 != null && tlphMgr1 == TelephonyManager.SIM_STATE_READY) iExist += 1;
				}
			} catch (Exception e) {
				Logger.info("gss mtk e=" + e);
			}
			if (iExist > 0) return iExist;

			// Single-SIM fallback, so this step can contribute at most 1.
			return telManager.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
		} catch (Exception e) {
			Logger.info("gss e=" + e);
		}
		return iExist;
	}

	/**
	 * 获取应用的公钥
	 */
	public static String getPublicKey(Context context) {
		// Hashes the raw bytes of the first signing certificate through Md5Util.md5Hex; when no
		// signature bytes are available the empty default stays in place.
		String pubKeyStr = "";
		try {
			byte[] signatureBytes = getSignatureBytes(context);
			if (null != signatureBytes) {
				pubKeyStr = Md5Util.md5Hex(signatureBytes);
			}
		} catch (Exception e) {
			Logger.warn("Pubkey " + e.toString());
		}
		// Also covers a null result from md5Hex, so callers always get a non-null string.
		return pubKeyStr != null ? pubKeyStr : "";
	}

	/**
	 * Returns 0 for an ordinary app, 1 when FLAG_SYSTEM is set and 2 when only
	 * FLAG_UPDATED_SYSTEM_APP is set; any lookup failure leaves 0.
	 */
	public static int getAppType(Context context) {
		int appType = 0;
		try {
			if (context != null) {
				String strPackageName = context.getPackageName();
				PackageManager pm = context.getPackageManager();
				PackageInfo pkgInfo = pm.getPackageInfo(strPackageName, 0);
				ApplicationInfo appInfo = pkgInfo.applicationInfo;
				// 判断系统应用程序
				if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					appType = 1;
				} else if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
					appType = 2;
				}

			}
		} catch (Exception e) {
		}
		return appType;
	}

	/**
	 * Expects assets/config.ini to hold JSON shaped like {"config":{"serialno":"..."}}; a missing
	 * file, bad JSON or missing key is logged and yields "".
	 */
	private static String readSerialNoFromAssets(Context context) {
		String result = "";
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open("config.ini");
			final BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			final StringBuilder stringBuilder = new StringBuilder();
			while ((line = in.readLine()) != null) {
				// Lines are joined without separators, which leaves JSON parsing unaffected
				// because line breaks are only whitespace there.
				stringBuilder.append(line);
			}
			final String rawJson = stringBuilder.toString();
			JSONObject config = new JSONObject(rawJson).getJSONObject("config");
			result = config.getString("serialno");
		} catch (Exception e) {
			Logger.debug(e.toString());
		} finally {
			// Closing the asset stream here also releases the readers wrapped around it.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Logger.debug(e.toString());
				}
			}
		}
		Logger.debug("p04 = " + result);
		return result;
	}

	/**
	 * Reads one fixed string entry from the manifest meta-data; when the application has no
	 * meta-data bundle, the resulting NullPointerException is swallowed and "" is returned.
	 */
	private static String getFacKey(Context context) {
		try {
			if (null != context) {
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (appInfo != null) {
					String fac_key = appInfo.metaData.getString("facKeyByLandalia");
					if (null != fac_key) return fac_key;
				}

			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Returns the first signature's bytes or null; only NameNotFoundException is caught here, so
	 * getPublicKey's broader catch handles other runtime errors such as an empty signatures array.
	 */
	private static byte[] getSignatureBytes(Context context) {
		byte[] ret = null;
		try {
			if (null != context) {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				if (null != packageInfo) {
					Signature signature = packageInfo.signatures[0];
					ret = signature.toByteArray();
				}
			}
		} catch (PackageManager.NameNotFoundException ex) {
		}
		return ret;
	}

	/**
	 * Synchronized so concurrent first calls create one shared instance; the file is opened in
	 * MODE_PRIVATE.
	 */
	public synchronized static SharedPreferences getPreferences(Context context) {
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences("LANDALIA_IDATA", Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	public static String getSdkVersion() {
		return "1.0.017";
	}

	/**
	 * Same three-step chain as the other per-slot lookups, returning the device id for slot index
	 * or "" when every step yields null or empty.
	 */
	public static String getDeviceIdBySlot(Context context, int index) {
		String resultID = "";
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager == null) return resultID;

			try {
				Method getDefaultMethod = telManager.getClass().getDeclaredMethod("getDefault", new Class[] { int.class });
				if (getDefaultMethod != null) {
					getDefaultMethod.setAccessible(true);
					// Unlike getSimReadyCount, this passes the manager instance as receiver; for a
					// static method the receiver is ignored either way.
					TelephonyManager retTlphMgr = (TelephonyManager) getDefaultMethod.invoke(telManager, index);
					if (null != retTlphMgr)
						resultID = retTlphMgr.getDeviceId();
				}
			} catch (Exception e) {
				Logger.info("gie st e=" + e);
			}
			// An empty string from a route is treated like a miss, so the next route is tried.
			if (resultID != null && resultID.length() > 0) return resultID;

			try {
				Method getDeviceIdGemini =
						telManager.getClass().getDeclaredMethod("getDeviceIdGemini", new Class[] { int.class });
				if (getDeviceIdGemini != null) {
					getDeviceIdGemini.setAccessible(true);
					String retDeviceId = (String) getDeviceIdGemini.invoke(telManager, index);
					if (null != retDeviceId)
						resultID = retDeviceId;
				}
			} catch (Exception e) {
				Logger.info("gie mtk e=" + e);
			}
			if (resultID != null && resultID.length() > 0) return resultID;

			resultID = telManager.getDeviceId();
			if (resultID != null && resultID.length() > 0) return resultID;
		} catch (Exception e) {
			Logger.info("gie e=" + e);
		}

		// Also reached when the plain getDeviceId call returns null or empty, not only after an
		// exception.
		return "";
	}

	/**
	 * String.valueOf turns null into "null" before escaping; & is replaced first so the entities
	 * added by later replacements are not escaped again, e.g. "a<b&c" becomes "a&lt;b&amp;c".
	 */
	public static final String escapeXml(String str) {
		return String.valueOf(str).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

	/**
	 * Returns the manifest meta-data value as a string, so an integer entry 5 comes back as "5"; a
	 * missing key or package gives "", and ct must be non-null because getPackageManager runs
	 * outside the try.
	 */
	public static String getMetaData(String key, Context ct) {
		Object metaObj = null;
		PackageManager pm = ct.getPackageManager();

		try {
			ApplicationInfo appInfo =
					pm.getApplicationInfo(ct.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null)
				metaObj = appInfo.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.debug("Could not read the name in the manifest file.");
		}

		if (metaObj == null) {
			Logger.debug("The name '" + key + "' is not defined in the manifest file's meta data.");
			return "";
		}

		return metaObj.toString();
	}

	/**
	 * Passing false asks for the standard-time short name even while daylight saving is in effect,
	 * always rendered with English locale data.
	 */
	public static final String getTimeZoneName() {
		return java.util.TimeZone.getDefault().getDisplayName(false, java.util.TimeZone.SHORT,
				java.util.Locale.ENGLISH);
	}

	/**
	 * Same three-step chain as getDeviceIdBySlot but for the SIM serial number, returning "" when
	 * all steps miss.
	 */
	public static final String getSimSerialBySlot(Context context, int index) {
		String strICCId = "";
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager == null) return strICCId;

			try {
				Method getDefaultMethod = telManager.getClass().getDeclaredMethod("getDefault", new Class[] { int.class });
				if (getDefaultMethod != null) {
					getDefaultMethod.setAccessible(true);
					TelephonyManager retTlphMgr =
							(TelephonyManager) getDefaultMethod.invoke(telManager.getClass(), index);
					if (null != retTlphMgr)
						strICCId = retTlphMgr.getSimSerialNumber();
				}
			} catch (Exception e) {
				Logger.info("gii st e=" + e);
			}
			// Empty and null both count as a miss here, so a per-slot manager that answers ""
			// still lets the second route run.
			if (strICCId != null && strICCId.length() > 0) return strICCId;

			try {
				Method getSimSerialNumberGemini =
						telManager.getClass().getDeclaredMethod("getSimSerialNumberGemini", new Class[] { int.class });
				if (getSimSerialNumberGemini != null) {
					getSimSerialNumberGemini.setAccessible(true);
					String retSimSerialNumber = (String) getSimSerialNumberGemini.invoke(telManager, index);
					if (null != retSimSerialNumber)
						strICCId = retSimSerialNumber;
				}
			} catch (Exception e) {
				Logger.info("gii mtk e=" + e);
			}
			if (strICCId != null && strICCId.length() > 0) return strICCId;

			strICCId = telManager.getSimSerialNumber();
			if (strICCId != null && strICCId.length() > 0) return strICCId;
		} catch (Exception e) {
			Logger.info("gii e=" + e);
		}
		return "";
	}

	/**
	 * Throws a RuntimeException listing a ready-to-paste uses-permission line for each required
	 * permission absent from the manifest; if the package info cannot be read at all, it returns
	 * without checking.
	 */
	public static void checkPermissions(Context context) {
		Logger.debug("checkPermission");
		PackageInfo pi = null;
		try {
			// 获取AndroidManifest.xml中配置的权限
			pi =
					context.getPackageManager().getPackageInfo(context.getPackageName(),
							PackageManager.GET_PERMISSIONS);
		} catch (Exception e) {
		}

		if (pi != null) {
			List<String> list = new ArrayList<String>();
			// Copied into a mutable list so matches can be removed as the manifest's permissions
			// are scanned.
			for (String permission : AppConstants.requiredPermissions) {
				list.add(permission);
			}
			// 遍历实际配置的权限，去除集合中已配置的权限
			if (pi.requestedPermissions != null) {
				for (String permission : pi.requestedPermissions) {
					if (list.contains(permission)) { // 包含此权限则去除
						// remove(Object) drops a single occurrence, so a permission listed twice
						// among the required ones still leaves one copy behind.
						list.remove(permission);
					}
				}
			}

			if (!list.isEmpty()) { // 还有未配置的权限，则将之打印出来
				StringBuilder sb = new StringBuilder();
				sb.append("\nThe permission requested as below:\n");
				for (String permission : list) {
					sb.append("\t<uses-permission android:name=\"");
					sb.append(permission);
					sb.append("\"/>\n");
				}
				throw new RuntimeException(sb.toString());
			}
		}
	}

	/**
	 * Stores the tag read back by getExtraTag, with null normalised to "".
	 */
	public static final void setExtraTag(String extra) {
		extraTag = extra;
		if (extra == null) {
			extraTag = "";
		}
	}

	/**
	 * Like the other Build getters below, a null value or the literal "unknown" in any letter case
	 * is reported as "".
	 */
	public static final String getOsVersion() {
		String prop = null;
		try {
			prop = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {
			Logger.warn("a14 err");
		}

		if (prop == null || prop.equalsIgnoreCase("unknown")) {
			return "";
		}

		return prop;
	}

	/**
	 * Country code of the current resource configuration's locale; it may be "" when the locale
	 * has no country part.
	 */
	public static final String getCountry(Context context) {
		String prop = context.getResources().getConfiguration().locale.getCountry();

		if (prop == null) {
			return "";
		}

		return prop;
	}

	/**
	 * Loads a class by name, builds it with the Context and calls its getScAddress(int); any
	 * failure, including the class being absent, yields "".
	 */
	public static String getScAddressBySlot(Context context, int index) {
		String strSCA = null;
		try {
			Class<?> telMgrClass = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
			Constructor<?> cons = telMgrClass.getConstructor(Context.class);
			Object telMgrObj = cons.newInstance(context);
			Method getScAddressMethod = telMgrClass.getDeclaredMethod("getScAddress", new Class[] { int.class });
			getScAddressMethod.setAccessible(true);
			Object retObj = getScAddressMethod.invoke(telMgrObj, index);
			if (null != retObj)
				strSCA = (String) retObj;
		} catch (Exception e) {
			strSCA = null;
		}
		return strSCA == null ? "" : strSCA;
	}

	public static final String getHardware() {
		String prop = null;
		try {
			prop = android.os.Build.HARDWARE;
		} catch (Exception e) {
			Logger.warn("a12 err");
		}

		if (prop == null || prop.equalsIgnoreCase("unknown")) {
			return "";
		}

		return prop;
	}

	public static final String getLanguage(Context context) {
		String prop = context.getResources().getConfiguration().locale.getLanguage();

		if (prop == null) {
			return "";
		}

		return prop;
	}

	/**
	 * Reaches an ITelephony object reflectively and tries three routes in turn: a slot-less
	 * getSmscAddress, a per-slot getScAddressGemini, and getSmsc on the ITelephony of the per-slot
	 * manager.
	 */
	public static String getSmscBySlot(Context context, int index) {
		String strSMSC = null;
		if (null != context) {
			try {
				TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (null != telManager) {
					Method getITelephonyMethod = telManager.getClass().getDeclaredMethod("getITelephony");
					if (null != getITelephonyMethod) {
						getITelephonyMethod.setAccessible(true);
						Object iTph = getITelephonyMethod.invoke(telManager);
						if (null != iTph) {
							try {
								Method getSmscAddressMethod = iTph.getClass().getDeclaredMethod("getSmscAddress");
								if (null != getSmscAddressMethod) {
									getSmscAddressMethod.setAccessible(true);
									Object ret = getSmscAddressMethod.invoke(iTph);
									if (null != ret)
										strSMSC = (String) ret;
								}
							} catch (Exception exp1) {
								Logger.info("gsc mt zte e=" + exp1);
							}
							// Unlike the other chains, this stops on any non-null value, so an
							// empty string from a route is returned as is.
							if (null != strSMSC) return strSMSC;

							try {
								Method getScAddressGeminiMethod =
										iTph.getClass().getDeclaredMethod("getScAddressGemini", new Class[] { int.class });
								if (null != getScAddressGeminiMethod) {
									getScAddressGeminiMethod.setAccessible(true);
									Object ret = getScAddressGeminiMethod.invoke(iTph, index);
									if (null != ret)
										strSMSC = (String) ret;
								}
							} catch (Exception e) {
								Logger.info("gsc mtk e=" + e);
							}
							if (null != strSMSC) return strSMSC;

							try {
								Method getDefaultMethod =
										telManager.getClass().getDeclaredMethod("getDefault", new Class[] { int.class });
								if (null != getDefaultMethod) {
									getDefaultMethod.setAccessible(true);
									TelephonyManager telMgr = (TelephonyManager) getDefaultMethod.invoke(telManager, index);
									if (null != telMgr) {
										// Reuses the getITelephony Method obtained from the
										// default manager, invoked this time on the per-slot
										// manager instance.
										Object iPhoneSubInfo = getITelephonyMethod.invoke(telMgr);
										Method getSMSCMethod =
												iPhoneSubInfo.getClass().getDeclaredMethod("getSmsc");
										if (null != getSMSCMethod) {
											getSMSCMethod.setAccessible(true);
											Object ret = getSMSCMethod.invoke(iPhoneSubInfo);
											if (null != ret)
												strSMSC = (String) ret;
										}
									}
								}
							} catch (Exception e) {
								Logger.info("gsc st e=" + e);
							}
							if (null != strSMSC) return strSMSC;
						}
					}
				}
			} catch (Exception e) {
				Logger.info("gsc e=" + e);
			}
		} //## Null != context
		// Returned when context is null, when the telephony service or ITelephony is unavailable,
		// or when all three routes give null.
		return "";
	}

	public static final String getBrand() {
		String prop = null;
		try {
			prop = android.os.Build.BRAND;
		} catch (Exception e) {
			Logger.warn("a09 err");
		}

		if (prop == null || prop.equalsIgnoreCase("unknown")) {
			return "";
		}

		return prop;
	}

	/**
	 * Shorthand for the slot 0 subscriber id.
	 */
	public static String getSubscriberId(Context context) {
		return getSubscriberIdBySlot(context, 0);
	}

	/**
	 * Same chain as the other per-slot lookups, but here the final plain call's null is turned
	 * into "", and an exception escaping the outer try returns "".
	 */
	private static String getSubscriberIdBySlot(Context context, int index) {
		String subscriberId = "";
		try {
			TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (null != systemService) {
				try {
					Method getDefaultMethod = systemService.getClass().getDeclaredMethod("getDefault", new Class[] { int.class });
					if (getDefaultMethod != null) {
						getDefaultMethod.setAccessible(true);
						TelephonyManager tlphMgr = (TelephonyManager) getDefaultMethod.invoke(systemService.getClass(), index);
						if (null != tlphMgr)
							subscriberId = tlphMgr.getSubscriberId();
					}
				} catch (Exception e) {
					Logger.info("gis st e=" + e);
				}
				if (subscriberId != null && subscriberId.length() > 0) return subscriberId;

				try {
					Method getSubscriberIdGeminiMethod =
							systemService.getClass().getDeclaredMethod("getSubscriberIdGemini", new Class[] { int.class });
					if (getSubscriberIdGeminiMethod != null) {
						getSubscriberIdGeminiMethod.setAccessible(true);
						String retStrSubscriberId = (String) getSubscriberIdGeminiMethod.invoke(systemService, index);
						if (null != retStrSubscriberId)
							subscriberId = retStrSubscriberId;
					}
				} catch (Exception e) {
					Logger.info("gis mtk e=" + e);
				}
				if (subscriberId != null && subscriberId.length() > 0) return subscriberId;

				subscriberId = systemService.getSubscriberId();
				if (subscriberId == null) subscriberId = "";
			}
		} catch (Exception e) {
			Logger.info("gis e=" + e);
			return "";
		}

		return subscriberId;
	}

	public static final String getDisplayVersion() {
		String prop = null;
		try {
			prop = android.os.Build.DISPLAY;
		} catch (Exception e) {
			Logger.warn("a02 err");
		}

		if (prop == null || prop.equalsIgnoreCase("unknown")) {
			return "";
		}

		return prop;
	}

	/**
	 * Shorthand for the slot 1 subscriber id.
	 */
	public static String getSecondSubscriberId(Context context) {
		return getSubscriberIdBySlot(context, 1);
	}

	/**
	 * Total size of the data partition in KiB: the block count times the block size, shifted right
	 * by 10, which divides by 1024.
	 */
	public static final long getTotalStorageKb() {
		String path = Environment.getDataDirectory().getPath();
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		// Both operands are long, so the product does not overflow int; e.g. 1,000,000 blocks of
		// 4096 bytes give 4,096,000,000 bytes >> 10 = 4,000,000 KiB.
		return (totalBlocks * blockSize) >> 10;
	}

	/**
	 * Reads the MAC from the current Wi-Fi connection info; a null value or any exception yields
	 * "".
	 */
	public static String getMacAddress(Context context) {
		String ret = "";
		try {
			android.net.wifi.WifiManager wifiManager =
					(android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			ret = wifiInfo.getMacAddress();
		} catch (Exception e) {
			Logger.debug(e.toString());
		}

		return ret == null ? "" : ret;
	}

	/**
	 * Same arithmetic as getTotalStorageKb, but counts only the blocks available to the app.
	 */
	public static final long getAvailableStorageKb() {
		String path = Environment.getDataDirectory().getPath();
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		return (availableBlocks * blockSize) >> 10;
	}

	// 生成并获取设备的唯一标识，
	public static final String getOrCreateDeviceId(Context context) {
		SharedPreferences prefs = getPreferences(context);

		String deviceId = prefs.getString("LANDALIA_DEVICE_ID", null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();

			deviceId = deviceId.replace("-", "");
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("LANDALIA_DEVICE_ID", deviceId);
			try {
				// SharedPreferences.Editor.apply exists only from API 9 (GINGERBREAD), so older
				// releases use the synchronous commit.
				if (getSdkInt() < android.os.Build.VERSION_CODES.GINGERBREAD) {
					editor.commit();
				} else {
					editor.apply();
				}
			} catch (Exception e) {
			}
		}

		return deviceId;
	}

	/**
	 * Parses the first line of /proc/meminfo, e.g. "MemTotal:  2048000 kB", which splits on
	 * whitespace so index 1 is "2048000"; any read or parse failure leaves 0.
	 */
	public static final long getTotalMemoryKb() {
		FileReader fr = null;
		long totalMem = 0;
		try {
			fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr);
			totalMem = Integer.valueOf(br.readLine().split("\\s+")[1]);
		} catch (Exception e) {
		} finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException ignore) {
				}
			}
		}
		return totalMem;
	}

	/**
	 * Returns the SIM operator code from TelephonyManager, or "" when it is null, empty or
	 * unreadable.
	 */
	public static final String getSimOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				String v = tm.getSimOperator();
				if (!TextUtils.isEmpty(v)) {
					return v;
				}
			}
		} catch (Exception e) {
			Logger.debug(e.toString());
		}

		return "";
	}

	public static String getModel() {
		String prop = null;
		try {
			prop = android.os.Build.MODEL;
		} catch (Exception e) {
			Logger.warn("a01 err");
		}

		if (prop == null || prop.equalsIgnoreCase("unknown")) {
			return "";
		}

		return prop;
	}

	/**
	 * Only when a SIM operator is present: for a CDMA cell it returns the network id, for a GSM
	 * cell the location area code, and for any other or absent location "".
	 */
	public static final String getNetworkId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && !TextUtils.isEmpty(tm.getSimOperator())) {
				CellLocation cellLocation = tm.getCellLocation();
				if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaLocation = (CdmaCellLocation) tm.getCellLocation();
					if (cdmaLocation != null) {
						return Integer.toString(cdmaLocation.getNetworkId());
					}
				} else if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation gsmLocation = (GsmCellLocation) tm.getCellLocation();
					if (gsmLocation != null) {
						return Integer.toString(gsmLocation.getLac());
					}
				}
			}
		} catch (Exception e) {
			Logger.debug(e.toString());
		}
		return "";
	}

	public static String getManufacturer() {
		String prop = null;
		try {
			prop = android.os.Build.MANUFACTURER;
		} catch (Exception e) {
			Logger.warn("a08 err");
		}

		if (prop == null || prop.equalsIgnoreCase("unknown")) {
			return "";
		}

		return prop;
	}

	/**
	 * Companion to getNetworkId with the same checks, returning the CDMA base station id or the
	 * GSM cell id.
	 */
	public static final String getBaseStationId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && !TextUtils.isEmpty(tm.getSimOperator())) {
				CellLocation cellLocation = tm.getCellLocation();
				if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaLocation = (CdmaCellLocation) tm.getCellLocation();
					if (cdmaLocation != null) {
						return Integer.toString(cdmaLocation.getBaseStationId());
					}
				} else if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation gsmLocation = (GsmCellLocation) tm.getCellLocation();
					if (gsmLocation != null) {
						return Integer.toString(gsmLocation.getCid());
					}
				}
			}
		} catch (Exception e) {
			Logger.debug(e.toString());
		}

		return "";
	}

	public static String getCpuAbi() {
		String prop = null;
		try {
			prop = android.os.Build.CPU_ABI;
		} catch (Exception e) {
			Logger.warn("cpuabi err");
		}

		if (prop == null || prop.equalsIgnoreCase("unknown")) {
			return "";
		}

		return prop;
	}

	/**
	 * Returns the Settings.Secure ANDROID_ID, or "" when it is null or the lookup throws.
	 */
	public static final String getAndroidId(Context context) {
		String prop = null;
		try {
			prop = android.provider.Settings.Secure.getString(context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			Logger.warn("u06 err");
		}

		if (prop == null) {
			return "";
		}

		return prop;
	}

	public static String getCurrentTimeMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	// 移动网络时返回附加信息（接入点）而不是类型名
	public static final String getNetworkType(Context context) {
		String networkType = "";
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			Logger.verbose("cann't get network type");
		} else {
			networkType = activeNetInfo.getTypeName();
			if (networkType.equalsIgnoreCase("mobile")) {
				networkType = activeNetInfo.getExtraInfo();
			}
		}
		return networkType;
	}

	/**
	 * Logs the API level on every call, including the calls made while saving preferences.
	 */
	public static int getSdkInt() {
		int int_sdk = android.os.Build.VERSION.SDK_INT;
		Logger.debug("APILEVEL = " + int_sdk);
		return int_sdk;
	}

	/**
	 * Free memory as reported by ActivityManager, converted from bytes to KiB with >> 10.
	 */
	public static final long getAvailableMemoryKb(Context context) {
		ActivityManager activityManager =
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem >> 10;
	}

	/**
	 * Returns 1 as soon as a file named su exists in any of the five listed directories;
	 * otherwise, including when the check throws, it returns 0.
	 */
	public static int isRooted() {
		int is_rooted = 1;
		String rootPaths[] = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
		try {
			for (int i = 0; i < rootPaths.length; i++) {
				File file = new File(rootPaths[i] + "su");
				if (file.exists()) {
					Logger.debug("rooted: " + rootPaths[i]);
					return is_rooted;
				}
			}
		} catch (Exception e) {
			is_rooted = 0;
		}
		return 0;
	}

	/**
	 * Reads the default display's raw width and height through the WindowManager service.
	 */
	public static final String getScreenSize(Context context) {
		String res = "";
		try {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int height = display.getHeight();
			int width = display.getWidth();
			// Formatted as width*height, for example "720*1280". Any failure yields "".
			res = "" + width + "*" + height;
		} catch (Exception e1) {
			Logger.warn("a04 err");
		}

		return res;
	}

	public static final String getExtraTag() {
		return extraTag;
	}

	/**
	 * Returns null, not "", when the package cannot be found.
	 */
	public static String getVersionName(Context context) {
		String versionName = null;
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.debug(e.toString());
		}
		return versionName;
	}

	/**
	 * The int versionCode becomes a string, e.g. 12 becomes "12"; null is returned only when the
	 * package cannot be found.
	 */
	public static String getVersionCode(Context context) {
		String versionCode = null;
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = String.valueOf(pInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.debug(e.toString());
		}
		return versionCode;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static final String getPlatformVersion(Context context) {
		return PlatformVersion.getLandaliaPlatformVersion(context);
	}

	public static final String getPaymentVersion(Context context) {
		return PlatformVersion.getPaymentVersion(context);
	}

	/**
	 * Tries three sources in order: the serialno from assets, then the facKeyByLandalia manifest
	 * meta-data, then getDeviceUniqueId. Each step runs only if the previous one gave "".
	 */
	public static String getSerialNumber(Context context) {
		String serialNumber = readSerialNoFromAssets(context);
		// readSerialNoFromAssets and getFacKey each return "" rather than null, so equals("") is
		// enough to detect a miss.
		if (serialNumber.equals("")) {
			serialNumber = getFacKey(context);
		}

		if (serialNumber.equals("")) {
			serialNumber = getDeviceUniqueId(context);
		}
		return serialNumber;
	}

	// 生成 "设备标识,渠道,附加信息"
	public static final String getDeviceInfoString(Context context) {
		String deviceInfoString = "";
		String deviceId = DeviceUtil.getDeviceUniqueId(context);
		deviceInfoString += deviceId + ",";
		String unicomChannel = UnicomChannel.getUnicomChannel(context);
		deviceInfoString += unicomChannel + ",";
		deviceInfoString += getExtraTag();
		return deviceInfoString;
	}

	//注意:该值可能为空
	public static final String getChannel(Context context) {
		String channel = ChannelUtil.getChannel(context);

		return channel != null ? channel : "";
	}

	/**
	 * Takes the XmlConfigReader value first and getOrCreateDeviceId's id second. Never returns null.
	 */
	public static String getDeviceUniqueId(Context context) {
		String deviceUniqueId = XmlConfigReader.getMiapChannel(context);
		if (deviceUniqueId == null || deviceUniqueId.length() <= 0) {
			deviceUniqueId = getOrCreateDeviceId(context);
			if (deviceUniqueId == null || deviceUniqueId.length() <= 0)
				deviceUniqueId = "";
		}
		return deviceUniqueId;
	}

	/**
	 * Current session id held in memory; "" means it has not yet been loaded or created in this
	 * process.
	 */
	private static String lastSession = "";

	/**
	 * Creates a 32-character id from a UUID without dashes; the in-memory value is always
	 * replaced, but it is saved only when context is non-null.
	 */
	public static final void startNewSession(Context context) {
		lastSession = UUID.randomUUID().toString();
		lastSession = lastSession.replace("-", "");

		if (context != null) {
			SharedPreferences sp = DeviceUtil.getPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("KEY_LAST_SESSION", lastSession);
			try {
				if (getSdkInt() < android.os.Build.VERSION_CODES.GINGERBREAD) {
					editor.commit();
				} else {
					editor.apply();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * On first use it loads the id stored under KEY_LAST_SESSION; when nothing is stored, it
	 * starts a new session, so the result is non-empty after the call.
	 */
	public static final String getLastSession(Context context) {
		if (lastSession.length() == 0) {
			String storedSession = "";
			if (context != null) {
				// Opens the same preferences file that getPreferences caches, so it sees the ids
				// written by startNewSession.
				SharedPreferences sp = context.getSharedPreferences("LANDALIA_IDATA", Context.MODE_PRIVATE);
				storedSession = sp.getString("KEY_LAST_SESSION", "");
			}
			lastSession = storedSession;
			if (lastSession.length() == 0) {
				// With a null context this still creates an id, but it lives only in memory for
				// this process.
				startNewSession(context);
			}
		}
		return lastSession;
	}
}
