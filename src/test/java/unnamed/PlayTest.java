/*
 * Plays whole stretches of the game through the shared MIDlet, booted with music off. Each test
 * either starts on a fixed map and entry with Play.start or goes back to the menu first. It then
 * mixes key presses with direct writes to the game's static state to reach the case it checks.
 * Going by the waits here, state 10 is the menu, 20 the story, 26 the curtain, 30 walking, 32 a
 * running script, 34 the item screen, 38 a cutscene, 40 the pause menu and 44 a map load. Most
 * tests kill the monsters first so they cannot hurt the player or block the way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Playing: a new game, walking, objects, doors, items, the pause menu, continue, combat, death. */
public class PlayTest
{
    static GameCanvas world()
    {
        return MainCanvas.gameWorld;
    }

    static Actor player()
    {
        return ActorManager.player;
    }

    @BeforeClass
    public static void boot()
    {
        // Only the first boot in the JVM starts the MIDlet. Later calls return at once, so the
        // prompt's answer is whichever boot ran first.
        Play.boot(false);
    }

    @Test
    public void aNewGameRunsTheStoryTheOpeningAndCutscene10IntoPlay()
    {
        // A game may still run from another test, so the pause menu's last item is used to get
        // back to the menu.
        Play.menu();
        // One down reaches item 1, the new game.
        Play.key(-2);
        Play.key(-5);
        assertEquals(20, GameState.state);
        // The first scene image is kept, so the check after tick 150 can see that the scene
        // changed.
        Image phone = world().sceneImage;
        assertNotNull(phone);
        Play.waitFor("the car", () -> world().tick > 150);
        assertNotSame(phone, world().sceneImage);
        Play.waitFor("map 0", () -> GameState.state == 44);
        assertEquals(0, world().mapId);
        Play.waitFor("the curtain", () -> GameState.state == 26);
        Play.waitFor("the opening", () -> GameState.state == 32);
        // Once map 0 is up, the curtain runs and then the opening script.
        assertSame(GameState.openingScript, world().script);
        Play.finishScript();
        // Finishing the opening script starts cutscene 10.
        assertEquals(10, GameState.cutscene);
        Play.waitFor("the grab", () -> player().action == 8);
        // The shake moves the map alone: each paint hands the screen back at its origin.
        Play.waitFor("the shake", () -> world().tick > 80);
        // Each of eight paints goes into a fresh off-screen image on a different frame of the
        // shake. The translation must be back at 0,0 after every paint.
        for (int i = 0; i < 8; i++)
        {
            Graphics g = Image.createImage(240, 320).getGraphics();
            Play.canvas.paint(g);
            assertEquals(0, g.getTranslateX());
            assertEquals(0, g.getTranslateY());
            Play.frames(1);
        }
        Play.waitFor("the script of cutscene 10", () -> GameState.state == 32);
        // Cutscene 10 ends in its own script, and finishing it leaves the player walking with
        // screen 6 up.
        assertSame(GameState.cutscene10Script, world().script);
        Play.finishScript();
        assertEquals(30, GameState.state);
        assertEquals(6, world().currentScreen);
        assertEquals(2, ((MenuScreen) world().screens[6]).frameIndex);
        assertEquals(1, ActorManager.actors[0].mode);
    }

    @Test
    public void thePlayerWalksIsStoppedByWallsAndTheViewScrolls()
    {
        // Map 0 at entry 26 places the player at x 80, as checked next.
        Play.start(0, 0, 0, 26);
        Play.killMonsters();
        assertEquals(80, player().posX);
        // Holding right for 30 frames turns the player to direction 1 and carries them past x 180.
        Play.hold(-4, 30);
        assertEquals(1, player().direction);
        assertTrue(player().posX > 180);
        // Map 0 is 320 px wide: past the scroll band the view follows.
        assertEquals(player().posX - player().rightBlockLimit, GameState.offsetX);
        // Key 50 walks up for 40 frames, enough to reach the wall.
        Play.hold(50, 40);
        // The top wall ends at y 16, where the 8-px footprint stops.
        assertEquals(24, player().posY);
        // Walking up leaves direction 0.
        assertEquals(0, player().direction);
    }

