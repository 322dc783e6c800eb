/*
 * Int codes for how a notification is delivered, read through NET_NOTIFY_INFO.emType. The codes
 * run 0 to 3, with 0 the default and 3 meaning all; the class holds only constants.
 */
package com.company.NetSDK;

import java.io.Serializable;

//其它联动类型定义
public class NET_NOTIFY_TYPE implements Serializable{
    public static final long serialVersionUID = 1L;
    public static final int		NET_NOTIFY_TYPE_UNKNOWN	= 0;		//默认	
	public static final int		NET_NOTIFY_TYPE_SMS		= 1;		//短信	
	public static final int		NET_NOTIFY_TYPE_CALL	= 2;		//电话	
	public static final int		NET_NOTIFY_TYPE_ALL		= 3;		//全部	
}
