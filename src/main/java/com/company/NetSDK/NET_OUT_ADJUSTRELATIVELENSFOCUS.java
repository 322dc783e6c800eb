/*
 * Empty output holder for the relative lens-focus adjustment; it returns no fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

//NET_OUT_ADJUSTRELATIVELENSFOCUS
public class NET_OUT_ADJUSTRELATIVELENSFOCUS implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public NET_OUT_ADJUSTRELATIVELENSFOCUS(){}
}
