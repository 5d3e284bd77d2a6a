/*
 * Runs the main flash-card screen. It loads the shared card list in FlashCardsDataBase once, from
 * the private file maindb.fc if that exists, or else from the raw resource, which is then copied
 * into that file. questionLoader draws a card and fills the text views and category icons; on an
 * empty deck it instead shows a toast and opens the specialty picker. Child screens report back
 * through onActivityResult, which saves status changes and new selections with dBWriter before
 * drawing the next card. Read and write failures show a toast and end the activity.
 */
package com.welrivex.chiefresidentpearlsfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class WelriVexFreeActivity extends Activity {
	
	/**
	 * A value of 0 reads the saved file; 1 reads the raw resource and then saves it.
	 */
	int loadDatabase = 0;
	/**
	 * These request codes let onActivityResult tell which child screen has returned.
	 */
	final int REQUEST_ANSWER = 120;
	final int REQUEST_SELECTION = 121;
	final int REQUEST_RESTORE = 122;
	TextView mainWindow;
	TextView cardId;
	TextView numberOfAnswersWindow;
	TextView deckSize;
	ImageView firstCategory;
	ImageView secondCategory;
	ImageView thirdCategory;
	/**
	 * This is the index into mainFCDataBase of the card on screen. It is sent to the answer screen
	 * and used to update the card that screen reports on.
	 */
	private int fcNumber;
	private FlashCard flashCard;
	ImageButton showAnswerButton;
	




	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		firstCategory = findViewById(R.id.imageView1);
		secondCategory = findViewById(R.id.imageView2);
		thirdCategory = findViewById(R.id.imageView3);
		numberOfAnswersWindow = findViewById(R.id.textView2);
		mainWindow = findViewById(R.id.textView1);
		mainWindow.setMovementMethod(new ScrollingMovementMethod());
		cardId = findViewById(R.id.textView3);
		deckSize = findViewById(R.id.textView4);
		showAnswerButton = findViewById(R.id.imageButton1);


	
		
    	// getFileStreamPath only resolves a path in app-private storage; it creates no file.
    	File file = getApplicationContext().getFileStreamPath("maindb.fc");
    	
    	if(file.exists()) {
    		loadDatabase = 0;
    	}
    	else {
    		loadDatabase = 1;
    	}
 	
    	
		
		// Load the internal database if it exists, otherwise load the raw one and save it internally
		if (FlashCardsDataBase.mainFCDataBase.size() == 0) {
			// Loading runs only while the shared list is empty. If this screen is recreated in the
			// same process, the cards and their changed flags are kept.
			switch (loadDatabase) {
				case 0:
					//Load the main database
					try {
				        FileInputStream fis = openFileInput("maindb.fc");
				        InputStreamReader inputreader = new InputStreamReader(fis);
						BufferedReader bufRdr = new BufferedReader(inputreader);
						
	    				// A true return from dBReader means the read failed, which hands off to
	    				// recovery from the raw resource.
	    				if (FlashCardsDataBase.dBReader(bufRdr))
	    					fileReadingError();

					} catch (IOException e) {
							fileReadingError();
					}
				    	
					break;
				case 1:
					//Load the main database
					InputStream inputStream = this.getResources().openRawResource(R.raw.maindb);
				    InputStreamReader inputreader = new InputStreamReader(inputStream);
					BufferedReader bufRdr = new BufferedReader(inputreader);
	
					if (FlashCardsDataBase.dBReader(bufRdr))
						fileReadingError();
	
			        // The raw deck is saved so that the next start takes the saved-file branch and
			        // keeps later card flags.
			        try {
			            
			            // The old file is removed first, so the written file holds only the
			            // current list.
			            deleteFile("maindb.fc");
				        OutputStream os = openFileOutput("maindb.fc", MODE_PRIVATE);
				        BufferedWriter bufWrt = new BufferedWriter(new OutputStreamWriter(os));
	
				        FlashCardsDataBase.dBWriter(bufWrt);
			        	
			        } catch (IOException e) {
						fileWritingError();
			        }
					break;
			}
		}
	
		// A card is drawn only once the list is in memory.
		questionLoader();
		
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
		return true;
    }

	
	public void onShowAnswerClick(View view) {
		Intent i = new Intent(this, AnsweredQuestion.class);
		// Passing the index lets AnsweredQuestion show the answer to this same card.
		i.putExtra("number of calls", fcNumber);
		startActivityForResult(i, REQUEST_ANSWER);
    }
	
	/**
	 * requestCode holds one of REQUEST_ANSWER, REQUEST_SELECTION or REQUEST_RESTORE. Each OK
	 * return ends by loading a new card.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int learnedStatus;
		// Any result other than RESULT_OK, such as a back press, skips every branch, so the same
		// card stays on screen.
		if (requestCode == REQUEST_ANSWER && resultCode == RESULT_OK) {
			
			learnedStatus = data.getIntExtra("learned status", 0);
			// The answer screen sends its card back, since a recreated activity has drawn another.
			fcNumber = data.getIntExtra("number of calls", fcNumber);
			// Status 0 changes nothing but still draws a new card below. Status 1 marks the card
			// answered and status 2 retires it; each is followed by saving the whole list.
			switch (learnedStatus) {
				case 0:
					//treat card just as if we showed the answer
					break;
				case 1:
					FlashCardsDataBase.mainFCDataBase.get(fcNumber).setUnAnswered(false);
					
			        try {
			            
			            deleteFile("maindb.fc");
				        OutputStream os = openFileOutput("maindb.fc", MODE_PRIVATE);
				        BufferedWriter bufWrt = new BufferedWriter(new OutputStreamWriter(os));
	
				        FlashCardsDataBase.dBWriter(bufWrt);
			        	
			        } catch (IOException e) {
						fileWritingError();
			        }
					break;
				case 2:
					FlashCardsDataBase.mainFCDataBase.get(fcNumber).setRetired(true);
					
			        try {
			            
			            deleteFile("maindb.fc");
				        OutputStream os = openFileOutput("maindb.fc", MODE_PRIVATE);
				        BufferedWriter bufWrt = new BufferedWriter(new OutputStreamWriter(os));
	
				        FlashCardsDataBase.dBWriter(bufWrt);
			        	
			        } catch (IOException e) {
						fileWritingError();
			        }
					break;
			}
			questionLoader();
		}
		// After the specialty screen returns OK, the list is saved and a new card is drawn.
		if (requestCode == REQUEST_SELECTION && resultCode == RESULT_OK) {
	        try {
	            deleteFile("maindb.fc");
	            OutputStream os = openFileOutput("maindb.fc", MODE_PRIVATE);
	            BufferedWriter bufWrt = new BufferedWriter(new OutputStreamWriter(os));

		        FlashCardsDataBase.dBWriter(bufWrt);
	        	
	        	
	        } catch (IOException e) {
				fileWritingError();
	        }
			questionLoader();
		}
		if (requestCode == REQUEST_RESTORE && resultCode == RESULT_OK) {
			
			
			// A missing "restoredOK" extra counts as failure, so the error toast shows and the
			// activity finishes.
			if (!data.getBooleanExtra("restoredOK", false)) 
				fileWritingError();
				
			questionLoader();
		}
	}
	
    /**
     * Maps the card's two specialty bytes to category numbers in bit order and shows the first
     * three as drawable levels on the three image views. Empty slots get level 0. For example,
     * specialty1 = 5 (bits 1 and 4) with specialty2 = 2 gives categories 1, 3 and 10, which fill
     * the first, second and third slots.
     */
    private void setCategories() {
    	//up to three categories are shown
    	int i;
    	
    	ArrayList<Integer> categories = new ArrayList<Integer>();
    	
    	byte spec1 = flashCard.getSpecialty1();
    	byte spec2 = flashCard.getSpecialty2();
       	
    	//set whatever categories are turned on by each bit
    	
    	if ((spec1 & 1)!=0) categories.add(1);
    	if ((spec1 & 2)!=0) categories.add(2);
    	if ((spec1 & 4)!=0) categories.add(3);
    	if ((spec1 & 8)!=0) categories.add(4);
    	if ((spec1 & 16)!=0) categories.add(5);
    	if ((spec1 & 32)!=0) categories.add(6);
    	if ((spec1 & 64)!=0) categories.add(7);
    	// A byte is promoted to an int with sign extension, so a negative byte still has bit 128
    	// set and adds category 8.
    	if ((spec1 & 128)!=0) categories.add(8);
    	if ((spec2 & 1)!=0) categories.add(9);
    	if ((spec2 & 2)!=0) categories.add(10);
    	if ((spec2 & 4)!=0) categories.add(11);
    	if ((spec2 & 8)!=0) categories.add(12);
    	if ((spec2 & 16)!=0) categories.add(13);
    	if ((spec2 & 32)!=0) categories.add(14);
    	if ((spec2 & 64)!=0) categories.add(15);
    	
    	
    	
    	// With more than three bits set, only the three lowest category numbers are shown.
    	i=categories.size();
    	
    	if (i >= 3) {
    		thirdCategory.setImageLevel(categories.get(2));
    		secondCategory.setImageLevel(categories.get(1));
    		firstCategory.setImageLevel(categories.get(0));
    	}
    	else{
    		if (i == 2) {
    			thirdCategory.setImageLevel(0);
    			secondCategory.setImageLevel(categories.get(1));
    			firstCategory.setImageLevel(categories.get(0));
    		}
    		else {
    			if (i == 1) {
    				thirdCategory.setImageLevel(0);
    				secondCategory.setImageLevel(0);
    				firstCategory.setImageLevel(categories.get(0));
    			}
    			else {
    				thirdCategory.setImageLevel(0);
        			secondCategory.setImageLevel(0);
        			firstCategory.setImageLevel(0);
    			}
    		}
		}
    }

    /**
     * Calls cardCounter first and only then reads sizeOfDeck. A positive size takes an index from
     * getRandomUnansweredFCNumber and fills the question, answer count, card id, deck size and
     * category icons.
     */
    private void questionLoader() {	
      	FlashCardsDataBase.cardCounter();

		if (FlashCardsDataBase.sizeOfDeck > 0) {
				fcNumber = FlashCardsDataBase.getRandomUnansweredFCNumber();
				flashCard = FlashCardsDataBase.mainFCDataBase.get(fcNumber);
				mainWindow.setText(flashCard.getQuestion());
				numberOfAnswersWindow.setText("Answers - " + Integer.toString(flashCard.getNumberOfAnswers()));
				cardId.setText("Card Id: " + Integer.toString(flashCard.getFlashCardID()));
				deckSize.setText("Deck Size: " + Integer.toString(FlashCardsDataBase.sizeOfDeck));
				setCategories();			
		}
		else {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_layout,
			                               findViewById(R.id.toast_layout_root));

			TextView text = layout.findViewById(R.id.text);
			text.setText("DECK IS EMPTY\nMake new selections or reset the database\n\nFULL VERSION OF CHIEF RESIDENT PEARLS HAS NEARLY 1400 FLASH CARDS");
			
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			
			// An empty deck opens the specialty picker. Its OK result saves the list and calls
			// questionLoader again.
			Intent i = new Intent(this, SelectSpecialties.class);
			startActivityForResult(i, REQUEST_SELECTION);
		}
	}
    
