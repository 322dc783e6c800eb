/*
 * Empty input holder for the alarm-box manager capability request; it carries no data, so a new
 * instance is passed as is.
 */
package com.company.NetSDK;

import java.io.Serializable;

//NET_IN_ALARMBOXMANAGER_CAPS
public class NET_IN_ALARMBOXMANAGER_CAPS implements Serializable {
    public static final long serialVersionUID = 1L;
    
    public NET_IN_ALARMBOXMANAGER_CAPS(){}
}
