/*
 * Wraps an Android BluetoothGattService and adds a display name that defaults to "Unknown Service"
 * and can be replaced from JSON. Characteristic lookups create new BleGattCharacteristic wrappers
 * on each call, so wrappers from separate calls are different objects.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class BleGattService {
    private BluetoothGattService gattService;
    private String mName;

    public BleGattService(BluetoothGattService bluetoothGattService) {
        gattService = bluetoothGattService;
        initDefaults();
    }

    public BleGattCharacteristic getCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = gattService.getCharacteristic(uuid);
        if (bluetoothGattCharacteristic == null) {
            return null;
        }
        return new BleGattCharacteristic(bluetoothGattCharacteristic);
    }

    private void initDefaults() {
        mName = "Unknown Service";
    }

    /**
     * A null object leaves the name unchanged; a missing or non-string "name" key prints the stack
     * trace and also keeps the previous name.
     */
    public void loadFromJson(JSONObject object) {
        if (object != null) {
            try {
                setName(object.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty list when the service has no characteristics.
     */
    public List getCharacteristics() {
        ArrayList arrayList = new ArrayList();
        for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
            arrayList.add(new BleGattCharacteristic(characteristic));
        }
        return arrayList;
    }

    public String getName() {
        return mName;
    }

    public UUID getUuid() {
        return gattService.getUuid();
    }

    public void setName(String sName) {
        mName = sName;
    }
}
