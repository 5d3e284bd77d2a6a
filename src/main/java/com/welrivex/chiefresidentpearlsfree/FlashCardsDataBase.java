package com.welrivex.chiefresidentpearlsfree;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Static, app-wide card store: the card list plus the two specialty selection masks that decide
 * which cards are drawn and counted.
 */
public class FlashCardsDataBase {
	
	static byte selection1; // the flashcards of these specialties will be included in review consideration 
	static byte selection2; // the flashcards of these specialties will be included in review consideration
								// bit layout - see setFlashCard
	static int sizeOfDeck; // the number of unanswered cards in all selected specialties, excluding retired cards;

	//ArrayList is an array whose size is dynamically adjusting as cards are added.
	static ArrayList<FlashCard> mainFCDataBase = new ArrayList<FlashCard>(); 
	
	/**
	 * Appends one card per CSV line that has at least five fields. fCNumber equals the list index
	 * only when the list starts empty. A read error ends loading silently and keeps the cards
	 * already added.
	 */
	public static void loadCSVFile(BufferedReader bufRdr){
		try {
			
			int fCNumber = 0; // number of each Flash Card in the database ArrayList; may be equal to the ID number from CSV file
			String nextLine = bufRdr.readLine();
			String[] fieldsFromParsedLine = {"", "", "", "", ""};
			FlashCard fc;
			
		    while(nextLine != null) 
		    {
		    	fieldsFromParsedLine = lineParser(nextLine);
		    	// A null fifth field means the line had fewer than five fields (an empty line
		    	// gives one), so the line is skipped. When slot 4 is set, slots 0 to 3 are set as
		    	// well.
		    	if(fieldsFromParsedLine[4] != null)
		    	{
		    		try  // if a string can't be parsed to an Integer (inappropriate data in the ID or number of answers column) - ignore the whole line
		    		{
		    			fc = setFlashCard(fieldsFromParsedLine);
		    			// fCNumber rises only for accepted lines, so skipped lines leave no gaps
		    			// in the numbering.
		    			fc.setfCNumber(fCNumber);
		    			fCNumber++;
		    			mainFCDataBase.add(fc);
		    		}
		    		catch (NumberFormatException e)
		    		{
		    			// the line is no good - skip it
		    		}
		    	}
		    	nextLine = bufRdr.readLine(); //IOException	
		    }
		    
		    bufRdr.close();   //IOException
		} catch (IOException e) {
		}
	}
	
	/**
	 * Splits one CSV line into at most five fields, and unfilled slots stay null. A quote switches
	 * quoted mode and is not stored; a doubled quote inside quotes gives one quote. Example: 7,"a,
	 * ""b""",c gives 7 / a, "b" / c / null / null.
	 */
	public static String[] lineParser(String nextLine)
	{
		String[] fieldsFromParsedLine = new String[5]; // csv file line contains 5 relevant fields - ID, Question, Answer, Specialty and the number of answers
    	String nextField = ""; 
    	boolean escapeFlag = false; // becomes true each time we encounter " - up to the next "
    	int fieldNumber = 0; // the number of the field read so far
		int lineLength = nextLine.length();
		int charCounter = 0;
		char nextChar = '0';
		
		for (charCounter = 0; charCounter < lineLength; ++charCounter)
    	{
    		nextChar = nextLine.charAt(charCounter);
    		
    		switch (nextChar)
        	{
    		case ',':
    			if (escapeFlag) // we are in an escape sequence - interpret comma as a common character, not a field break
    			{
    				nextField = nextField + nextChar;
    				break;
    			}
    			if (fieldNumber < 5) // only the first 5 comma-separated fields are kept
    			{
    				fieldsFromParsedLine[fieldNumber] = nextField;
    			}
    			fieldNumber++; // fields beyond the fifth are counted but ignored
    			nextField = ""; // wiping the field clean - getting ready to collect next field
    			break;
    			
    		case '"':
    			if (!escapeFlag) // we are entering an escape sequence
    			{
    				escapeFlag = true;
    				break;
    			}
    			// if we are in an escape sequence {
    			// unless this is the last character on the line (need to make sure not to have out of bound exception)
        		if (charCounter != lineLength - 1)  
    			{
        			if (nextLine.charAt(charCounter + 1) == '"') // we are seeing "" sequence - interpreting as a single "
            		{
        				nextField = nextField + nextChar;
            			charCounter++;  // need to ignore the next character, because it has been already included into a field 
            			break;
            		}
        			escapeFlag = false; // exit escape sequence 
        			}
    			break;
    			
    		default: 
    			nextField = nextField + nextChar;
    			// add the current character to the field
    			break; 
        	}
    	}
    	// With exactly five fields the last one has no trailing comma, so it is stored here in
    	// slot 4.
    	if (fieldNumber < 5) // writing the last field 
		{
    	fieldsFromParsedLine[fieldNumber] = nextField;
		}
	return fieldsFromParsedLine;
	}

