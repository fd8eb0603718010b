// Sample project of the stand-in Android SDK (this machine has no Android SDK).
package com.example.sample;

import android.app.Activity;

public class HelloSample extends Activity
{
}
