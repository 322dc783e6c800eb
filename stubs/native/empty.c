/*
 * Plain stand-in for the native libraries that are loaded but not called into directly
 * (c++_shared, boringssl.cr, ffmpeg.cr, openh264, pjsua2): an empty shared library, so that
 * System.loadLibrary succeeds. The pjsua2 Java classes are stand-ins in stubs/org/pjsip/pjsua2.
 */
int stand_in_library;
