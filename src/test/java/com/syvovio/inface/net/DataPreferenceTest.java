package com.syvovio.inface.net;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataPreferenceTest {
    @Test
    public void eachKeyIsKeptWhereItsPrefixSays() {
        Context app = RuntimeEnvironment.getApplication();
        DataPreference data = DataPreference.getInstance(app);

        data.saveIntValue(NetworkDataDef.PASSWORD_SHOW_PPPOE, 1);
        assertEquals(1, data.readIntValue(NetworkDataDef.PASSWORD_SHOW_PPPOE, 0));
        // PASSWORD_SHOW keys are kept in LocalDataPreference.
        assertEquals(1, LocalDataPreference.getInstance(app).readIntValue(NetworkDataDef.PASSWORD_SHOW_PPPOE));

        data.saveStrValue(NetworkDataDef.NETWORK_DIAL_ACCOUNT, "user@isp");
        // The dial account is kept in Settings.Secure and read back from there.
        assertEquals("user@isp", Settings.Secure.getString(app.getContentResolver(), NetworkDataDef.NETWORK_DIAL_ACCOUNT));
        assertEquals("user@isp", data.readStrValue(NetworkDataDef.NETWORK_DIAL_ACCOUNT, null));

        data.saveStrValue(NetworkDataDef.NETWORK_WIRELESS_AP_ITEM, "home");
        assertEquals("home", LocalDataPreference.getInstance(app).readStrValue(NetworkDataDef.NETWORK_WIRELESS_AP_ITEM));

        data.saveIntValue(NetworkDataDef.NETWORK_IPSET_SUBMIT, 7);
        // NETWORK_IPSET_SUBMIT is never stored. The int read gives -1 whatever the default, and
        // the string read gives the default.
        assertEquals(-1, data.readIntValue(NetworkDataDef.NETWORK_IPSET_SUBMIT, 5));
        assertNull(LocalDataPreference.getInstance(app).readStrValue(NetworkDataDef.NETWORK_IPSET_SUBMIT));
        assertEquals("dflt", data.readStrValue(NetworkDataDef.NETWORK_IPSET_SUBMIT, "dflt"));
    }
}
