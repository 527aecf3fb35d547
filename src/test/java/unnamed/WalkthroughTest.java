/*
 * Plays the whole story in one test by chaining small helpers. act checks the current map, stands
 * at an object and confirms. door follows act with arrive, which waits for the new map, checks
 * where the player landed and clears monsters. puzzle solves a puzzle that is already open. Each
 * step starts from the state the earlier steps left, so the calls rely on their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The whole game in its play order, from map 0 to the ending: each step confirms
 * beside the object it needs, and each door must bring the player to its map, on free floor and
 * on screen.
 */
public class WalkthroughTest
{
    private static void act(int map, int object)
    {
        // Checking the map first makes a wrong turn fail at the step where it happens rather than
        // later.
        assertEquals(map, MapManager.currentMap);
        Play.stand(object);
        Play.key(-5);
        Play.finishScript();
    }

    private static void door(int map, int object, int to)
    {
        act(map, object);
        arrive(to);
    }

    private static void arrive(int map)
    {
        // Waiting ends only when the target map is current and the state is neither 44 nor 38, the
        // states StoryTest sees right after a door and during a cutscene.
        Play.waitFor("map " + map, () -> MapManager.currentMap == map && GameState.state != 44 && GameState.state != 38);
        Play.finishScript();
        Actor player = ActorManager.player;
        assertTrue(Play.free(player.posX, player.posY));
        // The player must stand on free floor, with positionX from 0 to 239 and positionY from 1
        // to 272.
        assertTrue(player.positionX() >= 0 && player.positionX() < 240 && player.positionY() > 0 && player.positionY() <= 272);
        Play.killMonsters();
    }

    private static void puzzle(int map)
    {
        assertEquals(36, GameState.state);
        Play.solve();
        Play.key(-5);
        Play.finishScript();
        // A map of -1 means the solve leads to no map change, as with the final puzzle.
        if (map >= 0)
            arrive(map);
    }

    @Test
    public void theGameCanBePlayedFromMap0ToTheEnding()
    {
        // Boots here because this class has no @BeforeClass.
        Play.boot(false);
        Play.start(0, 0, 0, 26);
        Play.killMonsters();
        act(0, 9);
        act(0, 8);
        act(0, 0);
        act(0, 7);
        act(0, 5);
        door(0, 1, 1);
        act(1, 0);
        act(1, 2);
        // This is the same item 24 spot on map 1 that StoryTest checks.
        Play.standInTrigger(96, 0, 192);
        Play.use(24);
        Play.finishScript();
        act(1, 16);
        door(1, 6, 2);
        act(2, 2);
        act(2, 3);
        puzzle(3);
        act(3, 0);
        act(3, 1);
        door(3, 2, 2);
        door(2, 4, 1);
        act(1, 12);
        door(1, 7, 4);
        act(4, 7);
        act(4, 3);
        puzzle(5);
        act(5, 0);
        act(5, 1);
        door(5, 2, 4);
        door(4, 2, 1);
        act(1, 13);
        door(1, 8, 6);
        act(6, 12);
        Play.standInTrigger(144, 240, 290);
        Play.use(24);
        Play.finishScript();
        act(6, 10);
        door(6, 4, 7);
        act(7, 0);
        act(7, 1);
        door(7, 2, 6);
        door(6, 3, 1);
        act(1, 14);
        door(1, 10, 8);
        act(8, 2);
        door(8, 0, 1);
        act(1, 9);
        // The code entered after object 9 on map 1 leads on to map 9.
        Play.enter("437425");
        Play.key(-5);
        Play.finishScript();
        arrive(9);
        door(9, 1, 10);
        act(10, 3);
        act(10, 4);
        act(10, 5);
        door(10, 1, 11);
        act(11, 1);
        door(11, 0, 10);
        door(10, 0, 9);
        door(9, 0, 1);
        act(1, 15);
        // The fourth sample starts cutscene 30, and play must return to state 30 before the next
        // step.
        Play.waitFor("cutscene 30", () -> GameState.state == 30);
        act(1, 4);
        door(1, 11, 0);
        act(0, 6);
        Play.enter("853541");
        Play.key(-5);
        Play.finishScript();
        door(0, 1, 1);
        door(1, 10, 8);
        act(8, 2);
        // Item 15 is used on map 8 before object 1 takes the player to map 12.
        Play.use(15);
        Play.finishScript();
        door(8, 1, 12);
        act(12, 3);
        door(12, 1, 13);
        act(13, 3);
        act(13, 4);
        act(13, 5);
        act(13, 1);
        puzzle(-1);
        // The run ends with cutscene 40.
        assertEquals(40, GameState.cutscene);
    }
}
