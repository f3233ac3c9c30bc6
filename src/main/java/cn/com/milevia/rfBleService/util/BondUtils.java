package cn.com.milevia.rfBleService.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bond helpers for the hidden BluetoothDevice methods.
 */
public class BondUtils {

    /**
     * Calls the hidden removeBond() by reflection and returns its result.
     */
    public static boolean removeBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method removeBond = btClass.getMethod("removeBond");
        return (Boolean) removeBond.invoke(device);
    }
}
