package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FramePanel extends Panel
{
   public FramePanel()
   {
      super(52, Game.screenHeight - 44, Game.screenWidth - 66, 44, 0);
      font = Game.smallFont;
      setVisible(false);
   }
   
   public final void paint(Graphics g)
   {
      if(visible)
      {
         // Three nested outlines, each one pixel further in: two dark, then one light, framing the
         // fill.
         g.setColor(0x100F0E);
         g.drawRect(46, Game.screenHeight - 48, Game.screenWidth - 44, 48);
         g.drawRect(47, Game.screenHeight - 47, Game.screenWidth - 46, 46);
         g.setColor(0x6D6D58);
         g.drawRect(48, Game.screenHeight - 46, Game.screenWidth - 48, 44);

         g.setColor(0x404040);
         g.fillRect(49, Game.screenHeight - 45, Game.screenWidth - 50, 42);
         
         // anchored at its bottom-right corner (BOTTOM | RIGHT)
         g.drawImage(MainCanvas.view.image, Game.screenWidth - 4, Game.screenHeight - 4, 40);

         // Called after the frame so the panel's own drawing lands on top.
         super.paint(g);
      }
   }
}
