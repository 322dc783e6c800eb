/*
 * Empty AppCompatActivity subclass with no behavior of its own.
 */
package com.calritra.workspace.UI.activity;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity4 extends AppCompatActivity {
}
