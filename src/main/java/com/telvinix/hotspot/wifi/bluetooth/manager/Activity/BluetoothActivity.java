/*
 * Screen that turns the Bluetooth radio on or off from a switch whose state is saved in
 * preferences, lists bonded devices in a RecyclerView, runs discovery, and shows an optional
 * native ad. Bonded devices are read one second after each load or refresh, stored in DBHelper by
 * address when first seen, and wrapped as Model rows in the static data list that the adapter
 * shows. A single BroadcastReceiver, registered by startSearching and unregistered when discovery
 * finishes or the screen is destroyed, collects discovered devices by address and rewrites a row's
 * status when a link connects or drops. Static fields expose the list, views, database and adapter
 * so Refresh_Paired_Device can reload rows without an instance, which requires onCreate to have
 * run first. Ads are requested in onResume through a chain of saved flags and released again in
 * onPause.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.telvinix.hotspot.wifi.bluetooth.manager.Adapters.Paired_Device_Adapter;
import com.telvinix.hotspot.wifi.bluetooth.manager.R;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.Constant;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.ConstantMethod;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.AppHelper;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.DBHelper;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.Model;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.PrefManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.Set;

public class BluetoothActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bonded devices in load order; each load appends to it, and only onCreate replaces it with a
     * new list.
     */
    public static ArrayList<BluetoothDevice> arrayListPairedBluetoothDevices;
    /**
     * Rows for the paired list, shared by everything here: the adapter is built over this same
     * list, the loaders clear and refill it, and the receiver edits rows in place at
     * AppHelper.position. Being static, it outlives the activity, so onCreate empties it before
     * the first load.
     */
    public static ArrayList<Model> data = new ArrayList<>();
    /**
     * Devices seen during discovery, unique by hardware address; cleared before each search and
     * filled by the ACTION_FOUND branch of myReceiver.
     */
    public static ArrayList<BluetoothDevice> arrayListBluetoothDevices = new ArrayList<>();
    /**
     * Set in onCreate and used as the Context for the layout manager and adapter in the static
     * Refresh_Paired_Device.
     */
    public static Activity paired_activity = null;
    /**
     * Replaced by a new Paired_Device_Adapter whenever rows change, rather than notified of the
     * change.
     */
    public static Paired_Device_Adapter adapter_new_paired;
    @SuppressLint("StaticFieldLeak")
    public static RecyclerView rv_paired;
    public static RecyclerView.LayoutManager recyclerViewLayoutManager;
    public static ImageView img_refresh;
    @SuppressLint("StaticFieldLeak")
    public static MKLoader mkLoader;
    UnifiedNativeAd unified_native_ad;
    @SuppressLint("StaticFieldLeak")
    public static DBHelper db;
    ImageView iv_back;
    TextView tv_bluetooth_title, txt_devicename, tv_devicename;
    SwitchCompat switch_bluetooth;
    /**
     * Static so the static refresh can query bonded devices; getDefaultAdapter yields null on
     * hardware without Bluetooth.
     */
    public static BluetoothAdapter bluetoothAdapter;
    String devicename;
    RelativeLayout rel_native_ad, rl_rv_paired;
    AdRequest native_ad_request;
    /**
     * Overwritten in onCreate by the value saved under the key BLUETOOTH, so the initializer is
     * never what decides the switch.
     */
    boolean pref_bluetooth = true;
    /**
     * Set in onResume and handed to the consent flow as the activity to act on.
     */
    public Activity bluetooth_activity = null;
    /**
     * Whether myReceiver is registered right now, so startSearching registers it at most once and
     * onDestroy unregisters it only when needed.
     */
    boolean receiver_registered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        ConstantMethod.BottomNavigationColor_Bluetooth(this);
        // Static references are set first because Refresh_Paired_Device and the receiver reach the
        // screen, database and views only through these fields.
        paired_activity = this;
        db = new DBHelper(this);
        // Views are looked up before getLocalBluetoothName, onBluetooth and getPairedDevices run,
        // since each may change the loader or rl_rv_paired.
        mkLoader = findViewById(R.id.mkLoader);
        img_refresh = findViewById(R.id.img_refresh);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_bluetooth_title = findViewById(R.id.tv_bluetooth_title);
        switch_bluetooth = findViewById(R.id.switch_bluetooth);
        tv_devicename = findViewById(R.id.tv_devicename);
        txt_devicename = findViewById(R.id.txt_devicename);
        rl_rv_paired = findViewById(R.id.rl_rv_paired);
        rv_paired = findViewById(R.id.rv_paired);

        // Press feedback for the refresh icon: it shrinks by 2 dp over 50 ms and springs back over
        // 125 ms.
        PushDownAnim.setPushDownAnimTo(img_refresh)
                .setScale(PushDownAnim.MODE_STATIC_DP, 2.0F)
                .setDurationPush(50L)
                .setDurationRelease(125L)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        devicename = getLocalBluetoothName();
        txt_devicename.setText(devicename);
        // postDelayed returns at once, so the paired rows appear one second later, after discovery
        // has started and the switch state below has been applied.
        arrayListPairedBluetoothDevices = new ArrayList<>();
        data.clear();
        getPairedDevices();

        arrayListBluetoothDevices.clear();
        startSearching();

        // The switch is set before its listener is attached, so this setChecked fires no callback
        // and the saved value is not rewritten; the radio is driven to that state directly
        // instead.
        pref_bluetooth = PrefManager.get_bluetooth("BLUETOOTH", BluetoothActivity.this);
        if (pref_bluetooth) {
            switch_bluetooth.setChecked(true);
            onBluetooth();
        } else {
            switch_bluetooth.setChecked(false);
            offBluetooth();
        }

        // From here on each user toggle saves the new state first, then turns the radio on or off,
        // so the next onCreate restores what the user last chose.
        switch_bluetooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    PrefManager.set_bluetooth("BLUETOOTH", true, BluetoothActivity.this);
                    onBluetooth();
                } else {
                    PrefManager.set_bluetooth("BLUETOOTH", false, BluetoothActivity.this);
                    offBluetooth();
                }
            }
        });


        img_refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Refresh reloads bonded devices and searches again, registering the receiver if it
                // is not, clearing both lists first so rows are not duplicated.
                data.clear();
                getPairedDevices();

                arrayListBluetoothDevices.clear();
                startSearching();

            }
        });

    }


    /*-------------------~method for local bluetooth device name-------------------------*/
    public String getLocalBluetoothName() {

        // Re-fetched when null, in case this runs before onCreate assigns the adapter.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        String name = bluetoothAdapter.getName();
        // With no name reported, the hardware address is shown instead and the paired list is made
        // visible.
        if (name == null) {
            name = bluetoothAdapter.getAddress();
            rl_rv_paired.setVisibility(View.VISIBLE);
        }
        return name;
    }

    /*----------------------------~method for switch bluetooth on---------------------------*/
    public void onBluetooth() {
        // Acts only on a change: if the radio is already on, nothing happens and list visibility
        // stays as getPairedDevices left it. enable() returns at once and the radio comes up
        // asynchronously.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            rl_rv_paired.setVisibility(View.VISIBLE);


        }
    }

    /*------------------------~method for switch bluetooth off------------------------------*/
    public void offBluetooth() {
        // Mirror of onBluetooth: disables the radio and hides the list only when it is currently
        // on.
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
            rl_rv_paired.setVisibility(View.GONE);

        }
    }

    /*-------------------------~method for get paired devices-------------------------------*/
    public void getPairedDevices() {

        Log.e("Devices :", "Get Paired Devices Call!");
        // The loader replaces the refresh icon and the list is hidden until the delayed read ends;
        // setData_paired or the empty branch below brings the icon back.
        mkLoader.setVisibility(View.VISIBLE);
        img_refresh.setVisibility(View.GONE);
        rl_rv_paired.setVisibility(View.GONE);

        // A Handler made this way binds to the calling thread's looper, the main thread here, so
        // run executes on the UI thread after 1000 ms and may touch views directly.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Log.e("Paired Handler:", "Handler");
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                int p_size = pairedDevices.size();
                Log.e("Paired Device Size", String.valueOf(p_size));
                // With no bonded devices nothing is added and the list stays hidden, but the loader
                // gives way to the refresh icon so the user can retry.
                if (p_size > 0) {
                    Log.e("Paired Devices :", String.valueOf(p_size));

                    for (BluetoothDevice device : pairedDevices) {

                        // get_data_value is looked up by hardware address and 0 means no stored
                        // row, so a new device is inserted once with its name in both name fields
                        // and the status string false; a stored device is not updated.
                        int id = db.get_data_value(device.getAddress());
                        Log.e("Paired Device 1 :", String.valueOf(device.getName()));
                        if (id == 0) {
                            db.insert(device.getName(), device.getName(), device.getAddress(), "false");
                        }

                        Model model = new Model();
                        Log.e("Paired Device :", String.valueOf(device.getName()));
                        model.setmName(device.getName());
                        model.setmAddress(device.getAddress());
                        model.setmDevice(device);
                        data.add(model);

                        // setData_paired runs once per device and rebuilds the adapter over the
                        // growing list, so with three bonded devices three adapters are built and
                        // the last shows all three rows.
                        setData_paired();
                        arrayListPairedBluetoothDevices.add(device);
                        rl_rv_paired.setVisibility(View.VISIBLE);


                    }


                } else {
                    mkLoader.setVisibility(View.GONE);
                    img_refresh.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);

    }

    /*--------------------~method for set paired device data-------------------*/
    public void setData_paired() {
        // Attaches a fresh LinearLayoutManager and adapter over the shared data list; the item
        // click listener set here does nothing. It also swaps the loader for the refresh icon.
        Log.e("Paired Data Size", String.valueOf(data.size()));
        recyclerViewLayoutManager = new LinearLayoutManager(this);
        rv_paired.setLayoutManager(recyclerViewLayoutManager);
        adapter_new_paired = new Paired_Device_Adapter(BluetoothActivity.this, data);
        adapter_new_paired.setClickListener(new Paired_Device_Adapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        img_refresh.setVisibility(View.VISIBLE);
        mkLoader.setVisibility(View.GONE);
        rv_paired.setAdapter(adapter_new_paired);

    }

    /*------------------------------~method for refresh paired device-----------------*/
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    public static void Refresh_Paired_Device() {

        // Static counterpart of getPairedDevices that works only through the static fields, so
        // onCreate must have run; unlike it, this leaves rl_rv_paired as it is. Rows are cleared
        // now and refilled one second later.
        data.clear();
        img_refresh.setVisibility(View.GONE);
        mkLoader.setVisibility(View.VISIBLE);

        // As in getPairedDevices, the Handler needs a thread with a Looper, and its runnable runs
        // there after 1000 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                int p_size = pairedDevices.size();

                if (p_size > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        // Same first-seen insert rule as getPairedDevices.
                        int id = db.get_data_value(device.getAddress());
                        if (id == 0) {
                            db.insert(device.getName(), device.getName(), device.getAddress(), "false");
                        }
                        Model model = new Model();
                        model.setmName(device.getName());
                        model.setmAddress(device.getAddress());
                        model.setmDevice(device);
                        data.add(model);


                        // Layout manager and adapter are rebuilt inside the loop, once per device,
                        // over the same data list.
                        recyclerViewLayoutManager = new LinearLayoutManager(paired_activity);
                        rv_paired.setLayoutManager(recyclerViewLayoutManager);
                        adapter_new_paired = new Paired_Device_Adapter(paired_activity, data);
                        img_refresh.setVisibility(View.VISIBLE);
                        mkLoader.setVisibility(View.GONE);
                        rv_paired.setAdapter(adapter_new_paired);
                        arrayListPairedBluetoothDevices.add(device);

                    }
                } else {
                    mkLoader.setVisibility(View.GONE);
                    img_refresh.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);

    }

    /*-----------------------~method for bluetooth search/detect-------------------*/
    public void startSearching() {

        // myReceiver is registered only when it is not already; the discovery-finished branch and
        // onDestroy unregister it. Discovery is started here, and a running one keeps going.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_CLASS_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_UUID);
        filter.addAction(BluetoothDevice.EXTRA_BOND_STATE);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.EXTRA_STATE);
        filter.addAction(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
        filter.addAction(BluetoothAdapter.EXTRA_CONNECTION_STATE);
        filter.addAction(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE);
        filter.addAction(BluetoothDevice.EXTRA_CLASS);
        filter.addAction(BluetoothDevice.EXTRA_DEVICE);
        filter.addAction(BluetoothDevice.EXTRA_PAIRING_VARIANT);
        filter.addAction(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);
        if (!receiver_registered) {
            registerReceiver(myReceiver, filter);
            receiver_registered = true;
        }
        // Results arrive as ACTION_FOUND broadcasts until ACTION_DISCOVERY_FINISHED ends the run.
        bluetoothAdapter.startDiscovery();
    }

    @SuppressLint("SetTextI18n")
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.e("Connected Action", action);


            // Each branch compares the action in order, and only the first match runs.
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Log.e("TAG", "ACTION_DISCOVERY_STARTED");

            } else if (BluetoothAdapter.EXTRA_STATE.equals(action)) {
                Log.e("TAG", "EXTRA_STATE");

            } else if (BluetoothAdapter.EXTRA_CONNECTION_STATE.equals(action)) {
                Log.e("TAG", "EXTRA_CONNECTION_STATE");

            } else if (BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE.equals(action)) {
                Log.e("TAG", "EXTRA_PREVIOUS_CONNECTION_STATE");

            } else if (BluetoothDevice.EXTRA_CLASS.equals(action)) {
                Log.e("TAG", "EXTRA_CLASS");

            } else if (BluetoothDevice.EXTRA_DEVICE.equals(action)) {
                Log.e("TAG", "EXTRA_DEVICE");

            } else if (BluetoothDevice.ACTION_UUID.equals(action)) {
                Log.e("TAG", "ACTION_UUID");

            } else if (BluetoothDevice.EXTRA_PAIRING_VARIANT.equals(action)) {
                Log.e("TAG", "EXTRA_PAIRING_VARIANT");

            } else if (BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE.equals(action)) {
                Log.e("TAG", "EXTRA_PREVIOUS_BOND_STATE");
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.e("TAG", "ACTION_DISCOVERY_FINISHED");

                // The receiver removes itself and clears the flag, so the next startSearching
                // registers it again; until then connect and disconnect broadcasts are not
                // received here.
                bluetoothAdapter.cancelDiscovery();
                unregisterReceiver(myReceiver);
                receiver_registered = false;

                // Loader hidden and refresh icon shown, so the user can search again.
                mkLoader.setVisibility(View.GONE);
                img_refresh.setVisibility(View.VISIBLE);

            } else if (BluetoothDevice.ACTION_CLASS_CHANGED.equals(action)) {
                Log.e("TAG", "ACTION_CLASS_CHANGED");

            } else if (BluetoothDevice.EXTRA_BOND_STATE.equals(action)) {
                Log.e("TAG", "EXTRA_BOND_STATE");

            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                Log.e("TAG", "ACTION_CONNECTION_STATE_CHANGED");

            } else if (BluetoothDevice.ACTION_UUID.equals(action)) {
                Log.e("TAG", "ACTION_UUID");

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Log.e("TAG", "ACTION_ACL_CONNECTED");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.e("Device Connect", String.valueOf(device));

                // The row updated is the one at AppHelper.position in data, and only when it holds
                // this device; while the list reloads it may be empty. A fresh adapter is then
                // built over the same list.
                if (AppHelper.position < data.size() && data.get(AppHelper.position).getmAddress().equals(device.getAddress()))
                    data.get(AppHelper.position).setmStatus_paired("Pairing.");
                // The adapter is rebuilt even when no row matched.
                adapter_new_paired = new Paired_Device_Adapter(BluetoothActivity.this, data);
                rv_paired.setAdapter(adapter_new_paired);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                Log.e("TAG", "ACTION_ACL_DISCONNECT_REQUESTED");
                // A disconnect request is only logged; the row status changes on
                // ACTION_ACL_DISCONNECTED.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.e("Device Disconnect_r", String.valueOf(device));
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Log.e("TAG", "ACTION_ACL_DISCONNECT");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Same row rule as the connect branch. The row's status text is overwritten and
                // the adapter is rebuilt, so the list redraws from data.
                if (AppHelper.position < data.size() && data.get(AppHelper.position).getmAddress().equals(device.getAddress()))
                    data.get(AppHelper.position).setmStatus_paired("Disconnected");

                adapter_new_paired = new Paired_Device_Adapter(BluetoothActivity.this, data);
                rv_paired.setAdapter(adapter_new_paired);

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A missing extra yields -1, which matches no case, so nothing is logged; bond
                // changes are logged only and rows are not touched.
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("TAG", "Bluetooth device paired!");

                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("TAG", "Bluetooth device pairing!");

                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.d("TAG", "Bluetooth device not paired!");
                        break;
                }

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Log.e("TAG", "ACTION_ACL_CONNECTED");
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.e("TAG", "ACTION_FOUND");

                // The discovered device; its address is the identity used for the duplicate check
                // below.
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Devices are matched by hardware address. Each device with a new address is logged
                // and added.
                int size = arrayListBluetoothDevices.size();


                // With an empty list there is nothing to compare, so the first device goes
                // straight in, with its bond state logged as well.
                if (size < 1) {
                    Log.e("TAG Device name:", String.valueOf(device.getName()));
                    Log.e("TAG Device address:", device.getAddress());
                    Log.e("TAG Device bondstate:", String.valueOf(device.getBondState()));
                    arrayListBluetoothDevices.add(device);
                    Log.e("Bluetooth New Arra", String.valueOf(arrayListBluetoothDevices));

                } else {
                    // flag starts true and turns false on any address match; the loop does not
                    // stop early. Example: with A and B stored, finding B sets flag false and adds
                    // nothing, while finding C leaves it true and appends C as the third entry.
                    boolean flag = true;
                    for (int a = 0; a < arrayListBluetoothDevices.size(); a++) {
                        if (device.getAddress().equals(arrayListBluetoothDevices.get(a).getAddress())) {
                            flag = false;
                        }
                    }
                    if (flag) {

                        Log.e("TAG Device name:", String.valueOf(device.getName()));
                        Log.e("TAG Device address:", device.getAddress());
                        arrayListBluetoothDevices.add(device);
                    }
                }
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                Log.e("TAG", "ACTION_PAIRING_REQUEST");
            } else if (BluetoothDevice.EXTRA_BOND_STATE.equals(action)) {
                Log.e("TAG", "EXTRA_BOND_STATE");
            }
        }
    };

    /*-----------------------------~implement click event-------------------*/
    @Override
    public void onClick(View view) {

        // Only the back arrow is registered with this listener, and it behaves like the system
        // back button.
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }

    /*-----------------------------~resume: load ads-------------------*/
    @Override
    protected void onResume() {
        // super.onResume sits inside the try, so an exception from it or from the ad setup is
        // printed and the screen keeps running.
        try {
            super.onResume();
            // Assigned before AdMobConsent because the consent flow is handed this field.
            bluetooth_activity = this;
            AdMobConsent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void AdMobConsent() {

        // Every flag reads false when unset. An ad is requested only if ads were not removed, the
        // device is online, and GOOGLE_PLAY_STORE_USERS_ONLY is true; EEA users also need
        // ADS_CONSENT_SET, and without it the consent flow starts instead. Each other path hides
        // ad_layout. Example: a fresh install with no flags saved, online and outside the EEA,
        // takes the non-EEA branch, finds GOOGLE_PLAY_STORE_USERS_ONLY false and hides the ad
        // area.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {

            if (ConstantMethod.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {//If EEA user
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadUnifiedNativeAd();
                        } else {
                            rel_native_ad = findViewById(R.id.ad_layout);
                            rel_native_ad.setVisibility(View.GONE);
                        }

                    } else {
                        ConstantMethod.DoConsentProcess(this, bluetooth_activity);
                    }

                } else {//If Non EEA User

                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadUnifiedNativeAd();
                    } else {
                        rel_native_ad = findViewById(R.id.ad_layout);
                        rel_native_ad.setVisibility(View.GONE);
                    }
                }

            } else {
                rel_native_ad = findViewById(R.id.ad_layout);
                rel_native_ad.setVisibility(View.GONE);
            }

        } else {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.GONE);
        }
    }

    /*-----------------------~google admob unified native ad method-------------------*/
    private void LoadUnifiedNativeAd() {
        // The load callback inflates the native_ad_unified template, fills it and replaces
        // whatever native_ad_layout held, so a later load swaps the ad rather than stacking a
        // second one.
        AdLoader.Builder builder = new AdLoader.Builder(this, Constant.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        // On failure the error code is ignored and a line is logged; the ad container keeps its
        // earlier contents.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();
        // npa=1 is the AdMob network extra that requests non-personalized ads; the bundle is
        // attached only when SHOW_NON_PERSONALIZE_ADS is set, otherwise a plain request is sent.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }
        adLoader.loadAd(native_ad_request);

    }

    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        // Kept so onPause and onDestroy can destroy the ad and release its resources.
        unified_native_ad = unifiedNativeAd;
        VideoController vc = unifiedNativeAd.getVideoController();
        // The end-of-video callback only calls the default implementation.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // Each asset view is registered with the UnifiedNativeAdView so the SDK can track
        // impressions and clicks on it; registration comes before setNativeAd at the end.
        View ll_ad_template = adView.findViewById(R.id.rl_ad);
        View appIconView = adView.findViewById(R.id.ad_app_icon);
        View headlineView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);
        View starsView = adView.findViewById(R.id.ad_stars);
        View priceView = adView.findViewById(R.id.ad_price);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertiserView = adView.findViewById(R.id.ad_advertiser);
        View callToActionView = adView.findViewById(R.id.ad_call_to_action);

        // The install button and the template background take this screen's Bluetooth styling.
        callToActionView.setBackground(getResources().getDrawable(R.drawable.native_install_btn_selector_bluetooth));
        ll_ad_template.setBackgroundColor(getResources().getColor(R.color.bluetooth_colorPrimary));
        adView.setIconView(appIconView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(starsView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        adView.setCallToActionView(callToActionView);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // The static image view is hidden; images and video show through the media view registered
        // above.
        ImageView adImage = adView.findViewById(R.id.ad_image);
        adImage.setVisibility(View.GONE);

        ((TextView) headlineView).setText(unifiedNativeAd.getHeadline());
        ((TextView) bodyView).setText(unifiedNativeAd.getBody());
        ((Button) callToActionView).setText(unifiedNativeAd.getCallToAction());
        // Optional assets may be null: a missing icon removes its view, while a missing price,
        // store, rating or advertiser leaves blank space with INVISIBLE.
        if (unifiedNativeAd.getIcon() == null) {
            appIconView.setVisibility(View.GONE);
        } else {
            ((ImageView) appIconView).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            appIconView.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            starsView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starsView).setRating(unifiedNativeAd.getStarRating().floatValue());
            starsView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(unifiedNativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }
        // These fixed settings run after the checks above and override them: body, store and price
        // always end GONE, and stars and advertiser always end VISIBLE, even when the ad has no
        // rating or advertiser.
        bodyView.setVisibility(View.GONE);
        starsView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);
        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        // The ad is bound last, once every asset view is registered and filled.
        adView.setNativeAd(unifiedNativeAd);

    }

    /*------------------------------------~Unified Ad Memory Leak Issue----------------------*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause clears this field, so an ad is destroyed here only if one loaded after the last
        // pause.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
        // Discovery finishing may already have unregistered myReceiver; the flag avoids a second
        // unregisterReceiver, which would throw IllegalArgumentException.
        if (receiver_registered) unregisterReceiver(myReceiver);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad is also destroyed on pause and its view removed. onResume runs the consent check
        // again, which can load a new one.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad destroyed...");
            unified_native_ad.destroy();
            // Nulling the field keeps onDestroy from destroying the same ad twice, and removing
            // the views leaves no destroyed ad on screen.
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }
}
