/*
 * Static helpers for byte work, plus a block of int codes: a sum-and-XOR checksum, conversions
 * between ints, shorts and byte arrays, hex parsing and logging, and an in-place byte shift. None
 * of the helpers keep state. bytesToInt and int2Byte are little-endian and pair with each other.
 * bytesToInt2, int2bytes, byteToShort and short2Byte are big-endian.
 */
package io.kvh.media.amr.intercom;

import android.util.Log;

public class CONSTANTS {

    /**
     * The codes run from 500 to 573 in steps of one, so each value is distinct; a new code should
     * take 574 to keep it that way.
     */
    public final static int LOGINOK = 500;
    public final static int TIMEUPDATA = 501;

    public final static int ERUN = 502;
    public final static int SRUN = 503;


    public final static int SERVERLOGIN = 504;

    public final static int ACCEPTGROUPLIST = 505;

    public final static int INGROUPACK = 506;
    public final static int QUERYMEMBERSACK = 507;
    public final static int CHECKOBSERVER = 508;
    public final static int OUTGROUPACK = 509;

    public final static int MICOK = 510;
    public final static int FIFTYUPDATA = 511;
    public final static int RMICOK = 512;
    public final static int VOLUME = 513;
    public final static int TOUCH = 514;
    public final static int LOSTMIC = 515;
    public final static int MEMBERGETMIC = 516;
    public final static int MEMBERLOSTMIC = 517;
    public final static int GETREMOVETVOLUME = 518;

    public final static int KICOUT = 519;

    public final static int TOLOGINFRAGMENT = 520;
    public final static int REPLACEGROUPFRAGMENT = 521;
    public final static int ADAPTERTOMIANFRAGMENT = 522;
    public final static int ONLASTFILESUCCESS = 523;
    public final static int SINGLE = 524;
    public final static int TOMAINFRAGMENTSINGLE = 525;
    public final static int SH = 526;
    public final static int SHOWMAIN = 527;

    public final static int HANGUP = 528;

    public final static int SINGLEGROUPLIST = 529;

    public final static int SENDTIME = 530;

    public final static int IMAGEVIEW_LASTAUDIO = 531;

    public final static int FIFTYUPDATA_R = 532;

    public final static int FIFTYUPDATA_R_RUN = 533;
    public final static int DOWN = 534;
    public final static int UP = 535;
    public final static int APPFRAGMENT_REPLEACE = 536;

    public final static int REPLACECALLREMFRAGMENT = 537;
    public final static int ALLUSERDEPARTMENTLIST = 538;
    public final static int SIMPLETREEADAPTERCHECKBOX =539;
    public final static int ALLUSERADAPTERCHECKBOX = 540;
    public final static int ALLUSER2 =541;

    public final static int ALLUSER = 542;
    public final static int SHOWGROUPUSERUPDATEONLINE = 543;
    public final static int MAPSTATUSCHANGE = 544;
    public final static int ONMAPSTATUSCHANGEFINISH = 545;

    public final static int HESTATUS = 546;

    //离线文件
    public final static int OFFDOWN = 547;
    //离线状态文件
    public final static int OFFPAUSE = 548;
    //离线文件删除
    public final static int OFFDELETE = 549;
    //离线文件更新
    public final static int OFFUPDATE = 550;


    public final static int AUDIOMANGERADAPTERCHECKBOX = 551;
    public final static int ONCONNECTBREAK = 552;
    public final static int SIPREGIST = 553;

    public final static int SIPSTATE = 554;

    //发送卫星定位点
    public final static int SENDGPS = 555;

    public final static int SENDCALLTIME = 556;

    public final static int SENDCALLSTATE = 557;


    public final static int CALLFINISH = 558;

    public final static int CREATEFLOATVIEW = 559;
    public final static int REPLACEINCALLADAPTER = 560;


    public final static int SCREENTIME = 561;

    public final static int STARTVIDEO = 562;

    public final static int REPLACEMICAUDIOACTIVITY = 563;

    public final static int REPLACEALLUSERFRAGMENT = 564;

    public final static int CLOSVIDEO = 565;

    public final static int NEEDREHOLDER = 566;

    public final static int SCREENTRUE = 567;

    public final static int VIEWPAGER = 568;

    public final static int REPLACECONTACTSFRAGMENT = 569;

    public final static int CALLHANGUP = 570;

    public final static int SPINNERABLE = 571;

    public final static int online = 572;

    public final static int offline = 573;

    /**
     * Returns 0 for null. An empty array gives 1, because the loop never runs and crc_low stays 0.
     * Each byte is added unsigned to crc_hign and XORed with 2014, and the running crc_hign is
     * then folded into crc_low in the same way. For the one-byte array {1}, crc_hign becomes 2 and
     * then 2012, and crc_low becomes 2012 and then 2, so the result is 2 << 16 | 2012 = 133084.
     */
    public static int GetCRC(byte[] buf) {
        if (buf == null)
            return 0;
        int crc_hign = 1;
        int crc_low = 0;
        for (int i = 0; i < buf.length; i++) {
            crc_hign += getUnsignedByte(buf[i]);
            crc_hign ^= 2014;
            crc_low += crc_hign;
            crc_low ^= 2014;
        }
        // crc_low in the upper 16 bits, crc_hign in the lower
        int crc = crc_low << 16 | crc_hign;
        return crc;
    }
    /**
     * Reads b[0] as the high byte and b[1] as the low byte, so {0x12, 0x34} gives 0x1234. The 0xff
     * masks stop a negative byte from filling the upper bits.
     */
    public static short byteToShort(byte[] b) {
        short s = 0;
        short s0 = (short) (b[0] & 0xff);
        short s1 = (short) (b[1] & 0xff);
        s0 <<= 8;
        s = (short) (s0 | s1);
        return s;
    }

