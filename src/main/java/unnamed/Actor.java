package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The player or a monster. posX is the left edge and posY the bottom edge, in world px; the
 * footprint that walls stop is the bottom 16 x 8 px. The look comes from /actor/kind.txt:
 * animations[direction * 12 + action][frame][0] is a part, parts[part][2..] its pieces {region,
 * 0, dx, dy} and regions[region] {region, x, y, width, height} a piece of the sheet.
 */
public final class Actor extends MovableSprite
{
    /** 0 up, 1 right, 2 down, 3 left. */
    public int direction = 2;
    public int action;
    public int frame;
    public boolean actionFinished;
    public int[][][] animations = new int[50][][];
    public int[][][] parts;
    public int[][] regions;
    public Image sheet;
    /** The player's gun, 1 or 2; a monster's 0 idle, 1 chasing. */
    public int mode;
    public int health;
    public int maxHealth;
    public boolean dead;
    public boolean captured;
    public Actor target;
    public boolean triggered;
    public int triggerId;

    public Actor(int kind, int x, int y, int mode)
    {
        setPosition(x, y);
        setSize(16, 24);
        this.mode = mode;
        upBlockLimit = 112;
        downBlockLimit = 208;
        leftBlockLimit = 80;
        rightBlockLimit = 144;
        try
        {
            String[][] data = GameState.readData("/actor/" + kind + ".txt");
            int regionCount = 0;
            int partCount = 0;
            for (int i = 0; i < data.length; i++)
            {
                if (data[i][0].equals("region"))
                    regionCount++;
                else if (data[i][0].equals("part"))
                    partCount++;
            }
            regions = new int[regionCount][];
            parts = new int[partCount][][];
            regionCount = 0;
            partCount = 0;
            for (int i = 0; i < data.length; i++)
            {
                String[] line = data[i];
                if (line[0].equals("sheet"))
                    sheet = Image.createImage(line[1]);
                else if (line[0].equals("health"))
                    health = maxHealth = Integer.parseInt(line[1]);
                else if (line[0].equals("region"))
                {
                    int[] values = GameState.numbers(line, 1);
                    regions[regionCount] = new int[] { regionCount++, values[0], values[1], values[2], values[3] };
                }
                else if (line[0].equals("part"))
                {
                    int[] values = GameState.numbers(line, 1);
                    int[][] part = parts[partCount++] = new int[2 + values.length / 3][];
                    part[0] = part[1] = new int[0];
                    for (int j = 2; j < part.length; j++)
                        part[j] = new int[] { values[3 * j - 6], 0, values[3 * j - 5], values[3 * j - 4] };
                }
                else if (line[0].equals("anim"))
                {
                    int[] values = GameState.numbers(line, 1);
                    animations[values[0]] = new int[values.length - 1][];
                    for (int j = 1; j < values.length; j++)
                        animations[values[0]][j - 1] = new int[] { values[j] };
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    // The next frame of the action; actionFinished is set when it starts over.
    public final void animate()
    {
        if (++frame >= animations[direction * 12 + action].length)
        {
            frame = 0;
            actionFinished = true;
        }
    }

    public final void setAction(int action)
    {
        this.action = action;
        frame = 0;
        actionFinished = false;
    }

    public final void setMode(int mode)
    {
        this.mode = mode;
    }

    public final void respawn()
    {
        dead = false;
        health = maxHealth;
    }

    // Raises the trigger of the enabled, non-interactive object the actor stands in.
    public final void raiseTrigger()
    {
        for (int i = 0; i < MapManager.objects.length; i++)
        {
            MapObject object = MapManager.objects[i];
            if (object.enabled && !object.interactive && object.holds(posX, posY))
            {
                triggered = true;
                triggerId = object.action;
                return;
            }
        }
    }

    public final void clearTrigger()
    {
        triggered = false;
        triggerId = 0;
    }

    /**
     * How far, up to the length of (dx, dy), the actor can go that way before its footprint
     * meets a blocked cell or the map's edge.
     */
    public final int step(int dx, int dy)
    {
        int[][] cells = MapData.tiles[2];
        for (int n = Math.abs(dx + dy); n > 0; n--)
        {
            int left = posX + sign(dx) * n;
            int bottom = posY + sign(dy) * n;
            if (left < 0 || bottom - 8 < 0 || (left + 15) >> 4 >= cells[0].length || (bottom - 1) >> 4 >= cells.length)
                continue;
            if (cells[(bottom - 8) >> 4][left >> 4] == 0 && cells[(bottom - 8) >> 4][(left + 15) >> 4] == 0
                    && cells[(bottom - 1) >> 4][left >> 4] == 0 && cells[(bottom - 1) >> 4][(left + 15) >> 4] == 0)
                return n;
        }
        return 0;
    }

    // -1, 0 or 1 as v is below, at or above 0.
    public static int sign(int v)
    {
        if (v > 0)
            return 1;
        if (v < 0)
            return -1;
        return 0;
    }

    public final int positionX()
    {
        return posX - GameState.offsetX;
    }

    public final int positionY()
    {
        return posY - GameState.offsetY;
    }

    // The camera is at the map's edge on that side: 1 top, 2 right, 4 bottom, 8 left.
    public final boolean isBlocked(int side)
    {
        switch (side)
        {
            case 1:
                return GameState.offsetY <= 0;
            case 2:
                return GameState.offsetX >= MainCanvas.screenManager.maxX;
            case 4:
                return GameState.offsetY >= MainCanvas.screenManager.maxY;
            default:
                return GameState.offsetX <= 0;
        }
    }

    // Scrolls the camera by up to the walking speed (4 up, 8 right, 1 down, 2 left) and returns how far.
    public final int probeDistance(int way)
    {
        int n;
        switch (way)
        {
            case 4:
                n = Math.min(GameState.verticalSpeed, GameState.offsetY);
                GameState.offsetY -= n;
                return n;
            case 8:
                n = Math.min(GameState.horizontalSpeed, MainCanvas.screenManager.maxX - GameState.offsetX);
                GameState.offsetX += n;
                return n;
            case 1:
                n = Math.min(GameState.verticalSpeed, MainCanvas.screenManager.maxY - GameState.offsetY);
                GameState.offsetY += n;
                return n;
            default:
                n = Math.min(GameState.horizontalSpeed, GameState.offsetX);
                GameState.offsetX -= n;
                return n;
        }
    }

    public final void paint(Graphics g)
    {
        int[][] part = parts[animations[direction * 12 + action][frame][0]];
        for (int i = 2; i < part.length; i++)
        {
            int[] region = regions[part[i][0]];
            g.drawRegion(sheet, region[1], region[2], region[3], region[4], 0, positionX() + part[i][2], positionY() + part[i][3],
                    Graphics.TOP | Graphics.LEFT);
        }
    }
}
