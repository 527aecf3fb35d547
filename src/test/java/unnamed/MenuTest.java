/*
 * Drives the shared MIDlet, booted once with music on, through its main menu with real key presses
 * and checks the screens, the focus and the game flags after each step. The key codes are the ones
 * Play sends: -1 and -2 move the focus up and down, -3 and -4 left and right, -5 confirms and -7
 * goes back. The tests count focus moves from the menu's first item. Each test that opens a screen
 * presses back until screen 0 is shown again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start-up and the screens of the main menu. */
public class MenuTest
{
    @BeforeClass
    public static void boot()
    {
        // True answers the music prompt with yes, so the flag checked at start-up is off.
        Play.boot(true);
    }

    static GameCanvas world()
    {
        return MainCanvas.gameWorld;
    }

    @Test
    public void startUpRunsTheSplashAndThePromptIntoTheMenu()
    {
        // The splash ran to its end (the clock is unlocked) and "yes" at the prompt turned the music on.
        assertTrue(GameCanvas.getTime() > 0);
        assertFalse(GameState.musicOff);
        // The splash's logo field is empty once the splash has run to its end.
        assertNull(Play.canvas.logo1);
        assertEquals(0, world().currentScreen);
        assertTrue(world().screens[0].visible);
    }

    @Test
    public void theFocusMovesOverTheMainMenu()
    {
        FocusGroup menu = world().screens[0];
        assertSame(world().mainMenuItems[0], menu.getFocused());
        // Five downs from item 0 reach item 5, the last of the six items.
        Play.keys(-2, 5);
        assertSame(world().mainMenuItems[5], menu.getFocused());
        // A further down keeps item 5 focused, so the focus does not wrap past the bottom.
        Play.key(-2);
        assertSame(world().mainMenuItems[5], menu.getFocused());
        // Key 50 moves the focus up one item, as -1 does.
        Play.key(50);
        assertSame(world().mainMenuItems[4], menu.getFocused());
        // The hint is put under the focused item, then slides up to 15 px.
        assertTrue(world().hintPanel.posY <= world().mainMenuItems[4].posY + 7);
        assertTrue(world().hintPanel.posY >= world().mainMenuItems[4].posY - 8);
        // Four ups from item 4 return to item 0.
        Play.keys(-1, 4);
        assertSame(world().mainMenuItems[0], menu.getFocused());
    }

    @Test
    public void optionsTurnTheMusicOffAndOn()
    {
        // Two downs from item 0 reach item 2, which opens the options as screen 1.
        Play.keys(-2, 2);
        Play.key(-5);
        assertEquals(1, world().currentScreen);
        // Music is on, so "on" holds the focus; right moves to "off", and confirming it goes back.
        assertSame(world().optionItems[0], world().screens[1].getFocused());
        // Right moves from "on" to "off", and confirming it sets the flag and returns to the menu.
        Play.key(-4);
        Play.key(-5);
        assertTrue(GameState.musicOff);
        assertEquals(0, world().currentScreen);
        // On reopening with music off, the focus starts on "off", so it follows the flag and not
        // the last choice.
        Play.keys(-2, 2);
        Play.key(-5);
        assertSame(world().optionItems[1], world().screens[1].getFocused());
        // Left moves back to "on", and confirming it clears the flag.
        Play.key(-3);
        Play.key(-5);
        assertFalse(GameState.musicOff);
        assertTrue(world().screens[0].visible);
    }

    @Test
    public void helpAndAboutScrollAndGoBack()
    {
        // Item 3 opens help as screen 2.
        Play.keys(-2, 3);
        Play.key(-5);
        assertEquals(2, world().currentScreen);
        Play.keys(-2, 2);
        // Each down scrolls by one line, capped at lineCount - maxVisibleLines. For example, 10
        // lines with 9 visible stop at 1 after two downs.
        assertEquals(Math.min(2, HelpScreen.lineCount - HelpScreen.maxVisibleLines), HelpScreen.scrollOffset);
        // Three ups are more than the two lines scrolled, so the offset is clamped at 0.
        Play.keys(-1, 3);
        assertEquals(0, HelpScreen.scrollOffset);
        Play.key(-7);
        assertEquals(0, world().currentScreen);
        Play.keys(-2, 4);
        Play.key(-5);
        assertEquals(3, world().currentScreen);
        // Twenty downs run past the end of the about text, and the offset stops at its last full
        // page.
        Play.keys(-2, 20);
        assertEquals(AboutScreen.lineCount - AboutScreen.visibleLines, AboutScreen.scrollOffset);
        Play.key(-7);
        assertEquals(0, world().currentScreen);
    }

    @Test
    public void continueWithoutASaveShowsTheNoSaveScreen() throws Exception
    {
        try
        {
            // The record store is removed so continue finds no save. The exception thrown when
            // none exists is ignored.
            RecordStore.deleteRecordStore("save");
        }
        catch (Exception noSave)
        {
        }
        // Item 0 is focused, so confirm tries to continue. The no-save screen 5 opens while the
        // state stays at the menu's 10.
        Play.key(-5);
        assertEquals(5, world().currentScreen);
        assertEquals(10, GameState.state);
        Play.key(-7);
        assertEquals(0, world().currentScreen);
    }

    @Test
    public void hidingTheCanvasPausesUntilFire()
    {
        Play.canvas.hideNotify();
        assertTrue(MainCanvas.suspended);
        // The frame counter is read once the canvas is suspended.
        long frame = GameState.timeStamp;
        try
        {
            // 300 ms would be many frames if the loop still ran. At most the frame already in
            // flight may finish.
            Thread.sleep(300);
        }
        catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
        assertTrue(GameState.timeStamp <= frame + 1);
        // Key 53 resumes the game.
        Play.canvas.keyPressed(53);
        Play.canvas.keyReleased(53);
        assertFalse(MainCanvas.suspended);
        // Waiting for three new frames proves the loop runs again before the next test sends keys.
        Play.frames(3);
    }
}
