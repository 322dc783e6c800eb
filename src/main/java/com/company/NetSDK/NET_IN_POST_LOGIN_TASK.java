/*
 * Input for posting a login task. Address, credentials and port are held as Java Strings, which
 * are null until set, unlike the byte buffers of other login inputs. It also carries a flag for a
 * higher-security server, the CB_fPostLoginTask object to report through, and int codes for config
 * type and login mode.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 发送登录任务,输入参数
public class NET_IN_POST_LOGIN_TASK implements Serializable{
    public static final long serialVersionUID = 1L;

    public String 				szIp;					// IP
    public String 				szName;					// 用户名
    public String				szPwd;					// 密码
    public int 					nPort;					// 端口
    public boolean 				bHighLevelSecurity; 	// 是否需要连接5.0服务器
    public CB_fPostLoginTask cbLogin;				// 回调函数
    public int 					emConfigType;			// 配置类型,需转换为对应的类
    public int 					emSpecCap;				// 登录设备方式,详见EM_LOGIN_SPAC_CAP_TYPE
    

    public NET_IN_POST_LOGIN_TASK() {

    }
}
