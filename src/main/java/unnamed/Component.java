/*
 * Contract for UI nodes that paint themselves, report a state, link to a next node and accept
 * children, keys and focus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Component
{
    public void paint(Graphics g);
    
    public int getState();
    
    public Component getNext();
    
    public void addChild(Component c);
    
    public void handleKey(int key);
    
    public void setFocused(boolean focused);
}
