/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class OnCallRxOfferParam {
    pjsip_status_code statusCode = pjsip_status_code.PJSIP_SC_OK;
    public pjsip_status_code getStatusCode() { return statusCode; }
    public void setStatusCode(pjsip_status_code value) { statusCode = value; }
    public String getOffer() { return ""; }
}
