/*
 * Robolectric tests that reach the Bluetooth screen as a user would, through the splash and the
 * main menu, with the shadow adapter reporting one bonded classic headset. Each test changes the
 * adapter's bonded set, enabled state or broadcasts, then taps or touches views. It then idles the
 * main looper for a second so work posted by the screen can run before rows, the loader and stored
 * rows are checked. setUp also resets the static AppHelper.position to 0 so a value left by an
 * earlier test does not carry over.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.BluetoothActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.BluetoothDetailActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.MainActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.SplashScreenActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.AppHelper;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.DBHelper;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** The Bluetooth screen reached from the main menu: switch, paired rows, unpair, detail and status. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScreenTest {
    private Context context;
    private BluetoothAdapter adapter;
    private BluetoothDevice headset;
    /**
     * Set by openFromStart; rows, rowText and the assertion helpers read it, so they only work
     * after that call.
     */
    private BluetoothActivity screen;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Under Robolectric this is the shadowed adapter, whose name, bonded set and enabled state
        // the tests set directly.
        adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.setName("My phone");
        headset = device("00:11:22:33:44:55", "Headset");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(headset)));
        AppHelper.position = 0;
    }

    /**
     * Marks the device bonded, with a created bond and the classic type, so the detail screen
     * reads "Paired" and "Classic" for it.
     */
    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        return device;
    }

    /**
     * Runs the splash first so FastSave is ready, then taps the Bluetooth icon and builds the
     * screen from the exact intent the menu started, so the launch matches a real one.
     */
    private ActivityController<BluetoothActivity> openFromStart() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_bluetooth).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<BluetoothActivity> controller = Robolectric.buildActivity(BluetoothActivity.class, intent).setup();
        screen = controller.get();
        waitForList();
        return controller;
    }

    private void waitForList() {
        // Moves the paused main looper's clock one second ahead and runs everything due by then,
        // which covers delayed posts as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ViewGroup rows() {
        return screen.findViewById(R.id.rv_paired);
    }

    /**
     * Reads one TextView in the row-th laid-out child of the list, so row 0 is the first row
     * shown.
     */
    private String rowText(int row, int id) {
        return ((TextView) rows().getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void switchTurnsBluetoothOnAndOffAndRemembersIt() {
        // The adapter starts off while the stored preference defaults to on, so opening the screen
        // must switch the adapter on and show the switch checked.
        shadowOf(adapter).setEnabled(false);
        openFromStart();
        assertEquals("My phone", ((TextView) screen.findViewById(R.id.txt_devicename)).getText().toString());
        CompoundButton toggle = screen.findViewById(R.id.switch_bluetooth);
        assertTrue(toggle.isChecked());
        assertTrue(adapter.isEnabled());
        toggle.performClick();
        assertFalse(adapter.isEnabled());
        assertFalse(PrefManager.get_bluetooth(PrefManager.BLUETOOTH, context));
        // Turning Bluetooth off hides the whole paired-list container.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_rv_paired).getVisibility());
    }

    @Test
    public void offPreferenceTurnsBluetoothOffAtStart() {
        // The stored preference wins over the adapter, so an adapter that is already on is turned
        // off at start.
        PrefManager.set_bluetooth(PrefManager.BLUETOOTH, false, context);
        shadowOf(adapter).setEnabled(true);
        openFromStart();
        assertFalse(((CompoundButton) screen.findViewById(R.id.switch_bluetooth)).isChecked());
        assertFalse(adapter.isEnabled());
    }

    @Test
    public void bondedDevicesAreStoredAndListedAndRefreshReloads() {
        openFromStart();
        assertEquals(1, rows().getChildCount());
        assertEquals("Headset", rowText(0, R.id.tv_name));
        assertEquals("00:11:22:33:44:55", rowText(0, R.id.tv_address));
        // get_data_value gives 1 for an address that is stored and 0 otherwise (see RulesTest), so
        // this shows the first load stored the headset.
        assertEquals(1, new DBHelper(context).get_data_value("00:11:22:33:44:55"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_refresh).getVisibility());

        BluetoothDevice speaker = device("66:77:88:99:AA:BB", "Speaker");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(headset, speaker)));
        screen.findViewById(R.id.img_refresh).performClick();
        // Checked before the looper runs: the loader shows as soon as refresh is tapped and is
        // hidden once the reload has completed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mkLoader).getVisibility());
        waitForList();
        assertEquals(2, rows().getChildCount());
        // The reload also stores the newly bonded speaker.
        assertEquals(1, new DBHelper(context).get_data_value("66:77:88:99:AA:BB"));
        assertEquals(View.GONE, screen.findViewById(R.id.mkLoader).getVisibility());
    }

    @Test
    public void touchOnTheRefreshWordReachesTheImageAndReloads() {
        openFromStart();
        // The refresh image, its "Refresh" label at child 1 and the loader share one frame, and
        // the touch goes to that frame at the label's centre, so a touch on the word must also
        // trigger the reload.
        ViewGroup frame = (ViewGroup) screen.findViewById(R.id.img_refresh).getParent();
        TextView word = (TextView) frame.getChildAt(1);
        assertEquals("Refresh", word.getText().toString());
        assertEquals(frame, screen.findViewById(R.id.mkLoader).getParent());
        BluetoothDevice speaker = device("66:77:88:99:AA:BB", "Speaker");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(headset, speaker)));
        // getX, getY and the sizes are in the frame's coordinates, which is the view the events
        // are dispatched to; e.g. a label at x 40 that is 100 wide gives x 90.
        float x = word.getX() + word.getWidth() / 2F;
        float y = word.getY() + word.getHeight() / 2F;
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down followed by an up 50 ms later at the same point forms a tap; a down alone fires
        // no click.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitForList();
        assertEquals(2, rows().getChildCount());
    }

    @Test
    public void unpairRemovesTheBondAndReloadsTheList() {
        openFromStart();
        // The static adapter instance is saved so the reload can be detected as a new instance
        // replacing it.
        Object before = BluetoothActivity.adapter_new_paired;
        rows().getChildAt(0).findViewById(R.id.btn_unpair).performClick();
        // Checked before idling, so the bond is removed during the click itself, and the loader
        // shows until the reload ends.
        assertEquals(BluetoothDevice.BOND_NONE, headset.getBondState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mkLoader).getVisibility());
        waitForList();
        assertNotSame(before, BluetoothActivity.adapter_new_paired);
        assertEquals(View.GONE, screen.findViewById(R.id.mkLoader).getVisibility());
    }

    private void assertRefreshCanBeTapped() {
        assertEquals(View.GONE, screen.findViewById(R.id.mkLoader).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_refresh).getVisibility());
    }

    @Test
    public void loaderEndsWhenNoDeviceIsBonded() {
        openFromStart();
        // The adapter now reports nothing bonded, so both the reload after unpair and the later
        // refresh load an empty list; each must still hide the loader and show the refresh image
        // again.
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>());
        rows().getChildAt(0).findViewById(R.id.btn_unpair).performClick();
        waitForList();
        assertRefreshCanBeTapped();
        screen.findViewById(R.id.img_refresh).performClick();
        waitForList();
        assertRefreshCanBeTapped();
    }

    @Test
    public void searchStartsOnOpenWithOneReceiverThatIsReleasedOnClose() {
        ActivityController<BluetoothActivity> controller = openFromStart();
        // Discovery starts when the screen opens. A refresh tap must leave exactly one
        // discovery-finished receiver registered, and destroying the screen must leave none.
        assertTrue(adapter.isDiscovering());
        screen.findViewById(R.id.img_refresh).performClick();
        Intent finished = new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(finished).size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(finished).size());
    }

    private BluetoothDetailActivity openDetail() {
        // Tapping the first row's info icon starts the detail screen, which is built from the
        // captured intent so it reads the extras the row put in.
        rows().getChildAt(0).findViewById(R.id.iv_info).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(BluetoothDetailActivity.class, intent).setup().get();
    }

    private String detailText(BluetoothDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void infoOpensDetailAndRenameShowsInTheList() {
        openFromStart();
        BluetoothDetailActivity detail = openDetail();
        assertEquals("Headset", detailText(detail, R.id.tv_detail_name));
        assertEquals("00:11:22:33:44:55", detailText(detail, R.id.tv_detail_address));
        assertEquals("Paired", detailText(detail, R.id.tv_detail_bond_state));
        assertEquals("Classic", detailText(detail, R.id.tv_detail_type));

        ((EditText) detail.findViewById(R.id.et_rename)).setText("Car stereo");
        detail.findViewById(R.id.btn_save).performClick();
        // isFinishing shows the save ran through to finish; the rename reaches the list once the
        // looper idles.
        assertTrue(detail.isFinishing());
        waitForList();
        assertEquals("Car stereo", rowText(0, R.id.tv_name));
    }

    @Test
    public void emptyRenameIsNotSaved() {
        openFromStart();
        BluetoothDetailActivity detail = openDetail();
        ((EditText) detail.findViewById(R.id.et_rename)).setText("  ");
        // Blank input trims to empty, so the save is refused, the screen stays open and the stored
        // name is still "Headset".
        detail.findViewById(R.id.btn_save).performClick();
        assertFalse(detail.isFinishing());
        Cursor cursor = new DBHelper(context).get_device_name("00:11:22:33:44:55");
        cursor.moveToFirst();
        assertEquals("Headset", cursor.getString(cursor.getColumnIndex("rename_name")));
        cursor.close();
    }

    @Test
    public void connectionBroadcastSetsTheSelectedRowsStatus() {
        openFromStart();
        assertEquals(View.GONE, rows().getChildAt(0).findViewById(R.id.tv_status).getVisibility());
        // Sent through the application context; idling runs the screen's receiver so the row's
        // status text is updated before it is read.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rows().getChildAt(0).findViewById(R.id.tv_status).getVisibility());
        assertEquals("Pairing.", rowText(0, R.id.tv_status));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disconnected", rowText(0, R.id.tv_status));
    }

    @Test
    public void connectionOfAnotherDeviceOrDuringReloadLeavesTheRowsAlone() {
        openFromStart();
        // A connection for an address that has no row leaves the headset row's status hidden.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("66:77:88:99:AA:BB", "Speaker")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, rows().getChildAt(0).findViewById(R.id.tv_status).getVisibility());
        // A connection for the headset that arrives while a reload is pending must not disturb it;
        // the reload still ends with the single headset row.
        screen.findViewById(R.id.img_refresh).performClick();
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        shadowOf(Looper.getMainLooper()).idle();
        waitForList();
        assertEquals(1, rows().getChildCount());
    }
}
