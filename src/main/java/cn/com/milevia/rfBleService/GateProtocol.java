package cn.com.milevia.rfBleService;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;

/**
 * What the key and a gate say to each other, defined here once.
 * <ul>
 * <li>Advertisement: the 16-bit service UUID list holds 0xFDE6 (or 0xFDEB), and the service data
 * (AD type 0x16) for that UUID is the gate's 9-byte id.</li>
 * <li>GATT: service 0xFDE6 with a command characteristic 0xFDE7 (write) and a reply characteristic
 * 0xFDE8 (indicate, with the 0x2902 descriptor).</li>
 * <li>Command: the 9-byte id, one byte open time (0-255, as the key was given it), then the
 * password as UTF-8 bytes: 16 bytes for a 6-digit password. It travels through the queue as hex
 * text.</li>
 * <li>Reply: one byte, REPLY_OPENED (0) or REPLY_REFUSED (1, wrong id or password).</li>
 * </ul>
 */
public final class GateProtocol {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fde6-0000-1000-8000-00805f9b34fb");
    public static final UUID COMMAND_UUID = UUID.fromString("0000fde7-0000-1000-8000-00805f9b34fb");
    public static final UUID REPLY_UUID = UUID.fromString("0000fde8-0000-1000-8000-00805f9b34fb");
    public static final int ID_LENGTH = 9;
    public static final byte REPLY_OPENED = 0;
    public static final byte REPLY_REFUSED = 1;
    private static final int AD_SERVICE_DATA_16 = 0x16;

    private GateProtocol() {
    }

    /** The command bytes for an open. */
    public static byte[] command(byte[] id, int openTime, String password) {
        byte[] pwd = password.getBytes(Charset.forName("UTF-8"));
        byte[] cmd = Arrays.copyOf(id, ID_LENGTH + 1 + pwd.length);
        cmd[ID_LENGTH] = (byte) Math.max(0, Math.min(255, openTime));
        System.arraycopy(pwd, 0, cmd, ID_LENGTH + 1, pwd.length);
        return cmd;
    }

    /** The completion code for a reply: 0 opened, 1 refused. */
    public static int replyCode(byte[] reply) {
        return reply != null && reply.length > 0 && reply[0] == REPLY_OPENED ? 0 : 1;
    }

    /** The gate id from raw advertisement bytes, or null when the gate service data is missing. */
    public static byte[] parseId(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int len = scanRecord[i] & 0xFF;
            int type = scanRecord[i + 1] & 0xFF;
            if (type == AD_SERVICE_DATA_16 && len >= 3 + ID_LENGTH && i + 1 + len <= scanRecord.length) {
                int uuid = (scanRecord[i + 2] & 0xFF) | (scanRecord[i + 3] & 0xFF) << 8;
                if (uuid == 0xFDE6 || uuid == 0xFDEB) {
                    return Arrays.copyOfRange(scanRecord, i + 4, i + 4 + ID_LENGTH);
                }
            }
            i += len + 1;
        }
        return null;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
