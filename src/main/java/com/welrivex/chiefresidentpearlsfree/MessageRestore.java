/*
 * Confirmation screen that, on yes, returns every card to review by clearing both the answered and
 * retired flags, then rewrites the private file "maindb.fc" from the shared list. The caller
 * learns the outcome through the boolean extra "restoredOK", which is false only when opening the
 * file fails.
 */
package com.welrivex.chiefresidentpearlsfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class MessageRestore extends Activity {
	   @Override
	    public void onCreate(Bundle savedInstanceState) {
	        
	        // no title bar
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.message1);
	    }
	   
	public void yesRestoreDatabaseClicked(View view){
		int i = 0;
		FlashCard fc;
		for (i = 0; i < FlashCardsDataBase.mainFCDataBase.size(); ++i)
		{
			fc = FlashCardsDataBase.mainFCDataBase.get(i);
			fc.setUnAnswered(true);
			// Unlike a reset, this also brings retired cards back into review.
			fc.setRetired(false);
		}
		try 
		{
    	    deleteFile("maindb.fc");
    	    OutputStream dbStream = openFileOutput("maindb.fc", Context.MODE_PRIVATE);
    	    BufferedWriter bufWrt = new BufferedWriter(new OutputStreamWriter(dbStream));
    		// dBWriter catches its own write errors, so only a failure to open the file reaches
    		// the catch below.
    		FlashCardsDataBase.dBWriter(bufWrt);
		} catch (IOException e) {

			Intent intent = new Intent();
			intent.putExtra("restoredOK", false); // to write a message, indicating that this operation has failed
			setResult(RESULT_OK, intent);
			finish();
			// Returning here stops the success result below from replacing the failure result.
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("restoredOK", true); // the operation has succeeded
		setResult(RESULT_OK, intent);
		finish();           
	}
	public void noRestoreDatabaseClicked(View view){
		Intent intent = new Intent();
		intent.putExtra("restoredOK", true); // nothing was done, so no failure message
		setResult(RESULT_OK, intent);
		finish();
	}
}
