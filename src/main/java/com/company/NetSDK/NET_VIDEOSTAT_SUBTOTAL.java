/*
 * Holds four int counters of video statistics: nHour, nOSD, nToday and nTotal.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 视频统计信息分类计数
 * @序列化
 */
public class NET_VIDEOSTAT_SUBTOTAL  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int      nHour;
	public int      nOSD;
	public int      nToday;
	public int      nTotal;

}
