/*
 * Describes one split window: its ID, display source, enable and jump flags, stacking order, area
 * rectangle and a 128-byte control ID.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SPLIT_WINDOW  implements Serializable{
	public static final long serialVersionUID = 1L;
	public int						nWindowID;                  // ID
	public SDK_SPLIT_WND_SOURCE 	stuSource;
	public boolean					bEnable;                    // 是否启动
	public boolean					bDirectable;                // 是否可直接跳转
	public int						nZOrder;                    // Z序 - 0:在同级窗口中最顶层显示, nCount-1:
	public SDK_RECT					stuRect = new SDK_RECT();         // 窗口区域 [从0开始 -- 100]
	public byte[]					szControlID = new byte[128];        //内部使用
	
	/**
	 * Hands the source type to the source constructor. There is no default constructor, so every
	 * caller must choose a type.
	 */
	public SDK_SPLIT_WINDOW(int nSourceType){
	    this.stuSource = new SDK_SPLIT_WND_SOURCE(nSourceType);
	}
}
