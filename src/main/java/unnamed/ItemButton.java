/*
 * An inventory slot button. activate swaps in the selection frame and shows the item's name in the
 * info panel, with its count when above zero, and deactivate restores the plain frame. update
 * dispatches on itemIndex. Each listed item first calls goBack on screens[7], then runs a nearby
 * map object's action, changes the player's mode, adjusts health, or sets gameWorld.script and
 * restarts it. paint draws the frame and the item's small icon centred on the slot position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 工具按钮
 */
public final class ItemButton extends ImageSprite
{
    /**
     * Indexes GameState.itemNames and gameWorld.smallIcons and selects the branch in update.
     */
    public int itemIndex;
    /**
     * activate shows this count in parentheses after the name only when it is above zero.
     * Otherwise it shows the bare name.
     */
    public int count;
    
    public ItemButton(Image image, int x, int y, int width, int height)
    {
        super(image, x, y, width, height, true);
    }
    
    public final void activate()
    {
        super.activate();
        // Swapping the image is how the focused slot is highlighted, and deactivate swaps it back.
        image = MainCanvas.gameWorld.selectFrameImage;
        if (count > 0)
        {
            MainCanvas.gameWorld.itemInfoPanel.setText(GameState.itemNames[itemIndex] + "(数量：" + count + ")");
        }
        else
        {
            MainCanvas.gameWorld.itemInfoPanel.setText(GameState.itemNames[itemIndex]);
        }
    }
    
    public final void deactivate()
    {
        super.deactivate();
        image = MainCanvas.gameWorld.itemsFrameImage;
    }
    
