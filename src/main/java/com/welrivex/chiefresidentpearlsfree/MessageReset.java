/*
 * Confirmation screen for clearing progress: on yes, every card in the shared static list is
 * marked unanswered again and the whole list is rewritten to the private file "maindb.fc" through
 * FlashCardsDataBase.dBWriter; on no, nothing changes. Both buttons return RESULT_OK with an empty
 * intent.
 */
package com.welrivex.chiefresidentpearlsfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class MessageReset extends Activity {
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        
	        // no title bar
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.message);
	    }
	   
	public void yesResetDatabaseClicked(View view){
		int i = 0;
		FlashCard fc;
		
		for (i = 0; i < FlashCardsDataBase.mainFCDataBase.size(); ++i)
		{
			fc = FlashCardsDataBase.mainFCDataBase.get(i);
			// Only the answered flag is cleared, so retired cards stay out of review.
			fc.setUnAnswered(true);
		}
		try 
		{
    	    deleteFile("maindb.fc");
    	    OutputStream dbStream = openFileOutput("maindb.fc", Context.MODE_PRIVATE);
    		BufferedWriter bufWrt = new BufferedWriter(new OutputStreamWriter(dbStream));
    		// dBWriter catches its own write errors and returns false, which is not read here, so
    		// the catch below only sees a failure to open the file.
    		FlashCardsDataBase.dBWriter(bufWrt);
		} catch (IOException e) {  

			
			  // A failed open is reported in a centred custom toast built from toast_layout;
			  // control then goes on to the result lines below.
			  LayoutInflater inflater = getLayoutInflater();
			  View layout = inflater.inflate(R.layout.toast_layout,
			                               findViewById(R.id.toast_layout_root));

			  TextView text = layout.findViewById(R.id.text);
			  text.setText("DATABASE WRITING ERROR");

			  Toast toast = new Toast(getApplicationContext());
			  toast.setGravity(Gravity.CENTER, 0, 0);
			  toast.setDuration(Toast.LENGTH_SHORT);
			  toast.setView(layout);
			  toast.show();
			 
			finish();
		}

		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();           
	}
	public void noResetDatabaseClicked(View view){
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}
}
