/*
 * Static conversions between numbers, arrays and bytes. The int and short methods use
 * little-endian order, with the low byte first, and they agree with each other. The long methods
 * go through ByteBuffer's default big-endian order instead. toShorts reverses toBytes(short[]).
 */
package io.kvh.media.amr.file;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {

    public static int byte2int(byte[] b) {
        // Little-endian: b[0] is the lowest byte. (b[2] << 24) >>> 8 moves b[2] into bits 16-23
        // with zeros above, so b[2]'s sign does not spread upward, and b[3] << 24 supplies the
        // sign. At least four bytes are needed.
        int a = b[0] & 0xff
                | ((b[1] << 8) & 0xff00) // | 表示按位或
                | ((b[2] << 24) >>> 8)
                | (b[3] << 24);
        return a;
    }

    public static byte[] merger(byte[] b1, byte[] b2) {
        byte[] allByte = new byte[b1.length + b2.length];
        System.arraycopy(b1, 0, allByte, 0, b1.length); // 数组b1自身的复制
        System.arraycopy(b2, 0, allByte, b1.length, b2.length); // 数组b2自身的复制
        return allByte;
    }

    public static byte[] toBytes(short[] a) {
        int length = a.length;

        // Each short takes two bytes, low byte first, so 0x1234 becomes 0x34, 0x12.
        byte[] result = new byte[length << 1];

        for (int i = 0; i < length; i++) {
            int index = i << 1;
            result[index] = (byte) (a[i]);
            result[index + 1] = (byte) (a[i] >> 8);
        }

        return result;
    }

    public static int toInt(byte[] buffer, int offset) {
        int result = 0;

        // The masks drop sign extension, so each term fills its own byte and the sum equals an OR.
        // {0x01, 0x02, 0, 0} reads as 0x0201.
        result += (buffer[offset + 0] & 0x00FF);
        result += ((buffer[offset + 1] << 8) & 0xFF00);
        result += ((buffer[offset + 2] << 16) & 0xFF0000);
        result += ((buffer[offset + 3] << 24) & 0xFF000000);

        return result;
    }

    public static byte[] toBytes(long value) {
        // ByteBuffer defaults to big-endian, so this method and toLong use the opposite order from
        // the int and short methods.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, value);
        return buffer.array();
    }

    public static long toLong(byte[] array) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // The array may hold at most 8 bytes, or put throws. A shorter array fills the high bytes
        // and leaves the low ones 0, so {1} reads as 1L << 56.
        buffer.put(array, 0, array.length);
        return buffer.getLong(0);
    }

    public static byte[] toBytes(int value) {
        byte[] result = new byte[4];

        result[0] = (byte) (value >> 0 & 0xFF);
        result[1] = (byte) (value >> 8 & 0xFF);
        result[2] = (byte) (value >> 16 & 0xFF);
        result[3] = (byte) (value >> 24 & 0xFF);

        return result;
    }

    public static byte[] toBytes(short value) {
        byte[] result = new byte[2];
        result[0] = (byte) (value);
        result[1] = (byte) (value >> 8);

        return result;
    }

    public static byte[] toBytes(String value) {
        // Uses the platform default charset.
        return value.getBytes();
    }

    public static int toInt(byte[] bytes) {
        return toInt(bytes, 0);
    }

    public static short[] toShorts(byte[] bytes) {
        // With an odd length, the last byte is dropped.
        short[] result = new short[bytes.length >> 1];

        for (int i = 0; i < result.length; i++) {
            int index = i << 1;

            result[i] = (short) ((bytes[index] & 0x00FF)
                    | ((bytes[index + 1] << 8) & 0xFF00));
        }

        return result;
    }

    public static String toString(byte[] bytes) {
        return Arrays.toString(bytes);
    }

    //byte与int的高低位转换
    public static byte[] int2byte(int res) {
        // Gives the same bytes as toBytes(int). Casting to byte keeps only the low 8 bits, so >>>
        // on the top byte gives the same result as >>.
        byte[] targets = new byte[4];

        targets[0] = (byte) (res & 0xff);// 最低位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }

}