    @Test
    public void besideAnObjectConfirmRunsItsAction()
    {
        Play.start(0, 0, 0, 26);
        Play.killMonsters();
        // Standing beside object 0 and facing it shows the interact icon.
        Play.stand(0);
        assertTrue(world().interactIcon.visible);
        // The door is still locked, so confirm plays its locked script in the dialog panel.
        Play.key(-5);
        assertEquals(32, GameState.state);
        assertSame(GameState.action1LockedScript, world().script);
        assertTrue(world().dialogPanel.visible);
        Play.finishScript();
        // A nonzero cell in layer 2 is a wall to Play.free. The locked door's cell at row 8,
        // column 16 is 1.
        assertEquals(1, MapData.tiles[2][8][16]);
        Play.stand(9);
        // Key 53 confirms like -5.
        Play.key(53);
        // The "got item" panel shows the item's icon.
        assertTrue(world().iconPanel.visible);
        // The icon panel shows small icon 2 for item 2.
        assertSame(world().smallIcons[2], ((FrameBar) world().iconPanel).image);
        Play.finishScript();
        assertTrue(Play.slotOf(2) >= 0);
        // Object 9 is disabled once its item is taken, so it cannot be taken twice. The icon goes
        // away two frames later.
        assertFalse(MapManager.objects[9].enabled);
        Play.frames(2);
        assertFalse(world().interactIcon.visible);
    }

    @Test
    public void aDoorLoadsTheNextMapAndSavesTheGame() throws Exception
    {
        Play.start(1, 10, 0, 0);
        // Clearing the message first makes the check below see only the one this door sets.
        world().loadingMessage = null;
        Play.stand(11);
        Play.key(-5);
        // The door starts loading map 0 at once, in state 44.
        assertEquals(44, GameState.state);
        assertEquals(0, world().mapId);
        assertEquals("\u6e38\u620f\u5df2\u81ea\u52a8\u4fdd\u5b58", world().loadingMessage);
        Play.waitFor("map 0", () -> GameState.state == 30);
        assertEquals(0, MapManager.currentMap);
        // Map 0 is entered at 280,200.
        assertEquals(280, player().posX);
        assertEquals(200, player().posY);
        // The first int of the save record is the map id, 0 here.
        assertEquals(0, new java.io.DataInputStream(new java.io.ByteArrayInputStream(GameState.loadRecord("save"))).readInt());
    }

    @Test
    public void theItemScreenShowsTheInventoryAndUsesItems()
    {
        Play.start(0, 0, 0, 26);
        Play.killMonsters();
        // Slot 0 gets item 4 and the next free slot gets two of item 22.
        Play.give(4, 0);
        Play.give(22, 2);
        Play.key(-6);
        assertEquals(34, GameState.state);
        assertEquals(7, world().currentScreen);
        assertSame(world().itemSlots[0], world().screens[7].getFocused());
        // Names are indexed from item - 1, so item 4 in slot 0 shows itemNames[3].
        assertEquals(GameState.itemNames[3], Play.text(world().itemInfoPanel));
        assertEquals(GameState.taskTexts[0], Play.text(world().taskPanel));
        // Right then confirm uses the next slot's item. This closes the screen back to walking,
        // with the player in mode 2.
        Play.key(-4);
        Play.key(-5);
        assertEquals(30, GameState.state);
        assertEquals(2, player().mode);
        world().healthBar.setValue(100);
        // At health 100, item 22 raises health to 400 and spends one, leaving 1.
        Play.use(22);
        assertEquals(400, world().healthBar.value);
        assertEquals(1, world().itemSlots[Play.slotOf(22)].count);
        // At full health a second use only plays its script, and the count stays 1.
        Play.use(22);
        assertSame(GameState.item22ActiveScript, world().script);
        Play.finishScript();
        assertEquals(1, world().itemSlots[Play.slotOf(22)].count);
        // Item 2 used at the locked door opens it; used again elsewhere it only says what it is.
        GameState.gotItem2 = true;
        Play.give(2, 0);
        Play.stand(0);
        Play.use(2);
        // At the locked door, item 2 sets the action as done and clears the door's wall cell to 0.
        assertTrue(GameState.action1Done);
        assertEquals(0, MapData.tiles[2][8][16]);
        Play.finishScript();
        Play.use(2);
        assertSame(GameState.item2Script, world().script);
        Play.finishScript();
        // The item screen opens, and -7 closes it back to walking on screen 6.
        Play.key(-6);
        Play.key(-7);
        assertEquals(30, GameState.state);
        assertEquals(6, world().currentScreen);
    }

