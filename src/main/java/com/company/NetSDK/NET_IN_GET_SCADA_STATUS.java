/*
 * Empty input for the SCADA connection-state query; an instance carries no fields, so a new one is
 * passed as is.
 */
package com.company.NetSDK;

import java.io.Serializable;

// NET_IN_GET_SCADA_STATUS 对应->CLIENT_GetScadaState
// 获取SCADA连接状态，参数说明
public class NET_IN_GET_SCADA_STATUS implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public NET_IN_GET_SCADA_STATUS() {

    }
}
