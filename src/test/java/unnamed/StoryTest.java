/*
 * Checks each story device by driving the game through its shared static state. Each test places
 * the player with Play.start, usually clears monsters, stands beside or uses an object, and
 * presses keys. It then runs the resulting script to its end and asserts on GameState flags,
 * inventory slots, map objects, tiles or the canvas. All tests share one game booted once, so each
 * sets the flags and items it needs itself before acting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The story's devices: passwords, slide puzzles, switches, item 24, the four samples, the hall, the ending. */
public class StoryTest
{
    /**
     * Reads the static canvas on every call rather than caching it, so each assertion sees the
     * world as it is at that moment.
     */
    static GameCanvas world()
    {
        return MainCanvas.gameWorld;
    }

    /**
     * Runs once before all tests, so every test below works on the same booted game and its static
     * state.
     */
    @BeforeClass
    public static void boot()
    {
        Play.boot(false);
    }

    @Test
    public void thePasswordBoxTakesDigitsAndChecksTheCode()
    {
        Play.start(0, 0, 0, 26);
        Play.killMonsters();
        // The flag is forced on here instead of being reached through the story, so this test
        // needs no earlier steps.
        GameState.passwordEnabled = true;
        Play.stand(6);
        // Confirming opens the box in state 37. Key -7 backs out to state 30 with the box hidden,
        // so each entry below starts from a freshly opened box.
        Play.key(-5);
        assertEquals(37, GameState.state);
        Play.key(-7);
        assertEquals(30, GameState.state);
        assertFalse(world().passwordBox.visible);
        Play.key(-5);
        // The five-digit entry is rejected: the wrong-code script plays and gotItem12 stays false,
        // which lets the later six-digit entry be told apart by that flag.
        Play.enter("85354");
        Play.key(-5);
        assertSame(GameState.password1WrongScript, world().script);
        Play.finishScript();
        assertFalse(GameState.gotItem12);
        Play.key(-5);
        Play.enter("853541");
        Play.key(-5);
        // Only the accepted code sets gotItem12, puts item 12 in a slot, disables object 6 and
        // moves the task list to index 9.
        assertSame(GameState.password1CorrectScript, world().script);
        Play.finishScript();
        assertTrue(GameState.gotItem12);
        assertTrue(Play.slotOf(12) >= 0);
        assertFalse(MapManager.objects[6].enabled);
        assertEquals(9, GameState.taskIndex);
    }

    @Test
    public void theSpiderLabPuzzleLeavesOrOpensTheLab()
    {
        Play.start(2, 2, 10, 1);
        Play.killMonsters();
        Play.stand(3);
        // The first confirm at object 3 plays the intro and leaves state 36. Key -7 returns to 30,
        // and a second confirm reaches 36 again, so backing out does not lose the puzzle.
        Play.key(-5);
        assertSame(GameState.puzzleIntroScript, world().script);
        Play.finishScript();
        assertEquals(36, GameState.state);
        Play.key(-7);
        assertEquals(30, GameState.state);
        Play.key(-5);
        Play.finishScript();
        assertEquals(36, GameState.state);
        // After Play.solve the next confirm plays the solved script instead of the intro.
        Play.solve();
        Play.key(-5);
        assertSame(GameState.puzzleSolvedScript, world().script);
        Play.finishScript();
        // The lab flag is only checked after the transition: waitFor polls until map 3 is current
        // and state is 32, and one more script there must finish first.
        Play.waitFor("the spider lab", () -> MapManager.currentMap == 3 && GameState.state == 32);
        Play.finishScript();
        assertTrue(GameState.spiderLabOpen);
    }

    @Test
    public void theThreeMazeSwitchesOpenTheWay()
    {
        Play.start(10, 0, 26, 19);
        Play.killMonsters();
        Play.stand(1);
        Play.key(-5);
        // With none of the switches used, object 1 only answers with switchesOffScript.
        assertSame(GameState.switchesOffScript, world().script);
        Play.finishScript();
        // Objects 3, 4 and 5 are used in turn, and each disables itself. Object 2 turns on only
        // after the last one, so the check expects false for i = 3 and 4 and true for i = 5.
        for (int i = 3; i <= 5; i++)
        {
            Play.stand(i);
            Play.key(-5);
            Play.finishScript();
            assertFalse(MapManager.objects[i].enabled);
            assertEquals(i == 5, MapManager.objects[2].enabled);
        }
        // With all three switches used, object 1 now starts a map change: state 44 and map id 11
        // on the canvas.
        Play.stand(1);
        Play.key(-5);
        assertEquals(44, GameState.state);
        assertEquals(11, world().mapId);
    }

