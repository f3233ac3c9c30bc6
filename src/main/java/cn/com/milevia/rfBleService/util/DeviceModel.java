package cn.com.milevia.rfBleService.util;

/**
 * Phone model class for the scan settings. Type 22 marks models that need long, low-power scan
 * windows; no model is listed for it here, so every phone gets 0, the normal scan.
 */
public class DeviceModel {

    public static Integer getType() {
        return 0;
    }
}
