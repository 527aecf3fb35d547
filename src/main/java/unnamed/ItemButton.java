package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 工具按钮
 */
public final class ItemButton extends ImageSprite
{
    public int itemIndex;
    public int count;
    
    public ItemButton(Image image, int x, int y, int width, int height)
    {
        super(image, x, y, width, height, true);
    }
    
    /**
     * Swaps in the selection frame and shows the item name. The count is shown only when count is
     * above zero. itemIndex must be a valid index into itemNames.
     */
    public final void activate()
    {
        super.activate();
        image = MainCanvas.gameWorld.selectFrameImage;
        if (count > 0)
        {
            MainCanvas.gameWorld.hudPanelBottom.setText(GameConfig.itemNames[itemIndex] + "(数量：" + count + ")");
        }
        else
        {
            MainCanvas.gameWorld.hudPanelBottom.setText(GameConfig.itemNames[itemIndex]);
        }
    }
    
    /**
     * Restores the normal frame when focus leaves.
     */
    public final void deactivate()
    {
        super.deactivate();
        image = MainCanvas.gameWorld.itemsFrameImage;
    }
    
    /**
     * Every listed item first lays out screens[7]. Many items end the current level when the level
     * mode and the chosen Level.buttons entry match the player's key. Otherwise they play their
     * own script.
     */
    public final void update()
    {
        switch (itemIndex)
        {
            case 1:
                MainCanvas.gameWorld.screens[7].layout();
                if (Level.mode == 0 && Level.buttons[7].matches(Player.player.key))
                {
                    Level.current.deactivate();
                }
                else
                {
                    // scriptData is always assigned before restartScript runs.
                    MainCanvas.gameWorld.scriptData = GameConfig.item1Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 2:
                MainCanvas.gameWorld.screens[7].layout();
                // Once item2Done is true, this item always plays its script instead of ending the
                // level.
                if (Level.mode == 0 && Level.buttons[0].matches(Player.player.key) && !GameConfig.item2Done)
                {
                    Level.current.deactivate();
                }
                else
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item2Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 3:
                MainCanvas.gameWorld.screens[7].layout();
                Player.player.useItem(1);
                return;
            case 4:
                MainCanvas.gameWorld.screens[7].layout();
                Player.player.useItem(2);
                return;
            case 7:
                MainCanvas.gameWorld.screens[7].layout();
                if (Level.mode == 2 && Level.buttons[2].matches(Player.player.key) && !GameConfig.item7Done)
                {
                    Level.current.deactivate();
                }
                else
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item7Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 8:
                MainCanvas.gameWorld.screens[7].layout();
                // Three outcomes. item8Done wins first. If option is already 6, the repeat script
                // plays. Otherwise the first-use script plays and option becomes 6, so the next
                // use takes the repeat branch.
                if (GameConfig.item8Done)
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item8DoneScript;
                    MainCanvas.gameWorld.restartScript();
                }
                else if (GameConfig.option == 6)
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item8RepeatScript;
                    MainCanvas.gameWorld.restartScript();
                }
                else
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item8FirstScript;
                    MainCanvas.gameWorld.restartScript();
                    GameConfig.option = 6;
                    MainCanvas.gameWorld.screenOption = GameConfig.option;
                }
                return;
            case 12:
                MainCanvas.gameWorld.screens[7].layout();
                MainCanvas.gameWorld.scriptData = GameConfig.item12Script;
                MainCanvas.gameWorld.restartScript();
                return;
            case 13:
                MainCanvas.gameWorld.screens[7].layout();
                MainCanvas.gameWorld.scriptData = GameConfig.item13Script;
                MainCanvas.gameWorld.restartScript();
                return;
            case 14:
                MainCanvas.gameWorld.screens[7].layout();
                MainCanvas.gameWorld.scriptData = GameConfig.item14Script;
                MainCanvas.gameWorld.restartScript();
                return;
            case 15:
                MainCanvas.gameWorld.screens[7].layout();
                MainCanvas.gameWorld.scriptData = GameConfig.item15Script;
                // Item 15 is used up: the flag is set and the item is removed. option 1 is
                // mirrored into screenOption before the script restarts.
                GameConfig.item15Used = true;
                MainCanvas.gameWorld.removeItem(15);
                GameConfig.option = 1;
                MainCanvas.gameWorld.screenOption = GameConfig.option;
                MainCanvas.gameWorld.restartScript();
                return;
            // Items 16 and 17 share one script.
            case 16:
            case 17:
                MainCanvas.gameWorld.screens[7].layout();
                MainCanvas.gameWorld.scriptData = GameConfig.item16Script;
                MainCanvas.gameWorld.restartScript();
                return;
            case 18:
                MainCanvas.gameWorld.screens[7].layout();
                if (Level.mode == 1 && Level.buttons[12].matches(Player.player.key))
                {
                    Level.current.deactivate();
                }
                else
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item18Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 19:
                MainCanvas.gameWorld.screens[7].layout();
                if (Level.mode == 1 && Level.buttons[13].matches(Player.player.key))
                {
                    Level.current.deactivate();
                }
                else
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item19Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 20:
                MainCanvas.gameWorld.screens[7].layout();
                if (Level.mode == 1 && Level.buttons[14].matches(Player.player.key))
                {
                    Level.current.deactivate();
                }
                else
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item20Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 21:
                MainCanvas.gameWorld.screens[7].layout();
                if (Level.mode == 1 && Level.buttons[15].matches(Player.player.key))
                {
                    Level.current.deactivate();
                }
                else
                {
                    MainCanvas.gameWorld.screens[7].layout();
                    MainCanvas.gameWorld.scriptData = GameConfig.item21Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 22:
                MainCanvas.gameWorld.screens[7].layout();
                // Exactly 400 gold plays the script. Any other amount spends 350 and removes the
                // item instead.
                if (Player.player.gold == 400)
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item22Script;
                    MainCanvas.gameWorld.restartScript();
                }
                else
                {
                    Player.player.spend(350);
                    MainCanvas.gameWorld.removeItem(22);
                }
                return;
            case 23:
                MainCanvas.gameWorld.screens[7].layout();
                MainCanvas.gameWorld.scriptData = GameConfig.item23Script;
                MainCanvas.gameWorld.restartScript();
                return;
            case 24:
                MainCanvas.gameWorld.screens[7].layout();
                // A dead player is respawned first, whatever the map. The success area is map 1
                // with posX < 96 and posY < 192, or map 6 with posX < 144 and 240 < posY < 290. It
                // also needs count 0 and that map's done flag clear. For example, posX 100 on map
                // 1 falls through to the fail script. Modes other than 1 and 6 always get the done
                // script.
                if (Player.player.dead)
                {
                    Player.player.respawn();
                }
                else if ((Level.mode == 1 && Player.player.posX < 96 && Player.player.posY < 192 && Level.current.count == 0 && !GameConfig.item24DoneMap1) ||
                         (Level.mode == 6 && Player.player.posX < 144 && Player.player.posY > 240 && Player.player.posY < 290 && Level.current.count == 0 && !GameConfig.item24DoneMap6))
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item24Script;
                    MainCanvas.gameWorld.restartScript();
                    Player.player.jump();
                }
                else if ((!GameConfig.item24DoneMap1 && Level.mode == 1) ||
                         (!GameConfig.item24DoneMap6 && Level.mode == 6))
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item24FailScript;
                    MainCanvas.gameWorld.restartScript();
                }
                else
                {
                    MainCanvas.gameWorld.scriptData = GameConfig.item24DoneScript;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            // Unlisted indices, including 0, do nothing and skip the screens[7] layout.
            default:
                return;
        }
    }
    
    /**
     * Anchor 3 is HCENTER | VCENTER, so posX and posY are the centre of both the frame and the
     * icon. The icon draws over the frame.
     */
    public final void paint(Graphics g)
    {
        if (image != null)
            g.drawImage(image, posX, posY, 3);
        if (itemIndex != 0)    // 0号道具为空的回避
            g.drawImage(MainCanvas.gameWorld.smallIcons[itemIndex], posX, posY, 3);
    }
}