//  Menu items
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Intent l = null;
        switch (item.getItemId()) {
            case R.id.menu_about:
           		l = new Intent(this, InformationWindow.class);
           		// The "information_window" value differs by entry point: 1 here, 2 for help below,
           		// and 3 from the answer screen's help.
           		l.putExtra("information_window", 1);
           		startActivity(l);
           		break;
            case R.id.menu_specialties:
           		l = new Intent(this, SelectSpecialties.class);
           		// An OK result from this picker saves the list and draws a new card in
           		// onActivityResult.
           		startActivityForResult(l, REQUEST_SELECTION);
           		break;
            case R.id.menu_restore:
           		l = new Intent(this, MessageRestore.class);
           		startActivityForResult(l, REQUEST_RESTORE);
           		break;
            case R.id.menu_help:
           		l = new Intent(this, InformationWindow.class);
           		l.putExtra("information_window", 2);
           		startActivity(l);
           		break;
        }
        return true;
    }

    /**
     * Called for any IOException while saving. It shows a short toast and ends this activity.
     */
    public void fileWritingError() {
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
    

    /**
     * This recovery path shows a toast, rereads the list from the raw resource, writes it back to
     * maindb.fc and finishes. The next start then reads the rebuilt file.
     */
    public void fileReadingError() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
		                               findViewById(R.id.toast_layout_root));

		TextView text = layout.findViewById(R.id.text);
		text.setText("ERROR!\n\nUNABLE TO LOAD DATABASE\n\nATTEMPTING DATABASE RECOVERY\n\nRESTART CHIEF RESIDENT PEARLS");
		
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
		
		InputStream inputStream = this.getResources().openRawResource(R.raw.maindb);
	    InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader bufRdr = new BufferedReader(inputreader);

		// The return value is not checked here, so the write below runs either way.
		FlashCardsDataBase.dBReader(bufRdr);
			

        try {
            
            deleteFile("maindb.fc");
	        OutputStream os = openFileOutput("maindb.fc", MODE_PRIVATE);
	        BufferedWriter bufWrt = new BufferedWriter(new OutputStreamWriter(os));

	        FlashCardsDataBase.dBWriter(bufWrt);
        	
        } catch (IOException e) {
			fileWritingError();
        }

		finish();	
	}	
    
}
