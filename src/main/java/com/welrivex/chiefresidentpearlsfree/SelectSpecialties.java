package com.welrivex.chiefresidentpearlsfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

/**
 * Specialty selection screen. Check boxes 1 to 8 stand for the selection1 bits 0x01 to 0x80 and
 * boxes 9 to 15 for the selection2 bits 0x01 to 0x40, in setFlashCard's order. Go stores the boxes
 * in the masks and returns RESULT_OK; back leaves the masks as they were.
 */
public class SelectSpecialties extends Activity {

	final int[] checkBoxIds = {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4,
			R.id.checkBox5, R.id.checkBox6, R.id.checkBox7, R.id.checkBox8, R.id.checkBox9,
			R.id.checkBox10, R.id.checkBox11, R.id.checkBox12, R.id.checkBox13, R.id.checkBox14,
			R.id.checkBox15};
	CheckBox[] checkBoxes = new CheckBox[checkBoxIds.length];

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialties);

		// selection1 in the low byte, selection2 above it: box i shows bit i
		int selection = (FlashCardsDataBase.selection1 & 0xFF) | (FlashCardsDataBase.selection2 & 0xFF) << 8;
		for (int i = 0; i < checkBoxIds.length; ++i) {
			checkBoxes[i] = findViewById(checkBoxIds[i]);
			checkBoxes[i].setChecked((selection & (1 << i)) != 0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.specialties_menu, menu);
		return true;
	}

	public void selectAllButtonClicked(View view) {
		setAllCheckBoxes(true);
	}

	public void selectNoneButtonClicked(View view) {
		setAllCheckBoxes(false);
	}

	private void setAllCheckBoxes(boolean checked) {
		for (CheckBox checkBox : checkBoxes) {
			checkBox.setChecked(checked);
		}
	}

	public void goButtonClicked(View view) {
		int selection = 0;
		for (int i = 0; i < checkBoxes.length; ++i) {
			if (checkBoxes[i].isChecked()) selection |= 1 << i;
		}
		FlashCardsDataBase.selection1 = (byte) selection;
		FlashCardsDataBase.selection2 = (byte) (selection >> 8);
		setResult(RESULT_OK, new Intent());
		finish();
	}

	public void resetDatabaseButtonClicked(View view) {
		startActivity(new Intent(this, MessageReset.class));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_help) {
			Intent l = new Intent(this, InformationWindow.class);
			// Picks the help text for this screen. The main activity uses 1 and 2, the answer screen 3.
			l.putExtra("information_window", 4);
			startActivity(l);
		}
		return true;
	}
}
