/*
 * Describes one subscribed alarm event: its event code, up to 256 numeric alarm indexes, and
 * fixed-size byte buffers for device number, prompt sound and extended indexes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SUBSCRIBE_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int nChnNum;                            //通道数, 未使用
	public int nCode;                              //报警事件代码
	public int []nIndexs = new int[256];                                //表示nCode中的报警编号, 用于有时nCode不足以完全表示一个报警源的情况; 可能多个输入端口或多个用户或多个卡号... 
	public int emSubCode;                              //子码，已去除，参考 EM_DSP_SUBCODE
	public byte[]szNumber = new byte[16];                        //设备编号，由几个字占几个字节
	public byte[]szSound = new byte[64];                        //事件提示音，可选值 请参考CFG_EVENT_SOUND_INFO
	/**
	 * Holds 32 extended index entries of 16 bytes each; like the other arrays, it is allocated as
	 * the object is built, so it is never null on a new instance.
	 */
	public byte[][]szIndexsExt = new byte[32][16];               //指明超过256的字段，如果没有这个字段，需要从前面数组获取			

}
