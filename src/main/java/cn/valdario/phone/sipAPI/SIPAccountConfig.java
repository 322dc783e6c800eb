/*
 * Wraps an AccountCfg built from host, port, username and password; toAccountCfg returns that same
 * instance rather than a copy.
 */
package cn.valdario.phone.sipAPI;

import cn.valdario.phone.sipAPI.internal.AccountCfg;

/**
 * 账户配置项，例如服务器地址，端口，用户名，密码
 */
public class SIPAccountConfig {
	public AccountCfg cfg;
	public SIPAccountConfig(String serverHost,int serverPort,String username,String password) {
		super();
		cfg=new AccountCfg(serverHost, serverPort, username, password);
	}
	public AccountCfg toAccountCfg() {
		return cfg;
	}
	
}
