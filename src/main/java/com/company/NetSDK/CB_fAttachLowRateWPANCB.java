package com.company.NetSDK;

/**
 * Callback the device SDK calls back through; the app registers none.
 */
public interface CB_fAttachLowRateWPANCB {
}
