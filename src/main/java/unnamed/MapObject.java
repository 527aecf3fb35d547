package unnamed;

/**
 * A thing on the map: a box in world px, a picture (a tile index, -1 none) drawn at drawX, drawY,
 * and the action handleAction runs for it.
 */
public final class MapObject
{
    public int x;
    public int y;
    public int width;
    public int height;
    public int drawX;
    public int drawY;
    public int picture;
    public int action;
    public boolean enabled;
    public boolean interactive;

    /**
     * True when the player, facing this direction (0 up, 1 right, 2 down, 3 left), stands next to
     * the box: its footprint moved 8 px that way meets the box.
     */
    public final boolean isNear(int direction)
    {
        int px = ActorManager.player.posX;
        int py = ActorManager.player.posY;
        if (direction == 1)
            px += 8;
        else if (direction == 3)
            px -= 8;
        else if (direction == 2)
            py += 8;
        else if (direction == 0)
            py -= 8;
        return holds(px, py);
    }

    // Whether an actor's footprint (16 x 8 px, left edge px, bottom edge py) meets the box.
    public final boolean holds(int px, int py)
    {
        return px < x + width && x < px + 16 && py - 8 < y + height && y < py;
    }
}
