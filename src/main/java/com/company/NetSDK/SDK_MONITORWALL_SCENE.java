package com.company.NetSDK;

import java.io.Serializable;

/**
 * Video-wall scene of the device SDK: channel count, rows and columns, wall and scene ids.
 */
public class SDK_MONITORWALL_SCENE implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nChannelCount, nRow, nColumn, nWallID, nSceneID;

    public SDK_MONITORWALL_SCENE(int nChannelCount, int nRow, int nColumn, int nWallID, int nSceneID) {
        this.nChannelCount = nChannelCount;
        this.nRow = nRow;
        this.nColumn = nColumn;
        this.nWallID = nWallID;
        this.nSceneID = nSceneID;
    }
}
