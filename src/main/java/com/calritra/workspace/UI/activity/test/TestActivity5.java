/*
 * Declares an AppCompatActivity subclass that adds nothing to its parent.
 */
package com.calritra.workspace.UI.activity.test;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity5 extends AppCompatActivity {
}
