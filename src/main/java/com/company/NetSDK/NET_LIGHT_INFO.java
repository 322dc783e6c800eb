/*
 * Fill-light setting with an angle and a strength. The int field accepts any value, so callers
 * keep nLight within 0 to 255.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_LIGHT_INFO implements Serializable{
    public static final long serialVersionUID = 1L;

    public int						nAngle;									// 角度 
    public int 						nLight;									// 补光灯, 取值0-255, 0为强度最小，255为强度最大 
    
    public NET_LIGHT_INFO() {
        
    }
}
