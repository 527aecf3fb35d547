package unnamed;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Plays the MIDlet in MicroEmulator's headless mode, one per test JVM: keys go to the MainCanvas
 * between two frames of its loop.
 */
final class Play
{
    static MainCanvas canvas;

    /** Starts the MIDlet and answers the music prompt (F1 yes, F2 no); the main menu is then up. */
    static void boot(boolean music)
    {
        if (canvas != null)
            return;
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320",
                "dallenor.CBMIDlet" });
        waitFor("the music prompt", () -> GameState.state == 1);
        canvas = MainCanvas.midlet.canvas;
        key(music ? -6 : -7);
        // The menu's state is set before the paint that builds the screens has finished.
        waitFor("the main menu", () -> GameState.state == 10 && ActorManager.player != null);
        frames(2);
    }

    static void waitFor(String what, BooleanSupplier done)
    {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what + " (state " + GameState.state + ")");
            try
            {
                Thread.sleep(2);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until n more frames of the loop have run. */
    static void frames(int n)
    {
        long end = GameState.timeStamp + n;
        waitFor(n + " frames", () -> GameState.timeStamp >= end);
    }

    /** A key pressed and released between two frames. */
    static void key(int code)
    {
        frames(1);
        canvas.keyPressed(code);
        canvas.keyReleased(code);
        frames(2);
    }

    static void keys(int code, int times)
    {
        for (int i = 0; i < times; i++)
            key(code);
    }

    static void hold(int code, int frameCount)
    {
        frames(1);
        canvas.keyPressed(code);
        frames(frameCount);
        canvas.keyReleased(code);
        frames(2);
    }

    /** Confirms each page and line of the running script, and waits out the banner that may follow. */
    static void finishScript()
    {
        frames(1);
        for (int i = 0; i < 40 && GameState.state == 32; i++)
        {
            waitFor("the text", () -> GameState.state != 32 || (MainCanvas.gameWorld.dialogPanel.visible
                    ? MainCanvas.gameWorld.dialogPanel.ready : MainCanvas.gameWorld.iconPanel.ready));
            key(-5);
        }
        waitFor("the banner", () -> GameState.state != 38 || GameState.cutscene != 60);
        frames(1);
    }

    /** A new game from the main menu's own item, entered straight at a map's entry, its script done. */
    static void start(int map, int x, int y, int entry)
    {
        frames(1);
        MainCanvas.gameWorld.mainMenuItems[1].update();
        // As when arriving from another map: its faces are loaded and the game is saved.
        MapManager.currentMap = map;
        MainCanvas.gameWorld.loadMap("/music/1.mid", map, x, y, entry);
        waitFor("the map", () -> GameState.state == 30 || GameState.state == 32);
        finishScript();
    }

    /** Puts the player beside object i, facing it, where confirm reaches that object first. */
    static void stand(int index)
    {
        MapObject object = MapManager.objects[index];
        Actor player = ActorManager.player;
        for (int y = object.y - 16; y <= object.y + object.height + 24; y++)
            for (int x = object.x - 24; x <= object.x + object.width + 8; x++)
                for (int direction = 0; direction < 4 && free(x, y); direction++)
                {
                    player.setPosition(x, y);
                    player.direction = direction;
                    if (faced() == index)
                    {
                        frames(2);
                        return;
                    }
                }
        throw new AssertionError("no place beside object " + index);
    }

    /** The object confirm acts on, or -1. */
    static int faced()
    {
        for (int i = 0; i < MapManager.objects.length; i++)
            if (MapManager.objects[i].interactive && MapManager.objects[i].enabled
                    && MapManager.objects[i].isNear(ActorManager.player.direction))
                return i;
        return -1;
    }

    static boolean free(int x, int y)
    {
        int[][] cells = MapData.tiles[2];
        for (int px = x; px <= x + 15; px += 15)
            for (int py = y - 8; py <= y - 1; py += 7)
                if (px < 0 || py < 0 || py >> 4 >= cells.length || px >> 4 >= cells[0].length || cells[py >> 4][px >> 4] != 0)
                    return false;
        return true;
    }

    /** Puts item into the first empty slot, as if it had been picked up. */
    static void give(int item, int count)
    {
        ItemButton[] slots = MainCanvas.gameWorld.itemSlots;
        for (int i = 0; i < slots.length; i++)
            if (slots[i].itemIndex == 0)
            {
                slots[i].itemIndex = item;
                slots[i].count = count;
                return;
            }
    }

    static int slotOf(int item)
    {
        for (int i = 0; i < MainCanvas.gameWorld.itemSlots.length; i++)
            if (MainCanvas.gameWorld.itemSlots[i].itemIndex == item)
                return i;
        return -1;
    }

    /** Uses an item from the item screen (left soft key), moving the focus to its slot. */
    static void use(int item)
    {
        key(-6);
        waitFor("the item screen", () -> GameState.state == 34);
        int slot = slotOf(item);
        FocusGroup screen = MainCanvas.gameWorld.screens[7];
        for (int i = 0; i < 20 && screen.getFocused() != MainCanvas.gameWorld.itemSlots[slot]; i++)
        {
            int focused = java.util.Arrays.asList(MainCanvas.gameWorld.itemSlots).indexOf(screen.getFocused());
            key(focused / 5 < slot / 5 ? -2 : focused / 5 > slot / 5 ? -1 : focused < slot ? -4 : -3);
        }
        key(-5);
    }

    static void killMonsters()
    {
        for (int i = 0; i < ActorManager.actors.length; i++)
            ActorManager.actors[i].dead = true;
        frames(2);
    }

    /** Back to the main menu, as the pause menu's last item does it. */
    static void menu()
    {
        frames(1);
        MainCanvas.gameWorld.pauseItems[3].update();
        frames(2);
    }

    /** The whole text a panel shows, page by page. */
    static String text(TextPanel panel)
    {
        try
        {
            java.lang.reflect.Field lines = TextPanel.class.getDeclaredField("lines");
            java.lang.reflect.Field count = TextPanel.class.getDeclaredField("lineCount");
            lines.setAccessible(true);
            count.setAccessible(true);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < count.getInt(panel); i++)
                text.append(((String[]) lines.get(panel))[i]);
            return text.toString();
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    /** A free spot with open floor on both sides where the player faces no object. */
    static void openFloor()
    {
        Actor player = ActorManager.player;
        for (int y = 24; y < MapData.tiles[2].length << 4; y += 4)
            for (int x = 48; x < MapData.tiles[2][0].length << 4; x += 4)
                if (free(x - 48, y) && free(x, y) && free(x + 48, y) && free(x - 24, y) && free(x + 24, y))
                {
                    player.setPosition(x, y);
                    player.direction = 3;
                    if (faced() == -1)
                    {
                        frames(2);
                        return;
                    }
                }
        throw new AssertionError("no open floor");
    }

    // 2 turns the digit up, 6 moves right.
    static void enter(String code)
    {
        for (int i = 0; i < code.length(); i++)
        {
            keys(50, code.charAt(i) - '0');
            key(54);
        }
    }

    // Picks and swaps pieces with the cursor until the board is in order.
    static void solve()
    {
        PuzzleScreen puzzle = MainCanvas.gameWorld.miniGame;
        for (int r = 0; r < 4; r++)
            for (int c = 0; c < 4; c++)
                for (int r2 = 0; r2 < 4; r2++)
                    for (int c2 = 0; c2 < 4; c2++)
                        if (puzzle.board[r][c] != puzzle.solution[r][c] && puzzle.board[r2][c2] == puzzle.solution[r][c])
                        {
                            cursorTo(r, c);
                            key(-5);
                            cursorTo(r2, c2);
                            key(-5);
                        }
        if (!puzzle.solved)
            keys(-5, 2);
        if (!puzzle.solved)
            throw new AssertionError("the puzzle is not solved");
    }

    static void cursorTo(int row, int col)
    {
        PuzzleScreen puzzle = MainCanvas.gameWorld.miniGame;
        while (puzzle.getFocused().posY != 8 + 40 * row)
            key(puzzle.getFocused().posY < 8 + 40 * row ? -2 : -1);
        while (puzzle.getFocused().posX != 8 + 40 * col)
            key(puzzle.getFocused().posX < 8 + 40 * col ? -4 : -3);
    }

    // Stands inside the trigger object 17 where the item-24 area test holds.
    static void standInTrigger(int maxX, int minY, int maxY)
    {
        MapObject trigger = MapManager.objects[17];
        for (int y = trigger.y; y <= trigger.y + trigger.height + 8; y++)
            for (int x = trigger.x - 15; x < maxX; x++)
                if (y > minY && y < maxY && trigger.holds(x, y) && free(x, y))
                {
                    ActorManager.player.setPosition(x, y);
                    frames(2);
                    return;
                }
        throw new AssertionError("no place in the trigger");
    }
}
