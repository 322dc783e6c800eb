/*
 * Holds only the address and the two JSON header lines for the file service; it declares no
 * endpoints.
 */
package com.calritra.workspace.app.api;

public interface FileService {
    public static final String url = "http://203.0.113.10:22100";
    public static final String HEADER_PARAMETER_1 = "Content-Type: application/json";
    public static final String HEADER_PARAMETER_2 = "Accept: application/json";
}
