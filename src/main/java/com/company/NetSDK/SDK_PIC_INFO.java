/*
 * Describes one picture: where its data sits (offset and length), its path, a detection flag, a
 * face point, and the image width and height.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 图
 *
 */
public class SDK_PIC_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int			    dwOffSet;               // 图片数据偏移位置
	public int			    dwFileLenth;            // 文件长度
    /**
     * Unlike the fixed buffers in sibling types, this array is not allocated here and starts null.
     */
    public  byte[]			pszFilePath;            // 资源路径名
    public byte             bIsDetected;            // 是否检测
	public SDK_POINT	    stuPoint = new SDK_POINT();	// 人脸坐标
	public short		    wWidth;                 // 图像宽度
	public short		    wHeight;                // 图像高度
}
