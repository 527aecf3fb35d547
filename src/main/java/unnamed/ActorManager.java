package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The player and the monsters of the current map. tick runs them while the game is played
 * (state 30): walking, confirm (the faced object's action, else a shot), the monsters' chase and
 * the player's death.
 */
public final class ActorManager
{
    public static ActorManager instance;
    public static Actor player;
    public static Actor[] actors = new Actor[0];
    public static boolean loaded;
    /** Monsters alive on the map. */
    public static int count;
    public boolean locked;

    public ActorManager()
    {
        instance = this;
    }

    // A new player with gun 1, at the start of a new game, and no monsters.
    public static void reset()
    {
        player = new Actor(0, 80, 86, 1);
        clear();
    }

    // The monsters of the map just read.
    public static void load()
    {
        int[][] spawns = MainCanvas.screenManager.spawns;
        actors = new Actor[spawns.length];
        for (int i = 0; i < spawns.length; i++)
            actors[i] = new Actor(spawns[i][0], spawns[i][1], spawns[i][2], spawns[i][3]);
        count = actors.length;
        loaded = true;
    }

    public static void clear()
    {
        actors = new Actor[0];
        count = 0;
    }

    public static void tick()
    {
        if (GameState.state != 30 || player.dead)
            return;
        walk();
        if (GameState.releasedKey == 0x20 || GameState.releasedKey == 0x4000)
        {
            GameState.releasedKey = 0;
            confirm();
        }
        GameCanvas world = MainCanvas.gameWorld;
        count = 0;
        for (int i = 0; i < actors.length; i++)
        {
            Actor monster = actors[i];
            if (monster.dead)
                continue;
            count++;
            if (monster.mode != 1)
                continue;
            int dx = player.posX - monster.posX;
            int dy = player.posY - monster.posY;
            if (Math.abs(dx) < 16 && Math.abs(dy) < 8)
                world.healthBar.setValue(world.healthBar.value - 2);
            if (Math.abs(dx) > Math.abs(dy))
            {
                if (dx > 0)
                    monster.direction = 1;
                else
                    monster.direction = 3;
            }
            else if (dy > 0)
                monster.direction = 2;
            else
                monster.direction = 0;
            monster.posX += monster.step(Actor.sign(dx), 0) * Actor.sign(dx);
            monster.posY += monster.step(0, Actor.sign(dy)) * Actor.sign(dy);
            if (GameState.timeStamp % 3 == 0)
                monster.animate();
        }
        if (world.healthBar.value == 0)
        {
            player.dead = true;
            GameState.state = 38;
            GameState.cutscene = 50;
            world.tick = 0;
            try
            {
                world.sceneImage = Image.createImage("/cartersgut/dead.png");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    // Moves the player the way held, up to where a wall stops it; the camera follows.
    private static void walk()
    {
        switch (GameState.currentValue)
        {
            case 1:
                player.direction = 0;
                player.walkUp(player.step(0, -GameState.verticalSpeed));
                break;
            case 2:
                player.direction = 1;
                player.walkRight(player.step(GameState.horizontalSpeed, 0));
                break;
            case 4:
                player.direction = 2;
                player.walkDown(player.step(0, GameState.verticalSpeed));
                break;
            case 8:
                player.direction = 3;
                player.walkLeft(player.step(-GameState.horizontalSpeed, 0));
                break;
            default:
                if (player.action == 1)
                    player.setAction(0);
                break;
        }
        if (GameState.currentValue != 0 && player.action != 1)
            player.setAction(1);
        else if (player.action == 2 && player.actionFinished)
            player.setAction(0);
        else if (GameState.timeStamp % 3 == 0)
            player.animate();
    }

    /**
     * The action of the enabled interactive object the player faces; with none, a shot. Gun 2
     * spends one bullet (item 23) and needs one.
     */
    private static void confirm()
    {
        for (int i = 0; i < MapManager.objects.length; i++)
        {
            MapObject object = MapManager.objects[i];
            if (object.interactive && object.enabled && object.isNear(player.direction))
            {
                MainCanvas.gameWorld.handleAction(object.action);
                return;
            }
        }
        if (player.mode == 2)
        {
            if (MainCanvas.gameWorld.ammoSlot == -1)
                return;
            MainCanvas.gameWorld.removeItem(23);
        }
        player.setAction(2);
        // The shot hits the first monster within 128 px in front of the player; gun n takes n health.
        for (int i = 0; i < actors.length; i++)
        {
            Actor monster = actors[i];
            int ahead;
            int aside;
            if (player.direction == 0)
                ahead = player.posY - monster.posY;
            else if (player.direction == 1)
                ahead = monster.posX - player.posX;
            else if (player.direction == 2)
                ahead = monster.posY - player.posY;
            else
                ahead = player.posX - monster.posX;
            if (player.direction % 2 == 0)
                aside = monster.posX - player.posX;
            else
                aside = monster.posY - player.posY;
            if (!monster.dead && ahead >= 0 && ahead < 128 && Math.abs(aside) < 16)
            {
                monster.health -= player.mode;
                monster.dead = monster.health <= 0;
                return;
            }
        }
    }
}
