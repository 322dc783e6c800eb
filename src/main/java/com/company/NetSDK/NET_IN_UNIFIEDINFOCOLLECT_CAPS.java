/*
 * Empty input for the unified info-collection capability query; a new instance needs no setup.
 */
package com.company.NetSDK;

import java.io.Serializable;

// CLIENT_GetUnifiedInfoCollectCaps输入参数
public class NET_IN_UNIFIEDINFOCOLLECT_CAPS implements Serializable{
    public static final long serialVersionUID = 1L;

    public NET_IN_UNIFIEDINFOCOLLECT_CAPS() {
    
    }
}
