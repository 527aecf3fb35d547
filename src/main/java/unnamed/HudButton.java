/*
 * Inventory slot button that holds an item index and a count. On focus it shows the select-box
 * image and puts the item's name in the right slot panel. When focus leaves, it goes back to the
 * frame image. Activation switches on the index: most items call goBack on scene 7, then either
 * run the level menu (when the level state and player position match the item's target) or load
 * that item's script and start it. Some items also change GameState fields, move the player, or
 * remove themselves.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HudButton extends ImageSprite {

    public int count;
    /**
     * Indexes GameState.itemNames and App.view.smallIcons and drives activate; 0 draws no icon and
     * does nothing.
     */
    public int iconIndex;

    public HudButton(Image img, int x, int y, int w, int h) {
        super(img, x, y, w, h, true);
    }

    /**
     * After the base refresh, swaps in the highlight and sets the label: count 3 gives name(3),
     * count 0 or below gives the bare name.
     */
    public final void refresh() {
        super.refresh();
        image = App.view.selectBoxImage;
        if (count > 0) {
            App.view.slotPanelRight.setText(new StringBuffer(String.valueOf(GameState.itemNames[iconIndex])).append("(").append(count).append(")").toString());
        } else {
            App.view.slotPanelRight.setText(GameState.itemNames[iconIndex]);
        }
    }

    /**
     * Reverses refresh's image swap once the base class has restored its own state.
     */
    public final void restoreIcon() {
        super.restoreIcon();
        image = App.view.itemsFrameImage;
    }

    /**
     * Indices 0, 5, 6, 9, 10, 11 and any unlisted value return without even calling goBack.
     */
    public final void activate() {
        switch (iconIndex) {
            case 0: // '\0'
            default:
                break;

            case 1: // '\001'
                App.view.scenes[7].goBack();
                // The menu runs only in level state 0 with zone 7 containing the player's state;
                // otherwise the item's script plays.
                if (Level.state == 0 && Level.zones[7].contains(Player.player.state)) {
                    Level.menu.run();
                } else {
                    App.view.currentScript = GameState.item1Script;
                    App.view.startScript();
                }
                break;

            case 2: // '\002'
                App.view.scenes[7].goBack();
                // Same rule with zone 0, but once item2Done is set the script always plays.
                if (Level.state == 0 && Level.zones[0].contains(Player.player.state) && !GameState.item2Done) {
                    Level.menu.run();
                } else {
                    App.view.currentScript = GameState.item2Script;
                    App.view.startScript();
                }
                break;

            case 3: // '\003'
                App.view.scenes[7].goBack();
                Player.player.move(1);
                break;

            case 4: // '\004'
                App.view.scenes[7].goBack();
                Player.player.move(2);
                break;

            case 5: // '\005'
            case 6: // '\006'
            case 9: // '\t'
            case 10: // '\n'
            case 11: // '\013'
                break;

            case 7: // '\007'
                App.view.scenes[7].goBack();
                if (Level.state == 2 && Level.zones[2].contains(Player.player.state) && !GameState.item7Done) {
                    Level.menu.run();
                } else {
                    App.view.currentScript = GameState.item7Script;
                    App.view.startScript();
                }
                break;

            case 8: // '\b'
                App.view.scenes[7].goBack();
                // Locked gives the locked script, mode 6 gives the repeat script, otherwise the
                // main script plays and mode becomes 6 (mirrored to displayValue), so later uses
                // repeat.
                if (GameState.item8Locked) {
                    App.view.currentScript = GameState.item8LockedScript;
                    App.view.startScript();
                } else if (GameState.mode == 6) {
                    App.view.currentScript = GameState.item8RepeatScript;
                    App.view.startScript();
                } else {
                    App.view.currentScript = GameState.item8Script;
                    App.view.startScript();
                    GameState.mode = 6;
                    App.view.displayValue = GameState.mode;
                }
                break;

            case 12: // '\f'
                App.view.scenes[7].goBack();
                App.view.currentScript = GameState.item12Script;
                App.view.startScript();
                break;

            case 13: // '\r'
                App.view.scenes[7].goBack();
                App.view.currentScript = GameState.item13Script;
                App.view.startScript();
                break;

            case 14: // '\016'
                App.view.scenes[7].goBack();
                App.view.currentScript = GameState.item14Script;
                App.view.startScript();
                break;

            case 15: // '\017'
                App.view.scenes[7].goBack();
                // Single use: the flag, the removal and mode 1 are all set before startScript is
                // called.
                App.view.currentScript = GameState.item15Script;
                GameState.item15Used = true;
                App.view.removeItem(15);
                GameState.mode = 1;
                App.view.displayValue = GameState.mode;
                App.view.startScript();
                break;

            case 16: // '\020'
                App.view.scenes[7].goBack();
                App.view.currentScript = GameState.item16Script;
                App.view.startScript();
                break;

            case 17: // '\021'
                App.view.scenes[7].goBack();
                App.view.currentScript = GameState.item16Script;
                App.view.startScript();
                break;

            case 18: // '\022'
                App.view.scenes[7].goBack();
                // Items 18 to 21 follow one rule: in level state 1, zones 12, 13, 14 and 15
                // respectively trigger the menu.
                if (Level.state == 1 && Level.zones[12].contains(Player.player.state)) {
                    Level.menu.run();
                } else {
                    App.view.currentScript = GameState.item18Script;
                    App.view.startScript();
                }
                break;

            case 19: // '\023'
                App.view.scenes[7].goBack();
                if (Level.state == 1 && Level.zones[13].contains(Player.player.state)) {
                    Level.menu.run();
                } else {
                    App.view.currentScript = GameState.item19Script;
                    App.view.startScript();
                }
                break;

            case 20: // '\024'
                App.view.scenes[7].goBack();
                if (Level.state == 1 && Level.zones[14].contains(Player.player.state)) {
                    Level.menu.run();
                } else {
                    App.view.currentScript = GameState.item20Script;
                    App.view.startScript();
                }
                break;

            case 21: // '\025'
                App.view.scenes[7].goBack();
                if (Level.state == 1 && Level.zones[15].contains(Player.player.state)) {
                    Level.menu.run();
                } else {
                    App.view.scenes[7].goBack();
                    App.view.currentScript = GameState.item21Script;
                    App.view.startScript();
                }
                break;

            case 22: // '\026'
                App.view.scenes[7].goBack();
                // Exactly 400 plays the active script; any other speed sets a 350 timer and
                // consumes the item.
                if (Player.player.speed == 400) {
                    App.view.currentScript = GameState.item22ActiveScript;
                    App.view.startScript();
                } else {
                    Player.player.setTimer(350);
                    App.view.removeItem(22);
                }
                break;

            case 23: // '\027'
                App.view.scenes[7].goBack();
                App.view.currentScript = GameState.item23Script;
                App.view.startScript();
                break;

            case 24: // '\030'
                App.view.scenes[7].goBack();
                // A set player flag makes stop the whole effect. Otherwise the script plus reset
                // needs menu index 0 and a clear done flag, in state 1 at x<96, y<192, or in state
                // 6 at x<144, 240<y<290; e.g. state 6, x 100, y 260 qualifies.
                if (Player.player.flag) {
                    Player.player.stop();
                    return;
                } else if (Level.state == 1 && Player.player.x < 96 && Player.player.y < 192 && Level.menu.index == 0 && !GameState.item24DoneInState1
                        || Level.state == 6 && Player.player.x < 144 && Player.player.y > 240 && Player.player.y < 290 && Level.menu.index == 0 && !GameState.item24DoneInState6) {
                    // Запускаем скрипт и "reset" состояние игрока.
                    App.view.currentScript = GameState.item24Script;
                    App.view.startScript();
                    Player.player.reset();
                } else if (!GameState.item24DoneInState1 && Level.state == 1 || !GameState.item24DoneInState6 && Level.state == 6) {
                    App.view.currentScript = GameState.item24MissScript;
                    App.view.startScript();
                } else {
                    App.view.currentScript = GameState.item24UselessScript;
                    App.view.startScript();
                }
                break;
        }
    }

    /**
     * Frame or highlight first, then the item icon centred on the same point; a null image is
     * skipped.
     */
    public final void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, x, y, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (iconIndex != 0) {
            g.drawImage(App.view.smallIcons[iconIndex], x, y, Graphics.VCENTER | Graphics.HCENTER);
        }
    }
}
