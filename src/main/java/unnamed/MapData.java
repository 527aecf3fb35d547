package unnamed;

/**
 * The tiles of the current map, tiles[layer][row][col] with 16-px cells: layer 0 the ground,
 * layer 1 the decoration (0 none), layer 2 the collision (0 free).
 */
public final class MapData
{
    public static int[][][] tiles = new int[3][0][0];
}
