package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class GameState
{
	public static long timeStamp = 0;

//base view
	public static int cellSize = 36;
	public static int offsetX;
	public static int offsetY;
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/**
	 * Computed once at class load: 240>>>1 gives 120, and later changes to screenWidth do not
	 * update it.
	 */
	public static int centerX = GameState.screenWidth>>>1;
	/**
	 * Held directions, oldest at index 0 and newest at stackSize-1; at most four are kept.
	 */
	public static int[] stack = new int[4];
	public static int currentValue;
	public static int stackSize;
	public static Font mediumFont;
	public static Font smallFont;

//input
	public static int keyMask;
	public static int releasedKey;
	public static Random random;
	public static RecordStore recordStore;

	static
	{
		Font.getFont(0, 1, 16);
		// Arguments are FACE_SYSTEM, STYLE_BOLD and SIZE_MEDIUM; the small font below uses
		// SIZE_SMALL.
		GameState.mediumFont = Font.getFont(0, 1, 0);
		GameState.smallFont = Font.getFont(0, 1, 8);
		GameState.keyMask = 0;
		GameState.releasedKey = 0;
		GameState.random = new Random();
	}

	public static void resetStack()
	{
		for(int i = 0; i < GameState.stack.length; i++)
			GameState.stack[i] = 0;
		GameState.currentValue = 0;
		GameState.stackSize = 0;
	}

	// records a pressed direction; the newest one is in effect
	public static void pushValue(int value)
	{
		// Once all four slots are taken a further direction is not stored, but it still becomes
		// current.
		if(GameState.stackSize < GameState.stack.length)
			GameState.stack[GameState.stackSize++] = value;
		GameState.currentValue = value;
	}

	// drops a released direction and falls back to one still held
	public static void popValue(int value)
	{
		// The released value is removed, later entries shift down one slot, and the newest
		// remaining entry becomes current. Example: [1,8,2] releasing 8 leaves [1,2] with 2
		// current.
		switch(GameState.stackSize)
		{
		case 0:
			GameState.currentValue = 0;
			break;
		case 1:
			--GameState.stackSize;
			GameState.currentValue = 0;
			break;
		case 2:
			--GameState.stackSize;
			if(value == GameState.stack[1])
				GameState.currentValue = GameState.stack[0];
			else { GameState.currentValue = GameState.stack[1]; GameState.stack[0] = GameState.stack[1]; }
			break;
		case 3:
			--GameState.stackSize;
			if(value == GameState.stack[2])
				GameState.currentValue = GameState.stack[1];
			else if(value == GameState.stack[1])
			{ GameState.currentValue = GameState.stack[2]; GameState.stack[1] = GameState.stack[2]; }
			else
			{ GameState.currentValue = GameState.stack[2]; GameState.stack[0] = GameState.stack[1]; GameState.stack[1] = GameState.stack[2]; }
			break;
		case 4:
			--GameState.stackSize;
			if(value == GameState.stack[3])
				GameState.currentValue = GameState.stack[2];
			else if(value == GameState.stack[2])
			{ GameState.currentValue = GameState.stack[3]; GameState.stack[2] = GameState.stack[3]; }
			else if(value == GameState.stack[1])
			{ GameState.currentValue = GameState.stack[3]; GameState.stack[1] = GameState.stack[2]; GameState.stack[2] = GameState.stack[3]; }
			else
			{ GameState.currentValue = GameState.stack[3]; GameState.stack[0] = GameState.stack[1]; GameState.stack[1] = GameState.stack[2]; GameState.stack[2] = GameState.stack[3]; }
			break;
		}
	}

	/**
	 * Unlike resetStack, this also clears the held-key bits and the last released key.
	 */
	public static void resetAll()
	{
		GameState.keyMask = 0;
		GameState.releasedKey = 0;
		for(int i = 0; i < GameState.stack.length; i++)
			GameState.stack[i] = 0;
		GameState.currentValue = 0;
		GameState.stackSize = 0;
	}

	public static boolean isKeyDown(int key)
	{
		// True if any bit of key is held, so a combined mask tests for any of its keys.
		if((GameState.keyMask&key) != 0)
			return true;
		else return false;
	}

	/**
	 * The unsigned shift clears the sign bit, so the result is 0..n-1; n below 2, including zero
	 * and negatives, gives 0 without dividing.
	 */
	public static int randomBelow(int n) { return n < 2 ? 0 : (GameState.random.nextInt() >>> 1)%n; }

	/**
	 * Keeps the sign of nextInt, so for n = 5 the result ranges from -4 to 4.
	 */
	public static int randomMod(int n) { return n < 2 ? 0 : GameState.random.nextInt()%n; }

//RMS
	public static void saveRecord(final byte[] data, final String name)
	{
		// Each store holds one record, id 1; opening with true creates the store if it is absent.
		try { GameState.recordStore = RecordStore.openRecordStore(name, true); }
		catch(final RecordStoreFullException e) { e.printStackTrace(); }
		catch(final RecordStoreNotFoundException e) { e.printStackTrace(); }
		catch(final RecordStoreException e) { e.printStackTrace(); }

		// getRecord throws InvalidRecordIDException when record 1 does not exist yet, and the
		// record is then added instead. These subclasses must be caught before
		// RecordStoreException.
		try { GameState.recordStore.getRecord(1); GameState.recordStore.setRecord(1, data, 0, data.length); }
		catch(final RecordStoreNotOpenException e) { e.printStackTrace(); }
		catch(final InvalidRecordIDException e)
		{
			try { GameState.recordStore.addRecord(data, 0, data.length); }
			catch(final RecordStoreNotOpenException e2) { e2.printStackTrace(); }
			catch(final RecordStoreFullException e2) { e2.printStackTrace(); }
			catch(final RecordStoreException e2) { e2.printStackTrace(); }
		}
		catch(final RecordStoreException e) { e.printStackTrace(); }
		try { GameState.recordStore.closeRecordStore(); }
		catch(final RecordStoreNotOpenException e) { e.printStackTrace(); }
		catch(final RecordStoreException e) { e.printStackTrace(); }
	}

	public static byte[] loadRecord(final String name)
	{
		byte[] data = null;

		// Opening with false does not create the store; a missing store returns null.
		try { GameState.recordStore = RecordStore.openRecordStore(name, false); }
		catch(final RecordStoreFullException e) { e.printStackTrace(); }
		catch(final RecordStoreNotFoundException e) { return null; }
		catch(final RecordStoreException e) { e.printStackTrace(); }

		try { data = GameState.recordStore.getRecord(1); }
		catch(final RecordStoreNotOpenException e) { e.printStackTrace(); }
		catch(final InvalidRecordIDException e) { e.printStackTrace(); }
		catch(final RecordStoreException e) { e.printStackTrace(); }
		try { GameState.recordStore.closeRecordStore(); }
		catch(final RecordStoreNotOpenException e) { e.printStackTrace(); }
		catch(final RecordStoreException e) { e.printStackTrace(); }
		// Null when record 1 could not be read.
		return data;
	}
}
