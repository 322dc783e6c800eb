/*
 * Holds up to 10 linkage communication entries, with a separate count of how many are valid.
 */
package com.company.NetSDK;

import java.io.Serializable;

//获取联动事件列表信息
public class NET_NETAPP_COMMUNICATION_LIST_CFG implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public int                              nConmmunicationListNum;//有效成员个数
    public NET_NETAPP_COMMUNICATION_LIST[]  stuCommunication = new NET_NETAPP_COMMUNICATION_LIST[10];
    
    public NET_NETAPP_COMMUNICATION_LIST_CFG() {
        // All 10 slots get an object, so none is null; with the count at 4, entries 0 to 3 are the
        // valid ones and the rest keep their defaults.
        for (int i = 0; i < stuCommunication.length; i++) {
            stuCommunication[i] = new NET_NETAPP_COMMUNICATION_LIST();
        }
    }
}
