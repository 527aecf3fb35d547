package unnamed;

/**
 * The map being played: its number and its objects. currentMap is -1 until a game map is loaded.
 */
public final class MapManager
{
    public static int currentMap = -1;
    public static MapObject[] objects = new MapObject[0];
    public static boolean loaded;

    // drops the map's objects
    public static void clear()
    {
        objects = new MapObject[0];
    }

    public static void reset()
    {
        currentMap = -1;
    }
}
