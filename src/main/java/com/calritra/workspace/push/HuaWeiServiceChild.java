/*
 * Receives each new push token from HmsMessageService and logs it. It then stores the token in
 * PushHelper.registerId and passes it to PushHelper.handleLogin on the calling thread.
 */
package com.calritra.workspace.push;

import com.huawei.hms.push.HmsMessageService;

import log.Logger2;
import app.push.PushHelper;

/**
 * @description: 处理华为推送消息服务
 */
public class HuaWeiServiceChild extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger2.info("PushDemoLog", "receive token:" + token);

        PushHelper.registerId = token;
        PushHelper.handleLogin(this, token);
    }
}
