/*
 * Empty input holder with no fields; the header note ties it to the unified info-collection attach
 * call.
 */
package com.company.NetSDK;

import java.io.Serializable;

// CLIENT_AttachUnifiedInfoCollect输入参数
public class NET_IN_UNIFIEDINFOCOLLECT_GET_DEVSTATUS implements Serializable{
    public static final long serialVersionUID = 1L;

    public NET_IN_UNIFIEDINFOCOLLECT_GET_DEVSTATUS() {
    
    }
}
