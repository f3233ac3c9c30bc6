/*
 * Result codes for a door-open attempt; GatePermissionControl receives them as the Message what
 * value and picks the toast and listener callback for each, treating unknown codes like
 * OPEN_TIMEOUT.
 */
package com.talnolin.smartyt.modules.main.gatepermission;

/**
 * 门禁常量类
 */
public class GatePermissionConstants {

    /**
     * 成功打开
     */
    public static final int OPEN_SUCCESS = 0;

    /**
     * 密码错误
     */
    public static final int OPEN_PASSWORD_ERROR = 1;


    public static final int OPEN_BLUETOOTH_BREAK = 2;

    /**
     * 开门失败
     * 暂定为超时失败
     */

    public static final int OPEN_TIMEOUT = 3;

}
