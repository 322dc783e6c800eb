package com.company.NetSDK;

import java.io.Serializable;

//入参 字符加密(完全体)接口（CLIENT_StartEncrypt）
public class NET_IN_ENCRYPT_STRING implements Serializable{
	public static final long serialVersionUID = 1L;
	
	/**
	 * Both buffers are 33 bytes, which is one more than the 32-character key length.
	 */
	public byte[] szCard			= new byte[33];		// 密钥卡号,输入参数,处于登录状态的设备, 从登录时的返回 值中获取;未登录时, 可填入空字符串""
	/**
	 * Only hex digits are allowed here, exactly 32 of them.
	 */
	public byte[] szKey			= new byte[33];		// 密钥,输入参数,字符长度要求为32,且字符合法, 范围为[0-9]或[a-f]或[A-F]
    
    public NET_IN_ENCRYPT_STRING() {

    }

}
