/*
 * Input for the SCADA capability query, carrying one int info-type code; it defaults to 0, and the
 * field note rules out the object-list type.
 */
package com.company.NetSDK;

import java.io.Serializable;

// NET_IN_SCADA_CAPS 对应->CLDC_QuerySCADAInfo
public class NET_IN_SCADA_CAPS implements Serializable{
    public static final long serialVersionUID = 1L;

    public int	emType;	// SCADA信息类型，不能为 NET_SCADA_TYPE_OBJECT_LIST,详见EM_NET_SCADA_TYPE
    
    
    public NET_IN_SCADA_CAPS() {

    }
}
