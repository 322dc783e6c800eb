/*
 * Receives data messages from the compatible push callback service. It hands each message to the
 * parent with the application context instead of the given one, then logs the message content
 * under TAG.
 */
package com.calritra.workspace.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import log.Logger2;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {

    private static final String TAG = "OppoConfig";

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context.getApplicationContext(), message);
        Logger2.debug(TAG, "Receive SptDataMessage:" + message.getContent());
    }
}
