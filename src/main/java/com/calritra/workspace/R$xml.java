/*
 * Holds six integer identifiers for XML resources as compile-time constants, numbered
 * consecutively from 2132082688.
 */
package com.calritra.workspace;

public final class R$xml {
    public static final int accessibility_service_config = 2132082688;
    public static final int device_filter = 2132082689;
    public static final int file_paths = 2132082690;
    public static final int file_paths_public = 2132082691;
    public static final int network_security_config = 2132082692;
    public static final int preferences = 2132082693;
}
