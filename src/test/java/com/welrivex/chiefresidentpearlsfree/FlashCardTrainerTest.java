/*
 * Drives the app through Robolectric from its launcher intent and checks what the screens show and
 * what lands in the saved deck file. The deck and the specialty masks live in static fields of
 * FlashCardsDataBase that every activity and every test shares, so setUp empties the deck before
 * each launch and savedCard puts back whatever it disturbs. Screens are opened the way Android
 * would: launch builds the main activity and keeps its controller, follow builds whichever
 * activity the previous one asked for, and returnResult hands a finished screen's result back,
 * which is what makes the main screen redraw, save or reopen screens.
 */
package com.welrivex.chiefresidentpearlsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, driven from the launcher through its views and menus. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardTrainerTest {

	Context context;
	File saved;
	ActivityController<WelriVexFreeActivity> mainScreen;

	@Before
	public void setUp() {
		// The list is static and survives from test to test; left full, the next launch would not
		// start from the saved or packaged deck.
		FlashCardsDataBase.mainFCDataBase.clear();
		context = RuntimeEnvironment.getApplication();
		// Only the path is taken here; whether the file exists is up to each test, which either
		// lets the first launch seed it or writes it with writeSaved.
		saved = context.getFileStreamPath("maindb.fc");
	}

	@Test
	public void firstStartSeedsTheSavedDeckFromThePackagedOne() throws Exception {
		WelriVexFreeActivity main = launch();

		FlashCard card = shownCard(main);
		assertEquals("Answers - " + card.getNumberOfAnswers(), text(main, R.id.textView2));
		assertEquals("Card Id: " + card.getFlashCardID(), text(main, R.id.textView3));
		// The packaged deck holds 16 cards and starts with every specialty selected, so all 16
		// count.
		assertEquals("Deck Size: 16", text(main, R.id.textView4));
		assertNotEquals(0, level(main, R.id.imageView1));
		// The seeded file must match the raw resource byte for byte, so seeding copies it rather
		// than rewriting it.
		assertEquals(packagedDeck(), savedDeck());
	}

	@Test
	public void laterStartReadsTheSavedDeckAndMasks() throws Exception {
		// Going by the assertions, the header lines are the card count, selection1 and selection2,
		// and each card takes id, two specialty masks, question, answer, unanswered flag, retired
		// flag and number of answers. With selection1 = 4, card 41 (mask 5) matches, card 42 is
		// answered and card 43 is retired, so only 41 is left to draw and the deck size is 1.
		writeSaved("3\n4\n0\n"
				+ "41\n5\n2\nSaved question\nSaved answer\ntrue\nfalse\n3\n"
				+ "42\n4\n0\nAnswered question\na\nfalse\nfalse\n1\n"
				+ "43\n4\n0\nRetired question\nr\ntrue\ntrue\n1\n");
		WelriVexFreeActivity main = launch();

		assertEquals("Saved question", text(main, R.id.textView1));
		assertEquals("Answers - 3", text(main, R.id.textView2));
		assertEquals("Card Id: 41", text(main, R.id.textView3));
		assertEquals("Deck Size: 1", text(main, R.id.textView4));
		assertEquals(1, level(main, R.id.imageView1));
		assertEquals(3, level(main, R.id.imageView2));
		assertEquals(10, level(main, R.id.imageView3));
		assertEquals(3, FlashCardsDataBase.mainFCDataBase.size());
	}

	@Test
	public void unreadableSavedDeckIsReplacedByThePackagedOneAndTheScreenCloses() throws Exception {
		// A header that is not a number makes the read fail: the app reports it, reseeds the file
		// from the packaged deck, loads its 16 cards and still closes the main screen.
		writeSaved("not a deck\n");
		WelriVexFreeActivity main = launch();

		assertTrue(toastText().startsWith("ERROR!"));
		assertTrue(main.isFinishing());
		assertEquals(packagedDeck(), savedDeck());
		assertEquals(16, FlashCardsDataBase.mainFCDataBase.size());
	}

	@Test
	public void showAnswerShowsThatCardsAnswer() {
		WelriVexFreeActivity main = launch();
		FlashCard card = shownCard(main);

		main.findViewById(R.id.imageButton1).performClick();
		AnsweredQuestion answer = follow(main, AnsweredQuestion.class);

		assertEquals(card.getAnswer(), text(answer, R.id.textView1));
	}

	@Test
	public void tryAgainKeepsTheCardInTheDeck() throws Exception {
		WelriVexFreeActivity main = launch();
		FlashCard card = shownCard(main);
		main.findViewById(R.id.imageButton1).performClick();
		AnsweredQuestion answer = follow(main, AnsweredQuestion.class);

		answer.findViewById(R.id.imageButton1).performClick();
		returnResult(main, answer);

		// Try again leaves the card unanswered, and since the saved file still equals the packaged
		// deck, nothing was written.
		assertTrue(card.isUnAnswered());
		assertEquals("Deck Size: 16", text(main, R.id.textView4));
		assertEquals(packagedDeck(), savedDeck());
	}

	@Test
	public void iKnowItMarksTheCardAnsweredAndSavesIt() throws Exception {
		WelriVexFreeActivity main = launch();
		int id = shownCard(main).getFlashCardID();
		main.findViewById(R.id.imageButton1).performClick();
		AnsweredQuestion answer = follow(main, AnsweredQuestion.class);

		answer.findViewById(R.id.imageButton2).performClick();
		returnResult(main, answer);

		// 16 cards minus the one just answered gives 15, and the change is already in the file,
		// not only in memory.
		assertEquals("Deck Size: 15", text(main, R.id.textView4));
		assertFalse(savedCard(id).isUnAnswered());

		// the screen turns while the answer is open, and the recreated one draws another card
		FlashCard card = shownCard(main);
		main.findViewById(R.id.imageButton1).performClick();
		answer = follow(main, AnsweredQuestion.class);
		do {
			// The draw is random, so the screen is recreated until it shows another card; the
			// answer screen's result then reaches the new activity, yet it is the card the answer
			// was opened for that gets marked, as the final assertion checks.
			main = mainScreen.recreate().get();
		} while (shownCard(main) == card);
		answer.findViewById(R.id.imageButton2).performClick();
		returnResult(main, answer);

		assertEquals("Deck Size: 14", text(main, R.id.textView4));
		assertFalse(savedCard(card.getFlashCardID()).isUnAnswered());
	}

	@Test
	public void retiredCardIsSavedAndNeverDrawnAgain() throws Exception {
		WelriVexFreeActivity main = launch();
		FlashCard card = shownCard(main);
		main.findViewById(R.id.imageButton1).performClick();
		AnsweredQuestion answer = follow(main, AnsweredQuestion.class);

		menu(answer, R.id.menu_retire);
		returnResult(main, answer);

		assertEquals("Deck Size: 15", text(main, R.id.textView4));
		int index = FlashCardsDataBase.mainFCDataBase.indexOf(card);
		// Two hundred random draws never return the retired card's list position; this only makes
		// a wrong draw likely to be caught, it cannot rule one out.
		for (int draw = 0; draw < 200; ++draw) {
			assertNotEquals(index, FlashCardsDataBase.getRandomUnansweredFCNumber());
		}
		assertTrue(savedCard(card.getFlashCardID()).isRetired());
	}

	@Test
	public void helpAndAboutShowTheirTextsAndBackCloses() {
		WelriVexFreeActivity main = launch();
		menu(main, R.id.menu_about);
		assertInformation(main, R.string.about_html);
		menu(main, R.id.menu_help);
		assertInformation(main, R.string.help1_html);

		main.findViewById(R.id.imageButton1).performClick();
		AnsweredQuestion answer = follow(main, AnsweredQuestion.class);
		menu(answer, R.id.menu_help);
		assertInformation(answer, R.string.help2_html);

		// Each help text comes from the window that asked for it: main opens help1, the answer
		// screen help2, specialties help3.
		menu(main, R.id.menu_specialties);
		SelectSpecialties specialties = follow(main, SelectSpecialties.class);
		menu(specialties, R.id.menu_help);
		InformationWindow window = assertInformation(specialties, R.string.help3_html);

		clickText(window, "Back");
		assertTrue(window.isFinishing());
	}

	@Test
	public void chosenSpecialtiesAreSavedAndAloneDrawn() throws Exception {
		WelriVexFreeActivity main = launch();
		menu(main, R.id.menu_specialties);
		SelectSpecialties specialties = follow(main, SelectSpecialties.class);
		// checkBoxIds is package-private in SelectSpecialties, so the test walks the same ids the
		// screen maps to mask bits.
		for (int id : specialties.checkBoxIds) {
			assertTrue(((CheckBox) specialties.findViewById(id)).isChecked());
		}
		clickText(specialties, "Select none");
		for (int id : specialties.checkBoxIds) {
			assertFalse(((CheckBox) specialties.findViewById(id)).isChecked());
		}
		clickText(specialties, "Select all");
		assertTrue(((CheckBox) specialties.findViewById(R.id.checkBox15)).isChecked());
		clickText(specialties, "Select none");

		// back leaves the masks as they were
		specialties.onBackPressed();
		returnResult(main, specialties);
		// After seeding, all 15 boxes were checked: 0x7FFF gives selection1 = (byte) 0xFF = -1.
		// Back sets no RESULT_OK, so the masks keep that value even though every box was
		// unchecked.
		assertEquals(-1, FlashCardsDataBase.selection1);

		menu(main, R.id.menu_specialties);
		specialties = follow(main, SelectSpecialties.class);
		clickText(specialties, "Select none");
		// Cardiology is box 2 and ICU box 10: bits 1 << 1 and 1 << 9 give 0x202, so selection1 = 2
		// and selection2 = 0x202 >> 8 = 2, as the relaunch below reads back from the file.
		clickText(specialties, "Cardiology");
		clickText(specialties, "ICU");
		clickText(specialties, "Go");
		returnResult(main, specialties);

		// cards 2, 10 and 16 are the cardiology and ICU cards of the packaged deck
		assertEquals("Deck Size: 3", text(main, R.id.textView4));
		int shown = shownCard(main).getFlashCardID();
		assertTrue(shown == 2 || shown == 10 || shown == 16);

		// Emptying the static deck, as setUp does, lets the next launch start fresh, so the masks
		// and the deck size below come from the saved file.
		FlashCardsDataBase.mainFCDataBase.clear();
		main = launch();
		assertEquals(2, FlashCardsDataBase.selection1);
		assertEquals(2, FlashCardsDataBase.selection2);
		assertEquals("Deck Size: 3", text(main, R.id.textView4));
	}

	@Test
	public void emptySelectionShowsTheEmptyDeckToastAndReopensSpecialties() {
		WelriVexFreeActivity main = launch();
		menu(main, R.id.menu_specialties);
		SelectSpecialties specialties = follow(main, SelectSpecialties.class);
		clickText(specialties, "Select none");
		clickText(specialties, "Go");
		returnResult(main, specialties);

		assertTrue(toastText().startsWith("DECK IS EMPTY"));
		// follow fails unless the next started activity is SelectSpecialties, which shows that the
		// empty deck opened it.
		follow(main, SelectSpecialties.class);
	}

	@Test
	public void resetFromSpecialtiesReturnsAnsweredCardsButKeepsRetiredOnes() throws Exception {
		// Every specialty is selected, but card 51 is answered and card 52 retired, so nothing is
		// left to draw and the launch ends with the empty deck toast.
		writeSaved("2\n-1\n127\n"
				+ "51\n2\n0\nAnswered question\na\nfalse\nfalse\n1\n"
				+ "52\n2\n0\nRetired question\nr\nfalse\ntrue\n1\n");
		WelriVexFreeActivity main = launch();
		assertTrue(toastText().startsWith("DECK IS EMPTY"));
		SelectSpecialties specialties = follow(main, SelectSpecialties.class);

		clickText(specialties, "Reset database");
		// "No" must leave the file untouched; "Yes" below makes 51 unanswered again while 52 stays
		// retired, so Go finds exactly one card.
		clickText(follow(specialties, MessageReset.class), "No");
		assertFalse(savedCard(51).isUnAnswered());

		clickText(specialties, "Reset database");
		clickText(follow(specialties, MessageReset.class), "Yes");
		assertTrue(savedCard(51).isUnAnswered());
		assertTrue(savedCard(52).isRetired());

		clickText(specialties, "Go");
		returnResult(main, specialties);
		assertEquals("Card Id: 51", text(main, R.id.textView3));
		assertEquals("Deck Size: 1", text(main, R.id.textView4));
	}

	@Test
	public void restoreReturnsEveryCardAndReportsAFailedWrite() throws Exception {
		writeSaved("3\n-1\n127\n"
				+ "61\n2\n0\nAnswered question\na\nfalse\nfalse\n1\n"
				+ "62\n2\n0\nRetired question\nr\ntrue\ntrue\n1\n"
				+ "63\n2\n0\nOpen question\no\ntrue\nfalse\n1\n");
		WelriVexFreeActivity main = launch();

		menu(main, R.id.menu_restore);
		MessageRestore restore = follow(main, MessageRestore.class);
		// "No" keeps only card 63 drawable; "Yes" below unanswers 61 and unretires 62, which
		// brings the deck to 3.
		clickText(restore, "No");
		returnResult(main, restore);
		assertEquals("Deck Size: 1", text(main, R.id.textView4));
		assertTrue(savedCard(62).isRetired());

		menu(main, R.id.menu_restore);
		restore = follow(main, MessageRestore.class);
		clickText(restore, "Yes");
		returnResult(main, restore);
		assertEquals("Deck Size: 3", text(main, R.id.textView4));
		assertTrue(savedCard(61).isUnAnswered());
		assertFalse(savedCard(62).isRetired());

		// a folder in the saved file's place makes the write fail
		assertTrue(saved.delete());
		// mkdirs turns the file's path into a folder that holds a child, so the next write of the
		// deck fails.
		assertTrue(new File(saved, "blocker").mkdirs());
		menu(main, R.id.menu_restore);
		restore = follow(main, MessageRestore.class);
		clickText(restore, "Yes");
		returnResult(main, restore);
		assertEquals("DATABASE WRITING ERROR", toastText());
		assertTrue(main.isFinishing());
	}

	@Test
	public void packagedResourcesKeepTheIdsOfR() throws Exception {
		Resources resources = context.getResources();
		int defined = 0;
		// R holds one nested class per resource type; every field that getIdentifier resolves by
		// name must carry the same number as R.
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = resources.getIdentifier(field.getName(), type.getSimpleName(), context.getPackageName());
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					++defined;
				}
			}
		}
		// getIdentifier returns 0 for names it does not know; the count makes sure at least one
		// name resolved, so the loop did check something.
		assertTrue(defined > 0);
	}

	private WelriVexFreeActivity launch() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The manifest's launcher entry must be the main activity, so the tests start where a user
		// would.
		assertEquals(WelriVexFreeActivity.class.getName(), launch.getComponent().getClassName());
		// The controller is kept so a test can call recreate on it later.
		mainScreen = Robolectric.buildActivity(WelriVexFreeActivity.class, launch).setup();
		return mainScreen.get();
	}

	/** Starts the activity that the given one asked for last, as Android would. */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Peek checks the class first; only then is the intent taken off the queue, so the next
		// follow sees the next one. Building with that same intent hands over its extras, such as
		// the help text number.
		Intent started = shadowOf(from).peekNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Hands a finished activity's result back to the one that started it. */
	private static void returnResult(Activity to, Activity finished) {
		// A result is handed back only from a screen that called finish; its own intent identifies
		// the request to the starting activity's shadow, and a screen left with back carries the
		// default cancelled code.
		assertTrue(finished.isFinishing());
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Presses the menu key and picks the item from the options menu that it opens. */
	private static void menu(Activity activity, int itemId) {
		View decor = activity.getWindow().getDecorView();
		// Pressing the menu key makes the activity build its options menu, which getOptionsMenu
		// then returns.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// performIdentifierAction returns false when no item has that id or none handles it, so a
		// missing menu entry fails here.
		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(itemId, 0));
	}

	private static void clickText(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText also matches labels that merely contain the text, in any case, so the
		// exact comparison below picks the view with exactly this label.
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(label)) {
				view.performClick();
				return;
			}
		}
		fail("no view shows " + label);
	}

	private InformationWindow assertInformation(Activity from, int html) {
		InformationWindow window = follow(from, InformationWindow.class);
		// The window is expected to show the HTML string as rendered, with its markup gone, so the
		// text is compared after the same conversion.
		assertEquals(Html.fromHtml(context.getString(html)).toString(), text(window, R.id.textView1));
		return window;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int level(Activity activity, int id) {
		return ((ImageView) activity.findViewById(id)).getDrawable().getLevel();
	}

	private static String toastText() {
		// Only the latest toast is read, which is why checks run right after the step that shows
		// it.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	private static FlashCard shownCard(Activity main) {
		for (FlashCard card : FlashCardsDataBase.mainFCDataBase) {
			// Cards are matched by question text and the first match is returned, so two cards
			// with the same question could not be told apart.
			if (card.getQuestion().equals(text(main, R.id.textView1))) return card;
		}
		throw new AssertionError("the question shown is no card of the deck");
	}

	/** Reads the saved deck with the app's own reader and returns the card with that id. */
	private FlashCard savedCard(int id) throws Exception {
		// Reading the file refills the shared list and the masks, so both are saved first and
		// restored in finally, even when the card is missing.
		ArrayList<FlashCard> inMemory = new ArrayList<FlashCard>(FlashCardsDataBase.mainFCDataBase);
		byte selection1 = FlashCardsDataBase.selection1, selection2 = FlashCardsDataBase.selection2;
		FlashCardsDataBase.mainFCDataBase.clear();
		try {
			// dBReader returns false when the file was read, so a broken save fails here rather
			// than as a missing card.
			assertFalse(FlashCardsDataBase.dBReader(new BufferedReader(new FileReader(saved))));
			for (FlashCard card : FlashCardsDataBase.mainFCDataBase) {
				if (card.getFlashCardID() == id) return card;
			}
			throw new AssertionError("card " + id + " is not saved");
		} finally {
			FlashCardsDataBase.mainFCDataBase.clear();
			FlashCardsDataBase.mainFCDataBase.addAll(inMemory);
			FlashCardsDataBase.selection1 = selection1;
			FlashCardsDataBase.selection2 = selection2;
			// Reading also reset counters such as sizeOfDeck to the file's cards; cardCounter is
			// run again on the restored list.
			FlashCardsDataBase.cardCounter();
		}
	}

	private void writeSaved(String deck) throws Exception {
		Files.write(saved.toPath(), deck.getBytes(StandardCharsets.UTF_8));
	}

	private String savedDeck() throws Exception {
		return new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
	}

	private String packagedDeck() throws Exception {
		// The raw resource is the deck a first start copies into the file, used as the expected
		// content.
		try (InputStream raw = context.getResources().openRawResource(R.raw.maindb)) {
			return new String(raw.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
