/*
 * Describes which notifications to push: three booleans select alarm, operation and system events.
 * emType holds a NET_NOTIFY_TYPE code and is 0, the unknown type, by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

//要推送的通知
public class NET_NOTIFY_INFO implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public boolean		bAlarmEvents;		//报警事件
    public boolean		bOperationEvents;	//操作事件
    public boolean		bSystemEvents;		//系统事件
    public int	     	emType;		  		//通知类型,详见NET_NOTIFY_TYPE
    public NET_NOTIFY_INFO(){}
}
