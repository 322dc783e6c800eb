/*
 * Input for setting QR-code decoding: an int cipher mode from 1 to 4 and a hex key.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SET_QRCODE_DECODE_INFO implements Serializable {
    public static final long serialVersionUID = 1L;
    
    public int emCipher;             // 加密方式,1：默认加密外网，2：默认加密摄像头，3：不加密默认外网，4：不加密默认摄像头
    /**
     * The 33 bytes leave room for the 32 key characters plus one byte, as for a zero-terminated
     * string.
     */
    public byte[] szKey = new byte[33]; // 密钥,字符长度要求为32,且字符合法, 范围为[0-9]或[a-f]或[A-F]
    
    public NET_IN_SET_QRCODE_DECODE_INFO() {
        
    }
}
