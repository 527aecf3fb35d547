/*
 * Checks single rules of play, mostly by calling the game's objects directly, while the shared
 * MIDlet booted with music off keeps running its loop. The map tests start on a fixed map with
 * Play.start. They then set static GameState flags to reach each branch before calling
 * handleAction. The puzzle and text panel tests build their own objects and touch no shared
 * screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that play rests on: keys, the inventory, the password box, the puzzle, doors, the
 * autosave, text panels, walls and the camera.
 */
public class RulesTest
{
    static GameCanvas world()
    {
        return MainCanvas.gameWorld;
    }

    @BeforeClass
    public static void boot()
    {
        Play.boot(false);
    }

    @Test
    public void directionKeysStackAndFallBackToTheOneStillHeld()
    {
        // Releasing keys held from other tests cannot leave entries on the stack.
        GameState.resetStack();
        Play.canvas.keyPressed(-1);
        // -1 and 50 give the same value, 1, and share a single stack entry.
        Play.canvas.keyPressed(50);
        assertEquals(1, GameState.stackSize);
        Play.canvas.keyPressed(-4);
        Play.canvas.keyPressed(56);
        // The key pressed last sets the current value.
        assertEquals(4, GameState.currentValue);
        Play.canvas.keyReleased(-4);
        // Releasing a key below the top leaves the value alone. Releasing the top falls back to
        // the value still held below it.
        assertEquals(4, GameState.currentValue);
        Play.canvas.keyReleased(56);
        assertEquals(1, GameState.currentValue);
        Play.canvas.keyReleased(-1);
        // The value 1 stays while either of its two keys is held, and the stack empties when the
        // second is released.
        assertEquals(1, GameState.currentValue);
        Play.canvas.keyReleased(50);
        assertEquals(0, GameState.currentValue);
        assertEquals(0, GameState.stackSize);
    }

    @Test
    public void theInventoryStacksPillsAndAmmoAndShiftsTheAmmoSlot()
    {
        Play.start(2, 2, 10, 1);
        Play.killMonsters();
        Play.frames(1);
        // Each run of action 202 adds ammo through its script. After two runs, item 23 holds 160.
        world().handleAction(202);
        Play.finishScript();
        Play.frames(1);
        world().handleAction(202);
        Play.finishScript();
        int ammo = Play.slotOf(23);
        assertEquals(ammo, world().ammoSlot);
        assertEquals(160, world().itemSlots[ammo].count);
        // Removing the gun before it moves the ammo one slot up, and the ammo slot with it.
        world().removeItem(3);
        assertEquals(ammo - 1, world().ammoSlot);
        assertEquals(23, world().itemSlots[ammo - 1].itemIndex);
        // Removing one bullet takes 160 to 159.
        world().removeItem(23);
        assertEquals(159, world().itemSlots[world().ammoSlot].count);
        assertEquals(80, world().ammoBar.value);
        // With one bullet left, removing it empties the slot and sets the ammo slot to -1.
        world().itemSlots[world().ammoSlot].count = 1;
        world().removeItem(23);
        assertEquals(-1, world().ammoSlot);
        assertEquals(-1, Play.slotOf(23));
    }

    @Test
    public void thePasswordBoxWrapsDigitsAndKeepsTheCursorInTheBox()
    {
        PasswordBox box = world().passwordBox;
        // The code has six digits, starting all zero.
        box.prepare();
        // Key 256 wraps the first digit down from 0 to 9.
        box.inputKey(256);
        assertEquals(900000, box.getCode());
        // The next three keys leave 100000: the first digit goes from 9 on to 1 through 0.
        box.inputKey(1024);
        box.inputKey(16);
        box.inputKey(4);
        assertEquals(100000, box.getCode());
        // Seven moves right stop at the sixth digit, so the two ups add 2 to the last digit only.
        for (int i = 0; i < 7; i++)
            box.inputKey(8192);
        box.inputKey(4);
        box.inputKey(4);
        assertEquals(100002, box.getCode());
        // The box belongs to the game screen, so it is cleared for later use.
        box.clear();
    }

    @Test
    public void thePuzzleIsSolvedOnlyWithEveryPieceInPlace()
    {
        PuzzleScreen puzzle = new PuzzleScreen();
        puzzle.loadBoard("/cartersgut/bat.png");
        // The board starts solved and then has its first two pieces swapped.
        for (int r = 0; r < 4; r++)
            puzzle.board[r] = puzzle.solution[r].clone();
        puzzle.board[0][0] = puzzle.solution[0][1];
        puzzle.board[0][1] = puzzle.solution[0][0];
        // The first call only picks the focused piece, so the board stays unsolved.
        puzzle.movePiece();
        assertFalse(puzzle.solved);
        // The focus moves to the swapped neighbour, and the second call swaps the two back into
        // order.
        puzzle.moveFocus(2);
        puzzle.movePiece();
        assertTrue(puzzle.solved);
        // Picking and swapping with another cell breaks the order again.
        puzzle.movePiece();
        puzzle.moveFocus(4);
        puzzle.movePiece();
        assertFalse(puzzle.solved);
    }

