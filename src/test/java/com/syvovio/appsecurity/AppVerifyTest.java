package com.syvovio.appsecurity;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.syvovio.host.UserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppVerifyTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void appStyleFollowsTheExtension() {
        AppVerify verify = new AppVerify(app);
        // Only the extension counts, and its case is ignored: apk gives 0, chs gives 1, anything
        // else gives -1.
        assertEquals(0, verify.getAppStyle(Uri.parse("file:///mnt/usb/game.apk")));
        assertEquals(0, verify.getAppStyle(Uri.parse("file:///mnt/usb/GAME.APK")));
        assertEquals(1, verify.getAppStyle(Uri.parse("file:///mnt/usb/game.chs")));
        assertEquals(-1, verify.getAppStyle(Uri.parse("file:///mnt/usb/game.zip")));
    }

    @Test
    public void backDoorFollowsTheUserProvider() throws Exception {
        // The provider is registered before AppVerify is built, and values is cleared so no
        // setting from an earlier test carries over.
        Robolectric.setupContentProvider(UserProvider.class, UserProvider.AUTHORITY);
        AppVerify verify = new AppVerify(app);
        UserProvider.values.clear();
        // With nothing stored, the status reads open.
        assertTrue(verify.getAppBackDoorStatus());
        UserProvider.values.put("allowUnknownSources", "false");
        assertFalse(verify.getAppBackDoorStatus());
        UserProvider.values.put("allowUnknownSources", "true");
        assertTrue(verify.getAppBackDoorStatus());

        // Only the marker in the system's data folder opens unknown sources, not one in /tmp.
        UserProvider.values.put("allowUnknownSources", "false");
        File shared = new File("/tmp/apk_install_open");
        File marker = new File(Environment.getDataDirectory(), "system/apk_install_open");
        // createNewFile returns false if the file was already in /tmp, so only a file made by this
        // test is removed afterwards.
        boolean madeShared = shared.createNewFile();
        try {
            assertFalse(verify.getAppBackDoorStatus());
            // The system folder under the data directory may be absent in the test runner, so it
            // is created before the marker.
            marker.getParentFile().mkdirs();
            marker.createNewFile();
            assertTrue(verify.getAppBackDoorStatus());
        } finally {
            marker.delete();
            if (madeShared) {
                shared.delete();
            }
        }
    }

    @Test
    public void onlyListedPreinstalledAppsMayBeDeleted() throws Exception {
        File list = new File("/perm/preapp/packages");
        File preapp = list.getParentFile();
        File perm = preapp.getParentFile();
        boolean hadPerm = perm.exists();
        boolean hadPreapp = preapp.exists();
        // An existing list is kept byte for byte and written back in finally, and only folders
        // this test created are removed.
        byte[] old = list.exists() ? Files.readAllBytes(list.toPath()) : null;
        try {
            AppDeleteVerify verify = new AppDeleteVerify(app);
            list.delete();
            // With no list file, no package may be deleted.
            assertFalse(verify.getDeleteAllowStatus("com.syvovio.music"));
            preapp.mkdirs();
            Files.writeString(list.toPath(), "com.syvovio.music\ncom.syvovio.video\n");
            assertTrue(verify.getDeleteAllowStatus("com.syvovio.video"));
            assertFalse(verify.getDeleteAllowStatus("com.other.app"));
        } finally {
            if (old != null) {
                Files.write(list.toPath(), old);
            } else {
                list.delete();
            }
            if (!hadPreapp) {
                preapp.delete();
            }
            if (!hadPerm) {
                perm.delete();
            }
        }
    }
}