	/**
	 * Builds a card from parsed fields. A non-numeric ID or answer count throws
	 * NumberFormatException, which loadCSVFile treats as a bad line. Specialty names are matched
	 * as substrings in three spellings (Capitalized, UPPER, lower), so one field can set several
	 * bits, and mixed case like "cARDIO" sets none.
	 */
	public static FlashCard setFlashCard(String[] fieldsFromParsedLine) 
	{
		byte specialty1 = 0;
		byte specialty2 = 0;
		// writing  strings to the FlashCard
		
		FlashCard fc = new FlashCard();
		fc.setFlashCardID(Integer.parseInt(fieldsFromParsedLine[0])); 
		fc.setQuestion(fieldsFromParsedLine[1]);
		fc.setAnswer(fieldsFromParsedLine[2]);
		
		if (fieldsFromParsedLine[3].contains("Acls") || fieldsFromParsedLine[3].contains("ACLS") || fieldsFromParsedLine[3].contains("acls"))
 		{
 			// specialty1 bits: 0x01 Acls, 0x02 Cardio, 0x04 Derm, 0x08 Endo, 0x10 Epid, 0x20 Gen,
 			// 0x40 Gi, 0x80 Hemonc.
 			specialty1 = 1;
 		}
 		if (fieldsFromParsedLine[3].contains("Cardio") || fieldsFromParsedLine[3].contains("CARDIO") || fieldsFromParsedLine[3].contains("cardio"))
 		{
 			specialty1 = (byte) (specialty1 | 0x02);
 		}
 		if (fieldsFromParsedLine[3].contains("Derm") || fieldsFromParsedLine[3].contains("DERM") || fieldsFromParsedLine[3].contains("derm"))
 		{
 			specialty1 = (byte) (specialty1 | 0x04);
 		}
 		if (fieldsFromParsedLine[3].contains("Endo") || fieldsFromParsedLine[3].contains("ENDO") || fieldsFromParsedLine[3].contains("endo"))
 		{
 			specialty1 = (byte) (specialty1 | 0x08);
 		}
 		if (fieldsFromParsedLine[3].contains("Epid") || fieldsFromParsedLine[3].contains("EPID") || fieldsFromParsedLine[3].contains("epid"))
 		{
 			specialty1 = (byte) (specialty1 | 0x10);
 		}
 		if (fieldsFromParsedLine[3].contains("Gen") || fieldsFromParsedLine[3].contains("GEN") || fieldsFromParsedLine[3].contains("gen"))
 		{
 			specialty1 = (byte) (specialty1 | 0x20);
 		}
 		if (fieldsFromParsedLine[3].contains("Gi") || fieldsFromParsedLine[3].contains("GI") || fieldsFromParsedLine[3].contains("gi"))
 		{
 			specialty1 = (byte) (specialty1 | 0x40);
 		}
 		if (fieldsFromParsedLine[3].contains("Hemonc") || fieldsFromParsedLine[3].contains("HEMONC") || fieldsFromParsedLine[3].contains("hemonc"))
 		{
 			// 0x80 makes the byte -128. It still round-trips through Byte.toString and parseByte,
 			// and the & tests against the selection masks still work after sign extension.
 			specialty1 = (byte) (specialty1 | 0x80);
 		}
 		if (fieldsFromParsedLine[3].contains("Hosp") || fieldsFromParsedLine[3].contains("HOSP") || fieldsFromParsedLine[3].contains("hosp"))
 		{
 			// specialty2 bits: 0x01 Hosp, 0x02 Icu, 0x04 Id, 0x08 Neuro, 0x10 Pulm, 0x20 Renal,
 			// 0x40 Rheum.
 			specialty2 = 1;
 		}
 		if (fieldsFromParsedLine[3].contains("Icu") || fieldsFromParsedLine[3].contains("ICU") || fieldsFromParsedLine[3].contains("icu"))
 		{
 			specialty2 = (byte) (specialty2 | 0x02);
 		}
 		// "Epid" holds "id" in all three spellings, so it is taken out before Id is matched.
 		String withoutEpid = fieldsFromParsedLine[3].replace("Epid", "").replace("EPID", "").replace("epid", "");
 		if (withoutEpid.contains("Id") || withoutEpid.contains("ID") || withoutEpid.contains("id"))
 		{
 			specialty2 = (byte) (specialty2 | 0x04);
 		}
 		if (fieldsFromParsedLine[3].contains("Neuro") || fieldsFromParsedLine[3].contains("NEURO") || fieldsFromParsedLine[3].contains("neuro"))
 		{
 			specialty2 = (byte) (specialty2 | 0x08);
 		}
 		if (fieldsFromParsedLine[3].contains("Pulm") || fieldsFromParsedLine[3].contains("PULM") || fieldsFromParsedLine[3].contains("pulm"))
 		{
 			specialty2 = (byte) (specialty2 | 0x10);
 		}
 		if (fieldsFromParsedLine[3].contains("Renal") || fieldsFromParsedLine[3].contains("RENAL") || fieldsFromParsedLine[3].contains("renal"))
 		{
 			specialty2 = (byte) (specialty2 | 0x20);
 		}
 		if (fieldsFromParsedLine[3].contains("Rheum") || fieldsFromParsedLine[3].contains("RHEUM") || fieldsFromParsedLine[3].contains("rheum"))
 		{
 			specialty2 = (byte) (specialty2 | 0x40);
 		}
 		
 		fc.setSpecialty1(specialty1);
 		fc.setSpecialty2(specialty2);
 		//if there is a non-numeric character in fieldsFromParsedLine[4] - the whole line will be ignored - exception will be thrown out of Integer.parseInt().  
 		fc.setNumberOfAnswers(Integer.parseInt(fieldsFromParsedLine[4]));
		return fc;
		}

