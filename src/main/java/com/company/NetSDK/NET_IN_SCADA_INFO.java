/*
 * Input for the SCADA data query, holding one int point-type code (YX or YC), which is 0 by
 * default.
 */
package com.company.NetSDK;

import java.io.Serializable;

// NET_IN_SCADA_INFO 对应->CLDC_QuerySCADAData
public class NET_IN_SCADA_INFO implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public int 				emPointType;	    // 点类型 YX/YC,详见EM_NET_SCADA_POINT_TYPE
    
    public NET_IN_SCADA_INFO() {

    }
}
