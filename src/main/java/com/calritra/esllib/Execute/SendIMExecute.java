package com.calritra.esllib.Execute;

import android.text.TextUtils;

import com.calritra.esllib.XLog;

import app.group.Scc30;

public abstract class SendIMExecute extends Execute {
    public String lock = "lock";

    public SendIMExecute(int fromSccid, int toSccid, int sendType, int imType, String imInfo, String filePath) {
        super();
        // Null or empty text and path are sent as empty strings, because protobuf builder setters
        // reject null.
        if (TextUtils.isEmpty(imInfo)) {
            imInfo = "";
        }
        if (TextUtils.isEmpty(filePath)) {
            filePath = "";
        }
        Scc30.Sccsendim sendim = Scc30.Sccsendim.newBuilder()
                .setFromsccid(fromSccid)
                .setTosccid(toSccid)
                .setSendtype(sendType)
                .setImtype(imType)
                .setIminfo(imInfo)
                .setFiletpath(filePath).build();
        XLog.d("Execute1234", "SendIMExecute sccid:" + fromSccid + " ,toSccId:" + toSccid + " ,sendType:" + sendType + " ,imType:" + imType + " ,imInfo:" + imInfo + " ,filepath:" + filePath);
        byte[] bytes = createRequestBody((short) 20, sendim);
        // Unlike the plain lookup requests, this one passes serialNumberFlag to execute.
        execute((short) 21, bytes, serialNumberFlag);
    }

    @Override
    public void executeComplete(byte[] response) {
        // An exception from parsing or from onSuccess ends in onFail.
        try {
            Scc30.SccsendimAck ack = Scc30.SccsendimAck.parseFrom(response);
            if (ack == null) {
                onFail();
            } else {
                onSuccess(ack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail();
        }
    }

    public abstract void onSuccess(Scc30.SccsendimAck sccsendimAck);
}
