/*
 * Checks how Device finds the channel and the network type. The channel is read from a value in
 * the APK Signing Block of the package file. Without such a block it falls back to CUSTOMER_ID,
 * and with IS_DG_CONFIG it prefers a channel saved in shared preferences. apkWithChannel builds a
 * zip, inserts a signing block before the central directory, and fixes the end record's offset, so
 * the result reads as a signed APK. restore puts back the static ContextUtils context and the
 * IS_DG_CONFIG flag after each test.
 */
package com.torbedor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Channel from the APK signing block or CUSTOMER_ID, saved channel, net type. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        // Tests swap in a different context and flip the flag. Both are static, so leaving them
        // would affect later tests.
        ContextUtils.init(app);
        APPUtil.IS_DG_CONFIG = false;
    }

    /** A zip whose signing block (before the central directory) holds another pair, then the channel pair. */
    private File apkWithChannel(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(1);
        }
        byte[] z = bytes.toByteArray();
        // The end-of-central-directory record has no comment, so its last 6 bytes are the 4-byte
        // central-directory offset and the 2-byte comment length. That offset is read here.
        int cd = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN).getInt(z.length - 6);
        byte[] value = json.getBytes(StandardCharsets.UTF_8);
        // The block size counts everything after the leading size field. That is 12 bytes of
        // header plus 3 value bytes for the first pair, 12 plus the value for the second, and 24
        // for the trailing size and the 16-byte magic. For the 20-byte channel JSON this gives 71,
        // and with the leading field a capacity of 79.
        int size = 12 + 3 + 12 + value.length + 24;
        ByteBuffer block = ByteBuffer.allocate(8 + size).order(ByteOrder.LITTLE_ENDIAN).putLong(size)
                .putLong(4 + 3).putInt(0x7109871a).put(new byte[3])
                .putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(z.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN)
                .put(z, 0, cd).put(block.array()).put(z, cd, z.length - cd);
        // The central directory moved forward by the block's length, so the end record's offset is
        // raised by the same amount.
        apk.putInt(apk.capacity() - 6, cd + block.capacity());
        File file = tmp.newFile("app.apk");
        Files.write(file.toPath(), apk.array());
        return file;
    }

    @Test
    public void channelIsReadFromTheApkSigningBlock() throws Exception {
        File apk = apkWithChannel("{\"channel\":\"778899\"}");
        // Only this context reports the built file as the package path, so the channel must be
        // read through ContextUtils.
        ContextUtils.init(new Application() {
            @Override
            public String getPackageCodePath() {
                return apk.getPath();
            }
        });
        Device.init(app, null);
        assertEquals("778899", Device.getP2());
    }

    @Test
    public void withoutBlockTheChannelIsCustomerIdAndDgConfigPrefersTheSavedOne() {
        Device.init(app, null);
        // The real app's package file has no such block, so the channel falls back to CUSTOMER_ID.
        assertEquals("118764", Device.getP2());

        app.getSharedPreferences(Device.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(Device.KEY_CHANNEL, "555").commit();
        APPUtil.IS_DG_CONFIG = true;
        Device.init(app, null);
        assertEquals("555", Device.getP2());
    }

    @Test
    public void netTypeFollowsTheActiveNetwork() {
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Wi-Fi gives 1, mobile gives 2, and no active network gives -1.
        assertEquals(1, Device.getNetType(app));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, Device.getNetType(app));
        connectivity.setActiveNetworkInfo(null);
        assertEquals(-1, Device.getNetType(app));
    }
}
