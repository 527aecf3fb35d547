/*
 * A container sprite that keeps its children in a singly linked list and tracks one focused child.
 * addChild appends a child, shifts it by the group's position and may make it the focused child.
 * findFocus, setVisible and setAutoFocus pick the focus again. moveFocus hands focus to the
 * nearest child in a direction through focusTo, which deactivates the old child, activates the new
 * one and moves the optional cursor frame onto it. paint draws the children in list order with the
 * cursor on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 支持焦点管理的容器类
public class FocusGroup extends Sprite
{
    /**
     * Head and tail of the child list, joined through Sprite.next. Keeping last lets addChild
     * append without walking the list.
     */
    public Sprite first;
    public Sprite last;
    
    /**
     * Null until a focusable child is added or found, and moveFocus does nothing while it is null.
     */
    public Sprite focusedChild;
    /**
     * While false, moveFocus returns false at once.
     */
    public boolean autoFocus;
    /**
     * Optional frame moved onto each newly focused child. When null, focus changes draw no marker.
     */
    public Frame cursor;
    
    /**
     * Scratch pointer shared by findFocus and addChild. addChild leaves it null, and findFocus
     * leaves it on the chosen child or null.
     */
    public Sprite pending;  // 用于临时对象的指针
    
    public FocusGroup(int x, int y, int width, int height)
    {
        setBounds(x, y, width, height, false);
        autoFocus = true;
        priority = 20;
    }
    
    public final Sprite getFocused()
    {
        if (focusedChild != null)
            return focusedChild;
        return null;
    }
    
    // 重新查找焦点：优先取已标记焦点的元件，否则取第一个可获得焦点的元件
    public final void findFocus()
    {
        // If no child is focusable, focusedChild stays null. activate is not called on the child
        // found here.
        focusedChild = null;
        pending = first;
        while (pending != null)
        {
            // The first pass prefers a child that is both focusable and flagged focused, even when
            // an earlier child is focusable.
            if (pending.focusable && pending.focused)
            {
                if (cursor != null)
                    cursor.pointAt(pending);
                focusedChild = pending;
                return;
            }
            pending = pending.next;
        }
        pending = first;
        // The second pass falls back to the first focusable child in list order.
        while (pending != null)
        {
            if (pending.focusable)
            {
                if (cursor != null)
                    cursor.pointAt(pending);
                focusedChild = pending;
                return;
            }
            pending = pending.next;
        }
    }
    
    public final void activate()
    {
    }

    public final void deactivate()
    {
    }

    public final void update()
    {
    }

    public void paint(Graphics g)
    {
        if (visible)
        {
            // Children are drawn in list order, so later-added ones cover earlier ones. Priority
            // plays no part in this order.
            Sprite child = first;
            while (child != null)
            {
                child.paint(g);
                child = child.next;
            }
            if (cursor != null)
            {
                cursor.paint(g);
            }
        }
    }
    
    /**
     * Disabling keeps focusedChild, but moveFocus then returns false without moving.
     */
    public final void setAutoFocus(boolean enable)
    {
        autoFocus = enable;
        if (autoFocus)
            findFocus();
    }
    
    public void setVisible(boolean visible)
    {
        this.visible = visible;
        // Showing the group re-runs findFocus, which may move focusedChild and the cursor. Hiding
        // leaves focusedChild as it is.
        if (this.visible)
            findFocus();
    }
    
    public void goBack()
    {
    }
    
    /**
     * Returns true only when focus actually moved. Codes other than 1, 2, 4 and 8, a hidden group,
     * autoFocus off, or no focused child all give false.
     */
    public boolean moveFocus(int code)
    {
        Sprite next = null;
        if (visible && autoFocus && focusedChild != null)
        {
            switch (code)
            {
                // Picks the focusable child above with the smallest vertical gap and breaks ties
                // by the smallest horizontal offset. The focused child has y 0 and is skipped.
                // Example: focus is at (50,100) and the children are A(50,60), B(80,80) and
                // C(40,80) in that order. A takes it at y -40, then B beats it at y -20. C ties
                // B's y and wins with |x| 10 < 30.
                case 1:     // 向上
                {
                    // The ±1024 starting values bound the search, so a child more than 1024 away
                    // on the main axis is never chosen.
                    int tmpX = -1024;
                    int tmpY = -1024;
                    Sprite node = first;
                    while (node != null)
                    {
                        if (node.focusable)
                        {
                            int x = node.posX - focusedChild.posX;
                            int y = node.posY - focusedChild.posY;
                            if (y < 0 && y > tmpY)
                            {
                                next = node;
                                tmpX = x;
                                tmpY = y;
                            }
                            if (y == tmpY && Math.abs(x) < Math.abs(tmpX))
                            {
                                next = node;
                                tmpX = x;
                                tmpY = y;
                            }
                        }
                        node = node.next;
                    }
                    return focusTo(next);
                }
                // Mirrors the up case on the x axis. It takes the nearest child to the right and
                // breaks ties by the smaller |y|.
                case 2:     // 向右
                {
                    int tmpX = 1024;
                    int tmpY = 1024;
                    Sprite node = first;
                    while (node != null)
                    {
                        if (node.focusable)
                        {
                            int x = node.posX - focusedChild.posX;
                            int y = node.posY - focusedChild.posY;
                            if (x > 0 && x < tmpX)
                            {
                                next = node;
                                tmpX = x;
                                tmpY = y;
                            }
                            if (x == tmpX && Math.abs(y) < Math.abs(tmpY))
                            {
                                next = node;
                                tmpX = x;
                                tmpY = y;
                            }
                        }
                        node = node.next;
                    }
                    return focusTo(next);
                }
                // Takes the nearest child below by y and breaks ties by the smaller |x|.
                case 4:     // 向下
                {
                    int tmpX = 1024;
                    int tmpY = 1024;
                    Sprite node = first;
                    while (node != null)
                    {
                        if (node.focusable)
                        {
                            int x = node.posX - focusedChild.posX;
                            int y = node.posY - focusedChild.posY;
                            if (y > 0 && y < tmpY)
                            {
                                next = node;
                                tmpX = x;
                                tmpY = y;
                            }
                            if (y == tmpY && Math.abs(x) < Math.abs(tmpX))
                            {
                                next = node;
                                tmpX = x;
                                tmpY = y;
                            }
                        }
                        node = node.next;
                    }
                    return focusTo(next);
                }
                // Takes the nearest child to the left. With no candidate, focusTo(null) returns
                // false and focus stays put.
                case 8:     // 向左
                {
                    int tmpX = -1024;
                    int tmpY = -1024;
                    Sprite node = first;
                    while (node != null)
                    {
                        if (node.focusable)
                        {
                            int x = node.posX - focusedChild.posX;
                            int y = node.posY - focusedChild.posY;
                            if (x < 0 && x > tmpX)
                            {
                                next = node;
                                tmpX = x;
                                tmpY = y;
                            }
                            if (x == tmpX && Math.abs(y) < Math.abs(tmpY))
                            {
                                next = node;
                                tmpX = x;
                                tmpY = y;
                            }
                        }
                        node = node.next;
                    }
                    return focusTo(next);
                }
                default:
                    break;
            }
        }
        return false;
    }
    
    /**
     * Needs a non-null focusedChild, which moveFocus checks first. A null target changes nothing.
     */
    private boolean focusTo(Sprite newFocus)
    {
        if (newFocus != null)
        {
            focusedChild.deactivate();
            focusedChild = newFocus;
            focusedChild.activate();
            if (cursor != null)
                cursor.pointAt(focusedChild);
            return true;
        }
        return false;
    }
    
    // 增加元件
    public final void addChild(Sprite newChild)
    {
        // 处理焦点状态
        pending = newChild;
        // The first focusable child added is flagged focused and becomes focusedChild, so focus
        // exists as soon as a focusable child joins.
        if (focusedChild == null && pending.focusable)
        {
            pending.focused = true;
            focusedChild = pending;
        }
        // A child that arrives already flagged focused takes over focusedChild, even from an
        // earlier child and even when it is not focusable itself. The earlier child keeps its
        // flag, so a later findFocus picks the earliest flagged focusable child instead.
        if (pending.focused)
        {
            focusedChild = pending;
        }
        // 子元件坐标按容器位置偏移
        pending.move(posX, posY);
        if (first == null)
        {
            first = pending;
            first.next = null;
            last = first;
        }
        else
        {
            // Appending at last keeps list order equal to add order. That order sets paint order
            // and the scan order of findFocus and moveFocus.
            last.next = pending;
            last = last.next;
        }
        pending = null;
    }
}