    @Test
    public void thePauseMenuContinuesSetsTheMusicAndLeavesToTheMenu()
    {
        Play.start(0, 0, 0, 26);
        Play.killMonsters();
        // With music off, the options open with "off" focused.
        GameState.musicOff = true;
        Play.key(-7);
        assertEquals(40, GameState.state);
        assertEquals(4, world().currentScreen);
        // Confirm on the pause menu's first item continues play.
        Play.key(-5);
        assertEquals(30, GameState.state);
        assertEquals(6, world().currentScreen);
        Play.key(-7);
        // Item 1 of the pause menu opens the options.
        Play.key(-2);
        Play.key(-5);
        assertEquals(1, world().currentScreen);
        assertSame(world().optionItems[1], world().screens[1].getFocused());
        // Left then confirm turns the music on and returns to the pause menu, not the main menu.
        Play.key(-3);
        Play.key(-5);
        assertFalse(GameState.musicOff);
        assertEquals(4, world().currentScreen);
        // The focus restarts on item 0 each time the pause menu returns. So two downs reach help,
        // and after it three downs reach the last item.
        Play.keys(-2, 2);
        Play.key(-5);
        assertEquals(2, world().currentScreen);
        Play.key(-7);
        assertEquals(4, world().currentScreen);
        Play.keys(-2, 3);
        Play.key(-5);
        assertEquals(10, GameState.state);
        assertEquals(0, world().currentScreen);
    }

    @Test
    public void continueResumesTheSavedMapWithItemsTaskAndOpenedDoors()
    {
        Play.start(2, 2, 10, 1);
        Play.killMonsters();
        GameState.gotItem7 = true;
        Play.give(7, 0);
        // With item 7 held, confirm at object 2 runs action 203.
        Play.stand(2);
        Play.key(-5);
        Play.finishScript();
        assertTrue(GameState.action203Done);
        GameState.taskIndex = 3;
        // Object 4 is a door to map 1, and passing it saves the game.
        Play.stand(4);
        Play.key(-5);
        Play.waitFor("map 1", () -> GameState.state == 30);
        // Another start of the program: nothing of the game is left but the save.
        Play.menu();
        // Game state, the map and every item slot are wiped, so anything found afterwards came
        // from the save.
        GameState.reset();
        MapManager.reset();
        for (int i = 0; i < world().itemSlots.length; i++)
            world().itemSlots[i].itemIndex = 0;
        // Confirm on the menu's first item continues from the save.
        Play.key(-5);
        Play.waitFor("the saved map", () -> GameState.state == 30);
        assertEquals(1, MapManager.currentMap);
        assertTrue(Play.slotOf(7) >= 0);
        assertEquals(3, GameState.taskIndex);
        assertEquals(GameState.taskTexts[3], Play.text(world().taskPanel));
        // Going back to map 2 shows the door opened before saving: its cell is clear and object 2
        // is disabled.
        world().loadMap("/music/1.mid", 2, 2, 10, 1);
        Play.waitFor("map 2", () -> GameState.state == 30);
        assertEquals(0, MapData.tiles[2][15][6]);
        assertFalse(MapManager.objects[2].enabled);
    }

    @Test
    public void monstersChaseAndHurtAndShotsKillThem()
    {
        Play.start(2, 2, 10, 1);
        // Open floor keeps the chase clear of walls and objects.
        Play.openFloor();
        Actor monster = ActorManager.actors[0];
        // The second monster is killed so that ActorManager.count tracks only actor 0.
        ActorManager.actors[1].dead = true;
        // The monster is put 40 px to the player's left, within reach to chase.
        monster.setPosition(player().posX - 40, player().posY);
        int health = world().healthBar.value;
        Play.waitFor("the monster", () -> world().healthBar.value < health);
        assertEquals(1, ActorManager.count);
        // Four confirms shoot the monster dead.
        Play.keys(-5, 4);
        assertTrue(monster.dead);
        assertEquals(0, ActorManager.count);
        // Gun 2 spends a bullet a shot and takes 2 of the 4 health.
        monster.respawn();
        Play.give(23, 3);
        // The ammo slot is pointed at the bullets just given.
        world().ammoSlot = Play.slotOf(23);
        player().setMode(2);
        Play.key(-5);
        // One shot leaves 2 of 3 bullets, and the monster's health goes from 4 to 2.
        assertEquals(2, world().itemSlots[world().ammoSlot].count);
        assertEquals(2, world().ammoBar.value);
        assertEquals(2, monster.health);
    }

    @Test
    public void dyingPlaysCutscene50AndConfirmReturnsToTheMenu()
    {
        Play.start(2, 2, 10, 1);
        // At health 4, one touch from the monster placed on the player kills them.
        world().healthBar.setValue(4);
        ActorManager.actors[0].setPosition(player().posX, player().posY);
        Play.waitFor("death", () -> GameState.state == 38 && GameState.cutscene == 50);
        assertTrue(player().dead);
        assertNotNull(world().sceneImage);
        Play.waitFor("the end of cutscene 50", () -> world().tick > 256);
        // After cutscene 50, confirm returns to the main menu.
        Play.key(-5);
        assertEquals(10, GameState.state);
        assertEquals(0, world().currentScreen);
    }
}
