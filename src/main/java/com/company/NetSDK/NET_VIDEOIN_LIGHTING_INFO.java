/*
 * Holds low-light lighting settings: a light mode code, near and far light sensitivity, and the
 * flash-lamp exposure compensation and linkage sensitivity values.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 低照度灯光配置
 */
public class NET_VIDEOIN_LIGHTING_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int emLightMode;            // 灯光模式，详见EM_LIGHT_MODE 

	public int nNearLight;             // 近光灯灵敏度
	public int nFarLight;              // 远光灯灵敏度
	public int nCorrection;            // 曝光补偿(爆闪灯)
	public int nSensitive;             // 联动灵敏度(爆闪灯)

}
