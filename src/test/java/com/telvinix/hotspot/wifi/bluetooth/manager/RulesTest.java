/*
 * Robolectric tests of the pieces the screens build on, each using the application context
 * directly. They cover DBHelper's stored rows and renames, the Bluetooth preference, the network
 * check against the shadow connectivity manager, and the unpair helpers called with a null device.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.telvinix.hotspot.wifi.bluetooth.manager.Adapters.Paired_Device_Adapter;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.ConstantMethod;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.DBHelper;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.Model;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The stored data, preferences, network check and reflection failures that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * moveToFirst must run before getString reads the rename_name column; the cursor is closed
     * here so callers need not do it.
     */
    private String renameOf(DBHelper db, String address) {
        Cursor cursor = db.get_device_name(address);
        cursor.moveToFirst();
        String name = cursor.getString(cursor.getColumnIndex("rename_name"));
        cursor.close();
        return name;
    }

    @Test
    public void dbStoresRowsAndRenamesOnlyTheMatchingAddress() {
        DBHelper db = new DBHelper(context);
        assertEquals(0, db.get_data_value("AA"));
        db.insert("Headset", "Headset", "AA", "false");
        db.insert("Speaker", "Speaker", "BB", "false");
        assertEquals(1, db.get_data_value("AA"));
        // getAllData returns the rows flattened into strings, so the first five entries are the
        // first row's id "1" followed by its four inserted values in insert order.
        assertEquals(Arrays.asList("1", "Headset", "Headset", "AA", "false"), db.getAllData().subList(0, 5));

        // update returns the count of changed rows: 1 for the matching address and 0 for an
        // address with no row, while the other row keeps its name.
        assertEquals(1, db.update("Car", "AA"));
        assertEquals("Car", renameOf(db, "AA"));
        assertEquals("Speaker", renameOf(db, "BB"));
        assertEquals(0, db.update("Car", "CC"));
    }

    @Test
    public void bluetoothPreferenceDefaultsOnAndKeepsWhatIsSet() {
        assertTrue(PrefManager.get_bluetooth(PrefManager.BLUETOOTH, context));
        PrefManager.set_bluetooth(PrefManager.BLUETOOTH, false, context);
        assertFalse(PrefManager.get_bluetooth(PrefManager.BLUETOOTH, context));
    }

    @Test
    public void onlineFollowsTheActiveNetwork() {
        // Robolectric starts with a connected active network, so the check is true until the
        // shadow's active network is set to null.
        assertTrue(ConstantMethod.isOnline(context));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(ConstantMethod.isOnline(context));
    }

    @Test
    public void unpairReflectionFailureIsHandled() {
        Paired_Device_Adapter adapter = new Paired_Device_Adapter(context, new ArrayList<Model>());
        // removeBond lets a null device end in NullPointerException, while removeBonding with null
        // returns without throwing.
        assertThrows(NullPointerException.class, () -> adapter.removeBond(null));
        adapter.removeBonding(null);
    }
}
