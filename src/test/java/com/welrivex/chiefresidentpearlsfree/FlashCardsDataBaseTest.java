/*
 * Calls the static FlashCardsDataBase loaders directly, without Android: loadCSVFile turns CSV
 * lines into cards, and dBReader reads the saved deck format and reports failure by returning
 * true. Both fill the same shared list, so setUp empties it before each test.
 */
package com.welrivex.chiefresidentpearlsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Before;
import org.junit.Test;

/** The card store's CSV import and its saved-deck reader. */
public class FlashCardsDataBaseTest {

	@Before
	public void setUp() {
		FlashCardsDataBase.mainFCDataBase.clear();
	}

	@Test
	public void csvLoadsOneCardPerGoodLineAndSkipsBadNumbers() {
		// Fields are id, question, answer, specialty words and number of answers; quoted fields
		// may hold commas and doubled quotes. A non-numeric id or count, too few fields or a blank
		// line drops the line, and an extra field does not, so seven lines give the three cards 7,
		// 10 and 11.
		FlashCardsDataBase.loadCSVFile(reader(
				"7,\"Name two, \"\"quoted\"\" signs\",First; second,Cardio ICU,2\n"
				+ "x,bad id,a,Derm,1\n"
				+ "8,bad count,a,Derm,many\n"
				+ "9,too few fields,a\n"
				+ "\n"
				+ "10,Hem question,Hem answer,HEMONC rheum,1,extra field\n"
				+ "11,Epid question,Epid answer,Epid,1\n"));

		assertEquals(3, FlashCardsDataBase.mainFCDataBase.size());
		FlashCard first = FlashCardsDataBase.mainFCDataBase.get(0);
		assertEquals(7, first.getFlashCardID());
		assertEquals("Name two, \"quoted\" signs", first.getQuestion());
		assertEquals("First; second", first.getAnswer());
		assertEquals(0x02, first.getSpecialty1());
		assertEquals(0x02, first.getSpecialty2());
		assertEquals(2, first.getNumberOfAnswers());
		FlashCard second = FlashCardsDataBase.mainFCDataBase.get(1);
		assertEquals(10, second.getFlashCardID());
		// Card 10 is loaded second and gets fCNumber 1, its place in the list, though it sits on
		// the sixth line.
		assertEquals(1, second.getfCNumber());
		// HEMONC sets 0x80 in specialty1, which is negative as a byte, hence the cast; rheum sets
		// 0x40 in specialty2.
		assertEquals((byte) 0x80, second.getSpecialty1());
		assertEquals(0x40, second.getSpecialty2());
		// epidemiology holds "id" but is no infectious disease card
		assertEquals(0, FlashCardsDataBase.mainFCDataBase.get(2).getSpecialty2());
	}

	@Test
	public void savedDeckReaderFailsOnABadHeaderAndDropsUnreadableCards() {
		// Empty input and a header count that is not a number both make dBReader return true, and
		// no cards are kept.
		assertTrue(FlashCardsDataBase.dBReader(reader("")));
		assertTrue(FlashCardsDataBase.dBReader(reader("two\n-1\n127\n")));
		assertEquals(0, FlashCardsDataBase.mainFCDataBase.size());

		// An unreadable card does not fail the whole read: card 5's answer count "many" drops only
		// that card, and sizeOfDeck counts the one card that was read.
		assertFalse(FlashCardsDataBase.dBReader(reader("2\n1\n0\n"
				+ "5\n1\n0\nq\na\ntrue\nfalse\nmany\n"
				+ "6\n1\n0\nq\na\ntrue\nfalse\n1\n")));
		assertEquals(1, FlashCardsDataBase.mainFCDataBase.size());
		assertEquals(6, FlashCardsDataBase.mainFCDataBase.get(0).getFlashCardID());
		assertEquals(1, FlashCardsDataBase.sizeOfDeck);
	}

	private static BufferedReader reader(String text) {
		return new BufferedReader(new StringReader(text));
	}
}
