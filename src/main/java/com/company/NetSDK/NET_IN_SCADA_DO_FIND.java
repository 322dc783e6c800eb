/*
 * Input for one paged SCADA lookup: a start of 100 with a count of 50 asks for 50 points beginning
 * at point 100.
 */
package com.company.NetSDK;

import java.io.Serializable;

//CLDC_DoFindSCADA输入参数
public class NET_IN_SCADA_DO_FIND implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int 				nStartNo;		// 起始点号
    public int 				nCount;			// 要查询的点数

    public NET_IN_SCADA_DO_FIND() {

    }
}
