package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_DOFIND_FACERECONGNITION implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public int emDataType;	// 数据类型，人员类型由 emDataType 取 FACERECONGNITION_PERSON_BY_ALL 、 FACERECONGNITION_PERSON_BY_NAME 、 FACERECONGNITION_PERSON_BY_NUMBER 时来确定,详见 EM_FACERECONGNITION_DATA_TYPE
    /**
     * Keep this 0 when no search has been started; otherwise pass back the same handle so the
     * search continues.
     */
    public long lFindHandle;     // 查找句柄，调用 CLIENT_StartFindFaceRecognition 获取，未调用为0，否则查找失败,用于下次查找是根据此句柄接着查找
    /**
     * For example, with nCount 20 the successive pages begin at 0, 20 and 40.
     */
    public int nBeginNum;      // 起始记录数
    public int nCount;         // 期望获取的记录数
    
    public NET_IN_DOFIND_FACERECONGNITION() {
        
    }
}
