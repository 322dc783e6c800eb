package com.company.NetSDK;

import java.io.Serializable;

/**
 * Data structure of the device SDK; no caller reads its fields.
 */
public class SDK_POINT implements Serializable {
    public static final long serialVersionUID = 1L;
}
