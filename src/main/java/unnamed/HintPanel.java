/*
 * A focus frame that draws the focus image at a target sprite and plays a short bar-sprite
 * animation. pointAt resets the bar to 0 and places both at the target. Each later paint advances
 * the bar by one and slides the frame right and up until the bar reaches its maxValue.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 对话框提示类
 */
public final class HintPanel extends Frame
{
    private BarSprite bubbleAnim;
    
    public HintPanel()
    {
        bubbleAnim = new BarSprite(MainCanvas.gameWorld.redLineImage, 
                0, 0, 
                MainCanvas.gameWorld.redLineImage.getWidth(), MainCanvas.gameWorld.redLineImage.getHeight(), 5);
        bubbleAnim.priority = 36;
        width = MainCanvas.gameWorld.redLineImage.getWidth();
        height = MainCanvas.gameWorld.redLineImage.getHeight();
        priority = 36;
        visible = true;
    }
    
    // 外部传入参照对象
    public final void pointAt(Sprite target)
    {
        bubbleAnim.setValue(0);
        bubbleAnim.setPosition(target.posX - (width >>> 1) + 4, target.posY + 7);
        // Priority 36 doubles as the drawImage anchor, BOTTOM|LEFT in Graphics, so posY is the
        // image's bottom edge.
        setPosition(target.posX - (width >>> 1) + 4, target.posY + 7);
    }
    
    public final void paint(Graphics g)
    {
        if (visible)
        {
            g.drawImage(MainCanvas.gameWorld.focusImage, posX, posY, priority);
            bubbleAnim.paint(g);
            if (bubbleAnim.value < bubbleAnim.maxValue)
            {
                // Each step shifts by the new bar value. After pointAt, paints move the frame by
                // (5,-1), (10,-2), then (15,-3), which adds up to (30,-6) after three frames.
                bubbleAnim.setValue(bubbleAnim.value + 1);
                posX += bubbleAnim.value * 5;
                posY -= bubbleAnim.value;
            }
        }
    }
}
