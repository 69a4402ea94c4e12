/*
 * Holds plain values for one Bluetooth entry, with no logic beyond its getters and setters. The
 * fields form three groups: unsuffixed ones (name, address, device, device status, paired status)
 * and two groups marked by the suffixes _available and _fav. Each getter returns whatever its
 * setter last stored, and every field is null until set. The BluetoothDevice fields keep the
 * reference passed in.
 */
package com.telvinix.hotspot.wifi.bluetooth.manager.classes;

import android.bluetooth.BluetoothDevice;

public class Model {
    private String mAddress;
    private BluetoothDevice mDevice;
    private String mDevice_status;
    private String mStatus_paired;
    /**
     * No getter or setter in this class reads or writes this field.
     */
    private String mDevice_paired_status;
    private String mName,mName_available,mName_fav;
    private String mAddress_available,mAddress_fav;
    /**
     * Set separately from mDevice, so the two device references can differ.
     */
    private BluetoothDevice mDevice_available;
    /**
     * The _fav group has string fields only and no BluetoothDevice field.
     */
    private String mFav_fav,mStatus_fav;

    public String getmName() { return mName; }
    public String getmAddress() {
        return mAddress;
    }
    public BluetoothDevice getmDevice() {
        return mDevice;
    }

    //available
    public String getmName_available() { return mName_available; }
    public String getmAddress_available() {
        return mAddress_available;
    }
    public BluetoothDevice getmDevice_available() {
        return mDevice_available;
    }

    public String getmStatus_paired() {
        return mStatus_paired;
    }


    public void setmName(String mName) {
        this.mName = mName;
    }
    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }
    public void setmDevice(BluetoothDevice mDevice) {
        this.mDevice = mDevice;
    }
    public void setmStatus_paired(String mStatus_paired) {
        this.mStatus_paired = mStatus_paired;
    }
    //Available
    public void setmName_available(String mName_available) {
        this.mName_available = mName_available;
    }
    public void setmAddress_available(String mAddress_available) {
        this.mAddress_available = mAddress_available;
    }
    public void setmDevice_available(BluetoothDevice mDevice_available) {
        this.mDevice_available = mDevice_available;
    }

    public String getmDevice_status() { return mDevice_status; }
    public void setmDevice_status(String mDevice_status) { this.mDevice_status = mDevice_status; }

    //Favorite
    public String getmName_fav() { return mName_fav; }
    public String getmAddress_fav() { return mAddress_fav; }
    public String getmFav_fav() { return mFav_fav; }
    public String getmStatus_fav() { return mStatus_fav; }

    public void setmName_fav(String mName_fav) {
        this.mName_fav = mName_fav;
    }
    public void setmAddress_fav(String mAddress_fav) {
        this.mAddress_fav = mAddress_fav;
    }
    public void setmFav_fav(String mFav_fav) {
        this.mFav_fav = mFav_fav;
    }
    public void setmStatus_fav(String mStatus_fav) {
        this.mStatus_fav = mStatus_fav;
    }

}
