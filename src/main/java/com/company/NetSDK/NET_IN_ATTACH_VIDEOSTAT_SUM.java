/*
 * Input for the video-statistics summary subscription, pairing a zero-based channel with a
 * CB_fVideoStatSumCB object; the fields default to 0 and null.
 */
package com.company.NetSDK;

import java.io.Serializable;

//视频统计摘要订阅
public class NET_IN_ATTACH_VIDEOSTAT_SUM implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public int nChannel;	// 通道号，0 开始
    public CB_fVideoStatSumCB			cbVideoStatSum;			// 视频统计信息回调
    
    public NET_IN_ATTACH_VIDEOSTAT_SUM() {
    	
    }
}