	/**
	 * Saves a header of card count, selection1 and selection2, then eight lines per card in the
	 * exact order readFC reads them. Question and answer must hold no line breaks, since each
	 * field is one line. Returns true on success, false on an I/O error.
	 */
	public static boolean dBWriter(BufferedWriter bufWrt)
	{
		try 
		{
			int i = 0;
			int dbSize = mainFCDataBase.size(); 
			FlashCard fc;
			bufWrt.write(Integer.toString(dbSize));
			bufWrt.newLine();
			bufWrt.write(Byte.toString(selection1));
			bufWrt.newLine();
			bufWrt.write(Byte.toString(selection2));
			bufWrt.newLine();
			
			for (i = 0; i < dbSize; ++i)
			{
				fc = mainFCDataBase.get(i);
				// writing each property of the current Flash card in the DB; 
				bufWrt.write(Integer.toString(fc.getFlashCardID()));
				bufWrt.newLine();
				bufWrt.write(Byte.toString(fc.getSpecialty1()));
				bufWrt.newLine();
				bufWrt.write(Byte.toString(fc.getSpecialty2()));
				bufWrt.newLine();
				bufWrt.write(fc.getQuestion());
				bufWrt.newLine();
				bufWrt.write(fc.getAnswer());
				bufWrt.newLine();
				bufWrt.write(Boolean.toString(fc.isUnAnswered()));
				bufWrt.newLine();
				bufWrt.write(Boolean.toString(fc.isRetired()));
				bufWrt.newLine();
				bufWrt.write(Integer.toString(fc.getNumberOfAnswers()));
				bufWrt.newLine();
			}
			bufWrt.close();
			return true;
		} catch (IOException e) {}
		return false;
	}
		
