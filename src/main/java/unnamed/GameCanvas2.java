/*
 * Turns key codes into the shared Game input state. Each key sets or clears its own keyState bit,
 * and direction keys also push or pop a direction code (1 up, 2 right, 4 down, 8 left). The
 * joystick and digits 2, 4, 6 and 8 are twins for the same directions, so each checks its twin
 * before touching the stack. Releases also record keyReleaseMask.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public abstract class GameCanvas2 extends Canvas {

	@Override
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		// Джойстик
		case -1:
			// Example: joystick up sets bit 1024 and pushes 1 unless digit 2 (bit 4) is already
			// held. If 2 is pressed afterwards it sets bit 4 but pushes nothing, so direction 1 is
			// on the stack once.
			Game.keyState |= 1024;
			if (!Game.hasKey(4)) // UP
				Game.push(1);
			break;
		case -2:
			Game.keyState |= 2048;
			if (!Game.hasKey(256)) // DOWN
				Game.push(4);
			break;
		case -3:
			Game.keyState |= 4096;
			if (!Game.hasKey(16)) // LEFT
				Game.push(8);
			break;
		case -4:
			Game.keyState |= 8192;
			if (!Game.hasKey(64)) // RIGHT
				Game.push(2);
			break;
			
		// Digit d uses bit value 1 << d, so 1 maps to 2, 9 to 512 and 0 to 1.
		case 49:
			Game.keyState |= 2; // 1
			break;
		case 50:
			Game.keyState |= 4; // 2
			if (!Game.hasKey(1024)) // UP
				Game.push(1);
			break;
		case 51:
			Game.keyState |= 8; // 3
			break;
		case 52:
			Game.keyState |= 16; // 4
			if (!Game.hasKey(4096)) // LEFT
				Game.push(8);
			break;
		case 53:
			Game.keyState |= 32; // 5
			break;
		case 54:
			Game.keyState |= 64; // 6
			if (!Game.hasKey(8192)) // RIGHT
				Game.push(2);
			break;
		case 55:
			Game.keyState |= 128; // 7
			break;
		case 56:
			Game.keyState |= 256; // 8
			if (!Game.hasKey(2048)) // DOWN
				Game.push(4);
			break;
		case 57:
			Game.keyState |= 512; // 9
			break;
		case 48:
			Game.keyState |= 1; // 0
			break;
			
	    // Софт-клавиши и центральная клавиша
		case -6:
			Game.keyState |= 32768; // LEFT
			break;
		case -7:
			Game.keyState |= 65536; // RIGHT
			break;
		case -5:
			Game.keyState |= 16384; // FIRE
			break;
		}
	}
	
	@Override
	public final void keyReleased(int keyCode) {
		// While suspended, releasing FIRE or 5 only resumes the game. The release is not recorded as
		// input.
		if (MainCanvas.suspended && (keyCode == -5 || keyCode == 53)) {
			// The resuming key never reaches the switch, so the bit that keyPressed set for it is
			// cleared only by resetAll. notify must run while holding the thread's monitor.
			MainCanvas.suspended = false;
			synchronized (MainCanvas.thread) {
				MainCanvas.thread.notify();
				if (!GameState.musicOff)
					MainCanvas.screenManager.music.resume();
				Game.resetAll();
				Game.clearStack();
			}
			super.showNotify();
			return;
		}

		switch (keyCode) {
		// Джойстик
		case -1:
			Game.keyState &= ~1024;
			Game.keyReleaseMask = 1024;
			// The pop happens only when the twin key is no longer held, mirroring the push.
			// Releasing one of two held twins keeps the direction current.
			if (!Game.hasKey(4)) // UP
				Game.pop(1);
			break;
		case -2:
			Game.keyState &= ~2048;
			Game.keyReleaseMask = 2048;
			if (!Game.hasKey(256)) // DOWN
				Game.pop(4);
			break;
		case -3:
			Game.keyState &= ~4096;
			Game.keyReleaseMask = 4096;
			if (!Game.hasKey(16)) // LEFT
				Game.pop(8);
			break;
		case -4:
			Game.keyState &= ~8192;
			Game.keyReleaseMask = 8192;
			if (!Game.hasKey(64)) // RIGHT
				Game.pop(2);
			break;
			
		case 49:
			// -3 equals ~2; each negative literal clears only that digit's own bit.
			Game.keyState &= -3; // 1
			Game.keyReleaseMask = 2;
			break;
		case 50:
			Game.keyState &= -5; // 2
			Game.keyReleaseMask = 4;
			if (!Game.hasKey(1024)) // UP
				Game.pop(1);
			break;
		case 51:
			Game.keyState &= -9; // 3
			Game.keyReleaseMask = 8;
			break;
		case 52:
			Game.keyState &= -17; // 4
			Game.keyReleaseMask = 16;
			if (!Game.hasKey(4096)) // LEFT
				Game.pop(8);
			break;
		case 53:
			Game.keyState &= -33; // 5
			Game.keyReleaseMask = 32;
			break;
		case 54:
			Game.keyState &= -65; // 6
			Game.keyReleaseMask = 64;
			if (!Game.hasKey(8192)) // RIGHT
				Game.pop(2);
			break;
		case 55:
			Game.keyState &= -129; // 7
			Game.keyReleaseMask = 128;
			break;
		case 56:
			Game.keyState &= -257; // 8
			Game.keyReleaseMask = 256;
			if (!Game.hasKey(2048)) // DOWN
				Game.pop(4);
			break;
		case 57:
			Game.keyState &= -513; // 9
			Game.keyReleaseMask = 512;
			break;
		case 48:
			Game.keyState &= -2; // 0
			Game.keyReleaseMask = 1;
			break;
			
	    // Софт-клавиши и центральная клавиша
		case -6:
			Game.keyState &= ~32768; // LEFT
			Game.keyReleaseMask = 32768;
			break;
		case -7:
			Game.keyState &= ~65536; // RIGHT
			Game.keyReleaseMask = 65536;
			break;
		case -5:
			Game.keyState &= ~16384; // FIRE
			Game.keyReleaseMask = 16384;
			break;
		}
	}
	
}
