/*
 * Reads a device's name, address, bond state and type from the intent extras and shows them as
 * text, putting the name in the rename box so it can be edited. onClick handles the back icon and
 * the save button. A save writes the trimmed text for the stored address through DBHelper, then
 * calls BluetoothActivity.Refresh_Paired_Device, then finishes, so the list reloads and reads the
 * new name back.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvinix.hotspot.wifi.bluetooth.manager.R;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.ConstantMethod;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.DBHelper;

/**
 * Shows one paired device (extras Name, Address, BondState, BondType from its row) and saves a new
 * name for it in Available_BT, which the paired list then shows.
 */
public class BluetoothDetailActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back;
    TextView tv_detail_name, tv_detail_address, tv_detail_bond_state, tv_detail_type;
    EditText et_rename;
    Button btn_save;
    /**
     * Kept from onCreate so a later save updates the row whose address matches this device;
     * getStringExtra gives null if the extra is absent.
     */
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_detail);
        ConstantMethod.BottomNavigationColor_Bluetooth(this);
        iv_back = findViewById(R.id.iv_back);
        tv_detail_name = findViewById(R.id.tv_detail_name);
        tv_detail_address = findViewById(R.id.tv_detail_address);
        tv_detail_bond_state = findViewById(R.id.tv_detail_bond_state);
        tv_detail_type = findViewById(R.id.tv_detail_type);
        et_rename = findViewById(R.id.et_rename);
        btn_save = findViewById(R.id.btn_save);
        iv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        address = getIntent().getStringExtra("Address");
        String name = getIntent().getStringExtra("Name");
        tv_detail_name.setText(name);
        tv_detail_address.setText(address);
        // A missing BondState extra falls back to BOND_NONE and so reads "Not paired"; a missing
        // BondType falls back to DEVICE_TYPE_UNKNOWN and reads "Unknown".
        tv_detail_bond_state.setText(BondStateName(getIntent().getIntExtra("BondState", BluetoothDevice.BOND_NONE)));
        tv_detail_type.setText(TypeName(getIntent().getIntExtra("BondType", BluetoothDevice.DEVICE_TYPE_UNKNOWN)));
        et_rename.setText(name);
    }

    /**
     * Only the bonded and bonding constants get their own labels; BOND_NONE and any other value
     * give "Not paired".
     */
    static String BondStateName(int state) {
        switch (state) {
            case BluetoothDevice.BOND_BONDED:
                return "Paired";
            case BluetoothDevice.BOND_BONDING:
                return "Pairing";
            default:
                return "Not paired";
        }
    }

    /**
     * Maps the adapter's device-type constants to labels, e.g. DEVICE_TYPE_LE gives "Low Energy";
     * any value not listed gives "Unknown".
     */
    static String TypeName(int type) {
        switch (type) {
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                return "Classic";
            case BluetoothDevice.DEVICE_TYPE_LE:
                return "Low Energy";
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                return "Dual";
            default:
                return "Unknown";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                // An empty name is not stored; the row keeps its current name.
                String rename_name = et_rename.getText().toString().trim();
                if (rename_name.isEmpty()) {
                    ConstantMethod.ShowSuccessToast(this, "Enter a name");
                    // This break leaves the switch, so nothing is written, the list is not
                    // reloaded and the screen stays open for another try.
                    break;
                }
                // The write must come before the reload so the list reads the new name; finish
                // then returns the user to the list.
                new DBHelper(this).update(rename_name, address);
                BluetoothActivity.Refresh_Paired_Device();
                finish();
                break;
        }
    }
}