	// returns true if reading failed, false on success
	public static boolean dBReader(BufferedReader bufRdr)
	{
		int i, dBSize = 0;
		try 
		{
			// A missing or non-numeric header line makes the parse throw, and the method then
			// reports failure; readLine gives null at end of file.
			dBSize = Integer.parseInt(bufRdr.readLine());    //IOException
			selection1 = Byte.parseByte(bufRdr.readLine());
			selection2 = Byte.parseByte(bufRdr.readLine());
			// Cards are appended to the existing list. A card readFC could not parse has ID 0, and
			// any card with an ID of 0 or below is dropped.
			for (i = 0; i < dBSize; ++i)
			{
				FlashCard fc = readFC(bufRdr);
				if (fc.getFlashCardID() > 0)
				{
					mainFCDataBase.add(fc);
				}
			}
			
			bufRdr.close();    //IOException
			// sizeOfDeck depends on the selection masks just read, so it is recounted only after
			// all cards are in.
			cardCounter();
			return false;
		} catch (IOException e) {return true;} 
		catch (NumberFormatException e) {
			try {bufRdr.close();} catch (IOException e1) {}
			return true;}
		
	}
	  
	/**
	 * Reads one eight-line record written by dBWriter. A bad number stops reading at that line and
	 * returns the card with ID 0; lines already consumed are not put back.
	 */
	public static FlashCard readFC(BufferedReader bufRdr) throws IOException {
		FlashCard fc = new FlashCard();
		int cardID;
			try
			{
					cardID = Integer.parseInt(bufRdr.readLine());    //IOException
					fc.setFlashCardID(cardID);
					fc.setSpecialty1(Byte.parseByte(bufRdr.readLine()));
					fc.setSpecialty2(Byte.parseByte(bufRdr.readLine()));
					fc.setQuestion(bufRdr.readLine());
					fc.setAnswer(bufRdr.readLine());
					fc.setUnAnswered(Boolean.parseBoolean(bufRdr.readLine()));
					fc.setRetired(Boolean.parseBoolean(bufRdr.readLine()));
					fc.setNumberOfAnswers(Integer.parseInt(bufRdr.readLine()));
			}
			catch (NumberFormatException e)
			{
					// an ID of 0 marks the card as unreadable
					fc.setFlashCardID(0);
			}
			
			return fc;
	}
	
	/**
	 * Returns the list index of a drawable card (unanswered, not retired, in a selected specialty)
	 * near a random start, or -1 if none exists. The list must not be empty, since nextInt(0)
	 * throws IllegalArgumentException.
	 */
	public static int getRandomUnansweredFCNumber() {
		boolean cardFound = false;
		Random random = new Random();
		int fcNumber = random.nextInt(mainFCDataBase.size());
		int i;
		FlashCard fc;
		
		// look backwards from the randomly chosen card
		for (i = fcNumber ; i >= 0;--i)
		{
			fc = mainFCDataBase.get(i);
			// This test must match the one in cardCounter, or sizeOfDeck and the draw disagree.
			if (fc.isUnAnswered()&& !fc.isRetired() // if unanswered and not retired
					&& (((fc.getSpecialty1() & selection1) != 0 || // if the card belongs any of the selected specialties
						(fc.getSpecialty2() & selection2) != 0)))
			{
				cardFound = true;
				fcNumber = i;
				break;
				
			}
		}
		if (!cardFound) // look forward from the randomly chosen card
		{
			// Starts at the index the backward pass already rejected, so only higher indexes can
			// match here.
			for (i = fcNumber ; i < mainFCDataBase.size(); ++i) 
			{
				fc = mainFCDataBase.get(i);
				if (fc.isUnAnswered()&& !fc.isRetired() // if unanswered and not retired
						&& (((fc.getSpecialty1() & selection1) != 0 || // if the card belongs any of the selected specialties
							(fc.getSpecialty2() & selection2) != 0)))
				{
					cardFound = true;
					fcNumber = i;
					break;
				}
			}
		}

		if (!cardFound) // no card found - return -1
		{
			fcNumber = -1;
		}  
		return fcNumber;
	}
	
	/**
	 * Recomputes sizeOfDeck from scratch. Call it again after changing the selection masks or any
	 * card's answered or retired flag.
	 */
	public static void cardCounter()
	{
		int n;	
		sizeOfDeck = 0;
		FlashCard fc;

		for (n = 0; n < mainFCDataBase.size(); ++n)
		{
			fc = mainFCDataBase.get(n);
			if ((!fc.isRetired() && // if not retired
					fc.isUnAnswered() && // if unanswered
				((fc.getSpecialty1() & selection1) != 0 || // if the card belongs to any of the selected specialties
					(fc.getSpecialty2() & selection2) != 0)))
			{
				++sizeOfDeck;
			}
		}
	}
}
