/*
 * Activity that closes itself as soon as it is created, showing nothing.
 */
package com.dalrolix.furong.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class DaemonActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		finish();
	}

}
