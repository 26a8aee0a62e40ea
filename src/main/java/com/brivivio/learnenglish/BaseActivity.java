/*
 * Base screen for the app's activities: it hides the title bar, goes fullscreen and reports every
 * resume and pause to the analytics agent, so subclasses get both by extending it.
 */
package com.brivivio.learnenglish;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        super.onCreate(savedInstanceState);  
    } 
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
