/*
 * Reads a map's text file into shared state: the three tile layers in MapData.tiles, the objects
 * in MapManager.objects and the actor spawns kept here for ActorManager.load, which must run after
 * loadMap. After parsing, loadMap sets the camera limits and start, then re-applies the game's
 * progress to the new objects and collision cells. update keeps the camera in a band around the
 * player, and paint draws tiles, objects, monsters and player in that order. init must run before
 * paint, because every tile is cut from sheet.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads the maps, keeps the camera (GameState.offsetX and offsetY, its top-left corner in world
 * px) on the player and draws the map. It owns the music.
 */
public final class ScreenManager
{
    public Music music;
    /**
     * A single row of 16-px tiles; tile n starts at x n * 16.
     */
    public Image sheet;
    /** The map's actors as its file lists them: kind, x, y, mode. */
    public int[][] spawns = new int[0][];
    /** The camera's largest offsets on this map; the HUD covers the bottom 48 px. */
    public int maxX;
    public int maxY;

    public ScreenManager()
    {
        music = new Music();
    }

    /**
     * If the image cannot be read, sheet stays null and drawing tiles will fail.
     */
    public final void init()
    {
        try
        {
            sheet = Image.createImage("/map/tiles.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads /map/id.txt, puts the camera's first row at firstRow and first column at firstCol (in
     * tiles, kept within the map) and applies the flags of the game that change this map.
     */
    public final void loadMap(int id, int firstRow, int firstCol)
    {
        String[][] data;
        try
        {
            // On a read failure nothing is changed, so the previous map's tiles, objects, spawns
            // and camera stay in place.
            data = GameState.readData("/map/" + id + ".txt");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        // A first pass counts the lines so the object and spawn arrays can be made at their exact
        // size.
        int objectCount = 0;
        int spawnCount = 0;
        for (int i = 0; i < data.length; i++)
        {
            if (data[i][0].equals("obj"))
                objectCount++;
            else if (data[i][0].equals("actor"))
                spawnCount++;
        }
        MapObject[] objects = new MapObject[objectCount];
        spawns = new int[spawnCount][];
        objectCount = 0;
        spawnCount = 0;
        // Indexed by the key character's code; each entry holds the values for layers 0, 1 and 2.
        int[][] keys = new int[128][];
        int row = 0;
        for (int i = 0; i < data.length; i++)
        {
            String[] line = data[i];
            // Columns come first: "size 30 20" gives 20 rows of 30 cells. This line must come
            // before any row line.
            if (line[0].equals("size"))
                MapData.tiles = new int[3][Integer.parseInt(line[2])][Integer.parseInt(line[1])];
            else if (line[0].equals("key"))
                keys[line[1].charAt(0)] = GameState.numbers(line, 2);
            else if (line[0].equals("row"))
            {
                // Each character of a row line is looked up in keys, so its key line must come
                // earlier in the file.
                for (int col = 0; col < line[1].length(); col++)
                    for (int layer = 0; layer < 3; layer++)
                        MapData.tiles[layer][row][col] = keys[line[1].charAt(col)][layer];
                row++;
            }
            else if (line[0].equals("obj"))
            {
                // Eight numbers: x, y, width, height, picture, action, enabled and interactive,
                // where 1 means true. The draw position starts at the box's corner.
                int[] values = GameState.numbers(line, 1);
                MapObject object = objects[objectCount++] = new MapObject();
                object.x = object.drawX = values[0];
                object.y = object.drawY = values[1];
                object.width = values[2];
                object.height = values[3];
                object.picture = values[4];
                object.action = values[5];
                object.enabled = values[6] == 1;
                object.interactive = values[7] == 1;
            }
            else if (line[0].equals("actor"))
                spawns[spawnCount++] = GameState.numbers(line, 1);
        }
        // For example, 30 columns (480 px) on a 240-px screen give maxX 240. The 48 added to maxY
        // lets the last map rows scroll above the HUD.
        maxX = Math.max(0, (MapData.tiles[0][0].length << 4) - GameState.screenWidth);
        maxY = Math.max(0, (MapData.tiles[0].length << 4) - GameState.screenHeight + 48);
        // A start column of 25 asks for 400 px, which is cut down to maxX.
        GameState.offsetX = Math.min(firstCol << 4, maxX);
        GameState.offsetY = Math.min(firstRow << 4, maxY);
        // The objects are published only once parsing is done, and applyFlags must come after
        // this, since it reads MapManager.objects and the new collision layer.
        MapManager.objects = objects;
        MapManager.currentMap = id;
        applyFlags(id);
        MapManager.loaded = true;
    }

    // What the game has done on this map so far, applied again each time it is loaded.
    private void applyFlags(int id)
    {
        // Object indexes are the order of the obj lines in the map's file. Setting collision cells
        // to 0 opens passages that Actor.step would otherwise stop at.
        MapObject[] o = MapManager.objects;
        int[][] cells = MapData.tiles[2];
        switch (id)
        {
            case 0:
                o[9].enabled = !GameState.gotItem2;
                o[8].enabled = !GameState.gotItem1;
                if (GameState.action1Done)
                {
                    cells[8][16] = cells[8][17] = 0;
                    o[0].enabled = false;
                    o[5].enabled = !GameState.event65Done;
                    o[7].enabled = !GameState.usedItem1;
                }
                if (GameState.event65Done)
                {
                    cells[13][17] = cells[13][18] = cells[12][18] = 0;
                    // Moves both the box and its picture to x 176.
                    o[4].x = o[4].drawX = 176;
                }
                o[6].enabled = !GameState.gotItem12;
                return;
            case 1:
                o[0].enabled = o[1].enabled = !GameState.gotItem7;
                o[2].enabled = !GameState.gotItem8;
                if (GameState.trigger118Done)
                {
                    cells[10][4] = cells[10][5] = 0;
                    o[5].enabled = o[17].enabled = false;
                    o[16].enabled = !GameState.map2Unlocked;
                }
                o[18].enabled = GameState.map2Unlocked;
                o[4].enabled = GameState.usedItem18 && GameState.usedItem19 && GameState.usedItem20 && GameState.usedItem21
                        && !GameState.gotItem13;
                return;
            case 2:
                if (GameState.action203Done)
                {
                    cells[14][6] = cells[15][6] = cells[16][6] = 0;
                    o[2].enabled = false;
                }
                return;
            case 3:
                o[0].enabled = !GameState.gotItem18;
                o[1].enabled = !GameState.map4Unlocked;
                return;
            case 4:
                if (GameState.action401Done)
                {
                    cells[18][19] = cells[18][20] = 0;
                    o[7].enabled = o[17].enabled = false;
                }
                return;
            case 5:
                o[0].enabled = !GameState.gotItem19;
                o[1].enabled = !GameState.map6Unlocked;
                return;
            case 6:
                if (GameState.action601Done)
                {
                    cells[15][15] = cells[16][15] = cells[17][15] = 0;
                    o[10].enabled = o[7].enabled = false;
                }
                if (GameState.action605Done)
                {
                    cells[5][20] = cells[6][20] = cells[7][20] = 0;
                    o[12].enabled = false;
                }
                if (GameState.trigger608Done)
                {
                    cells[15][7] = cells[16][7] = cells[17][7] = 0;
                    o[17].enabled = o[9].enabled = false;
                }
                return;
            case 7:
                o[0].enabled = !GameState.gotItem20;
                o[1].enabled = !GameState.map8Unlocked;
                return;
            case 10:
                o[3].enabled = !GameState.mazeSwitch1;
                o[4].enabled = !GameState.mazeSwitch2;
                o[5].enabled = !GameState.mazeSwitch3;
                o[2].enabled = GameState.mazeSwitch1 && GameState.mazeSwitch2 && GameState.mazeSwitch3;
                return;
            case 11:
                o[1].enabled = !GameState.gotItem21;
                return;
            case 12:
                o[3].enabled = !GameState.action1203Done;
                o[2].enabled = GameState.action1203Done;
                return;
            case 13:
                o[3].enabled = !GameState.maze2Switch1;
                o[4].enabled = !GameState.maze2Switch2;
                o[5].enabled = !GameState.maze2Switch3;
                o[2].enabled = GameState.maze2Switch1 && GameState.maze2Switch2 && GameState.maze2Switch3;
                return;
            default:
                return;
        }
    }

    // Brings the player inside its scroll band and keeps the camera inside the map; while a map
    // loads, the camera stays where loadMap put it.
    public final void update()
    {
        Actor player = ActorManager.player;
        if (player == null || GameState.state == 44)
            return;
        // Keeps the player's screen x between leftBlockLimit and rightBlockLimit. For example,
        // with posX 300 and offsetX 100, min(220, 100) is 100 and max(156, 100) is 156, so the
        // player ends up at screen x 144; the result is then held within 0..maxX.
        GameState.offsetX = Math.max(0, Math.min(maxX, Math.max(player.posX - player.rightBlockLimit,
                Math.min(player.posX - player.leftBlockLimit, GameState.offsetX))));
        // The same for y, keeping the screen y between upBlockLimit 112 and downBlockLimit 208.
        GameState.offsetY = Math.max(0, Math.min(maxY, Math.max(player.posY - player.downBlockLimit,
                Math.min(player.posY - player.upBlockLimit, GameState.offsetY))));
    }

    // The ground and decoration layers, the objects with a picture, the monsters and the player.
    public final void paint(Graphics g)
    {
        int[][][] tiles = MapData.tiles;
        g.setColor(0x000000);
        g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Only the rows from the camera's top row down to the one holding the screen's bottom edge
        // are drawn, and none past the map's end; offsetY 40 starts at row 2.
        for (int row = GameState.offsetY >> 4; row < tiles[0].length && row <= (GameState.offsetY + GameState.screenHeight) >> 4; row++)
        {
            for (int col = GameState.offsetX >> 4; col < tiles[0][row].length && col <= (GameState.offsetX + GameState.screenWidth) >> 4; col++)
            {
                drawTile(g, tiles[0][row][col], col << 4, row << 4);
                // Decoration value 0 means no tile, so nothing is drawn over the ground.
                if (tiles[1][row][col] != 0)
                    drawTile(g, tiles[1][row][col], col << 4, row << 4);
            }
        }
        // Objects come after the tiles so they are drawn on top; a picture of -1 is skipped.
        for (int i = 0; i < MapManager.objects.length; i++)
        {
            if (MapManager.objects[i].enabled && MapManager.objects[i].picture >= 0)
                drawTile(g, MapManager.objects[i].picture, MapManager.objects[i].drawX, MapManager.objects[i].drawY);
        }
        for (int i = 0; i < ActorManager.actors.length; i++)
        {
            if (!ActorManager.actors[i].dead)
                ActorManager.actors[i].paint(g);
        }
        // The player is drawn last, over the monsters; dead monsters are not drawn.
        ActorManager.player.paint(g);
    }

    private void drawTile(Graphics g, int tile, int x, int y)
    {
        // Turns world px into screen px by subtracting the camera offset.
        g.drawRegion(sheet, tile << 4, 0, 16, 16, 0, x - GameState.offsetX, y - GameState.offsetY, Graphics.TOP | Graphics.LEFT);
    }
}
