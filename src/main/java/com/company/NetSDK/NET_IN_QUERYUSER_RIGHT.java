/*
 * Empty input for querying the logged-in user's rights; it has no fields to fill.
 */
package com.company.NetSDK;

import java.io.Serializable;

//获取当前登录用户的权限输入参数结构体
public class NET_IN_QUERYUSER_RIGHT implements Serializable{
    public static final long serialVersionUID = 1L;
    

    public NET_IN_QUERYUSER_RIGHT() {

    }
}
