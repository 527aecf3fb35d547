package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The map music: a looping MIDI player. Every call does nothing while no player is loaded.
 */
public final class Music
{
    public boolean loaded;
    private Player player;

    // Replaces the playing music; it starts unless the music is off. loaded is set even when the
    // device cannot play it.
    public final void load(String path)
    {
        shutdown();
        try
        {
            player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
            player.setLoopCount(-1);
            player.prefetch();
            if (!GameState.musicOff)
                player.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            shutdown();
        }
        loaded = true;
    }

    public final void pause()
    {
        try
        {
            if (player != null)
                player.stop();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void resume()
    {
        try
        {
            if (player != null)
                player.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Stops and rewinds.
    public final void stop()
    {
        pause();
        try
        {
            if (player != null)
                player.setMediaTime(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void shutdown()
    {
        if (player != null)
            player.close();
        player = null;
    }
}
