/*
 * Binds a list of Model entries to paired-device rows. Each row shows the address, the name stored
 * for that address in the DBHelper database, and a status line only for the row whose index equals
 * the static AppHelper.position. The info icon records its row in AppHelper.position and opens
 * BluetoothDetailActivity with the device's address, shown name, bond state and type. The unpair
 * button removes the bond through reflection and asks BluetoothActivity to refresh. The bonding
 * helpers write status text into BluetoothActivity.data at AppHelper.position and call
 * notifyDataSetChanged, so that shared index links the adapter, the detail screen and those
 * helpers.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.Adapters;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.BluetoothActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.Activity.BluetoothDetailActivity;
import com.telvinix.hotspot.wifi.bluetooth.manager.R;
import com.telvinix.hotspot.wifi.bluetooth.manager.Utils.ConstantMethod;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.AppHelper;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.DBHelper;
import com.telvinix.hotspot.wifi.bluetooth.manager.classes.Model;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

public class Paired_Device_Adapter extends RecyclerView.Adapter<Paired_Device_Adapter.ViewHolder> {
    /**
     * ViewHolder.onClick calls it with the holder's adapter position when it is non-null.
     */
    public ItemClickListener m_ClickListener;
    Context context;
    DBHelper db;
    /**
     * Overwritten on every bind and every unpair click, so it holds the device of the last row
     * touched.
     */
    BluetoothDevice bluetoothdevice;
    ArrayList<Model> models;
    int pair_position;
    /**
     * Set by the info click to the device at AppHelper.position, and callThread bonds with this
     * device.
     */
    BluetoothDevice bdDevice;
    BluetoothSocket mmSocket;
    /**
     * Fixed service UUID for the RFCOMM socket that ConnectThread creates.
     */
    UUID MY_UUID = UUID.fromString("0000110B-0000-1000-8000-00805F9B34FB");
    BluetoothAdapter bluetoothAdapter = null;
    ArrayList<String> array_address = new ArrayList<>();
    ArrayList<BluetoothDevice> array_device = new ArrayList<>();
    ArrayList<String> array_name = new ArrayList<>();
    private LayoutInflater m_Inflater;


    /**
     * Keeps the caller's list reference itself, so getItemCount and binding see the changes the
     * caller makes before notifying.
     */
    public Paired_Device_Adapter(Context context, ArrayList<Model> model) {
        this.m_Inflater = LayoutInflater.from(context);
        this.models = model;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = m_Inflater.inflate(R.layout.adapter_paired, parent, false);
        return new ViewHolder(row);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A new DBHelper is created for every bound row and closed with its cursors once read.
        db = new DBHelper(context);

        holder.tv_address.setText(models.get(position).getmAddress());
        // Expects get_device_name to return at least one row for this address. The rename_name
        // column of the first row becomes the shown name.
        Cursor cursor = db.get_device_name(models.get(position).getmAddress());
        cursor.moveToFirst();
        String rename_value = cursor.getString(cursor.getColumnIndex("rename_name"));
        cursor.close();
        holder.tv_name.setText(rename_value);


        // Because holders are recycled, both branches set tv_status visibility explicitly. For
        // example, with AppHelper.position 2 and a model status of Paired., only row 2 shows
        // Paired.; if row 2 has a null status, it hides the status like every other row.
        if (position != (AppHelper.position)) {
            holder.tv_status.setVisibility(View.GONE);
        } else {
            if (models.get(position).getmStatus_paired() != null) {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText(models.get(position).getmStatus_paired());
            } else {
                holder.tv_status.setVisibility(View.GONE);
            }

        }

        bluetoothdevice = models.get(position).getmDevice();
        array_name.add(rename_value);
        array_address.add(models.get(position).getmAddress());
        array_device.add(models.get(position).getmDevice());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothdevice = models.get(position).getmDevice();

        Cursor cursor1 = db.get_fav_value(models.get(position).getmAddress());
        cursor1.moveToFirst();
        cursor1.close();
        db.close();

        try {
            holder.iv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row index captured at bind time is written to the shared
                    // AppHelper.position. That value then selects the status row and the entry
                    // that the bonding helpers update.
                    AppHelper.position = position;

                    bdDevice = models.get(AppHelper.position).getmDevice();

                    Intent intent = new Intent(context, BluetoothDetailActivity.class);
                    intent.putExtra("Address", models.get(AppHelper.position).getmAddress());
                    intent.putExtra("Name", holder.tv_name.getText().toString());
                    intent.putExtra("BondState", bdDevice.getBondState());
                    intent.putExtra("BondType", bdDevice.getType());
                    // Needed because context may not be an activity, and startActivity from such a
                    // context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            holder.btn_unpair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    bluetoothdevice = models.get(position).getmDevice();
                    String Device_Item = String.valueOf(bluetoothdevice);
                    ConstantMethod.ShowSuccessToast(context, "Bluetooth Device:" + Device_Item);
                    // The list refresh runs as soon as the reflective call returns, whatever
                    // removeBond reported.
                    removeBonding(bluetoothdevice);
                    BluetoothActivity.Refresh_Paired_Device();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any exception from the reflective call is printed and not passed on, and the result is only
     * logged.
     */
    public void removeBonding(BluetoothDevice remoteDevice) {
        try {
            Boolean removed = removeBond(remoteDevice);
            Log.i("Log", "Removed" + removed.booleanValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // removeBond is a hidden API of BluetoothDevice, so it is called through reflection
    public boolean removeBond(BluetoothDevice btDevice)
            throws Exception {
        // Failures in the lookup or in invoke reach removeBonding as exceptions.
        Class deviceClass = Class.forName("android.bluetooth.BluetoothDevice");
        Method removeBondMethod = deviceClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.m_ClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Runs createBond on a new thread for bdDevice, the device from the last info click. If an
     * exception occurs, the logged result stays false.
     */
    private void callThread() {
        new Thread() {
            public void run() {
                Boolean isConnected = false;
                try {
                    isConnected = createBond(bdDevice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("Log", "The bond is created: " + isConnected);
            }
        }.start();
    }

    public Boolean createBond(BluetoothDevice bluetoothDevice) throws Exception {
        Class deviceClass = Class.forName("android.bluetooth.BluetoothDevice");
        Method createBondMethod = deviceClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(bluetoothDevice);

        // After the call, the entry at AppHelper.position is marked Pairing. and the rows are
        // rebound so that status can appear.
        BluetoothActivity.data.get(AppHelper.position).setmStatus_paired("Pairing.");
        notifyDataSetChanged();

        return returnValue.booleanValue();
    }

    private Boolean connect(BluetoothDevice bluetoothDevice) {

        Boolean bonded = false;
        // Marks the entry Paired. before the bond request is made. If the reflective call throws,
        // false is returned and the status stays set.
        BluetoothActivity.data.get(AppHelper.position).setmStatus_paired("Paired.");
        notifyDataSetChanged();
        try {
            Method createBondMethod = Class.forName("android.bluetooth.BluetoothDevice").getMethod("createBond");
            bonded = (Boolean) createBondMethod.invoke(bluetoothDevice);
        } catch (Exception e) {
            Log.i("Log", "Inside catch of serviceFromDevice Method");
            e.printStackTrace();
            return bonded;
        }
        try {
            Log.i("bool1", String.valueOf(bonded));
            Log.i("Log", "This is: " + bonded.booleanValue());
        } catch (Exception ignored) {

        }
        return bonded;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name, tv_address, tv_status;
        Button btn_unpair;
        ImageView iv_info;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_info = itemView.findViewById(R.id.iv_info);
            btn_unpair = itemView.findViewById(R.id.btn_unpair);
        }

        @Override
        public void onClick(View v) {
            if (m_ClickListener != null) {
                m_ClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Creates an RFCOMM client socket for the device with MY_UUID, and mmSocket is null if
     * creation throws. cancel closes that socket.
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private final BluetoothSocket mmSocket;

        public ConnectThread(BluetoothDevice device) {
            BluetoothSocket tmp = null;
            mmDevice = device;

            try {
                tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
            } catch (IOException e) {
                Log.e("TAG", "Socket's create() method failed", e);
            }
            mmSocket = tmp;
        }

        public void run() {

        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e("TAG", "Could not close the client socket", e);
            }
        }
    }
}
