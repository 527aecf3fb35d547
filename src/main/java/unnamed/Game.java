/*
 * Holds the game's shared static state: screen size, fonts, a pressed-key bitmask, a four-slot
 * stack of held direction codes, random helpers, and loading and saving of one record in a record
 * store. Key handlers set keyState bits and push or pop directions, so currentValue follows the
 * most recently pressed direction that is still held. clearStack or resetAll start input fresh.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class Game {
	
	public static long frameTick = 0;
	public static int defaultAnchor = 36;
	// Вспомогательные переменные:
	public static int pendingCount, selectedIndex;
	// Размеры экрана:
	public static int screenWidth = 176, screenHeight = 208, centerX = screenWidth >>> 1;
	// Игровые переменные: Стек
	protected static final int STACK_SIZE = 4;
	public static int[] valueStack = new int[STACK_SIZE];
	public static int currentValue, stackSize;
	// Шрифты: 
	public static Font bigFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public static Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	
	// Игровые переменные: Управление
	public static int keyState = 0;
	/**
	 * Bit of the last released key, in the same layout as keyState; each release overwrites it and
	 * only resetAll clears it.
	 */
	public static int keyReleaseMask = 0;
	
	public static Random random = new Random();

	public static RecordStore recordStore;
	
	/** Очищает стек */
	public static void clearStack() {
		for (int i = 0; i < valueStack.length; i++)
			valueStack[i] = 0;
		currentValue = stackSize = 0;
	}

	/**
	 * With all four slots full the value is not stored, yet it still becomes currentValue.
	 */
	public static void push(int value) {
		if (stackSize < STACK_SIZE) {
			valueStack[stackSize] = value;
			stackSize++;
		}
		currentValue = value;
	}
	
	/**
	 * Removes value, shifts newer entries down and makes the newest remaining entry current. A
	 * value matching no upper slot is taken as the bottom entry, so slot 0 is dropped; with one
	 * entry the value is not checked. Example: push(1), push(8), then pop(1) goes to case 2, finds
	 * 8 on top, moves 8 into slot 0 and leaves currentValue 8.
	 */
	public static void pop(int value) {
		switch (stackSize) {
		case 4:
			stackSize--;
			if (value == valueStack[3]) {
				currentValue = valueStack[2];
				return;
			}
			if (value == valueStack[2]) {
				currentValue = valueStack[3];
			} else {
				if (value == valueStack[1])
					currentValue = valueStack[3];
				else {
					currentValue = valueStack[3];
					valueStack[0] = valueStack[1];
				}
				valueStack[1] = valueStack[2];
			}
			valueStack[2] = valueStack[3];
			break;
		case 3:
			stackSize--;
			if (value == valueStack[2]) {
				currentValue = valueStack[1];
				return;
			}
			if (value == valueStack[1]) {
				currentValue = valueStack[2];
				valueStack[1] = valueStack[2];
			} else {
				currentValue = valueStack[2];
				valueStack[0] = valueStack[1];
				valueStack[1] = valueStack[2];
			}
			break;
		case 2:
			stackSize--;
			if (value == valueStack[1]) {
				currentValue = valueStack[0];
				return;
			}
			currentValue = valueStack[1];
			valueStack[0] = valueStack[1];
			break;
		case 1:
			stackSize--;
			currentValue = 0;
			break;
		case 0:
			currentValue = 0;
			break;
		}
	}
	
	/**
	 * Same as clearStack, but also forgets every held key and the last released key.
	 */
	public static void resetAll() {
		keyState = keyReleaseMask = 0;
		for (int i = 0; i < valueStack.length; i++)
			valueStack[i] = 0;
		currentValue = stackSize = 0;
	}

	// Управление:
	/** Проверяет, нажата ли клавиша с указанной битовой маской */
	public static boolean hasKey(int direction) {
		return (Game.keyState & direction) != 0;
	}
	
	/**
	 * The unsigned shift drops the sign bit, so the result is in 0..upperLimit-1.
	 */
	public static int randomBelow(int upperLimit) {
		if (upperLimit < 2)
			return 0;
		return (random.nextInt() >>> 1) % upperLimit;
	}
	
	/**
	 * The sign is kept here, so for value 5 the result ranges from -4 to 4.
	 */
	public static int randomInt(int value) {
		if (value < 2)
			return 0;
		return random.nextInt() % value;
	}
	
	/** Загружает запись */
	public static byte[] loadRecord(String path) {
		// Opens without creating, so a missing store returns null with no trace. Otherwise it
		// returns record 1, or null if reading fails.
		byte buf[] = null;
		try {
			recordStore = RecordStore.openRecordStore(path, false);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
			return null;
		} catch (RecordStoreNotFoundException e) {
			return null;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return null;
		}
		try {
			buf = recordStore.getRecord(1);
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return buf;
	}
	
	public static void saveRecord(byte[] data, String path) {
		try {
			// Creates the store if needed; any failure to open abandons the save.
			recordStore = RecordStore.openRecordStore(path, true);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
			return;
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return;
		}
		try {
			// Probes record 1 so that, if it does not exist, InvalidRecordIDException leads to
			// addRecord below.
			recordStore.getRecord(1);
			recordStore.setRecord(1, data, 0, data.length);
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			try {
				recordStore.addRecord(data, 0, data.length);
			} catch (RecordStoreNotOpenException err) {
				err.printStackTrace();
			} catch (RecordStoreFullException err) {
				err.printStackTrace();
			} catch (RecordStoreException err) {
				err.printStackTrace();
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