    @Test
    public void doorsAndDevicesWaitForWhatTheyNeed()
    {
        Play.start(3, 6, 6, 29);
        GameState.spiderLabOpen = true;
        GameState.gotItem18 = true;
        Play.frames(1);
        // Without map4Unlocked, action 303 only says it is not ready.
        world().handleAction(303);
        assertSame(GameState.notReadyScript, world().script);
        Play.finishScript();
        GameState.map4Unlocked = true;
        // With the flag set, it loads map 2.
        world().handleAction(303);
        assertEquals(44, GameState.state);
        assertEquals(2, world().mapId);
        Play.waitFor("map 2", () -> GameState.state == 30);

        Play.start(1, 10, 0, 0);
        // Without item 16, action 110 plays its locked script.
        world().handleAction(110);
        assertSame(GameState.action110LockedScript, world().script);
        Play.finishScript();
        GameState.gotItem16 = true;
        // With item 16 it moves to state 37, which -7 leaves.
        world().handleAction(110);
        assertEquals(37, GameState.state);
        Play.key(-7);
        // Once the second password is solved, action 110 loads map 9 directly.
        GameState.secondPasswordSolved = true;
        Play.frames(1);
        world().handleAction(110);
        assertEquals(9, world().mapId);
        Play.waitFor("map 9", () -> GameState.state == 30);
    }

    @Test
    public void theAutosaveKeepsTheGameAndContinueNeedsOne() throws Exception
    {
        try
        {
            RecordStore.deleteRecordStore("save");
        }
        catch (Exception noSave)
        {
        }
        // With no record store, loadGame reports false.
        assertFalse(GameState.loadGame());
        Play.start(5, 10, 0, 31);
        Play.finishScript();
        Play.give(22, 3);
        GameState.batLabOpen = true;
        GameState.faceIndex = 6;
        GameState.taskIndex = 4;
        world().healthBar.setValue(123);
        world().mapId = 5;
        // loadLevel stores the game as an autosave would. The values changed after it must all
        // come back from the record.
        GameState.loadLevel();
        GameState.reset();
        world().healthBar.setValue(400);
        world().itemSlots[Play.slotOf(22)].count = 0;
        MapManager.reset();
        assertTrue(GameState.loadGame());
        assertEquals(5, MapManager.currentMap);
        assertTrue(GameState.batLabOpen);
        // A flag not set before saving stays false.
        assertFalse(GameState.plantLabOpen);
        assertEquals(6, GameState.faceIndex);
        assertEquals(6, world().savedFace);
        assertEquals(4, GameState.taskIndex);
        assertEquals(123, world().healthBar.value);
        assertEquals(3, world().itemSlots[Play.slotOf(22)].count);
    }

    @Test
    public void textPanelsWrapPageAndRevealOneCharacterAPaint()
    {
        // The panel is 60 px wide and two small-font lines tall.
        TextPanel panel = new TextPanel(0, 0, 60, GameState.smallFont.getHeight() * 2, 0);
        panel.font = GameState.smallFont;
        // Forty characters fill more than a page of two lines, even where the font lacks these glyphs
        // and draws each 6 px wide.
        String ten = "\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341";
        panel.setText("$W" + ten + ten + ten + ten);
        assertFalse(Play.text(panel).startsWith("$W"));
        // White text shows against the grey ground painted first.
        Image image = Image.createImage(60, 60);
        Graphics g = image.getGraphics();
        g.setColor(0x808080);
        g.fillRect(0, 0, 60, 60);
        // One paint does not reveal the whole page.
        panel.paint(g);
        assertFalse(panel.ready);
        int paints = 1;
        while (!panel.ready)
        {
            panel.paint(g);
            paints++;
        }
        // The first page is full but not the last.
        assertFalse(panel.atEnd);
        int[] pixels = new int[60 * 60];
        image.getRGB(pixels, 0, 60, 0, 0, 60, 60);
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> (p & 0xffffff) == 0xffffff));
        // Advancing turns the page and starts its reveal again.
        panel.advance();
        assertFalse(panel.ready);
        while (!panel.atEnd)
        {
            panel.advance();
        }
        // One paint per character of the first page, more than one line's worth.
        assertTrue(paints > 60 / GameState.smallFont.charWidth('\u4e00'));
    }

    @Test
    public void wallsStopTheFootprintAndTheCameraStaysInTheMap()
    {
        // Map 13 at entry 24 puts the camera at its lowest offset.
        Play.start(13, 60, 0, 24);
        Play.killMonsters();
        assertEquals(MainCanvas.screenManager.maxY, GameState.offsetY);
        // The map is 56 tiles, 896 px, tall, so maxY is 896 - 272 = 624.
        assertEquals((56 << 4) - 272, MainCanvas.screenManager.maxY);
        Actor player = ActorManager.player;
        // Walls all round: at x 16 the footprint may not go left, at the last row not down.
        player.setPosition(16, 812);
        // step returns how far the player moved, and a wall on the left gives 0.
        assertEquals(0, player.step(-4, 0));
        int y = 812;
        while (Play.free(16, y + 1))
            y++;
        // Two pixels above the last free row, a step of 4 down moves only 2.
        player.setPosition(16, y - 2);
        assertEquals(2, player.step(0, 4));
        // Near the top, the camera clamps to offset 0 while the player's own y stays nonzero.
        player.setPosition(16, 80);
        Play.frames(2);
        assertEquals(0, GameState.offsetY);
        assertNotEquals(0, player.positionY());
    }
}
