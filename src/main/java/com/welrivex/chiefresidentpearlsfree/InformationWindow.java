/*
 * Shows one of several HTML help or about texts, chosen by the integer extra "information_window"
 * of the launching intent, in a scrolling text view; the back button just closes the screen.
 */
package com.welrivex.chiefresidentpearlsfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class InformationWindow extends Activity {
	
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
        
        // no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The no-title request comes before super.onCreate and setContentView because window
        // features must be requested before any content is added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_window_layout);

        TextView text = findViewById(R.id.textView1); 
        // The scrolling movement method lets long help text scroll inside the TextView itself.
        text.setMovementMethod(new ScrollingMovementMethod());

        Intent intent = getIntent();
        // A missing extra falls back to 0, which shows "No such text"; any value above 4 leaves
        // the view with whatever the layout holds.
        int call = intent.getIntExtra("information_window", 0);
        switch (call)
        {
            case 0:
            	text.setText("No such text");
                break;
            case 1:
        		text.setText(Html.fromHtml(getString(R.string.about_html)));
                break;
            case 2:
        		text.setText(Html.fromHtml(getString(R.string.help1_html)));
        		break;
            case 3:
        		text.setText(Html.fromHtml(getString(R.string.help2_html)));
        		break;
            case 4:
        		text.setText(Html.fromHtml(getString(R.string.help3_html)));
        		break;

            default:
                break;			
        }
                
    }
	
	public void backButtonClicked(View view){
		finish();           
	}
}
