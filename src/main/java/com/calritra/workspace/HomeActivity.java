package com.calritra.workspace;

/**
 * It has no members and extends nothing, so it cannot be started as an Android activity.
 */
public class HomeActivity {}
