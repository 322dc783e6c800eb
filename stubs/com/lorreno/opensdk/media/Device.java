/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.opensdk.media;

public class Device {
    public String ability = "";
    public boolean encrypt;
    public String getAbility() { return ability; }
    public boolean isEncrypt() { return encrypt; }
}
