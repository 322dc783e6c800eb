/*
 * Abstract, raw-typed subclass of ToolbarActivity that adds no members.
 */
package com.calritra.workspace.UI.activity;

public abstract class ToolbarActivityKt extends ToolbarActivity {
}
