package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceKeys;
import types.ConnectType;

/**
 * The app's preference store: unset keys read as their declared defaults, and values written by
 * one store are read back by another one on the same preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void unsetKeysReadAsTheirDefaults() {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        assertFalse(store.contains(PreferenceKeys.TAGACCESS_V2_CONFIG));
        assertEquals("", store.getString(PreferenceKeys.TAGACCESS_V2_CONFIG));
        assertEquals("{}", store.getString(PreferenceKeys.LIST_CONNECTED));
        assertEquals(ConnectType.Unknown.getCode(), store.getInt(PreferenceKeys.HOME_DEVICE_TYPE));
        assertTrue(store.getBoolean(PreferenceKeys.TEMPERATURE_UNIT));
        assertFalse(store.getBoolean(PreferenceKeys.POPCORN_MODE));
    }

    @Test
    public void writtenValuesAreReadBackAndCanBeRemoved() {
        PreferenceStore writer = new PreferenceStore(RuntimeEnvironment.getApplication());
        writer.putInt(PreferenceKeys.HOME_DEVICE_TYPE, ConnectType.USB.getCode());
        writer.putBoolean(PreferenceKeys.POPCORN_MODE, true);
        writer.putString(PreferenceKeys.REQUEST_LIST, "[com.example.a, com.example.b]");

        PreferenceStore reader = new PreferenceStore(RuntimeEnvironment.getApplication());
        assertEquals(ConnectType.USB.getCode(), reader.getInt(PreferenceKeys.HOME_DEVICE_TYPE));
        assertTrue(reader.getBoolean(PreferenceKeys.POPCORN_MODE));
        assertEquals("[com.example.a, com.example.b]", reader.getString(PreferenceKeys.REQUEST_LIST));

        reader.remove(PreferenceKeys.REQUEST_LIST);
        assertEquals("", writer.getString(PreferenceKeys.REQUEST_LIST));
    }
}
