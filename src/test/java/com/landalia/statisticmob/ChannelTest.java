/*
 * Checks how ChannelUtil settles the channel code and how DeviceUtil builds the device facts. The
 * channel test fakes the installed apk with a temp zip returned from getPackageCodePath. Between
 * cases it clears the saved preference and the channelResolved flag, so that getChannel works the
 * answer out again instead of returning its cached value. The device test reads the fallbacks with
 * no config files present. It then checks that a session id stays the same across reads until
 * startNewSession replaces it and saves it under KEY_LAST_SESSION.
 */
package com.landalia.statisticmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.landalia.statisticmob.util.ChannelUtil;
import com.landalia.statisticmob.util.DeviceUtil;
import com.landalia.statisticmob.util.Md5Util;
import com.landalia.statisticmob.util.PlatformVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ChannelTest extends Sdk {
    /**
     * Overwrites file with a zip holding one entry that has no data, so only the entry's name can
     * affect the channel lookup.
     */
    private static void apk(File file, String entry) throws Exception {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry(entry));
        zip.close();
    }

    /** For the app id of CopyrightDeclaration.xml: the saved channel, else the apk's, else "0". */
    @Test
    public void channelComesFromThePrefsElseFromTheApk() throws Exception {
        File file = File.createTempFile("app", ".apk");
        // getChannel finds the apk through getPackageCodePath, so this wrapper points it at the
        // temp file while keeping the application's preferences.
        Context context = new ContextWrapper(app()) {
            @Override
            public String getPackageCodePath() {
                return file.getPath();
            }
        };
        apk(file, "META-INF/MANIFEST.MF");
        // A zip with only a manifest has no channel entry, so the fallback "0" comes back.
        assertEquals("0", ChannelUtil.getChannel(context));
        apk(file, "META-INF/channel_cmcc");
        // Both the saved preference and the resolved flag are cleared, or the earlier result could
        // be returned without the apk being read again.
        prefs("xccx_channel_id").edit().clear().commit();
        set(ChannelUtil.class, "channelResolved", false);
        assertEquals("channel_cmcc", ChannelUtil.getChannel(context));
        // Resolving from the apk also saves the result under xccx_channel_id, which the next case
        // relies on.
        assertEquals("channel_cmcc", prefs("xccx_channel_id").getString("xccx_channel_id", ""));
        // The apk still holds channel_cmcc, so getting channel_saved shows that the saved value is
        // preferred.
        prefs("xccx_channel_id").edit().putString("xccx_channel_id", "channel_saved").commit();
        set(ChannelUtil.class, "channelResolved", false);
        assertEquals("channel_saved", ChannelUtil.getChannel(context));
        file.delete();
    }

    /** With no config.ini and no facKeyByLandalia, the serial number and device info take mmiap.xml's channel. */
    @Test
    public void deviceFactsFallBackInOrder() throws Exception {
        assertEquals("1000000001", DeviceUtil.getSerialNumber(app()));
        // The tag is appended after an empty field. It is cleared again because reset() in Sdk
        // does not touch it.
        DeviceUtil.setExtraTag("tag");
        assertEquals("1000000001,,tag", DeviceUtil.getDeviceInfoString(app()));
        DeviceUtil.setExtraTag(null);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Hex("abc".getBytes()));
        assertEquals("2.0.000", PlatformVersion.getPaymentVersion(app()));
        // Two reads without startNewSession in between must return the same id.
        String session = DeviceUtil.getLastSession(app());
        assertEquals(session, DeviceUtil.getLastSession(app()));
        DeviceUtil.startNewSession(app());
        assertNotEquals(session, DeviceUtil.getLastSession(app()));
        assertEquals(DeviceUtil.getLastSession(app()), prefs("LANDALIA_IDATA").getString("KEY_LAST_SESSION", ""));
    }
}
