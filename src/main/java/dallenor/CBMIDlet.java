/*
 * Runs the MIDlet lifecycle. The first startApp shows a splash through GameCanvas, and later
 * starts show the stored MainCanvas again. initScreen must set display and canvas before
 * showScreen or resumeScreen runs, and exitApp stops the music before ending the MIDlet.
 */
package dallenor;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;
import unnamed.MainCanvas;

public class CBMIDlet extends MIDlet
{
    public Display display;
    public MainCanvas canvas;
    public static int launchCount = 0;
        
    public final void destroyApp(final boolean unconditional) throws MIDletStateChangeException
    {
    }

    public final void pauseApp()
    {
    }

    public final void startApp() throws MIDletStateChangeException
    {
        // launchCount is static, so the splash runs only on the first startApp. A resume after
        // pauseApp takes the else branch instead.
        if (launchCount == 0)
        {
            new GameCanvas(this).startSplash();
            launchCount++;
        }
        else
        {
            showScreen();
        }
    }
    
    public final void exitApp()
    {
        // The music is shut down here because destroyApp does nothing.
        MainCanvas.screenManager.music.shutdown();
        notifyDestroyed();
    }

    public void initScreen()
    {
        display = Display.getDisplay(this);
        canvas = new MainCanvas(this);
    }

    public void showScreen() throws MIDletStateChangeException
    {
        // While display is still null, because initScreen has not run, this call throws
        // NullPointerException.
        display.setCurrent(canvas);
    }

    public void reinitScreen()
    {
        // Replaces display and canvas with a new MainCanvas, which stays hidden until showScreen
        // runs.
        initScreen();
    }

    public void resumeScreen()
    {
        try
        {
            showScreen();
        }
        catch (MIDletStateChangeException e)
        {
            // showScreen 只切换显示，实际不会抛出此异常
        }
    }
}
