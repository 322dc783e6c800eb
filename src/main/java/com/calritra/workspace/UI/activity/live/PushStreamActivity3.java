/*
 * Declares PushStreamActivity3 as an empty class with no members.
 */
package com.calritra.workspace.UI.activity.live;

public class PushStreamActivity3 {
}
