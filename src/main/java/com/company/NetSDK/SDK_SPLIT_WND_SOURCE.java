package com.company.NetSDK;

import java.io.Serializable;

/**
 * Video source of a split window of the device SDK, of the given source type.
 */
public class SDK_SPLIT_WND_SOURCE implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nSourceType;

    public SDK_SPLIT_WND_SOURCE(int nSourceType) {
        this.nSourceType = nSourceType;
    }
}
