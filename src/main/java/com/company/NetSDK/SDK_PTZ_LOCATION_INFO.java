/*
 * Reports a channel's PTZ position and preset state: the preset ID and status, zoom and focus
 * states, raw pan, tilt and zoom values, an action code with its action ID, a time value, a
 * sequence number and a focus position.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_PTZ_LOCATION_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int 	nChannelID;     				// 通道编号
	public int	dwPresetID;      			// 预置点编号
	public byte	bEffectiveInTimeSection;   	// 是否在相应时间段有效，0-无效，1-有效.
	public int 	emPresetStatus;    			// 预置点状态，参见#EM_PRESET_STATUS
	public byte	bZoomState;    				// 变倍状态，0-默认值，1-变大，2-变小
	public byte	bFocusState;                 // 联动调焦，有些设备根据变倍状态自动调焦，0-默认，2-调焦。
	public  byte	bState;                       // 预置点当前状态，0-预置点存在，1-不存在
	public  int		nPTZPan;                        // PTZ的pan值
	public int		nPTZTilt;                      // PTZ的tilt值
	public  int		nPTZZoom;                         // PTZ的zoom值
	/**
	 * The action codes 0 to 11 listed here fit in a byte, so they are stored as-is.
	 */
	public byte	bAction;                        // 进行动作的枚举值：0 预置点调用；1-线性扫描； 2-自动平扫； 3-自动上下扫； 4-设置线性扫描起始点；5-设置线性扫描终止点；6-辅助开关开；7-辅助开关关；8-花样扫描开始；9-花样扫描结束；10-快球手动变倍拉远；11-快球手动变倍拉近；
	public int	nPtzActionID;                     // 动作枚举值对应的实际动作ID
	public  int  	nZoomValue;                     // 变倍的实际值
	public  int	dwUTC;                          // 时间，从1970-01-01至今的秒数，用于校验预置点
	public  int	dwSequence;                     // 顺序号，用于告诉中心预置点是哪个顺序执行
	public  float	fFocusPosition;                 // 聚焦位置，取值范围0.0-1.0		
}
