/*
 * Declares a public class with no fields, methods or parent.
 */
package com.calritra.workspace.UI.activity.test;

public class AnimatorActivity2 {
}
