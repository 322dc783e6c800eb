/*
 * Output of the alarm-box manager capability query: the most extension boxes that can attach, and
 * each box's alarm input and output counts. For example, 4 boxes with 8 inputs each give 32 box
 * inputs in all.
 */
package com.company.NetSDK;

import java.io.Serializable;

//NET_OUT_ALARMBOXMANAGER_CAPS
public class NET_OUT_ALARMBOXMANAGER_CAPS implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public int nMaxBoxNumber;           // 可以挂载扩展板盒子数目
    public int nMaxInputPerBox;         // 单个扩展板盒子输入报警数目
    public int nMaxOutputPerBox;        // 单个扩展板盒子输出报警数目
    
    public NET_OUT_ALARMBOXMANAGER_CAPS(){}
}