    /**
     * Every listed item first sends screens[7] back. Many items perform an object's action when the
     * current map and the object the player faces match. Otherwise they play their
     * own script.
     */
    public final void update()
    {
        switch (itemIndex)
        {
            case 1:
                MainCanvas.gameWorld.screens[7].goBack();
                // The item acts on object 7 only on map 0 and only when isNear passes for the
                // player's facing direction.
                if (MapManager.currentMap == 0 && MapManager.objects[7].isNear(ActorManager.player.direction))
                {
                    MainCanvas.gameWorld.handleAction(MapManager.objects[7].action);
                }
                else
                {
                    // script is always assigned before restartScript runs.
                    MainCanvas.gameWorld.script = GameState.item1Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 2:
                MainCanvas.gameWorld.screens[7].goBack();
                // Once action1Done is true, this item always plays its script instead of opening the
                // door.
                if (MapManager.currentMap == 0 && MapManager.objects[0].isNear(ActorManager.player.direction) && !GameState.action1Done)
                {
                    MainCanvas.gameWorld.handleAction(MapManager.objects[0].action);
                }
                else
                {
                    MainCanvas.gameWorld.script = GameState.item2Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            // Items 3 and 4 only switch the player to mode 1 and 2 respectively and play no
            // script.
            case 3:
                MainCanvas.gameWorld.screens[7].goBack();
                ActorManager.player.setMode(1);
                return;
            case 4:
                MainCanvas.gameWorld.screens[7].goBack();
                ActorManager.player.setMode(2);
                return;
            case 7:
                MainCanvas.gameWorld.screens[7].goBack();
                // Uses the same pattern as item 2, with object 2 on map 2. Once action203Done is
                // set, the script always plays.
                if (MapManager.currentMap == 2 && MapManager.objects[2].isNear(ActorManager.player.direction) && !GameState.action203Done)
                {
                    MainCanvas.gameWorld.handleAction(MapManager.objects[2].action);
                }
                else
                {
                    MainCanvas.gameWorld.script = GameState.item7Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 8:
                MainCanvas.gameWorld.screens[7].goBack();
                // Three outcomes. action605Done wins first. If the face is already 6, the repeat script
                // plays. Otherwise the first-use script plays and the face becomes 6, so the next
                // use takes the repeat branch.
                if (GameState.action605Done)
                {
                    MainCanvas.gameWorld.script = GameState.item8LockedScript;
                    MainCanvas.gameWorld.restartScript();
                }
                else if (GameState.faceIndex == 6)
                {
                    MainCanvas.gameWorld.script = GameState.item8RepeatScript;
                    MainCanvas.gameWorld.restartScript();
                }
                else
                {
                    MainCanvas.gameWorld.script = GameState.item8Script;
                    MainCanvas.gameWorld.restartScript();
                    GameState.faceIndex = 6;
                    MainCanvas.gameWorld.savedFace = GameState.faceIndex;
                }
                return;
            // Items 12, 13, 14 and 23 always play their own script, with no map check.
            case 12:
                MainCanvas.gameWorld.screens[7].goBack();
                MainCanvas.gameWorld.script = GameState.item12Script;
                MainCanvas.gameWorld.restartScript();
                return;
            case 13:
                MainCanvas.gameWorld.screens[7].goBack();
                MainCanvas.gameWorld.script = GameState.item13Script;
                MainCanvas.gameWorld.restartScript();
                return;
            case 14:
                MainCanvas.gameWorld.screens[7].goBack();
                MainCanvas.gameWorld.script = GameState.item14Script;
                MainCanvas.gameWorld.restartScript();
                return;
            case 15:
                MainCanvas.gameWorld.screens[7].goBack();
                MainCanvas.gameWorld.script = GameState.item15Script;
                // Item 15 is used up: the flag is set and the item is removed. Face 1 is
                // mirrored into savedFace before the script restarts.
                GameState.tortureDoorUnlocked = true;
                MainCanvas.gameWorld.removeItem(15);
                GameState.faceIndex = 1;
                MainCanvas.gameWorld.savedFace = GameState.faceIndex;
                MainCanvas.gameWorld.restartScript();
                return;
            // Items 16 and 17 share the same script.
            case 16:
            case 17:
                MainCanvas.gameWorld.screens[7].goBack();
                MainCanvas.gameWorld.script = GameState.item16Script;
                MainCanvas.gameWorld.restartScript();
                return;
            // Items 18 to 21 each pair with one map 1 object, 12 to 15 in that order, and fall
            // back to their own script anywhere else.
            case 18:
                MainCanvas.gameWorld.screens[7].goBack();
                if (MapManager.currentMap == 1 && MapManager.objects[12].isNear(ActorManager.player.direction))
                {
                    MainCanvas.gameWorld.handleAction(MapManager.objects[12].action);
                }
                else
                {
                    MainCanvas.gameWorld.script = GameState.item18Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 19:
                MainCanvas.gameWorld.screens[7].goBack();
                if (MapManager.currentMap == 1 && MapManager.objects[13].isNear(ActorManager.player.direction))
                {
                    MainCanvas.gameWorld.handleAction(MapManager.objects[13].action);
                }
                else
                {
                    MainCanvas.gameWorld.script = GameState.item19Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 20:
                MainCanvas.gameWorld.screens[7].goBack();
                if (MapManager.currentMap == 1 && MapManager.objects[14].isNear(ActorManager.player.direction))
                {
                    MainCanvas.gameWorld.handleAction(MapManager.objects[14].action);
                }
                else
                {
                    MainCanvas.gameWorld.script = GameState.item20Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 21:
                MainCanvas.gameWorld.screens[7].goBack();
                if (MapManager.currentMap == 1 && MapManager.objects[15].isNear(ActorManager.player.direction))
                {
                    MainCanvas.gameWorld.handleAction(MapManager.objects[15].action);
                }
                else
                {
                    MainCanvas.gameWorld.screens[7].goBack();
                    MainCanvas.gameWorld.script = GameState.item21Script;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            case 22:
                MainCanvas.gameWorld.screens[7].goBack();
                // At full health (400) the script plays. Otherwise the pill heals 350 and is used
                // up instead.
                if (MainCanvas.gameWorld.healthBar.value == 400)
                {
                    MainCanvas.gameWorld.script = GameState.item22ActiveScript;
                    MainCanvas.gameWorld.restartScript();
                }
                else
                {
                    // Example: health 100 leads to setValue(450). Any limit on the bar is left to
                    // setValue.
                    MainCanvas.gameWorld.healthBar.setValue(MainCanvas.gameWorld.healthBar.value + 350);
                    MainCanvas.gameWorld.removeItem(22);
                }
                return;
            case 23:
                MainCanvas.gameWorld.screens[7].goBack();
                MainCanvas.gameWorld.script = GameState.item23Script;
                MainCanvas.gameWorld.restartScript();
                return;
            case 24:
                MainCanvas.gameWorld.screens[7].goBack();
                // A dead player is respawned first, whatever the map. The success area is map 1
                // with posX < 96 and posY < 192, or map 6 with posX < 144 and 240 < posY < 290. It
                // also needs count 0 and that map's done flag clear. For example, posX 100 on map
                // 1 falls through to the miss script. Maps other than 1 and 6 always get the useless
                // script.
                if (ActorManager.player.dead)
                {
                    ActorManager.player.respawn();
                }
                else if ((MapManager.currentMap == 1 && ActorManager.player.posX < 96 && ActorManager.player.posY < 192 && ActorManager.count == 0 && !GameState.trigger118Done) ||
                         (MapManager.currentMap == 6 && ActorManager.player.posX < 144 && ActorManager.player.posY > 240 && ActorManager.player.posY < 290 && ActorManager.count == 0 && !GameState.trigger608Done))
                {
                    MainCanvas.gameWorld.script = GameState.item24Script;
                    MainCanvas.gameWorld.restartScript();
                    // raiseTrigger runs after the script restart and only on this success branch.
                    ActorManager.player.raiseTrigger();
                }
                else if ((!GameState.trigger118Done && MapManager.currentMap == 1) ||
                         (!GameState.trigger608Done && MapManager.currentMap == 6))
                {
                    MainCanvas.gameWorld.script = GameState.item24MissScript;
                    MainCanvas.gameWorld.restartScript();
                }
                else
                {
                    MainCanvas.gameWorld.script = GameState.item24UselessScript;
                    MainCanvas.gameWorld.restartScript();
                }
                return;
            // Unlisted indices, including 0, do nothing and skip screens[7].goBack.
            default:
                return;
        }
    }
    
    public final void paint(Graphics g)
    {
        // Anchor 3 is HCENTER|VCENTER in Graphics, so posX and posY mark the slot's centre for
        // both the frame and the icon.
        if (image != null)
            g.drawImage(image, posX, posY, 3);
        if (itemIndex != 0)    // 0号道具为空的回避
            g.drawImage(MainCanvas.gameWorld.smallIcons[itemIndex], posX, posY, 3);
    }
}
