package com.company.NetSDK;

import java.io.Serializable;

/**
 * 抓拍模式
 */
public class NET_SNAP_MODE  implements Serializable{
	public static final long serialVersionUID = 1L;
	/**
	 * A plain int, so values other than 0 and 1 are not rejected here.
	 */
	public int nMode;// 抓拍模式，0-普通抓拍模式，1-智能抓拍模式
	public boolean bDirectStorageMode;// 是否直存模式, true-是，false-不是 nMode=1 时才会从该字段获取该信息
}