    @Test
    public void item24AtItsSpotOpensAPassage()
    {
        Play.start(1, 10, 0, 0);
        Play.give(24, 0);
        // Used away from its spot, item 24 only plays the miss script.
        Play.use(24);
        assertSame(GameState.item24MissScript, world().script);
        Play.finishScript();
        // Inside the trigger the item runs item24Script. Two frames later trigger 118 is done, the
        // two tile entries sum to 0 and object 16 is on.
        Play.standInTrigger(96, 0, 192);
        Play.use(24);
        assertSame(GameState.item24Script, world().script);
        Play.finishScript();
        Play.frames(2);
        assertTrue(GameState.trigger118Done);
        assertEquals(0, MapData.tiles[2][10][4] + MapData.tiles[2][10][5]);
        assertTrue(MapManager.objects[16].enabled);

        // At the second spot on map 6 the same item misses while a monster lives and succeeds once
        // killMonsters has run.
        Play.start(6, 0, 0, 3);
        Play.give(24, 0);
        Play.standInTrigger(144, 240, 290);
        Play.use(24);
        // Not while a monster is alive.
        assertSame(GameState.item24MissScript, world().script);
        Play.finishScript();
        Play.killMonsters();
        Play.use(24);
        Play.finishScript();
        Play.frames(2);
        assertTrue(GameState.trigger608Done);
        assertEquals(0, MapData.tiles[2][15][7] + MapData.tiles[2][16][7] + MapData.tiles[2][17][7]);
    }

    @Test
    public void theFourSamplesAtTheWarehouseStartCutscene30()
    {
        Play.start(1, 10, 0, 0);
        // Both the gotItem flags and the inventory slots are set for items 18 to 21.
        GameState.gotItem18 = GameState.gotItem19 = GameState.gotItem20 = GameState.gotItem21 = true;
        for (int item = 18; item <= 21; item++)
            Play.give(item, 0);
        // Item 18+i is used at object 12+i, pairing 18 with 12 up to 21 with 15, and slotOf
        // returning -1 shows each item was taken.
        for (int i = 0; i < 4; i++)
        {
            Play.stand(12 + i);
            Play.use(18 + i);
            Play.finishScript();
            assertEquals(-1, Play.slotOf(18 + i));
        }
        // The fourth sample leads to state 38 with cutscene 30. Object 4 is checked only after
        // play state 30 returns.
        assertEquals(38, GameState.state);
        assertEquals(30, GameState.cutscene);
        Play.waitFor("play", () -> GameState.state == 30);
        assertTrue(MapManager.objects[4].enabled);
    }

    @Test
    public void theHallQuestTradesThreeItemsForTheTortureRoomKey()
    {
        Play.start(8, 6, 0, 5);
        Play.killMonsters();
        // The first talk at object 2 hands over item 16 and sets task 6, which the task panel then
        // shows as its text.
        Play.stand(2);
        Play.key(-5);
        Play.finishScript();
        assertTrue(Play.slotOf(16) >= 0);
        assertEquals(6, GameState.taskIndex);
        assertEquals(GameState.taskTexts[6], Play.text(world().taskPanel));
        Play.key(-5);
        // Asking again without items 12 to 14 plays the pending script.
        assertSame(GameState.action805PendingScript, world().script);
        Play.finishScript();
        GameState.gotItem12 = GameState.gotItem13 = GameState.gotItem14 = true;
        for (int item = 12; item <= 14; item++)
            Play.give(item, 0);
        Play.key(-5);
        Play.finishScript();
        assertTrue(GameState.hallQuestDone);
        // Each slotOf is at least -1, so the three sum to -3 only when all are gone, and adding 2
        // gives the asserted -1.
        assertEquals(-1, Play.slotOf(12) + Play.slotOf(13) + Play.slotOf(14) + 2);
        Play.stand(1);
        Play.key(-5);
        // Object 1 stays locked until item 15 is used. Using it sets the flag and consumes the
        // item, and the next confirm starts the change to map 12.
        assertSame(GameState.action803LockedScript, world().script);
        Play.finishScript();
        Play.use(15);
        Play.finishScript();
        assertTrue(GameState.tortureDoorUnlocked);
        assertEquals(-1, Play.slotOf(15));
        Play.key(-5);
        assertEquals(44, GameState.state);
        assertEquals(12, world().mapId);
    }

    @Test
    public void theEscapePuzzleEndsTheGame()
    {
        Play.start(13, 60, 0, 24);
        Play.killMonsters();
        // Switches 3 to 5 on map 13 are used before object 1, which then opens the puzzle in state
        // 36.
        for (int i = 3; i <= 5; i++)
        {
            Play.stand(i);
            Play.key(-5);
            Play.finishScript();
        }
        Play.stand(1);
        Play.key(-5);
        Play.finishScript();
        assertEquals(36, GameState.state);
        Play.solve();
        Play.key(-5);
        Play.finishScript();
        // Solving leads to state 38 with cutscene 40. Once tick passes 256, a confirm returns to
        // state 10 and screen 0.
        assertEquals(38, GameState.state);
        assertEquals(40, GameState.cutscene);
        Play.waitFor("the end", () -> world().tick > 256);
        Play.key(-5);
        assertEquals(10, GameState.state);
        assertEquals(0, world().currentScreen);
    }
}
