/*
 * Draws a bottom-of-screen text panel in the small font, hidden when built: when visible it paints
 * a dark double border, a lighter inner border and a grey fill, then lets the parent paint the
 * text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FramePanel extends TextPanel
{
   public FramePanel()
   {
      // The text area sits inside the frame drawn from x 46, covering the screen's bottom 44
      // pixels.
      super(52, GameState.screenHeight - 44, GameState.screenWidth - 66, 44, 0);
      font = GameState.smallFont;
      setVisible(false);
   }
   
   public final void paint(Graphics g)
   {
      if(visible)
      {
         g.setColor(0x100F0E);
         g.drawRect(46, GameState.screenHeight - 48, GameState.screenWidth - 44, 48);
         g.drawRect(47, GameState.screenHeight - 47, GameState.screenWidth - 46, 46);
         g.setColor(0x6D6D58);
         g.drawRect(48, GameState.screenHeight - 46, GameState.screenWidth - 48, 44);

         g.setColor(0x404040);
         g.fillRect(49, GameState.screenHeight - 45, GameState.screenWidth - 50, 42);
         
         // anchored at its bottom-right corner (BOTTOM | RIGHT)
         g.drawImage(MainCanvas.gameWorld.backImage1, GameState.screenWidth - 4, GameState.screenHeight - 4, 40);

         // The text is painted last so it appears over the fill.
         super.paint(g);
      }
   }
}
