/*
 * Declares an empty service interface with no endpoints or constants.
 */
package com.calritra.workspace.app.api;

public interface WorkService {
}