    /**
     * Little-endian: b[startindex] is the lowest byte, so 01 02 03 04 gives 0x04030201. It reads
     * exactly four bytes, so startindex + 3 must lie inside the array.
     */
    public static int bytesToInt(byte[] b, int startindex) {
        int r = 0;
        for (int i = startindex; i < startindex + 4; i++) {
            r |= ((b[i] & 0xff) << ((i - startindex) * 8));
        }

        return r;
    }

    /**
     * Big-endian: each step shifts the value left eight bits and ORs in the next byte, so 01 02 03
     * 04 gives 0x01020304.
     */
    public static int bytesToInt2(byte[] src,int startindex){
        int value = 0;
        for(int i = startindex;i<4+startindex;i++){
            value = value << 8;
            value = value|(src[i]&0xff);
        }
        return value;
    }
    //截取相关时间，使其变成单纯的的毫秒时间

    public static String getData() {
        // The current time as milliseconds since the epoch, written as a decimal string.
        return System.currentTimeMillis() + "";
    }

    /**
     * Each pair of characters becomes one byte, high nibble first, so "1aF0" gives {0x1A, 0xF0}.
     * An odd trailing character is dropped by the length / 2 sizing. Any character outside 0-9,
     * A-F and a-f leaves its nibble as 0.
     */
    public static byte[] hexStringToByteArray(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int k1 = s.charAt(i * 2);
            int k2 = s.charAt(i * 2 + 1);
            if (k1 >= '0' && k1 <= '9') {
                b[i] |= ((k1 - '0') << 4);
            } else if (k1 >= 'A' && k1 <= 'F') {
                b[i] |= (((k1 - 'A') + 10) << 4);
            } else if (k1 >= 'a' && k1 <= 'f') {
                b[i] |= (((k1 - 'a') + 10) << 4);
            }
            if (k2 >= '0' && k2 <= '9') {
                b[i] |= (k2 - '0');
            } else if (k2 >= 'A' && k2 <= 'F') {
                b[i] |= ((k2 - 'A') + 10);
            } else if (k2 >= 'a' && k2 <= 'f') {
                b[i] |= ((k2 - 'a') + 10);
            }
        }
        return b;
    }

    // shifts the bytes from index onwards to the start of the array
    public static void movebyte(byte[] src, int index) {
        // Only the first src.length - index slots change; the tail keeps its old bytes. Copying
        // upward is correct for this overlap because each slot is read before it is overwritten.
        // An index at or past the length copies nothing.
        int length = src.length - index;
        for (int i = 0; i < length; i++) {
            src[i] = src[index + i];
        }
    }

    public static void printCMD(byte[] data, String position, String direction) {
        String command = "";
        for (int i = 0; i < data.length && i < 50; i++) {
            command += " " + String.format("%02x", new Integer(data[i] & 0xff));
        }
    }

    /**
     * Logs each byte as two uppercase hex digits followed by a comma, at error level, so {0x0A,
     * 0xFF} logs "0A,FF,". Integer.toHexString drops the leading zero, which the padding below
     * restores.
     */
    public static void printHexString(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex.toUpperCase()+",";
        }
        Log.e("xianshi",result);
    }
    /**
     * The same big-endian read as byteToShort(byte[]), but starting at startindex.
     */
    public static short byteToShort(byte[] b, int startindex) {
        short s = 0;
        short s0 = (short) (b[startindex] & 0xff);
        short s1 = (short) (b[startindex + 1] & 0xff);
        s0 <<= 8;
        s = (short) (s0 | s1);
        return s;
    }

    /**
     * Widens a signed byte to the range 0..255, so -1 becomes 255. GetCRC relies on this so that
     * bytes above 0x7F add positive amounts.
     */
    public static int getUnsignedByte(byte b) {
        int return_value = b & 0xFF;
        return return_value;
    }

    /**
     * Little-endian: 0x01020304 gives {04, 03, 02, 01}, the layout bytesToInt reads back. Each
     * left shift puts the wanted byte on top before the >> 24. The byte cast keeps only the low
     * eight bits, so sign extension from >> does not matter.
     */
    public static byte[] int2Byte(int a) {// int型转换成byte[4]型
        byte[] result = new byte[4];
        result[3] = (byte) (a >> 24);
        result[2] = (byte) ((a << 8) >> 24);
        result[1] = (byte) ((a << 16) >> 24);
        result[0] = (byte) ((a << 24) >> 24);
        return result;
    }

    /**
     * Big-endian: byteNum[0] is the highest byte, so 0x01020304 gives {01, 02, 03, 04}, the layout
     * bytesToInt2 reads back.
     */
    public static byte[] int2bytes(int num) {
        byte[] byteNum = new byte[4];

        byteNum[0] = (byte) ((num & 0xFF000000) >> 24);
        byteNum[1] = (byte) ((num & 0x00FF0000) >> 16);
        byteNum[2] = (byte) ((num & 0x0000FF00) >> 8);
        byteNum[3] = (byte) ((num & 0x000000FF));

        return byteNum;
    }

    /**
     * High byte first, matching byteToShort, so 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] short2Byte(short s) {
        byte[] b = new byte[2];
        b[0] = (byte) (s >> 8);
        b[1] = (byte) s;
        return b;
    }
}
