/*
 * Shows the answer for the card whose list index arrives in the "number of calls" extra, then
 * reports a verdict to the caller through setResult. Each button and the retire menu item puts a
 * "learned status" of 0, 1 or 2 in the result Intent and finishes. Statuses 1 and 2 also send the
 * index back, so the caller updates the right card.
 */
package com.welrivex.chiefresidentpearlsfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class AnsweredQuestion extends Activity {

	
	int fcNumber;
	FlashCard flashCard;
	ImageButton tryAgainButton;
	ImageButton iKnowItButton;
	TextView answerWindow;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// This must come before setContentView, because requesting a window feature after content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answered_question);
		
		answerWindow = findViewById(R.id.textView1);
		answerWindow.setMovementMethod(new ScrollingMovementMethod());
		tryAgainButton = findViewById(R.id.imageButton1);
		iKnowItButton = findViewById(R.id.imageButton2);
		
		// If the extra is missing, the index falls back to 0 and the first card's answer is shown.
		fcNumber = getIntent().getIntExtra("number of calls", 0);
		flashCard = FlashCardsDataBase.mainFCDataBase.get(fcNumber);
		answerWindow.setText(flashCard.getAnswer());
		
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.answer_menu, menu);
		return true;
    }

	
	public void tryAgainButtonClicked(View view) {
		Intent i = new Intent();
		// Status 0 carries no index, so the caller keeps its current one.
		i.putExtra("learned status", 0);
		this.setResult(RESULT_OK, i);
		finish();
	}


	public void iKnowItButtonClicked(View view) {
		Intent i = new Intent();
		i.putExtra("learned status", 1);
		i.putExtra("number of calls", fcNumber);
		this.setResult(RESULT_OK, i);
		finish();
	}


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent l = null;
        switch (item.getItemId()) {
            case R.id.menu_help:
            	 l = new Intent(this, InformationWindow.class);
            	 l.putExtra("information_window", 3);
				startActivity(l);
            	break;
            // Retiring returns status 2. The caller turns that into setRetired(true) and a rewrite
            // of the saved database.
            case R.id.menu_retire:
        		l = new Intent();
        		l.putExtra("learned status", 2);
        		l.putExtra("number of calls", fcNumber);
        		this.setResult(RESULT_OK, l);
        		finish();
        		break;
            }
        return true;
    
    }


}
