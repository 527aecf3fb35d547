/*
 * Turns MIDP key events into GameState input. Keys 0 to 9 and codes -1 to -7 each own one keyMask
 * bit, and both the keypad 2, 4, 6, 8 keys and the arrow codes -1 to -4 give directions 1, 8, 2
 * and 4. A direction is pushed or popped only when its twin key is not held, so a pair held
 * together counts once. Releases also store the key's bit in releasedKey, and any other key code
 * changes nothing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

// keeps held keys in GameState.keyMask and feeds direction keys to the direction stack
public abstract class KeyCanvas extends Canvas
{
	public final void keyPressed(final int key)
	{
		// Bits run from 0x01 to 0x200 for keys 0 to 9, then 0x400 up, 0x800 down, 0x1000 left,
		// 0x2000 right, and 0x4000, 0x8000 and 0x10000 for codes -5, -6 and -7.
		switch(key)
		{
		case Canvas.KEY_NUM0:
			GameState.keyMask |= 0x01; break;
		case Canvas.KEY_NUM1:
			GameState.keyMask |= 0x02; break;
		case Canvas.KEY_NUM2:
			GameState.keyMask |= 0x04; // UP
			// Pressing 2 while the up arrow is held only sets 0x04, since direction 1 was already
			// pushed by the arrow.
			if(!GameState.isKeyDown(0x400)) // up arrow
				GameState.pushValue(1);
			break;
		case Canvas.KEY_NUM3:
			GameState.keyMask |= 0x08; break;
		case Canvas.KEY_NUM4:
			GameState.keyMask |= 0x10; // LEFT
			if(!GameState.isKeyDown(0x1000)) // left arrow
				GameState.pushValue(8);
			break;
		case Canvas.KEY_NUM5:
			GameState.keyMask |= 0x20; break;
		case Canvas.KEY_NUM6:
			GameState.keyMask |= 0x40; // RIGHT
			if(!GameState.isKeyDown(0x2000)) // right arrow
				GameState.pushValue(2);
			break;
		case Canvas.KEY_NUM7:
			GameState.keyMask |= 0x80; break;
		case Canvas.KEY_NUM8:
			GameState.keyMask |= 0x100; // DOWN
			if(!GameState.isKeyDown(0x800)) // down arrow
				GameState.pushValue(4);
			break;
		case Canvas.KEY_NUM9:
			GameState.keyMask |= 0x200; break;
		case -1:
			GameState.keyMask |= 0x400; // UP
			if(!GameState.isKeyDown(0x04)) // KEY_NUM2
				GameState.pushValue(1);
			break;
		case -2:
			GameState.keyMask |= 0x800; // DOWN
			if(!GameState.isKeyDown(0x100)) // KEY_NUM8
				GameState.pushValue(4);
			break;
		case -3:
			GameState.keyMask |= 0x1000; // LEFT
			if(!GameState.isKeyDown(0x10)) // KEY_NUM4
				GameState.pushValue(8);
			break;
		case -4:
			GameState.keyMask |= 0x2000; // RIGHT
			if(!GameState.isKeyDown(0x40)) // KEY_NUM6
				GameState.pushValue(2);
			break;
		case -5:
			GameState.keyMask |= 0x4000; break;
		case -6:
			GameState.keyMask |= 0x8000; break;
		case -7:
			GameState.keyMask |= 0x10000; break;
		}
	}

	public final void keyReleased(final int key)
	{
		// While paused, releasing code -5 or key 5 resumes the game. notify wakes a thread waiting
		// on MainCanvas.thread and must run while holding that object's monitor, hence the
		// synchronized block. Music restarts unless musicOff is set, and keys and directions are
		// cleared so nothing pressed during the pause stays held.
		if(MainCanvas.suspended && (key == -5 || key == Canvas.KEY_NUM5))
		{
			MainCanvas.suspended = false;
			synchronized(MainCanvas.thread)
			{
				MainCanvas.thread.notify();
				if(!GameState.musicOff)
					MainCanvas.screenManager.music.resume();
				GameState.resetAll();
				GameState.resetStack();
			}
			// Returning here keeps this release out of keyMask and releasedKey.
			super.showNotify();
			return;
		}

		switch(key)
		{
		case Canvas.KEY_NUM0:
			GameState.keyMask &= ~0x01; GameState.releasedKey = 0x01; break;
		case Canvas.KEY_NUM1:
			GameState.keyMask &= ~0x02; GameState.releasedKey = 0x02; break;
		case Canvas.KEY_NUM2:
			GameState.keyMask &= ~0x04;
			GameState.releasedKey = 0x04;
			// Releasing 2 while the up arrow is still held keeps direction 1 in effect.
			if(!GameState.isKeyDown(0x400)) // up arrow
				GameState.popValue(1);
			break;
		case Canvas.KEY_NUM3:
			GameState.keyMask &= ~0x08; GameState.releasedKey = 0x08; break;
		case Canvas.KEY_NUM4:
			GameState.keyMask &= ~0x10;
			GameState.releasedKey = 0x10;
			if(!GameState.isKeyDown(0x1000)) // left arrow
				GameState.popValue(8);
			break;
		case Canvas.KEY_NUM5:
			GameState.keyMask &= ~0x20; GameState.releasedKey = 0x20; break;
		case Canvas.KEY_NUM6:
			GameState.keyMask &= ~0x40;
			GameState.releasedKey = 0x40;
			if(!GameState.isKeyDown(0x2000)) // right arrow
				GameState.popValue(2);
			break;
		case Canvas.KEY_NUM7:
			GameState.keyMask &= ~0x80; GameState.releasedKey = 0x80; break;
		case Canvas.KEY_NUM8:
			GameState.keyMask &= ~0x100;
			GameState.releasedKey = 0x100;
			if(!GameState.isKeyDown(0x800)) // down arrow
				GameState.popValue(4);
			break;
		case Canvas.KEY_NUM9:
			GameState.keyMask &= ~0x200; GameState.releasedKey = 0x200; break;
		case -1:
			GameState.keyMask &= ~0x400;
			GameState.releasedKey = 0x400;
			if(!GameState.isKeyDown(0x04)) // KEY_NUM2
				GameState.popValue(1);
			break;
		case -2:
			GameState.keyMask &= ~0x800;
			GameState.releasedKey = 0x800;
			if(!GameState.isKeyDown(0x100)) // KEY_NUM8
				GameState.popValue(4);
			break;
		case -3:
			GameState.keyMask &= ~0x1000;
			GameState.releasedKey = 0x1000;
			if(!GameState.isKeyDown(0x10)) // KEY_NUM4
				GameState.popValue(8);
			break;
		case -4:
			GameState.keyMask &= ~0x2000;
			GameState.releasedKey = 0x2000;
			if(!GameState.isKeyDown(0x40)) // KEY_NUM6
				GameState.popValue(2);
			break;
		case -5:
			GameState.keyMask &= ~0x4000; GameState.releasedKey = 0x4000; break;
		case -6:
			GameState.keyMask &= ~0x8000; GameState.releasedKey = 0x8000; break;
		case -7:
			GameState.keyMask &= ~0x10000; GameState.releasedKey = 0x10000; break;
		}
	}
}
