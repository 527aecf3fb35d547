/*
 * Boots the shared MIDlet, moves the menu focus down onto its last item and confirms it. The test
 * then waits until MicroEmulator holds no context for the MIDlet, which shows that it ended.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest
{
    @Test
    public void quitEndsTheMidlet()
    {
        Play.boot(false);
        assertNotNull(MIDletBridge.getMIDletContext(MainCanvas.midlet));
        Play.keys(-2, 5);
        Play.frames(1);
        Play.canvas.keyPressed(-5);
        Play.canvas.keyReleased(-5);
        Play.waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(MainCanvas.midlet) == null);
    }
}
