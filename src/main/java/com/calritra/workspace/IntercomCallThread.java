package com.calritra.workspace;

import android.content.Context;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.EslRequest;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.IntercomGroup;

import app.esl.listener.IntercomHelper;
import log.Logger2;

/**
 * Test call: asks the ESL server to start an intercom of the given type (group or single) in the
 * group the user has entered, off the UI thread.
 */
public class IntercomCallThread extends Thread {

    public final Context context;
    public final int type;

    public IntercomCallThread(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void run() {
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        IntercomGroup group = IntercomHelper.getInstance().getCurrentGroup();
        if (userCfg == null || group == null) {
            Logger2.info("IntercomCallThread", "no login or no entered group");
            return;
        }
        EslEngine.getInstance().getEslRequest().startIntercom(userCfg, group.getGroupId(), type,
                new EslRequest.SendRequestResult() {
                    @Override
                    public void onResult(boolean requestResult) {
                        Logger2.info("IntercomCallThread", "startIntercom type " + type + ": " + requestResult);
                    }
                });
    }
}
