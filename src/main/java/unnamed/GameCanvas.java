/*
 * Runs a MIDlet's splash screen and then the game that follows it, with all game flow kept as
 * integer states in GameState and advanced one frame at a time. The MIDlet constructor decrypts
 * the embedded byte block with RC4, keyed by a SHA-1 digest, and takes twenty number strings and a
 * splash image out of it. run() then repaints that image for a fixed number of frames before
 * handing control to the MIDlet's own screen through shutdownApp. On the game side, handleAction,
 * restartScript, runScriptLine and advanceScript play packed dialog lines and finish each script
 * with a scriptEvent follow-up. loadMap hands off to the staged loader in state 44, which places
 * the player by entryPoint. Static startCount, raised once by markStarted when the splash ends,
 * decides whether getTime, openResource and getCurrentDisplayable return real values.
 */
package unnamed;

import dallenor.CBMIDlet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Carries two paths. The MIDlet constructor with run and paint shows the splash and must finish
 * before getTime and the other helpers return real values. The no-argument constructor with
 * updateLogic and renderScene drives the game, one frame at a time, through GameState.state.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Screen-wide strip, 16 pixels tall, built by makeTiledStrip from row 0 of backimage3;
     * drawFrame stacks this strip, repeated copies of frameMiddle and then frameBottom to tile a
     * full-screen frame.
     */
    public Image frameTop;
    public Image frameMiddle;
    public Image frameBottom;
    /**
     * Fixed 8-tile, 128-pixel-wide versions of the three frame strips, cut from the same three
     * source rows as the screen-wide ones.
     */
    public Image smallFrameTop;
    public Image smallFrameMiddle;
    public Image smallFrameBottom;
    public Image virusTheoryImage;
    public Image aboutImage;
    public Image helpImage;
    public Image optionsImage;
    public Image focusImage;
    public Image redLineImage;
    public Image bloodImage;
    public Image bulletImage;
    public Image backImage2;
    public Image itemsFrameImage;
    public Image selectFrameImage;
    public Image descFrameHImage;
    public Image descFrameVImage;
    public Image backImage1;
    public Image gaugeImage;
    public Image gaugeFillImage;
    /**
     * Starts as update.png and is drawn sliding during cutscene 60; the intro in state 20 swaps it
     * to car.png at tick 144 and back to update.png at tick 304, so later cutscenes find the
     * original image again.
     */
    public Image slideImage;
    /**
     * Full-screen picture behind story text, set by showStory and by action 2; cutscene and
     * opening paths set it to null once it is no longer drawn, so the decoded image can be
     * collected.
     */
    public Image sceneImage;
    public Image gunImage1;
    public Image gunImage2;
    /**
     * Twenty-five icons, indexed by bits 15 to 22 of an icon-type script line in runScriptLine, so
     * any such line must hold a value from 0 to 24 in those bits.
     */
    public Image[] smallIcons;
    /**
     * Seven portrait slots: 0, 1, 2 and 6 are loaded once in loadAssets, while 3, 4 and 5 are
     * loaded only for maps that need them in load step 0 and are set to null again by every
     * loadMap.
     */
    public Image[] heads;
    public BaseButton[] mainMenuItems;
    public BaseButton[] optionItems;
    public BaseButton[] pauseItems;
    public TextPanel dialogPanel;
    public TextPanel iconPanel;
    public TextPanel taskPanel;
    public TextPanel itemInfoPanel;
    public TextPanel storyPanel;
    public BarSprite healthBar;
    public BarSprite ammoBar;
    public BarSprite loadingGauge;
    /**
     * Eight screens built in loadAssets: 0 holds the main menu items, 1 the sound options, 2 help,
     * 3 about, 4 the pause items, 5 the archive, 6 the in-game HUD (bars, dialog panels, interact
     * icon, password box, loading gauge) and 7 the item grid with task and item text.
     */
    public FocusGroup[] screens;
    public ImageSprite interactIcon;
    /**
     * Fifteen inventory slots where itemIndex 0 marks an empty slot; addItem fills the first empty
     * slot and removeItem shifts later slots left, so filled slots always stay packed at the
     * front.
     */
    public ItemButton[] itemSlots;
    public PasswordBox passwordBox;
    public HintPanel hintPanel;
    public PuzzleScreen miniGame;
    public String musicPath;
    public String loadingMessage;
    /**
     * Packed dialog lines decoded by runScriptLine; scriptIndex points at the line on screen, and
     * the script ends when advanceScript steps past the last entry.
     */
    public int[] script;
    public int scriptIndex;
    /**
     * Index into screens that renderScene paints and that the menu states use for moveFocus,
     * getFocused and goBack.
     */
    public int currentScreen;
    /**
     * Spawn code set by the last argument of loadMap and read once loading finishes in state 44 to
     * place the player and maybe start an intro script; values 40 and 41 lead to the opening
     * curtain instead.
     */
    public int entryPoint;
    /**
     * Slot index that holds item 23, or -1 when none does; addItem sets it when the item first
     * lands and removeItem moves it down as slots shift.
     */
    public int ammoSlot;
    /**
     * Map id, and the two values after it, handed to the screen manager's loadMap at load step 1;
     * mapId also picks the extra portrait in step 0 and the map name drawn on the loading screen.
     */
    public int mapId;
    public int mapX;
    public int mapY;
    /**
     * Frame counter shared by the timed states (intro, curtain, cutscenes and loader); every
     * transition into one of them sets it to 0 first, so the timings in updateLogic and
     * renderScene count from entry.
     */
    public int tick;
    /**
     * Stage of the map loader in state 44, running from 0 to 4; each stage starts its work at tick
     * 4 and moves on only when its loaded flag becomes true.
     */
    public int loadStep;
    /**
     * Face index put back into GameState.faceIndex and the HUD frame when a script ends, so a
     * speaker portrait shown during dialog does not stay after it.
     */
    public int savedFace;
    /**
     * Follow-up code run by advanceScript after the last line of the current script is confirmed;
     * handleAction first stores its own action id here, and -1 means nothing follows.
     */
    public int scriptEvent;
    private static String[] guardStrings; // 字符串混淆数组
    private static byte[] data; // 加密数据存储
    private int paintCount = 0; // 绘制次数计数器
    /**
     * Splash frame length in milliseconds; run sleeps out whatever part of it the repaint did not
     * use.
     */
    private int frameDelay;
    /**
     * Splash length in milliseconds of counted frame time; with a 64 ms frame this gives 32 shown
     * frames.
     */
    private long splashDuration;
    /**
     * Counted splash time, static so the checkIntegrity methods can read it; it is 0 during the
     * splash and exactly 2048 once run leaves its loop.
     */
    private static long elapsed;
    /**
     * Owning MIDlet, stored statically by the MIDlet constructor and used for the Display, for
     * notifyDestroyed when the splash cannot load, and for the hand-off in shutdownApp.
     */
    private static MIDlet midlet;
    private Image splashImage;
    private byte magicByte = (byte) 2; // 魔术字节，用于验证
    private final byte[] rc4State = new byte[256]; // RC4加密状态数组
    /**
     * RC4 stream positions kept between rc4Crypt calls, so two calls in a row continue one
     * keystream instead of starting it again.
     */
    private int rc4I;
    private int rc4J;
    // SHA-1 状态
    private int shaH0;
    private int shaH1;
    private int shaH2;
    private int shaH3;
    private int shaH4;
    /**
     * Bits already compressed into the state; it grows by 512 for each 64-byte block, and
     * shaFinish adds the bytes still buffered before it writes the length.
     */
    private long shaBitCount;
    /**
     * Bytes waiting in shaBuffer for a complete 64-byte block, always between 0 and 63 between
     * calls.
     */
    private int shaBufferLength;
    /**
     * Partial-block buffer allocated by shaReset and released by shaFinish, so a new digest must
     * always start with shaReset.
     */
    private byte[] shaBuffer;
    /**
     * The 80-word message schedule, reused for every block and released by shaFinish together with
     * the buffer.
     */
    private int[] shaWords;
    private static int startCount; // 启动标志
    private static int guardValue0 = -624049017; // 完整性校验值
    private static long guardValue1 = 456141970; // 完整性校验值
    private static int guardValue2 = 1076927859; // 完整性校验值
    private static long guardValue3 = 466668252; // 完整性校验值
    private static int guardValue4 = -624049017; // 完整性校验值
    private static long guardValue5 = 19526; // 完整性校验值
    private static int guardValue6 = -2147422645; // 完整性校验值
    private static long guardValue7 = -126577053; // 完整性校验值
    private static int guardValue8 = 1952935516; // 完整性校验值
    private static long guardValue9 = -1042405006; // 完整性校验值
    private static int guardValue10 = -278977838; // 完整性校验值
    private static long guardValue11 = -510201987; // 完整性校验值
    private static int guardValue12 = 101852192; // 完整性校验值
    private static long guardValue13 = 3172469; // 完整性校验值
    private static int guardValue14 = 466737049; // 完整性校验值
    private static long guardValue15 = 1304551633; // 完整性校验值
    private static int guardValue16 = -679261524; // 完整性校验值
    private static long guardValue17 = 1884848838; // 完整性校验值
    private static int guardValue18 = 19547; // 完整性校验值
    private static long guardValue19 = -126577053; // 完整性校验值

    static {
        // Twenty slots filled by loadSplash with decimal strings of the first twenty big-endian
        // ints of the decrypted block; paint then rewrites them one per frame with decodeString.
        guardStrings = new String[20];
        // Encrypted block that decryptData reads; decrypt accepts it only if it is at least 36
        // bytes long and its first byte equals magicByte, and loadSplash later replaces it with
        // the plaintext and then sets it to null.
        data = new byte[] {
                2, 8, -62, 57, -107, -52, 24, -35, 85, -3,
                60, -67, 53, 122, -97, -99, -38, -15, -54, 17,
                88, 2, -108, 87, -105, 52, -57, 24, 54, -118,
                -10, 59, -63, -83, -44, 13, -6, -66, -39, -118,
                -15, -9, -35, 58, -46, -86, 53, 93, -51, 45,
                -2, -105, 16, 105, -120, -60, 6, 85, -43, -18,
                18, 89, 20, -9, 3, 76, 0, -23, 102, 52,
                -120, -46, -103, -37, 122, 103, -45, 54, 40, 23,
                13, 110, 114, 125, -69, 97, -32, 58, -83, -115,
                -6, 2, -82, 109, -90, 65, 5, 62, -56, -103,
                -44, 35, -1, 70, -83, -65, -79, 53, -58, -88,
                120, -71, -60, -36, -25, 115, 60, -89, 111, -41,
                -23, 58, -65, 58, 108, -60, 17, 69, -96, 35,
                84, 1, 80, 70, -94, 93, -24, -83, 76, -8,
                -39, -56, 1, 63, -93, -4, 70, -83, 50, -18,
                -89, -78, -70, -30, -25, 73, 119, 33, -120, 18,
                11, 24, 57, -99, 97, -42, -30, 7, -7, 119,
                52, 115, -37, 117, -82, -118, -15, -22, -111, -125,
                76, 98, -95, 117, 75, 92, 15, -120, -103, -24,
                61, -15, 61, -108, -73, -51, -65, 84, -8, 38,
                -88, -101, 112, -35, -47, 15, 51, -55, 92, -64,
                10, -82, 35, 47, -55, 87, 34, 56, 73, -33,
                -86, -55, 98, -62, -34, 30, -93, 75, -41, -13,
                -49, -8, -54, -116, -76, 56, 56, 98, 97, 119,
                98, -124, -118, 10, -98, -92, 91, 45, -14, 43,
                -84, 52, 102, 106, -33, 90, 99, 14, 126, -100,
                -54, -30, -84, -107, 74, 67, 41, 10, 78, 64,
                -77, -6, 29, -10, -126, 92, 49, 114, -110, -111,
                -51, -59, 111, 78, -91, 12, 36, 74, 48, 75,
                -42, 59, 54, 1, 114, 50, -8, -76, -61, 76,
                -24, -33, -21, -25, -83, 0, -103, -35, 69, 81,
                -67, -6, -29, -125, -75, -119, 53, -127, -103, -121,
                -110, -125, -73, -46, -115, -43, -31, 97, -91, 33,
                -40, 117, -72, -115, 2, -103, -111, 30, 67, 83,
                -52, -32, -44, -35, -52, -90, 81, 17, 58, 123,
                -58, -26, -83, 117, 35, -89, 49, -123, 122, -65,
                36, 70, -69, 86, 115, -85, -106, 8, -88, 88,
                -82, 65, 116, -118, -115, 86, -2, -113, -112, -60,
                -86, 62, -65, 36, 65, -48, 14, -122, -46, 65,
                -114, -91, -104, -87, -67, -113, 117, 60, 65, -117,
                6, -68, 54, 34, -36, -117, 21, 76, -124, 127,
                -11, -36, -3, 103, -39, 29, 45, 70, 110, -10,
                -30, 47, -35, -57, 45, -62, 117, -117, -79, 18,
                -79, 99, -73, -57, -100, 32, 109, 106, -60, -93,
                69, 44, 88, 0, 2, 65, -115, 87, -122, -8,
                -16, -64, -96, 3, 64, -101, 16, 35, 94, -104,
                -39, 69, 57, -53, 97, -98, 2, -98, -72, 42,
                3, 23, -27, -79, -32, -78, 108, -113, 66, -73,
                -99, 99, -65, -36, -39, -92, 114, -56, 125, -59,
                107, -50, -76, 35, 87, 67, 57, 58, -87, 114,
                37, -15, -9, -8, -109, -115, -105, -96, -116, -49,
                -88, 55, -45, -53, -101, -12, -127, -48, 86, -119,
                -28, 102, 67, -15, -57, -104, 66, 103, 126, -54,
                31, 56, -84, 64, -81, 126, -52, 98, -56, 102,
                -92, -34, -117, -49, 48, 46, -99, 110, -41, 2,
                24, -31, -124, -113, 24, 64, 76, -14, -120, -7,
                -38, 36, 20, 70, 68, -119, -81, -89, -123, -23,
                -108, -96, -61, 106, -77, 49, -41, -27, -53, 19,
                45, 23, 18, 59, -24, 54, -7, -121, -46, 76,
                11, -126, -80, -72, -17, 27, 101, 48, 127, -95,
                -9, -73, -47, 70, -58, -42, -106, 29, -6, -83,
                97, 72, 69, 123, 41, -25, 28, -40, -82, -6,
                -41, 109, -49, -85, 103, 98, -36, -36, -63, 16,
                22, -111, -48, 97, -44, 43, -10, 47, -99, 61,
                3, 117, 114, 73, 60, -116, 84, -62, -95, -58,
                -94, -110, -84, 46, -5, -78, -83, 100, 40, -29,
                62, 123, -14, 64, 16, 36, 90, -5, -52, -119,
                -107, 68, -86, -104, 109, 82, 24, 66, 41, 17,
                1, 83, 34, -46, -58, -127, -109, -23, -15, -41,
                -3, 11, -79, -14, 110, -53, -62, -56, -60, -49,
                -103, -33, 4, -43, 59, -54, -62, -91, 24, 92,
                93, 36, 45, -53, -84, -108, -72, -78, -41, 0,
                39, 100, -84, -72, -71, -20, 87, 94, -85, -105,
                60, 97, 122, 36, -86, 72, -56, -12, -71, -104,
                -122, -91, -82, -122, -8, 48, 23, 22, 88, 20,
                116, 127, -127, -98, -104, 30, -20, -124, 9, -95,
                -12, -128, -116, -3, 13, -10, 109, 2, 7, 32,
                89, 126, 88, -43, -86, -119, -72, -90, 113, 103,
                -15, -94, -107, 86, 63, 57, -117, -87, -127, 104,
                -73, 25, -117, 122, 99, 32, -30, 73, 52, -74,
                88, 26, -69, 33, 0, 110, 85, 106, -6, 126,
                -3, -109, 7, -77, 127, 97, 72, 103, 60, -86,
                -16, -100, 55, -76, 92, -111, 86, 41, 125, 33,
                44, 38, 64, 7, 5, 41, 9, 15, -32, 27,
                52, -101, -107, 114, -17, 33, 111, 122, -21, -38,
                -38, -33, 19, -98, -1, -36, -37, 100, -10, 111,
                63, -26, -82, -126, -34, 26, -93, -75, -102, -27,
                10, -81, 89, -74, 118, 51, 79, -5, -78, 92,
                48, 14, -104, 83, 77, 31, 90, -61, 127, 18,
                87, -16, -105, 72, -109, 63, -41, 4, 71, 97,
                -93, -112, -99, 64, -118, 104, -36, -58, 3, -96,
                76, -90, 39, -103, 90, -79, -3, 103, 36, -56,
                -57, 103, 124, -27, 44, -7, 91, -71, 17, -8,
                -19, 1, 101, -48, 33, 98, -54, 50, -24, 107,
                -74, -44, -30, -92, 26, -7, -8, 31, -19, 109,
                85, -26, 18, 100, 72, -10, -102, 67, 68, 86,
                121, -58, -58, -84, -121, 76, 25, -63, 99, 93,
                -112, 54, 81, -63, -38, -54, 80, 24, 68, 125,
                81, -48, 70, -69, 54, -8, -17, 28, 99, -6,
                -44, -88, 13, 97, 12, 77, -17, -93, 99, -33,
                -91, 104, -42, -69, -99, 30, 10, 71, -112, 37,
                101, 126, 0, -89, 64, 122, -107, 53, -33, -115,
                62, 108, 97, -34, 108, -116, 44, 61, -121, -86,
                101, -25, 99, -51, -107, 112, 108, -16, -21, 80,
                -78, -87, -70, -36, 80, -36, -103, -98, -15, -32,
                94, -63, -123, -72, 65, 35, 70, -92, -127, -79,
                99, -5, -8, 69, 27, 61, -123, -55, 5, -34,
                73, -4, 97, -105, 39, 19, -115, 65, -109, -15,
                121, 64, 24, -97, 104, 69, -80, 114, 60, 108,
                -3, 67, 98, -90, 42, -108, 38, -87, -25, 13,
                83, 25, 104, -101, 122, -96, -67, 51, 13, 1,
                -13, -110, -122, -113, 77, -116, 79, 112, -50, -71,
                72, 40, 96, -72, 121, 37, -87, 93, 93, -20,
                -65, -119, 36, -91, 58, 119, 53, -124, 60, -41,
                -48, -47, 121, -27, -99, 28, 23, 1, -107, 24,
                86, -28, -105, -16, 25, 43, -25, -101, -72, -12,
                -65, -51, 97, -111, -93, 32, 106, 37, -53, -20,
                67, 118, -99, -117, -123, -43, 118, -86, 63, 112,
                -54, -93, -82, 60, 121, -49, 50, 40, -14, -17,
                36, 97, 97, 9, -113, -79, -97, -121, 60, 107,
                -127, 93, 8, -24, -87, 48, 53, -61, -90, -113,
                -126, 9, 51, -17, 64, -15, -74, 33, -58, 99,
                34, 74, -77, 41, 94, 89, -57, 25, 39, 40,
                70, 114, 0, -3, -7, -126, -80, 10, -101, 4,
                -115, -78, -15, -38, -118, -58, -31, -76, 119, 27,
                -86, -99, 17, -9, -96, -100, -124, 40, -86, -76,
                -67, -18, 48, 91, -98, 119, 44, -41, -121, -47,
                -9, -101, -13, 35, 62, 66, 97, 109, 126, 29,
                11, 100, 78, -5, 110, 103, 96, -38, 92, -45,
                -63, -88, -85, 9, 45, 19, 119, -5, -38, 45,
                51, 12, 70, -14, -78, 35, -15, 3, 21, 100,
                16, -76, 116, 126, 2, -126, -98, -115, 21, 11,
                -67, 22, 41, 67, 117, -47, -48, 125, 108, 89,
                -50, 37, 61, 97, 59, -5, -89, -106, 26, 8,
                -51, 11, 41, -29, 6, 30, -10, -57, 7, -119,
                -28, 52, 91, -49, 97, -2, 52, 115, -88, 99,
                70, 32, 98, -126, -127, 96, -67, -58, -102, 59,
                30, 98, 117, -54, 27, 95, 89, -19, 100, 46,
                -106, 79, -56, -85, -34, -44, -56, -118, -67, 88,
                9, -62, 93, -101, -59, -110, -113, -55, -114, 122,
                47, -111, -111, -122, 12, -23, -109, -73, -68, 10,
                70, -17, 62, -37, -3, 37, -99, -15, -81, 66,
                35
        };
        // Zero until markStarted runs after the splash, so until then getTime returns 0 and
        // openResource and getCurrentDisplayable return null.
        startCount = 0;
    }

    /**
     * Game-side constructor that builds only the loading gauge; loadAssets must run afterwards
     * before updateLogic or renderScene, which reach into screens and panels it creates.
     */
    public GameCanvas() {
        try {
            this.gaugeImage = Image.createImage("/logo/logogauge.png");
            this.gaugeFillImage = Image.createImage("/logo/logogauge2.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // x centres the gauge: subtraction binds tighter than >>>, so this is (screenWidth -
        // fillWidth) / 2, for example (240 - 200) >>> 1 = 20; y puts it at 270/320 of the screen
        // height, which is 270 on a 320-pixel screen.
        this.loadingGauge = new OverlaySprite(this.gaugeImage, this.gaugeFillImage, GameState.screenWidth - this.gaugeFillImage.getWidth() >>> 1, GameState.screenHeight * 270 / 320, this.gaugeImage.getWidth(), this.gaugeImage.getHeight(), 192, 0, 0);
    }

    /**
     * Loads every UI image and then builds the screens, bars, panels and inventory slots; an
     * IOException is only printed, so the object building after the try still runs.
     */
    public final void loadAssets() {
        try {
            // Portraits 3, 4 and 5 stay null here; load step 0 fills them per map.
            this.heads = new Image[7];
            this.heads[0] = Image.createImage("/head/0.png");
            this.heads[1] = Image.createImage("/head/1.png");
            this.heads[2] = Image.createImage("/head/2.png");
            this.heads[6] = Image.createImage("/head/6.png");
            this.smallIcons = new Image[25];

            for (int i = 0; i < this.smallIcons.length; ++i) {
                this.smallIcons[i] = Image.createImage((new StringBuffer("/smallicon/")).append(i).append(".png").toString());
            }

            Image backImage = Image.createImage("/cartersui/backimage3.png");
            // One 16-pixel tile per column, so a 240-pixel-wide screen gives 15 tiles and a
            // 240-pixel strip.
            int columns = GameState.screenWidth >>> 4;
            this.frameTop = makeTiledStrip(backImage, columns, 0);
            this.frameMiddle = makeTiledStrip(backImage, columns, 1);
            this.frameBottom = makeTiledStrip(backImage, columns, 2);
            // Eight tiles make the 128-pixel strips of the small frame.
            this.smallFrameTop = makeTiledStrip(backImage, 8, 0);
            this.smallFrameMiddle = makeTiledStrip(backImage, 8, 1);
            this.smallFrameBottom = makeTiledStrip(backImage, 8, 2);
            this.virusTheoryImage = Image.createImage("/cartersui/virustheory.png");
            this.aboutImage = Image.createImage("/cartersui/about.png");
            this.helpImage = Image.createImage("/cartersui/help.png");
            this.optionsImage = Image.createImage("/cartersui/xuanxiang.png");
            this.focusImage = Image.createImage("/cartersui/focus.png");
            this.redLineImage = Image.createImage("/cartersui/redline.png");
            this.bloodImage = Image.createImage("/cartersui/blood.png");
            this.bulletImage = Image.createImage("/cartersui/bullet.png");
            this.backImage2 = Image.createImage("/cartersui/backimage2.png");
            this.itemsFrameImage = Image.createImage("/cartersui/itemsframe.png");
            this.selectFrameImage = Image.createImage("/cartersui/xuankuang.png");
            this.descFrameHImage = Image.createImage("/cartersui/shuomingkuangh.png");
            this.descFrameVImage = Image.createImage("/cartersui/shuomingkuangv.png");
            this.backImage1 = Image.createImage("/cartersui/backimage1.png");
            this.slideImage = Image.createImage("/cartersui/update.png");
            this.gunImage1 = Image.createImage("/cartersui/gun1.png");
            this.gunImage2 = Image.createImage("/cartersui/gun2.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.screens = new FocusGroup[8];
        this.hintPanel = new HintPanel();
        this.hintPanel.setPosition(50, 100);
        this.mainMenuItems = new BaseButton[6];
        this.mainMenuItems[0] = new ContinueItem();
        this.mainMenuItems[1] = new NewGameItem();
        this.mainMenuItems[2] = new OptionItem();
        this.mainMenuItems[3] = new HelpItem();
        this.mainMenuItems[4] = new AboutButton();
        this.mainMenuItems[5] = new QuitItem();
        this.screens[0] = new MainMenu();

        for (int i = 0; i < this.mainMenuItems.length; ++i) {
            this.screens[0].addChild(this.mainMenuItems[i]);
        }

        // The same hintPanel serves as cursor for screens 0, 1 and 4, so only one of them should
        // show at a time.
        this.screens[0].cursor = this.hintPanel;
        // Screen 0 is the only menu left visible here, so it alone gets an initial focus; the
        // others are hidden until they are opened.
        this.screens[0].findFocus();
        this.optionItems = new BaseButton[2];
        this.optionItems[0] = new SoundOnItem();
        this.optionItems[1] = new SoundOffItem();
        this.screens[1] = new SettingsScreen();

        for (int i = 0; i < this.optionItems.length; ++i) {
            this.screens[1].addChild(this.optionItems[i]);
        }

        this.screens[1].cursor = this.hintPanel;
        this.screens[1].setVisible(false);
        this.screens[2] = new HelpScreen();
        this.screens[2].setVisible(false);
        this.screens[3] = new AboutScreen();
        this.screens[3].setVisible(false);
        this.pauseItems = new BaseButton[4];
        this.pauseItems[0] = new ContinueButton();
        this.pauseItems[1] = new SoundItem();
        this.pauseItems[2] = new HelpButton();
        this.pauseItems[3] = new ReturnMenuButton();
        this.screens[4] = new ConfirmScreen();

        for (int i = 0; i < this.pauseItems.length; ++i) {
            this.screens[4].addChild(this.pauseItems[i]);
        }

        this.screens[4].cursor = this.hintPanel;
        this.screens[4].setVisible(false);
        this.screens[5] = new ArchiveScreen();
        this.screens[5].setVisible(false);
        // Both bars start full by setting their value to their own maxValue; resetGame refills the
        // health bar the same way.
        this.healthBar = new BarSprite(this.bloodImage, 60, 282, 88, 5, 400);
        this.healthBar.setValue(this.healthBar.maxValue);
        this.ammoBar = new BarSprite(this.bulletImage, 60, 299, 88, 5, 80);
        this.ammoBar.setValue(this.ammoBar.maxValue);
        this.dialogPanel = new FramePanel();
        this.iconPanel = new FrameBar();
        this.passwordBox = new PasswordBox();
        this.passwordBox.setVisible(false);
        this.interactIcon = new AnimatedSprite();
        this.screens[6] = new MenuScreen();
        this.screens[6].addChild(this.healthBar);
        this.screens[6].addChild(this.ammoBar);
        this.screens[6].addChild(this.dialogPanel);
        this.screens[6].addChild(this.interactIcon);
        this.screens[6].addChild(this.iconPanel);
        this.screens[6].addChild(this.passwordBox);
        // The gauge is a child of the HUD screen, so painting screens[6] during loading also draws
        // it while it is visible.
        this.screens[6].addChild(this.loadingGauge);
        this.screens[6].setVisible(false);
        // Auto focus is off on the HUD because its children are bars and panels driven by scripts,
        // not menu items.
        this.screens[6].setAutoFocus(false);
        this.itemSlots = new ItemButton[15];

        for (int i = 0; i < this.itemSlots.length; ++i) {
            // Five columns by three rows: slot i sits at x = 40 + 40 * (i % 5), y = 108 + 38 * (i
            // / 5), so slot 7 lands at (120, 146).
            this.itemSlots[i] = new ItemButton(this.itemsFrameImage, i % 5 * 40 + 40, i / 5 * 38 + 108, 0, 0);
        }

        this.taskPanel = new TextPanel(24, 27, 192, 72, 0);
        this.taskPanel.font = GameState.smallFont;
        this.itemInfoPanel = new TextPanel(20, 218, 200, 72, 0);
        this.itemInfoPanel.font = GameState.smallFont;
        this.screens[7] = new InfoScreen();

        for (int i = 0; i < this.itemSlots.length; ++i) {
            this.screens[7].addChild(this.itemSlots[i]);
        }

        this.screens[7].addChild(this.taskPanel);
        this.screens[7].addChild(this.itemInfoPanel);
        this.screens[7].setVisible(false);
        // Story text runs across the bottom 112 pixels from y 208, leaving the top of the screen
        // for sceneImage.
        this.storyPanel = new TextPanel(10, 208, GameState.screenWidth - 10, 112, 1);
        this.storyPanel.font = GameState.smallFont;
        this.miniGame = new PuzzleScreen();
    }

    // 物品 23 为子弹，每次 +80；物品 22 为药丸，可叠加
    private void addItem(int item) {
        // Slots are scanned in order: the first empty slot receives the item, unless an earlier
        // slot already holds it, in which case that slot is stacked; because slots stay packed,
        // whichever comes first ends the scan, and with all 15 filled by other items nothing
        // happens. Example: slots [3, 23 with 80, empty] and addItem(23) gives 160 in slot 1.
        for (int slot = 0; slot < this.itemSlots.length; ++slot) {
            if (this.itemSlots[slot].itemIndex == 0) {
                this.itemSlots[slot].itemIndex = item;
                // Only items 23 and 22 carry counts: 23 arrives as 80 rounds and records ammoSlot
                // and hasAmmo, 22 starts at 1; any other item keeps the count the empty slot
                // already had, which resetGame and removeItem leave at 0.
                if (item == 23) {
                    this.itemSlots[slot].count = 80;
                    GameState.hasAmmo = true;
                    this.ammoSlot = slot;
                }

                if (item == 22) {
                    this.itemSlots[slot].count = 1;
                }
                break;
            }

            // A repeated pickup of an item other than 22 or 23 matches here and ends the scan
            // without change, so such items never occupy two slots.
            if (item == this.itemSlots[slot].itemIndex) {
                if (item == 23) {
                    this.itemSlots[slot].count += 80;
                }

                if (item == 22) {
                    ++this.itemSlots[slot].count;
                }
                break;
            }
        }

    }

    /**
     * Starts a new game: clears scripts and inventory, refills health, gives the starting item and
     * enters the intro slideshow of state 20 with the HUD screen visible.
     */
    public final void resetGame() {
        this.scriptEvent = -1;
        this.healthBar.setValue(this.healthBar.maxValue);

        for (int i = 0; i < this.itemSlots.length; ++i) {
            this.itemSlots[i].itemIndex = 0;
            this.itemSlots[i].count = 0;
        }

        this.interactIcon.setVisible(false);
        this.savedFace = 0;
        ((MenuScreen) this.screens[6]).frameIndex = 0;
        // Item 3 is the one item held at the start of every new game.
        this.addItem(3);
        this.entryPoint = 0;
        // Set after addItem so that no ammo slot is recorded until item 23 is picked up.
        this.ammoSlot = -1;
        this.showStory(
                "/cartersgut/getphone.png",
                "$W      我叫卡特，是卡森市的一名警员。刚刚我接到了一通奇怪的报警电话，电话的另一端有一位女人一直在哭泣，我要立即赶往现场。"
        );
        // The intro timeline in updateLogic counts tick from here, so tick is reset together with
        // the state.
        GameState.state = 20;
        this.tick = 0;
        this.screens[0].setVisible(false);
        this.screens[6].setVisible(true);
    }

    /**
     * Finds the slot holding item: a count of 1 or less removes it, while a higher count only
     * decreases by one. Removing an item copies each later slot one place left and clears the last
     * slot; if the ammo slot is among those moved, ammoSlot moves down with it. Example: [3, 1,
     * 23] with ammoSlot 2 and removeItem(1) gives [3, 23, empty] and ammoSlot 1.
     */
    public final void removeItem(int item) {
        for (int slot = 0; slot < this.itemSlots.length; ++slot) {
            if (this.itemSlots[slot].itemIndex == item) {
                if (this.itemSlots[slot].count <= 1) {
                    if (item == 23) {
                        this.ammoSlot = -1;
                    }

                    // Shifting keeps the packing that addItem relies on to find the first empty
                    // slot.
                    for (int i = slot; i < this.itemSlots.length - 1; ++i) {
                        this.itemSlots[i].itemIndex = this.itemSlots[i + 1].itemIndex;
                        this.itemSlots[i].count = this.itemSlots[i + 1].count;
                        if (this.itemSlots[i + 1].itemIndex == 23) {
                            --this.ammoSlot;
                        }
                    }

                    this.itemSlots[this.itemSlots.length - 1].itemIndex = 0;
                    this.itemSlots[this.itemSlots.length - 1].count = 0;
                    return;
                }

                --this.itemSlots[slot].count;
                if (item == 23) {
                    // Keeps the ammo bar equal to the rounds left in the slot after one is used.
                    this.ammoBar.setValue(this.itemSlots[slot].count);
                }
            }
        }

    }

    /**
     * Builds a strip tiles * 16 wide and 16 tall from three 16 x 16 cells of the given source row:
     * the left cap at source x 0, the fill at x 16 and the right cap at x 32. For tiles = 8 the
     * strip is 128 wide, with caps at x 0 and x 112 and fill at 16 through 96.
     */
    private static Image makeTiledStrip(Image source, int tiles, int row) {
        Image strip = Image.createImage(tiles << 4, 16);
        Graphics graphics = strip.getGraphics();
        graphics.drawRegion(source, 0, row << 4, 16, 16, 0, 0, 0, 20);
        // tiles - 1 << 4 is (tiles - 1) * 16, because subtraction binds tighter than the shift;
        // anchor 20 is TOP | LEFT.
        graphics.drawRegion(source, 32, row << 4, 16, 16, 0, tiles - 1 << 4, 0, 20);

        for (int i = 1; i < tiles - 1; ++i) {
            graphics.drawRegion(source, 16, row << 4, 16, 16, 0, i << 4, 0, 20);
        }

        return strip;
    }

    /**
     * Fills the screen with 16-pixel strips: one top strip, middle strips for rows 1 to
     * (screenHeight / 16) - 2, then the bottom strip; at height 320 that is rows 0, 1 to 18 and
     * 19.
     */
    public final void drawFrame(Graphics graphics) {
        graphics.drawImage(this.frameTop, 0, 0, 20);

        int row;
        for (row = 1; row < (GameState.screenHeight >>> 4) - 1; ++row) {
            graphics.drawImage(this.frameMiddle, 0, row << 4, 20);
        }

        // The bottom strip goes on the last whole 16-pixel row, at y 304 for a 320-pixel screen.
        graphics.drawImage(this.frameBottom, 0, (GameState.screenHeight >>> 4) - 1 << 4, 20);
    }

    /**
     * Swaps the picture and the text of the story panel; the painting itself happens in
     * renderScene states 20, 26 and 38.
     */
    public final void showStory(String imagePath, String text) {
        try {
            // The old picture is released before the new one is decoded, so both are never held at
            // once; if loading fails, the field stays null.
            this.sceneImage = null;
            this.sceneImage = Image.createImage(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.storyPanel.setText(text);
        // Asks for a collection after the swap, so the released picture is reclaimed before the
        // next frame.
        System.gc();
    }

    // 脚本指令：第 23-25 位为类型，第 15-22 位为头像/图标，第 12-14 位为文本组，低 12 位为文本序号
    private void runScriptLine() {
        // State 32 makes updateLogic wait for a confirm key before advanceScript moves on. Worked
        // decode of 0x00808005: bits 23 to 25 give type 1, bits 15 to 22 give icon 1, bits 12 to
        // 14 give text group 0 and the low 12 bits give text 5, so the icon panel shows
        // scriptTexts[0][5] beside smallIcons[1].
        GameState.state = 32;
        switch ((this.script[this.scriptIndex] & 0x3800000) >>> 23) {
            case 0:
                // For a dialog line, face bits of 0 keep the current portrait; any other value
                // replaces both GameState.faceIndex and the HUD frame.
                if ((this.script[this.scriptIndex] & 0x7f8000) != 0) {
                    GameState.faceIndex = (this.script[this.scriptIndex] & 0x7f8000) >>> 15;
                    ((MenuScreen) this.screens[6]).frameIndex = GameState.faceIndex;
                }

                // The group index has 3 bits and the text index 12, so scriptTexts may hold at
                // most 8 groups of 4096 texts each.
                this.dialogPanel.setText(GameState.scriptTexts[(this.script[this.scriptIndex] & 0x7000) >>> 12][this.script[this.scriptIndex] & 0xfff]);
                this.iconPanel.setVisible(false);
                this.dialogPanel.setVisible(true);
                break;
            case 1:
                this.iconPanel.setText(GameState.scriptTexts[(this.script[this.scriptIndex] & 0x7000) >>> 12][this.script[this.scriptIndex] & 0xfff]);
                this.dialogPanel.setVisible(false);
                this.iconPanel.setVisible(true);
                ((FrameBar) this.iconPanel).image = this.smallIcons[(this.script[this.scriptIndex] & 0x7f8000) >>> 15];
        }

    }

    /**
     * Copies the current face into savedFace, so the portrait on screen before the script returns
     * when it ends; callers that set savedFace after this call, as actions 605 and 702 do, choose
     * a different face to end on.
     */
    public final void restartScript() {
        this.savedFace = GameState.faceIndex;
        this.scriptIndex = 0;
        this.runScriptLine();
    }

    /**
     * Runs an interaction id. The id is stored in scriptEvent first, so advanceScript can act on
     * it when the chosen script ends (204, 405 and 1302 have follow-ups there). Each case loads a
     * map and returns, starts a script itself and returns (often with scriptEvent replaced), or
     * sets script and breaks to the shared restartScript at the end.
     */
    public final void handleAction(int action) {
        this.scriptEvent = action;
        switch (action) {
            // Id 0 and every id without a case leave the game unchanged apart from scriptEvent.
            case 0:
                return;
            case 1:
                // With item 2 in hand, two tiles of MapData.tiles[2] are cleared and objects 5 and
                // 7 are switched on in place of object 0; without it the locked script plays and
                // the map stays as it is.
                if (GameState.gotItem2) {
                    GameState.action1Done = true;
                    MapData.tiles[2][8][16] = 0;
                    MapData.tiles[2][8][17] = 0;
                    MapManager.objects[5].enabled = true;
                    MapManager.objects[7].enabled = true;
                    MapManager.objects[0].enabled = false;
                    this.script = GameState.action1Script;
                    this.restartScript();
                } else {
                    this.script = GameState.action1LockedScript;
                    this.restartScript();
                }

                return;
            case 2:
                // The first visit shows the floor-terminal story card as cutscene 20, which loads
                // map 1 with entry 0 after 136 ticks; entry 0 then sets warehouseIntroShown, so
                // later visits load the map at once.
                if (!GameState.warehouseIntroShown) {
                    try {
                        this.sceneImage = Image.createImage("/cartersgut/floorterminal.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    this.storyPanel.setText("$W 昏暗的房间内，随处笼罩着恐怖的气息！");
                    GameState.cutscene = 20;
                    this.tick = 0;
                    GameState.state = 38;
                } else {
                    // Map changes through loadMap return at once, because the loader replaces
                    // scriptEvent and the state.
                    this.loadMap("/music/1.mid", 1, 10, 0, 0);
                }

                return;
            case 3:
                this.script = GameState.action3Script;
                break;
            case 4:
                // Replacing scriptEvent after restartScript makes the end of this script run event
                // 65, which clears three tiles, moves object 4 to x 176 and chains event65Script.
                MapManager.objects[5].enabled = false;
                this.script = GameState.action4Script;
                this.restartScript();
                this.scriptEvent = 65;
                return;
            // The default sits between cases but still catches every id not listed; control
            // reaches it only by a direct match.
            default:
                return;
            case 6:
                // Once the password is enabled, the box is prepared and shown and state 37 takes
                // over input; before that, action6Script plays instead.
                if (GameState.passwordEnabled) {
                    this.passwordBox.prepare();
                    this.passwordBox.setVisible(true);
                    GameState.state = 37;
                    return;
                }

                this.script = GameState.action6Script;
                break;
            case 7:
                // Uses item 1: disables object 7, records the use, then swaps item 1 for item 24
                // in the inventory.
                if (GameState.gotItem1) {
                    this.script = GameState.action7Script;
                    this.restartScript();
                    MapManager.objects[7].enabled = false;
                    GameState.usedItem1 = true;
                    GameState.gotItem24 = true;
                    this.removeItem(1);
                    this.addItem(24);
                    return;
                }

                this.script = GameState.action7LockedScript;
                break;
            // Pickups follow one pattern: set the flag, add the item, disable the map object so it
            // cannot be collected again, then play the pickup script.
            case 8:
                GameState.gotItem1 = true;
                this.addItem(1);
                MapManager.objects[8].enabled = false;
                this.script = GameState.action8Script;
                break;
            case 9:
                GameState.gotItem2 = true;
                this.addItem(2);
                MapManager.objects[9].enabled = false;
                this.script = GameState.action9Script;
                break;
            case 102:
                GameState.gotItem7 = true;
                this.addItem(7);
                MapManager.objects[0].enabled = false;
                MapManager.objects[1].enabled = false;
                this.script = GameState.action102Script;
                break;
            case 103:
                GameState.gotItem8 = true;
                this.addItem(8);
                MapManager.objects[2].enabled = false;
                this.script = GameState.action103Script;
                break;
            // Besides the two items, this enables the password box used by action 6 and sets task
            // 8; scriptEvent 999 plays cutscene 60 once the text ends.
            case 105:
                GameState.gotItem13 = true;
                GameState.passwordEnabled = true;
                this.addItem(13);
                this.addItem(17);
                GameState.taskIndex = 8;
                this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                MapManager.objects[4].enabled = false;
                this.script = GameState.action105Script;
                this.restartScript();
                this.scriptEvent = 999;
                return;
            case 106:
                this.script = GameState.searchScript;
                break;
            // Door actions 107 to 109 load their map when the matching flag is set; otherwise the
            // shared locked-door script plays.
            case 107:
                if (GameState.map2Unlocked) {
                    this.loadMap("/music/1.mid", 2, 2, 10, 1);
                    return;
                }

                this.script = GameState.lockedDoorScript;
                break;
            case 108:
                if (GameState.map4Unlocked) {
                    this.loadMap("/music/1.mid", 4, 10, 0, 2);
                    return;
                }

                this.script = GameState.lockedDoorScript;
                break;
            case 109:
                if (GameState.map6Unlocked) {
                    this.loadMap("/music/1.mid", 6, 0, 0, 3);
                    return;
                }

                this.script = GameState.lockedDoorScript;
                break;
            case 110:
                // Item 16 opens this door, but the password box comes first until
                // secondPasswordSolved is set by event 10002.
                if (GameState.gotItem16) {
                    if (GameState.secondPasswordSolved) {
                        this.loadMap("/music/1.mid", 9, 0, 16, 4);
                    } else {
                        this.passwordBox.prepare();
                        this.passwordBox.setVisible(true);
                        GameState.state = 37;
                    }

                    return;
                }

                this.script = GameState.action110LockedScript;
                break;
            // The first use while unlocked plays a script whose event 66 loads map 8 afterwards;
            // once hallTalked is set, the map loads directly.
            case 111:
                if (GameState.map8Unlocked) {
                    if (!GameState.hallTalked) {
                        this.script = GameState.action111Script;
                        this.scriptEvent = 66;
                        break;
                    }

                    this.loadMap("/music/1.mid", 8, 6, 0, 5);
                    return;
                }

                this.script = GameState.action111LockedScript;
                break;
            case 112:
                this.loadMap("/music/1.mid", 0, 0, 10, 6);
                return;
            case 113:
                // Actions 113 to 116 each consume one item once and use event 67, which starts
                // cutscene 30 only when all four items have been used; repeat uses return without
                // effect.
                if (GameState.gotItem18) {
                    if (GameState.usedItem18) {
                        return;
                    }

                    GameState.usedItem18 = true;
                    this.script = GameState.action113Script;
                    this.removeItem(18);
                    this.restartScript();
                    this.scriptEvent = 67;
                    return;
                }

                this.script = GameState.needItemScript;
                break;
            case 114:
                if (GameState.gotItem19) {
                    if (GameState.usedItem19) {
                        return;
                    }

                    GameState.usedItem19 = true;
                    this.script = GameState.action114Script;
                    this.removeItem(19);
                    this.restartScript();
                    this.scriptEvent = 67;
                    return;
                }

                this.script = GameState.needItemScript;
                break;
            case 115:
                if (GameState.gotItem20) {
                    if (GameState.usedItem20) {
                        return;
                    }

                    GameState.usedItem20 = true;
                    this.script = GameState.action115Script;
                    this.removeItem(20);
                    this.restartScript();
                    this.scriptEvent = 67;
                    return;
                }

                this.script = GameState.needItemScript;
                break;
            case 116:
                if (GameState.gotItem21) {
                    if (GameState.usedItem21) {
                        return;
                    }

                    GameState.usedItem21 = true;
                    this.script = GameState.action116Script;
                    this.removeItem(21);
                    this.restartScript();
                    this.scriptEvent = 67;
                    return;
                }

                this.script = GameState.needItemScript;
                break;
            case 117:
                GameState.map2Unlocked = true;
                MapManager.objects[16].enabled = false;
                MapManager.objects[18].enabled = true;
                this.script = GameState.action117Script;
                GameState.taskIndex = 2;
                this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                this.restartScript();
                this.scriptEvent = 999;
                return;
            // The object removed depends on the map the pill lies in; on a map not listed no
            // object is disabled, but the pill is still added.
            case 201:
                this.script = GameState.pillScript;
                GameState.gotItem22 = true;
                switch (MapManager.currentMap) {
                    case 2:
                        MapManager.objects[0].enabled = false;
                        break;
                    case 4:
                        MapManager.objects[16].enabled = false;
                        break;
                    case 6:
                        MapManager.objects[16].enabled = false;
                        break;
                    case 9:
                        MapManager.objects[2].enabled = false;
                        break;
                    case 10:
                        MapManager.objects[6].enabled = false;
                        break;
                    default:
                        break;
                }

                this.restartScript();
                // Item 22 stacks, so each pill adds one to the same slot.
                this.addItem(22);
                return;
            // As with pills, the ammo object removed depends on the current map, and addItem
            // either creates the slot with 80 rounds or adds 80 to it.
            case 202:
                this.script = GameState.ammoScript;
                switch (MapManager.currentMap) {
                    case 2:
                        MapManager.objects[1].enabled = false;
                        break;
                    case 4:
                        MapManager.objects[15].enabled = false;
                        break;
                    case 6:
                        MapManager.objects[15].enabled = false;
                        break;
                    case 8:
                        MapManager.objects[12].enabled = false;
                        break;
                    case 9:
                        MapManager.objects[3].enabled = false;
                        break;
                    case 10:
                        MapManager.objects[7].enabled = false;
                        break;
                    default:
                        break;
                }

                this.addItem(23);
                break;
            // With item 7, three tiles are cleared and object 2 is disabled; without it,
            // action203Tried records the attempt before the locked script plays.
            case 203:
                if (GameState.gotItem7) {
                    GameState.action203Done = true;
                    MapData.tiles[2][14][6] = 0;
                    MapData.tiles[2][15][6] = 0;
                    MapData.tiles[2][16][6] = 0;
                    MapManager.objects[2].enabled = false;
                    this.script = GameState.action203Script;
                    break;
                }

                GameState.action203Tried = true;
                this.script = GameState.action203LockedScript;
                break;
            // Before the lab is open, the intro script plays, and scriptEvent still holds 204 from
            // the start of this method, so advanceScript opens the spider puzzle afterwards.
            case 204:
                if (GameState.spiderLabOpen) {
                    this.loadMap("/music/1.mid", 3, 6, 6, 7);
                    return;
                }

                this.script = GameState.puzzleIntroScript;
                break;
            case 205:
                this.loadMap("/music/1.mid", 1, 0, 6, 8);
                return;
            case 206:
                this.script = GameState.nothingScript;
                break;
            case 301:
                GameState.gotItem18 = true;
                this.addItem(18);
                this.addItem(4);
                MapManager.objects[0].enabled = false;
                this.script = GameState.action301Script;
                break;
            case 302:
                GameState.map4Unlocked = true;
                MapManager.objects[1].enabled = false;
                this.script = GameState.action302Script;
                GameState.taskIndex = 3;
                this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                this.restartScript();
                this.scriptEvent = 999;
                return;
            case 303:
                // This exit needs the lab solved, item 18 collected and map 4 unlocked; any
                // missing condition plays notReadyScript.
                if (GameState.spiderLabOpen && GameState.gotItem18 && GameState.map4Unlocked) {
                    this.loadMap("/music/1.mid", 2, 0, 0, 9);
                    return;
                }

                this.script = GameState.notReadyScript;
                break;
            case 401:
                GameState.action401Done = true;
                MapManager.objects[7].enabled = false;
                MapManager.objects[17].enabled = false;
                MapData.tiles[2][18][19] = 0;
                MapData.tiles[2][18][20] = 0;
                this.script = GameState.gateOpenScript;
                break;
            case 402:
            case 403:
                this.script = GameState.nothingScript;
                break;
            case 404:
                this.loadMap("/music/1.mid", 1, 0, 14, 10);
                return;
            case 405:
                if (GameState.batLabOpen) {
                    this.loadMap("/music/1.mid", 5, 10, 0, 11);
                    return;
                }

                this.script = GameState.puzzleIntroScript;
                break;
            case 406:
                this.script = GameState.inspectScript;
                break;
            case 501:
                GameState.gotItem19 = true;
                this.addItem(19);
                MapManager.objects[0].enabled = false;
                this.script = GameState.action501Script;
                break;
            case 502:
                GameState.map6Unlocked = true;
                MapManager.objects[1].enabled = false;
                this.script = GameState.action502Script;
                GameState.taskIndex = 4;
                this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                this.restartScript();
                this.scriptEvent = 999;
                return;
            case 503:
                if (GameState.batLabOpen && GameState.gotItem19 && GameState.map6Unlocked) {
                    this.loadMap("/music/1.mid", 4, 0, 10, 12);
                    return;
                }

                this.script = GameState.notReadyScript;
                break;
            case 601:
                GameState.action601Done = true;
                MapManager.objects[10].enabled = false;
                MapManager.objects[7].enabled = false;
                MapData.tiles[2][15][15] = 0;
                MapData.tiles[2][16][15] = 0;
                MapData.tiles[2][17][15] = 0;
                this.script = GameState.gateOpenScript;
                break;
            case 602:
                this.script = GameState.searchScript;
                break;
            case 603:
                this.script = GameState.inspectScript;
                break;
            case 604:
                this.script = GameState.nothingScript;
                break;
            case 605:
                if (GameState.gotItem8) {
                    GameState.action605Done = true;
                    MapManager.objects[12].enabled = false;
                    MapData.tiles[2][5][20] = 0;
                    MapData.tiles[2][6][20] = 0;
                    MapData.tiles[2][7][20] = 0;
                    this.script = GameState.action605Script;
                    this.restartScript();
                    this.savedFace = 6;
                    return;
                }

                GameState.action605Tried = true;
                this.script = GameState.action605LockedScript;
                break;
            case 606:
                this.loadMap("/music/1.mid", 1, 10, 10, 13);
                // Switch actions 1003 to 1005 each disable their own object and set their flag,
                // then choose a script from the other two flags: both set enables object 2 and
                // plays switchAllScript, one set plays the partial script, none plays the
                // first-switch script. Example: 1003 then 1005 makes 1005 see switch 1 on and
                // switch 2 off, so it plays the partial script.
                return;
            case 607:
                if (!GameState.plantLabOpen) {
                    this.loadMap("/music/2.mid", 7, 6, 6, 14);
                    return;
                }

                this.loadMap("/music/1.mid", 7, 6, 6, 14);
                return;
            case 701:
                GameState.gotItem20 = true;
                this.addItem(20);
                MapManager.objects[0].enabled = false;
                this.script = GameState.action701Script;
                break;
            case 702:
                GameState.map8Unlocked = true;
                MapManager.objects[1].enabled = false;
                this.script = GameState.action702Script;
                GameState.taskIndex = 5;
                this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                this.restartScript();
                this.savedFace = 2;
                this.scriptEvent = 999;
                return;
            case 703:
                if (GameState.plantLabOpen && GameState.gotItem20 && GameState.map8Unlocked) {
                    this.loadMap("/music/1.mid", 6, 20, 20, 15);
                    return;
                }

                this.script = GameState.notReadyScript;
                break;
            case 801:
                this.loadMap("/music/1.mid", 1, 4, 20, 16);
                return;
            // Until the room has been opened, the map loads with the second music file; afterwards
            // it uses the first.
            case 803:
                if (GameState.tortureDoorUnlocked) {
                    if (!GameState.tortureRoomOpen) {
                        this.loadMap("/music/2.mid", 12, 10, 0, 17);
                        return;
                    }

                    this.loadMap("/music/1.mid", 12, 10, 0, 17);
                    return;
                }

                this.script = GameState.action803LockedScript;
                break;
            // Talking in the hall has four outcomes in order: quest already done, first talk (item
            // 16, task 6), return with items 12, 13 and 14 (swapped for item 15, task 10), or a
            // pending reminder.
            case 805:
                if (GameState.hallQuestDone) {
                    this.script = GameState.action805DoneScript;
                    break;
                }

                if (!GameState.hallTalked) {
                    GameState.hallTalked = true;
                    GameState.gotItem16 = true;
                    this.script = GameState.action805Script;
                    GameState.taskIndex = 6;
                    this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                    this.addItem(16);
                    this.restartScript();
                    this.scriptEvent = 999;
                    return;
                }

                if (GameState.gotItem14 && GameState.gotItem12 && GameState.gotItem13) {
                    GameState.hallQuestDone = true;
                    GameState.gotItem15 = true;
                    this.script = GameState.action805CompleteScript;
                    GameState.taskIndex = 10;
                    this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                    this.removeItem(12);
                    this.removeItem(13);
                    this.removeItem(14);
                    this.addItem(15);
                    this.restartScript();
                    this.scriptEvent = 999;
                    return;
                }

                GameState.hallTalked = true;
                this.script = GameState.action805PendingScript;
                break;
            case 806:
                this.script = GameState.pillScript;
                MapManager.objects[9].enabled = false;
                this.restartScript();
                this.addItem(22);
                return;
            case 807:
                this.script = GameState.pillScript;
                MapManager.objects[10].enabled = false;
                this.restartScript();
                this.addItem(22);
                return;
            case 808:
                this.script = GameState.pillScript;
                MapManager.objects[11].enabled = false;
                this.restartScript();
                this.addItem(22);
                return;
            case 901:
                this.loadMap("/music/1.mid", 1, 20, 6, 18);
                return;
            case 902:
                this.loadMap("/music/1.mid", 10, 0, 26, 19);
                return;
            case 1001:
                this.loadMap("/music/1.mid", 9, 10, 3, 20);
                return;
            case 1002:
                // The door opens only with all three maze switches on; the music depends on
                // whether the lab has been opened.
                if (GameState.mazeSwitch1 && GameState.mazeSwitch2 && GameState.mazeSwitch3) {
                    if (!GameState.biochemLabOpen) {
                        this.loadMap("/music/2.mid", 11, 10, 0, 21);
                        return;
                    }

                    this.loadMap("/music/1.mid", 11, 10, 0, 21);
                    return;
                }

                this.script = GameState.switchesOffScript;
                break;
            case 1003:
                MapManager.objects[3].enabled = false;
                GameState.mazeSwitch1 = true;
                if (GameState.mazeSwitch2) {
                    if (GameState.mazeSwitch3) {
                        MapManager.objects[2].enabled = true;
                        this.script = GameState.switchAllScript;
                    } else {
                        this.script = GameState.switchPartialScript;
                    }
                } else if (GameState.mazeSwitch3) {
                    this.script = GameState.switchPartialScript;
                } else {
                    this.script = GameState.switchFirstScript;
                }
                break;
            case 1004:
                MapManager.objects[4].enabled = false;
                GameState.mazeSwitch2 = true;
                if (GameState.mazeSwitch1) {
                    if (GameState.mazeSwitch3) {
                        MapManager.objects[2].enabled = true;
                        this.script = GameState.switchAllScript;
                    } else {
                        this.script = GameState.switchPartialScript;
                    }
                } else if (GameState.mazeSwitch3) {
                    this.script = GameState.switchPartialScript;
                } else {
                    this.script = GameState.switchFirstScript;
                }
                break;
            case 1005:
                MapManager.objects[5].enabled = false;
                GameState.mazeSwitch3 = true;
                if (GameState.mazeSwitch1) {
                    if (GameState.mazeSwitch2) {
                        MapManager.objects[2].enabled = true;
                        this.script = GameState.switchAllScript;
                    } else {
                        this.script = GameState.switchPartialScript;
                    }
                } else if (GameState.mazeSwitch2) {
                    this.script = GameState.switchPartialScript;
                } else {
                    this.script = GameState.switchFirstScript;
                }
                break;
            case 1101:
                if (GameState.biochemLabOpen && GameState.gotItem21 && GameState.gotItem14) {
                    this.loadMap("/music/1.mid", 10, 13, 0, 22);
                    return;
                }

                this.script = GameState.notReadyScript;
                break;
            case 1102:
                GameState.gotItem21 = true;
                GameState.gotItem14 = true;
                this.addItem(14);
                this.addItem(21);
                this.script = GameState.action1102Script;
                MapManager.objects[1].enabled = false;
                GameState.taskIndex = 7;
                this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                this.restartScript();
                this.scriptEvent = 999;
                return;
            // Both exits need the room open and action 1203 done; the room being open only makes
            // notReadyScript play, and otherwise the locked script plays.
            case 1201:
                if (GameState.tortureRoomOpen) {
                    if (GameState.action1203Done) {
                        this.loadMap("/music/1.mid", 8, 0, 3, 23);
                        return;
                    }

                    this.script = GameState.notReadyScript;
                } else {
                    this.script = GameState.tortureLockedScript;
                }
                break;
            case 1202:
                if (GameState.tortureRoomOpen) {
                    if (GameState.action1203Done) {
                        this.loadMap("/music/1.mid", 13, 60, 0, 24);
                        return;
                    }

                    this.script = GameState.notReadyScript;
                } else {
                    this.script = GameState.tortureLockedScript;
                }
                break;
            case 1203:
                MapManager.objects[3].enabled = false;
                MapManager.objects[2].enabled = true;
                GameState.action1203Done = true;
                GameState.taskIndex = 12;
                this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                this.script = GameState.action1203Script;
                this.restartScript();
                this.scriptEvent = 999;
                return;
            case 1301:
                this.loadMap("/music/1.mid", 12, 10, 10, 25);
                return;
            case 1302:
                // With all three switches on, the intro script plays and scriptEvent 1302 opens
                // the escape puzzle when it ends; advanceScript checks the switches again before
                // doing so.
                if (GameState.maze2Switch1 && GameState.maze2Switch2 && GameState.maze2Switch3) {
                    this.script = GameState.puzzleIntroScript;
                    break;
                }

                this.script = GameState.switchesOffScript;
                break;
            case 1303:
                MapManager.objects[3].enabled = false;
                GameState.maze2Switch1 = true;
                if (GameState.maze2Switch2) {
                    if (GameState.maze2Switch3) {
                        MapManager.objects[2].enabled = true;
                        this.script = GameState.switchAllScript;
                    } else {
                        this.script = GameState.switchPartialScript;
                    }
                } else if (GameState.maze2Switch3) {
                    this.script = GameState.switchPartialScript;
                } else {
                    this.script = GameState.switchFirstScript;
                }
                break;
            case 1304:
                MapManager.objects[4].enabled = false;
                GameState.maze2Switch2 = true;
                if (GameState.maze2Switch1) {
                    if (GameState.maze2Switch3) {
                        MapManager.objects[2].enabled = true;
                        this.script = GameState.switchAllScript;
                    } else {
                        this.script = GameState.switchPartialScript;
                    }
                } else if (GameState.maze2Switch3) {
                    this.script = GameState.switchPartialScript;
                } else {
                    this.script = GameState.switchFirstScript;
                }
                break;
            case 1305:
                MapManager.objects[5].enabled = false;
                GameState.maze2Switch3 = true;
                if (GameState.maze2Switch1) {
                    if (GameState.maze2Switch2) {
                        MapManager.objects[2].enabled = true;
                        this.script = GameState.switchAllScript;
                    } else {
                        this.script = GameState.switchPartialScript;
                    }
                } else if (GameState.maze2Switch2) {
                    this.script = GameState.switchPartialScript;
                } else {
                    this.script = GameState.switchFirstScript;
                }
        }

        // Shared ending for every case that breaks out of the switch: start the chosen script from
        // its first line.
        this.restartScript();
    }

    /**
     * Called on a confirm key in state 32. If the panel still has text left, only the panel
     * advances. Otherwise the next script line is shown, or after the last line play returns to
     * state 30, the saved face is restored and scriptEvent is acted on. Cases that return early
     * have chained another script or done their own cleanup; the rest reach the cleanup after the
     * switch.
     */
    private void advanceScript(TextPanel panel) {
        if (panel.atEnd) {
            ++this.scriptIndex;
            if (this.scriptIndex >= this.script.length) {
                GameState.state = 30;
                // The face is restored before the event runs, so a chained script starts from the
                // saved portrait.
                GameState.faceIndex = this.savedFace;
                ((MenuScreen) this.screens[6]).frameIndex = GameState.faceIndex;
                // Event codes under 1000 mostly match action ids from handleAction; codes of 10000
                // and above are set by the password, puzzle and lab-intro paths.
                switch (this.scriptEvent) {
                    case 63:
                        GameState.cutscene = 10;
                        GameState.state = 38;
                        this.tick = 0;
                        break;
                    case 65:
                        // Event 65 opens three tiles, moves object 4 to x 176 in both of its
                        // coordinates, sets task 1 and chains event65Script, whose end then runs
                        // event 999.
                        MapData.tiles[2][13][17] = 0;
                        MapData.tiles[2][13][18] = 0;
                        MapData.tiles[2][12][18] = 0;
                        GameState.event65Done = true;
                        MapManager.objects[4].drawX = 176;
                        MapManager.objects[4].x = 176;
                        this.script = GameState.event65Script;
                        GameState.taskIndex = 1;
                        this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                        this.restartScript();
                        this.scriptEvent = 999;
                        return;
                    case 66:
                        this.loadMap("/music/1.mid", 8, 6, 0, 5);
                        break;
                    // Cutscene 30 begins only once all four of items 18 to 21 have been used,
                    // whichever of them was used last.
                    case 67:
                        if (GameState.usedItem18 && GameState.usedItem19 && GameState.usedItem20 && GameState.usedItem21) {
                            GameState.cutscene = 30;
                            GameState.state = 38;
                            this.tick = 0;
                        }
                        break;
                    case 204:
                        // A new PuzzleScreen is made for every attempt, so leaving with the back
                        // key and returning starts from a new board.
                        this.miniGame = new PuzzleScreen();
                        this.miniGame.loadBoard("/cartersgut/spider.png");
                        GameState.state = 36;
                        break;
                    case 405:
                        this.miniGame = new PuzzleScreen();
                        this.miniGame.loadBoard("/cartersgut/bat.png");
                        GameState.state = 36;
                        break;
                    // Event 999 plays cutscene 60, which slides slideImage over the HUD for 64
                    // ticks and then returns to play.
                    case 999:
                        GameState.state = 38;
                        GameState.cutscene = 60;
                        this.tick = 0;
                        break;
                    case 1302:
                        if (GameState.maze2Switch1 && GameState.maze2Switch2 && GameState.maze2Switch3) {
                            this.miniGame = new PuzzleScreen();
                            this.miniGame.loadBoard("/cartersgut/escape.png");
                            GameState.state = 36;
                        }
                        break;
                    case 2000:
                        MainCanvas.midlet.exitApp();
                        return;
                    // Grants item 12 and task 9, then shows the first line of event10000Script
                    // directly; scriptEvent 999 queues cutscene 60 for its end, and the panel
                    // stays visible because the cleanup is skipped.
                    case 10000:
                        GameState.gotItem12 = true;
                        MapManager.objects[6].enabled = false;
                        this.script = GameState.event10000Script;
                        this.scriptIndex = 0;
                        GameState.taskIndex = 9;
                        this.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
                        this.addItem(12);
                        this.runScriptLine();
                        this.scriptEvent = 999;
                        return;
                    // After a solved puzzle: map 2 loads map 3 with entry 42, map 4 loads map 5
                    // with entry 43, and map 13 shows the explosion story and ending cutscene 40.
                    // Every branch clears scriptEvent and hides the panel itself, because it
                    // returns before the shared cleanup.
                    case 10001:
                        switch (MapManager.currentMap) {
                            case 2:
                                this.loadMap("/music/2.mid", 3, 6, 6, 42);
                                this.scriptEvent = -1;
                                panel.setVisible(false);
                                return;
                            case 4:
                                this.loadMap("/music/2.mid", 5, 10, 0, 43);
                                this.scriptEvent = -1;
                                panel.setVisible(false);
                                return;
                            case 13:
                                this.showStory(
                                        "/cartersgut/buildingblast.png",
                                        "$W 伴随着巨大的爆炸声，冲天的火焰将这个恐怖的实验室完全吞没，那个邪恶的阴谋也随着实验室一同烟消云散了。"
                                );
                                GameState.state = 38;
                                GameState.cutscene = 40;
                                this.tick = 0;
                                this.scriptEvent = -1;
                                panel.setVisible(false);
                                return;
                            default:
                                this.scriptEvent = -1;
                                panel.setVisible(false);
                                return;
                        }
                    // The second password unlocks door 110 for good and loads map 9 with entry 44.
                    case 10002:
                        GameState.secondPasswordSolved = true;
                        this.loadMap("/music/1.mid", 9, 0, 16, 44);
                        break;
                    // Events 10003 to 10007 mark a room or lab as opened, which stops its intro
                    // from replaying on later entries and changes which music file its door loads.
                    case 10003:
                        GameState.tortureRoomOpen = true;
                        break;
                    case 10004:
                        GameState.spiderLabOpen = true;
                        break;
                    case 10005:
                        GameState.batLabOpen = true;
                        break;
                    case 10006:
                        GameState.plantLabOpen = true;
                        break;
                    case 10007:
                        GameState.biochemLabOpen = true;
                        break;
                    default:
                        break;
                }

                // Hides the finished panel, and clears scriptEvent so no follow-up runs twice.
                this.scriptEvent = -1;
                panel.setVisible(false);
            } else {
                this.runScriptLine();
            }
        } else {
            panel.advance();
        }

    }

    /**
     * Each case handles one GameState.state value for one frame; states not listed do nothing. The
     * same numbers select the drawing in renderScene, so a new state needs a case in both.
     */
    public final void updateLogic() {
        // One step per frame for the current state. Keys are acted on only when none is held
        // (keyMask 0), and releasedKey is zeroed once used, so one release triggers one
        // action.
        switch (GameState.state) {
            case 0:
                // The loading gauge gains one step per frame; nothing in this method leaves state
                // 0.
                this.loadingGauge.setValue(this.loadingGauge.value + 1);
                return;
            case 1:
                if (GameState.keyMask != 0) {
                    return;
                }

                // Answer to the music prompt: 32768 (yes) turns the music on, 65536 (no) turns it
                // off. Either choice goes to state 0.
                switch (GameState.releasedKey) {
                    case 32768:
                        GameState.musicOff = false;
                        MainCanvas.screenManager.music.stop();
                        GameState.state = 0;
                        return;
                    case 65536:
                        GameState.musicOff = true;
                        GameState.state = 0;
                        return;
                    default:
                        return;
                }
            default:
                return;
            case 10:
                if (GameState.keyMask == 0) {
                    // Menu navigation, repeated for states 34 and 40. Paired key codes map to
                    // focus directions 1, 8, 2 and 4, confirm keys run the focused item, and 65536
                    // calls goBack.
                    switch (GameState.releasedKey) {
                        case 4:
                        case 1024:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(1);
                            return;
                        case 16:
                        case 4096:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(8);
                            return;
                        case 32:
                        case 16384:
                        case 32768:
                            GameState.releasedKey = 0;
                            if (this.screens[this.currentScreen].getFocused() != null) {
                                this.screens[this.currentScreen].getFocused().update();
                            }

                            return;
                        case 64:
                        case 8192:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(2);
                            return;
                        case 256:
                        case 2048:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(4);
                            return;
                        case 65536:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].goBack();
                            return;
                        default:
                            return;
                    }
                }
                break;
            // The opening slideshow runs on tick alone, and the story panel pages on its own
            // whenever it reports ready.
            case 20:
                ++this.tick;
                if (this.storyPanel.ready) {
                    this.storyPanel.advance();
                }

                // Timeline: tick 144 brings the night scene and starts the car slide, 304 the
                // light switch, 456 and 574 the two corpse scenes, and 640 loads map 0 with entry
                // 40, which after loading enters the curtain of state 26.
                switch (this.tick) {
                    case 144:
                        // The previous image is released before car.png is loaded, so only one is
                        // held at a time.
                        this.slideImage = null;

                        try {
                            this.slideImage = Image.createImage("/cartersgut/car.png");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        this.showStory(
                                "/cartersgut/deepnight.png",
                                "$W     根据电话记录，这里就是报案的地方，此处远离市区，人烟稀少，这栋建筑又透出种种的神秘与诡异，我要多加小心！"
                        );
                        return;
                    case 304:
                        this.showStory(
                                "/cartersgut/switch.png",
                                "$W     伴着吱吱呀呀的声音，我推开了虚掩的房门，漆黑的房间内一阵冷风迎面扑来，我试着在墙壁上寻找开关，幸运的是我找到了。"
                        );
                        // update.png is restored here, because cutscene 60 draws slideImage later
                        // in the game.
                        this.slideImage = null;

                        try {
                            this.slideImage = Image.createImage("/cartersui/update.png");
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                    case 456:
                        this.showStory(
                                "/cartersgut/corpse1.png",
                                "$W     谢天谢地，女士不要害怕，我是名警察，我是来帮助你的。"
                        );
                        return;
                    case 574:
                        this.showStory(
                                "/cartersgut/corpse2.png",
                                "$W     突然，不可思议的事情发生了。"
                        );
                        return;
                    case 640:
                        // tick is reset before loadMap, which resets it too; the loader then
                        // counts from 0.
                        this.tick = 0;
                        this.loadMap("/music/1.mid", 0, 0, 0, 40);
                        return;
                    default:
                        return;
                }
            case 26:
                // After 30 ticks of the curtain opening drawn in renderScene, the opening script runs.
                // Its event 63 starts cutscene 10.
                ++this.tick;
                if (this.tick == 30) {
                    this.sceneImage = null;
                    GameState.state = 30;
                    this.script = GameState.openingScript;
                    this.restartScript();
                    this.savedFace = 1;
                    this.scriptEvent = 63;
                    GameState.resetAll();
                    return;
                }
                break;
            // Free play. 32768 opens the item screen (7) in state 34 and 65536 opens the pause
            // screen (4) in state 40, both by hiding the HUD.
            case 30:
                if (GameState.keyMask == 0) {
                    switch (GameState.releasedKey) {
                        case 32768:
                            GameState.releasedKey = 0;
                            GameState.state = 34;
                            this.screens[6].setVisible(false);
                            this.screens[7].setVisible(true);
                            break;
                        case 65536:
                            GameState.releasedKey = 0;
                            GameState.state = 40;
                            this.screens[6].setVisible(false);
                            this.screens[4].setVisible(true);
                            break;
                        default:
                            break;
                    }
                }

                // Triggers 118 and 608 are handled only on maps 1 and 6; each clears its tiles,
                // switches objects and calls clearTrigger, so it fires once. Otherwise the
                // interact icon shows when any enabled interactive object reports isNear for the
                // player's direction.
                if (ActorManager.player.triggered && (MapManager.currentMap == 1 || MapManager.currentMap == 6)) {
                    if (ActorManager.player.triggerId == 118) {
                        GameState.trigger118Done = true;
                        MapData.tiles[2][10][4] = 0;
                        MapData.tiles[2][10][5] = 0;
                        MapManager.objects[5].enabled = false;
                        MapManager.objects[16].enabled = true;
                        MapManager.objects[17].enabled = false;
                        // Returning right after clearTrigger skips the icon update for this frame.
                        ActorManager.player.clearTrigger();
                        return;
                    }

                    if (ActorManager.player.triggerId == 608) {
                        GameState.trigger608Done = true;
                        MapManager.objects[17].enabled = false;
                        MapManager.objects[9].enabled = false;
                        MapData.tiles[2][15][7] = 0;
                        MapData.tiles[2][16][7] = 0;
                        MapData.tiles[2][17][7] = 0;
                        ActorManager.player.clearTrigger();
                        return;
                    }
                } else {
                    // The icon is hidden first and shown again only when a nearby object is found,
                    // so it goes away as soon as the player moves off.
                    this.interactIcon.setVisible(false);

                    for (int i = 0; i < MapManager.objects.length; ++i) {
                        if (MapManager.objects[i].interactive && MapManager.objects[i].enabled && MapManager.objects[i].isNear(ActorManager.player.direction)) {
                            this.interactIcon.setVisible(true);
                            return;
                        }
                    }
                }

                return;
            // Only keys 16384 and 32 move dialog on, and only once the visible panel reports
            // ready; the dialog panel is checked before the icon panel.
            case 32:
                if (GameState.keyMask == 0 && (GameState.releasedKey == 16384 || GameState.releasedKey == 32)) {
                    GameState.releasedKey = 0;
                    if (this.dialogPanel.visible) {
                        if (this.dialogPanel.ready) {
                            this.advanceScript(this.dialogPanel);
                            return;
                        }
                    } else if (this.iconPanel.visible && this.iconPanel.ready) {
                        this.advanceScript(this.iconPanel);
                        return;
                    }
                }
                break;
            case 34:
                if (GameState.keyMask == 0) {
                    switch (GameState.releasedKey) {
                        case 4:
                        case 1024:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(1);
                            return;
                        case 16:
                        case 4096:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(8);
                            return;
                        case 32:
                        case 16384:
                        case 32768:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].getFocused().update();
                            return;
                        case 64:
                        case 8192:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(2);
                            return;
                        case 256:
                        case 2048:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(4);
                            return;
                        case 65536:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].goBack();
                            return;
                        default:
                            return;
                    }
                }
                break;
            case 36:
                // Mini-game. Confirm calls movePiece until the puzzle is solved; once solved, confirm
                // plays puzzleSolvedScript with event 10001. 65536 leaves without solving.
                if (this.miniGame != null && GameState.keyMask == 0) {
                    switch (GameState.releasedKey) {
                        case 4:
                        case 1024:
                            GameState.releasedKey = 0;
                            this.miniGame.moveFocus(1);
                            return;
                        case 16:
                        case 4096:
                            GameState.releasedKey = 0;
                            this.miniGame.moveFocus(8);
                            return;
                        case 32:
                        case 16384:
                        case 32768:
                            GameState.releasedKey = 0;
                            if (this.miniGame.solved) {
                                // Dropping the board releases its tiles before the solved script
                                // starts.
                                this.miniGame.tiles = null;
                                this.script = GameState.puzzleSolvedScript;
                                this.scriptIndex = 0;
                                this.runScriptLine();
                                this.scriptEvent = 10001;
                            } else {
                                this.miniGame.movePiece();
                            }

                            return;
                        case 64:
                        case 8192:
                            GameState.releasedKey = 0;
                            this.miniGame.moveFocus(2);
                            return;
                        case 256:
                        case 2048:
                            GameState.releasedKey = 0;
                            this.miniGame.moveFocus(4);
                            return;
                        case 65536:
                            GameState.releasedKey = 0;
                            GameState.state = 30;
                            this.miniGame.tiles = null;
                            return;
                        default:
                            return;
                    }
                }
                break;
            // Password entry: a confirm key checks the code, 65536 cancels back to play, and any
            // other released key is passed to inputKey.
            case 37:
                if (GameState.keyMask != 0) {
                    return;
                }

                // The three confirm codes are handled below; every other key ends in one of the
                // two returns here.
                if (GameState.releasedKey != 32768 && GameState.releasedKey != 16384 && GameState.releasedKey != 32) {
                    if (GameState.releasedKey == 65536) {
                        GameState.releasedKey = 0;
                        this.passwordBox.clear();
                        this.passwordBox.setVisible(false);
                        GameState.state = 30;
                        return;
                    }

                    this.passwordBox.inputKey(GameState.releasedKey);
                    GameState.releasedKey = 0;
                    return;
                }

                GameState.releasedKey = 0;
                this.passwordBox.setVisible(false);
                // The code is checked per map: the right code on map 0 plays the first success
                // script with event 10000, on map 1 the second with event 10002; a wrong code
                // plays the matching failure script and the box is cleared either way.
                switch (MapManager.currentMap) {
                    case 0:
                        if (this.passwordBox.getCode() == 853541) {
                            this.script = GameState.password1CorrectScript;
                            this.passwordBox.clear();
                            this.scriptIndex = 0;
                            this.runScriptLine();
                            this.scriptEvent = 10000;
                            return;
                        }

                        this.script = GameState.password1WrongScript;
                        this.passwordBox.clear();
                        this.scriptIndex = 0;
                        this.runScriptLine();
                        return;
                    case 1:
                        if (this.passwordBox.getCode() == 437425) {
                            this.passwordBox.clear();
                            this.script = GameState.password2CorrectScript;
                            this.scriptIndex = 0;
                            this.runScriptLine();
                            this.scriptEvent = 10002;
                            return;
                        }

                        this.script = GameState.password2WrongScript;
                        this.passwordBox.clear();
                        this.scriptIndex = 0;
                        this.runScriptLine();
                        return;
                    default:
                        return;
                }
            // Cutscenes, chosen by GameState.cutscene and timed by tick, which every entry into
            // state 38 resets.
            case 38:
                ++this.tick;
                switch (GameState.cutscene) {
                    case 10:
                        // Cutscene 10 timeline: actor 0 animates up to tick 15, is captured at 16,
                        // then both animate on every third timeStamp until the player's action
                        // ends (79 onwards shakes the screen); 112 resets the shake, 113 sets face
                        // 2, renderScene blacks the screen and opens bands from 176, and tick 224
                        // plays cutscene10Script.
                        if (this.tick < 16) {
                            ActorManager.actors[0].animate();
                        } else if (this.tick == 16) {
                            ActorManager.actors[0].captured = true;
                            ActorManager.player.target = ActorManager.actors[0];
                            ActorManager.player.setAction(8);
                        } else if (this.tick > 16 && this.tick < 78) {
                            if (GameState.timeStamp % 3L == 0L) {
                                ActorManager.actors[0].animate();
                                ++ActorManager.player.frame;
                                // Animations are stored as 12 actions for each direction, so
                                // direction * 12 + action picks the current sequence; when its
                                // frames run out the player returns to action 0 and actor 0, if
                                // still alive, switches to mode 1.
                                if (ActorManager.player.frame >= ActorManager.player.animations[ActorManager.player.direction * 12 + ActorManager.player.action].length) {
                                    ActorManager.player.actionFinished = true;
                                    ActorManager.player.frame = 0;
                                    ActorManager.player.setAction(0);
                                    if (!ActorManager.actors[0].dead) {
                                        ActorManager.actors[0].setMode(1);
                                    }
                                }
                            }
                        } else if (this.tick > 78 && this.tick < 112) {
                            // Each frame in the shake gets a new random offset for MainCanvas;
                            // tick 112 sets both offsets back to 0.
                            MainCanvas.offsetX = GameState.randomMod(5);
                            MainCanvas.offsetY = GameState.randomMod(5);
                        } else if (this.tick == 112) {
                            MainCanvas.offsetX = 0;
                            MainCanvas.offsetY = 0;
                        } else if (this.tick == 113) {
                            this.savedFace = 2;
                            ((MenuScreen) this.screens[6]).frameIndex = 2;
                        }

                        // This check sits outside the else-if chain, so tick 224 starts the script
                        // whichever branch ran above.
                        if (this.tick == 224) {
                            this.script = GameState.cutscene10Script;
                            this.scriptIndex = 0;
                            GameState.state = 30;
                            this.restartScript();
                            this.savedFace = 2;
                        }
                        return;
                    case 20:
                        // Shows the story card for 136 ticks, then clears the card and loads map 1
                        // with entry 0, where the warehouse intro plays.
                        if (this.tick <= 136) {
                            return;
                        }

                        this.sceneImage = null;
                        this.dialogPanel.setVisible(false);
                        this.loadMap("/music/1.mid", 1, 10, 0, 0);
                        return;
                    case 30:
                        // After 80 ticks of white flashes drawn in renderScene, play resumes and object
                        // 4 is enabled.
                        if (this.tick <= 80) {
                            return;
                        }

                        this.sceneImage = null;
                        GameState.state = 30;
                        this.scriptEvent = -1;
                        MapManager.objects[4].enabled = true;
                        return;
                    // Ending: dialog pages advance on their own, the story text appears at tick
                    // 128, and from tick 257 a confirm key returns to the main menu with its first
                    // item selected.
                    case 40:
                        if (!this.dialogPanel.atEnd && this.dialogPanel.ready) {
                            this.dialogPanel.advance();
                        }

                        if (this.tick == 128) {
                            this.storyPanel.setText("$W 我的命运接下来会怎样，请登陆wap.games.example下载第二部");
                            this.storyPanel.setVisible(true);
                        }

                        // Unlike the menu states, releasedKey is not cleared here; the state
                        // change to 10 stops this check from running again.
                        if (this.tick > 256 && GameState.keyMask == 0 && (GameState.releasedKey == 16384 || GameState.releasedKey == 32)) {
                            GameState.state = 10;
                            this.screens[0].setVisible(true);
                            this.mainMenuItems[0].select();
                            this.screens[0].findFocus();
                        }
                        return;
                    // After 256 ticks, confirm resets game state and runs the pause screen's
                    // return-to-menu button, using the same path as that menu item.
                    case 50:
                        if (this.tick > 256 && GameState.keyMask == 0 && (GameState.releasedKey == 16384 || GameState.releasedKey == 32)) {
                            this.sceneImage = null;
                            GameState.resetAll();
                            this.pauseItems[3].update();
                        }
                        return;
                    // Cutscene 60 lasts 64 ticks; its drawing is in renderScene.
                    case 60:
                        if (this.tick <= 64) {
                            return;
                        }

                        this.sceneImage = null;
                        GameState.state = 30;
                        this.scriptEvent = -1;
                        return;
                    default:
                        return;
                }
            case 40:
                if (GameState.keyMask == 0) {
                    switch (GameState.releasedKey) {
                        case 4:
                        case 1024:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(1);
                            return;
                        case 16:
                        case 4096:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(8);
                            return;
                        case 32:
                        case 16384:
                        case 32768:
                            GameState.releasedKey = 0;
                            if (this.screens[this.currentScreen].getFocused() != null) {
                                this.screens[this.currentScreen].getFocused().update();
                            }

                            return;
                        case 64:
                        case 8192:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(2);
                            return;
                        case 256:
                        case 2048:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].moveFocus(4);
                            return;
                        case 65536:
                            GameState.releasedKey = 0;
                            this.screens[this.currentScreen].goBack();
                            return;
                        default:
                            return;
                    }
                }
                break;
            // Staged map loader. Within each stage, tick counts from 0, the stage's work starts at
            // tick 4, and the stage's loaded flag is polled every frame; a set flag resets tick
            // and moves to the next stage. After stage 3, tick must pass 32 before the player is
            // placed. If each loader set its flag during its call, the minimum would be 4 * 4 + 33
            // = 49 frames.
            case 44:
                ++this.tick;
                this.loadingGauge.setValue(this.loadingGauge.value + 1);
                // A collection is requested at tick 1 of every stage, before that stage allocates.
                if (this.tick == 1) {
                    System.gc();
                }

                // 分步加载：地图数据、场景、音乐、角色
                if (this.tick == 4) {
                    switch (this.loadStep) {
                        case 0:
                            // With a current map, step 0 loads the portrait this map needs and
                            // calls GameState.loadLevel, then waits for GameState.mapLoaded; with
                            // currentMap at -1 the step is marked done at once.
                            if (MapManager.currentMap != -1) {
                                try {
                                    switch (this.mapId) {
                                        case 1:
                                        case 6:
                                            this.heads[3] = Image.createImage("/head/3.png");
                                            break;
                                        case 8:
                                            this.heads[4] = Image.createImage("/head/4.png");
                                            break;
                                        case 12:
                                            this.heads[5] = Image.createImage("/head/5.png");
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                GameState.loadLevel();
                                break;
                            }

                            GameState.mapLoaded = true;
                            break;
                        case 1:
                            MainCanvas.screenManager.loadMap(this.mapId, this.mapX, this.mapY);
                            break;
                        case 2:
                            MainCanvas.screenManager.music.load(this.musicPath);
                            break;
                        case 3:
                            ActorManager.load();
                    }
                }

                // The poll runs every frame and not only at tick 4, so a stage whose flag is set
                // later is noticed as soon as it changes.
                switch (this.loadStep) {
                    case 0:
                        if (GameState.mapLoaded) {
                            this.tick = 0;
                            ++this.loadStep;
                        }
                        break;
                    case 1:
                        if (MapManager.loaded) {
                            this.tick = 0;
                            ++this.loadStep;
                        }
                        break;
                    case 2:
                        if (MainCanvas.screenManager.music.loaded) {
                            this.tick = 0;
                            ++this.loadStep;
                        }
                        break;
                    case 3:
                        if (ActorManager.loaded) {
                            this.tick = 0;
                            ++this.loadStep;
                        }
                        break;
                    default:
                        break;
                }

                // Placement by entryPoint. Each case sets a fixed start position and shows the
                // HUD, and some also play a one-time intro whose scriptEvent marks the room as
                // seen. Cases that break after an intro was already seen just leave play in state
                // 30.
                if (this.tick > 32 && this.loadStep == 4) {
                    GameState.state = 30;
                    this.loadingGauge.setVisible(false);
                    switch (this.entryPoint) {
                        case 0:
                            ActorManager.player.setPosition(30, 260);
                            this.screens[6].setVisible(true);
                            // The flag is set after restartScript, so this intro plays only on the
                            // first entry 0.
                            if (!GameState.warehouseIntroShown) {
                                this.script = GameState.warehouseIntroScript;
                                this.restartScript();
                                GameState.warehouseIntroShown = true;
                                return;
                            }
                            break;
                        case 1:
                            ActorManager.player.setPosition(320, 260);
                            this.screens[6].setVisible(true);
                            if (!GameState.spiderLobbyIntroShown) {
                                GameState.spiderLobbyIntroShown = true;
                                this.script = GameState.spiderLobbyIntroScript;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 2:
                            ActorManager.player.setPosition(100, 400);
                            this.screens[6].setVisible(true);
                            return;
                        case 3:
                            ActorManager.player.setPosition(70, 72);
                            this.screens[6].setVisible(true);
                            return;
                        case 4:
                            ActorManager.player.setPosition(358, 62);
                            this.screens[6].setVisible(true);
                            return;
                        case 5:
                            ActorManager.player.setPosition(22, 212);
                            this.screens[6].setVisible(true);
                            return;
                        case 6:
                            ActorManager.player.setPosition(280, 200);
                            this.screens[6].setVisible(true);
                            return;
                        case 7:
                            ActorManager.player.setPosition(56, 260);
                            this.screens[6].setVisible(true);
                            return;
                        case 8:
                            ActorManager.player.setPosition(220, 64);
                            this.screens[6].setVisible(true);
                            return;
                        case 9:
                            ActorManager.player.setPosition(50, 60);
                            this.screens[6].setVisible(true);
                            return;
                        case 10:
                            ActorManager.player.setPosition(324, 60);
                            this.screens[6].setVisible(true);
                            return;
                        case 11:
                            ActorManager.player.setPosition(100, 292);
                            this.screens[6].setVisible(true);
                            return;
                        case 12:
                            ActorManager.player.setPosition(260, 72);
                            this.screens[6].setVisible(true);
                            return;
                        case 13:
                            ActorManager.player.setPosition(356, 300);
                            this.screens[6].setVisible(true);
                            return;
                        case 14:
                            ActorManager.player.setPosition(68, 292);
                            this.screens[6].setVisible(true);
                            if (!GameState.plantLabOpen) {
                                this.script = GameState.plantLabIntroScript;
                                this.scriptEvent = 10006;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 15:
                            ActorManager.player.setPosition(374, 316);
                            this.screens[6].setVisible(true);
                            return;
                        case 16:
                            ActorManager.player.setPosition(420, 200);
                            this.screens[6].setVisible(true);
                            return;
                        case 17:
                            ActorManager.player.setPosition(166, 286);
                            this.screens[6].setVisible(true);
                            if (!GameState.tortureRoomOpen) {
                                this.script = GameState.tortureRoomIntroScript;
                                this.scriptEvent = 10003;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 18:
                            ActorManager.player.setPosition(166, 308);
                            this.screens[6].setVisible(true);
                            return;
                        case 19:
                            ActorManager.player.setPosition(390, 62);
                            this.screens[6].setVisible(true);
                            if (!GameState.mazeSwitch1 || !GameState.mazeSwitch2 || !GameState.mazeSwitch3) {
                                this.script = GameState.mazeIntroScript;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 20:
                            ActorManager.player.setPosition(150, 262);
                            this.screens[6].setVisible(true);
                            return;
                        case 21:
                            ActorManager.player.setPosition(200, 216);
                            this.screens[6].setVisible(true);
                            if (!GameState.biochemLabOpen) {
                                this.script = GameState.biochemLabIntroScript;
                                this.scriptEvent = 10007;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 22:
                            ActorManager.player.setPosition(22, 344);
                            this.screens[6].setVisible(true);
                            return;
                        case 23:
                            ActorManager.player.setPosition(166, 66);
                            this.screens[6].setVisible(true);
                            return;
                        // Entries 24 and 39 play map13IntroScript on every arrival, with no flag
                        // check.
                        case 24:
                        case 39:
                            ActorManager.player.setPosition(24, 812);
                            this.screens[6].setVisible(true);
                            this.script = GameState.map13IntroScript;
                            this.restartScript();
                            return;
                        case 25:
                            ActorManager.player.setPosition(200, 232);
                            this.screens[6].setVisible(true);
                            return;
                        case 26:
                            ActorManager.player.setPosition(80, 86);
                            this.screens[6].setVisible(true);
                            return;
                        case 27:
                            ActorManager.player.setPosition(30, 260);
                            this.screens[6].setVisible(true);
                            return;
                        case 28:
                            ActorManager.player.setPosition(320, 260);
                            this.screens[6].setVisible(true);
                            if (!GameState.spiderLobbyIntroShown) {
                                GameState.spiderLobbyIntroShown = true;
                                this.script = GameState.spiderLobbyIntroScript;
                                this.restartScript();
                                return;
                            }
                            break;
                        // The lab intro starts before the position is set; the player is placed
                        // and the HUD shown whether or not the intro played.
                        case 29:
                        case 42:
                            GameState.state = 30;
                            if (!GameState.spiderLabOpen) {
                                this.script = GameState.spiderLabIntroScript;
                                this.scriptEvent = 10004;
                                this.restartScript();
                            }

                            ActorManager.player.setPosition(56, 260);
                            this.screens[6].setVisible(true);
                            return;
                        case 30:
                            ActorManager.player.setPosition(100, 400);
                            this.screens[6].setVisible(true);
                            return;
                        case 31:
                            ActorManager.player.setPosition(100, 292);
                            GameState.state = 30;
                            this.screens[6].setVisible(true);
                            if (!GameState.batLabOpen) {
                                this.script = GameState.batLabIntroScript;
                                this.scriptEvent = 10005;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 32:
                            ActorManager.player.setPosition(70, 72);
                            this.screens[6].setVisible(true);
                            return;
                        case 33:
                            ActorManager.player.setPosition(68, 292);
                            this.screens[6].setVisible(true);
                            if (!GameState.plantLabOpen) {
                                this.script = GameState.plantLabIntroScript;
                                this.scriptEvent = 10006;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 34:
                            ActorManager.player.setPosition(22, 212);
                            this.screens[6].setVisible(true);
                            return;
                        case 35:
                            ActorManager.player.setPosition(358, 62);
                            this.screens[6].setVisible(true);
                            return;
                        case 36:
                            ActorManager.player.setPosition(390, 62);
                            this.screens[6].setVisible(true);
                            if (!GameState.mazeSwitch1 || !GameState.mazeSwitch2 || !GameState.mazeSwitch3) {
                                this.script = GameState.mazeIntroScript;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 37:
                            ActorManager.player.setPosition(200, 216);
                            this.screens[6].setVisible(true);
                            if (!GameState.biochemLabOpen) {
                                this.script = GameState.biochemLabIntroScript;
                                this.scriptEvent = 10007;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 38:
                            ActorManager.player.setPosition(166, 286);
                            this.screens[6].setVisible(true);
                            if (!GameState.tortureRoomOpen) {
                                this.script = GameState.tortureRoomIntroScript;
                                this.scriptEvent = 10003;
                                this.restartScript();
                                return;
                            }
                            break;
                        // Entries 40 and 41 skip placement and run the opening curtain of state 26
                        // from tick 0.
                        case 40:
                        case 41:
                            this.tick = 0;
                            GameState.state = 26;
                            return;
                        case 43:
                            ActorManager.player.setPosition(100, 292);
                            GameState.state = 30;
                            if (!GameState.batLabOpen) {
                                this.script = GameState.batLabIntroScript;
                                this.scriptEvent = 10005;
                                this.restartScript();
                                return;
                            }
                            break;
                        case 44:
                            ActorManager.player.setPosition(358, 62);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }

    }

    /**
     * Tears down the current map and actors and starts the loader in state 44; the real work
     * happens over later frames in updateLogic. The five arguments are kept for the loader: music
     * is used in stage 2, map and both coordinates in stage 1, and entry for placement.
     */
    public final void loadMap(String music, int map, int x, int y, int entry) {
        this.interactIcon.setVisible(false);
        this.scriptEvent = -1;
        this.miniGame = null;
        ActorManager.clear();
        MapManager.clear();
        // Per-map portraits are released so only the one the new map needs is loaded again in
        // stage 0.
        this.heads[3] = null;
        this.heads[4] = null;
        this.heads[5] = null;
        // The loader's stages start from 0 and every loaded flag is cleared below, so no stage can
        // pass early on a flag left over from the previous map.
        GameState.state = 44;
        this.loadingGauge.setValue(1);
        this.loadingGauge.setMaxValue(32);
        this.loadingGauge.setVisible(true);
        this.loadStep = 0;
        this.tick = 0;
        this.mapId = map;
        this.mapX = x;
        this.mapY = y;
        this.entryPoint = entry;
        this.musicPath = music;
        MapManager.loaded = false;
        ActorManager.loaded = false;
        MainCanvas.screenManager.music.loaded = false;
        GameState.mapLoaded = false;
        // The save notice is set only when a map was current; nothing in this method sets it back
        // to null.
        if (MapManager.currentMap != -1) {
            this.loadingMessage = "游戏已自动保存";
        }

    }

    /**
     * Draws the frame for the current GameState.state; the cases match those in updateLogic, and
     * states not listed draw nothing.
     */
    public final void renderScene(Graphics graphics) {
        switch (GameState.state) {
            case 0:
                this.loadingGauge.paint(graphics);
                return;
            default:
                return;
            case 10:
            case 30:
            case 32:
            case 34:
            case 37:
            case 40:
                this.screens[this.currentScreen].paint(graphics);
                return;
            // Curtain: two black bands each cover half the height minus 6 * tick, meeting in the
            // middle and pulling apart; at tick 10 on a 320-pixel screen the top band covers y 0
            // to 99 and the bottom one starts at y 220, and both are gone by tick 27. The clip
            // keeps the lower fill inside its band.
            case 26:
                this.screens[this.currentScreen].paint(graphics);
                if (this.tick < 30) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight / 2 - this.tick * 6);
                    graphics.setClip(0, GameState.screenHeight / 2 + this.tick * 6, GameState.screenWidth, GameState.screenHeight / 2 - this.tick * 6);
                    graphics.fillRect(0, GameState.screenHeight / 2 + this.tick * 6, GameState.screenWidth, GameState.screenHeight / 2 - this.tick * 6);
                    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    return;
                }

                this.storyPanel.paint(graphics);
                return;
            // Intro slideshow: the scene fills the screen, and between ticks 145 and 303 the car
            // slides in at y 154 over a black strip that hides the road behind it.
            case 20:
                graphics.drawImage(this.sceneImage, 0, 0, 20);
                if (this.tick > 144 && this.tick < 304) {
                    int carX;
                    // The car's left edge is screenWidth - 3 * (tick - 144) - 96 with a floor of
                    // 20; with width 240, tick 150 gives 126, and the floor is reached at tick
                    // 186.
                    if ((carX = GameState.screenWidth - (this.tick - 144) * 3 - 96) < 20) {
                        carX = 20;
                    }

                    graphics.setColor(0);
                    graphics.fillRect(0, 154, carX, this.slideImage.getHeight());
                    graphics.drawImage(this.slideImage, carX, 154, 20);
                }

                this.storyPanel.paint(graphics);
                return;
            // The puzzle is drawn on top of the current screen.
            case 36:
                this.screens[this.currentScreen].paint(graphics);
                this.miniGame.paint(graphics);
                return;
            case 38:
                switch (GameState.cutscene) {
                    case 10:
                        if (this.tick > 176) {
                            this.screens[this.currentScreen].paint(graphics);
                            graphics.setColor(0);

                            for (int i = 0; i < 10; ++i) {
                                // Ten horizontal bands, each screenHeight/10 tall, shrink 2 px per
                                // tick from tick 176. With screenHeight 320 the bands are 32 px
                                // and gone by tick 192. The clip spans the screen width.
                                graphics.setClip(0, i * GameState.screenHeight / 10, GameState.screenWidth, GameState.screenHeight / 10 - (this.tick - 176) * 2);
                                graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                            }

                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            return;
                        }

                        // From tick 113 to 176 only a full-screen fill is drawn, in whatever color
                        // the graphics context last held.
                        if (this.tick > 112) {
                            graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                            return;
                        }

                        this.screens[this.currentScreen].paint(graphics);
                        return;
                    case 20:
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                        graphics.drawImage(this.sceneImage, 0, 0, 20);
                        this.storyPanel.paint(graphics);
                        return;
                    // Cutscene 30 flashes: on even ticks below 40 the screen is white instead of
                    // the scene, giving 20 flashes, after which the scene draws normally.
                    case 30:
                        if (this.tick >= 40 || this.tick % 2 != 0) {
                            this.screens[this.currentScreen].paint(graphics);
                            return;
                        }

                        graphics.setColor(16777215);
                        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                        return;
                    // Ending card: the scene over black with story text until tick 256, then the
                    // return prompt centred above the middle line.
                    case 40:
                        graphics.setColor(0);
                        graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                        graphics.drawImage(this.sceneImage, 0, 0, 20);
                        if (this.tick < 256) {
                            this.storyPanel.paint(graphics);
                            return;
                        }

                        graphics.setColor(16777215);
                        // Anchor 33 is HCENTER | BOTTOM, so the prompt's bottom edge sits on the
                        // vertical middle of the screen; anchor 17 below is HCENTER | TOP.
                        graphics.drawString("按确定键返回主菜单", GameState.centerX, GameState.screenHeight / 2, 33);
                        return;
                    case 50:
                        if (this.tick > 128) {
                            graphics.setColor(0);
                            graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawImage(this.sceneImage, 0, 0, 20);
                            if (this.tick > 256) {
                                graphics.setColor(16777215);
                                graphics.drawString("按确定键返回主菜单", GameState.centerX, GameState.screenHeight - 48, 17);
                            }

                            return;
                        }

                        this.screens[this.currentScreen].paint(graphics);
                        return;
                    // Cutscene 60 slides slideImage in at y 24: right-anchored (TOP | RIGHT = 24)
                    // with its right edge at tick * 8 up to 128 by tick 16, then easing left, then
                    // held at x 0 from tick 33 to 48, then moved 10 pixels left per tick until the
                    // state ends at tick 65.
                    case 60:
                        this.screens[this.currentScreen].paint(graphics);
                        if (this.tick > 48) {
                            graphics.drawImage(this.slideImage, -(this.tick - 48) * 10, 24, 20);
                            return;
                        }

                        if (this.tick > 32) {
                            graphics.drawImage(this.slideImage, 0, 24, 20);
                            return;
                        }

                        // Ticks 1 to 16 place the right edge at tick * 8, so the image enters from
                        // the left edge.
                        if (this.tick <= 16) {
                            graphics.drawImage(this.slideImage, this.tick * 8, 24, 24);
                            return;
                        }

                        int slideX;
                        // From tick 17 the right edge moves back 3 pixels per tick from 128 while
                        // it is still past the image width, and then the image sits left-aligned
                        // at 0; with a 100-pixel image, tick 20 puts the right edge at 116 and
                        // tick 26 switches to x 0.
                        if ((slideX = 128 - (this.tick - 16) * 3) > this.slideImage.getWidth()) {
                            graphics.drawImage(this.slideImage, slideX, 24, 24);
                            return;
                        }

                        graphics.drawImage(this.slideImage, 0, 24, 20);
                        return;
                    default:
                        return;
                }
            // Loading screen: black background, the map's name at y 110 (maps 10 and 13 share a
            // label), a fixed loading line at 140 and the save notice at 180 if set.
            case 44:
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(16777215);
                graphics.setFont(GameState.smallFont);
                switch (this.mapId) {
                    case 0:
                        graphics.drawString("现场房间", GameState.centerX, 110, 33);
                        break;
                    case 1:
                        graphics.drawString("仓库", GameState.centerX, 110, 33);
                        break;
                    case 2:
                        graphics.drawString("蜘蛛实验室前厅", GameState.centerX, 110, 33);
                        break;
                    case 3:
                        graphics.drawString("蜘蛛实验室", GameState.centerX, 110, 33);
                        break;
                    case 4:
                        graphics.drawString("蝙蝠实验室前厅", GameState.centerX, 110, 33);
                        break;
                    case 5:
                        graphics.drawString("蝙蝠实验室", GameState.centerX, 110, 33);
                        break;
                    case 6:
                        graphics.drawString("植物实验室前厅", GameState.centerX, 110, 33);
                        break;
                    case 7:
                        graphics.drawString("植物实验室", GameState.centerX, 110, 33);
                        break;
                    case 8:
                        graphics.drawString("大厅", GameState.centerX, 110, 33);
                        break;
                    case 9:
                        graphics.drawString("生化实验室前厅", GameState.centerX, 110, 33);
                        break;
                    case 10:
                        graphics.drawString("迷宫", GameState.centerX, 110, 33);
                        break;
                    case 11:
                        graphics.drawString("生化实验室", GameState.centerX, 110, 33);
                        break;
                    case 12:
                        graphics.drawString("刑房", GameState.centerX, 110, 33);
                        break;
                    case 13:
                        graphics.drawString("迷宫", GameState.centerX, 110, 33);
                        break;
                    default:
                        break;
                }

                graphics.drawString("地图读取中", GameState.centerX, 140, 33);
                if (this.loadingMessage != null) {
                    graphics.drawString(this.loadingMessage, GameState.centerX, 180, 17);
                }

                // The current screen is painted last, so on the HUD the loading gauge added in
                // loadAssets shows over the text.
                this.screens[this.currentScreen].paint(graphics);
        }
    }

    // RC4 密钥编排
    private void rc4Init(byte[] key) {
        // RC4 key scheduling: the state starts as the identity permutation, and each position is
        // swapped with one chosen by the running sum of state and key bytes, with the key
        // repeating every key.length bytes.
        for (int i = 0; i < 256; ++i) {
            this.rc4State[i] = (byte) i;
        }

        int j = 0;

        for (int i = 0; i < 256; ++i) {
            // + binds tighter than &, so & 255 applies to the whole sum and keeps j in 0 to 255
            // even though the byte values are signed.
            j = j + this.rc4State[i] + key[i % key.length] & 255;
            byte swap = this.rc4State[i];
            this.rc4State[i] = this.rc4State[j];
            this.rc4State[j] = swap;
        }

        // Both stream positions restart at 0, so the first rc4Crypt after keying begins the
        // keystream.
        this.rc4I = 0;
        this.rc4J = 0;
    }

    /**
     * Folds the default-encoded bytes from last to first with hash = hash * 147 ^ byte, starting
     * from 147 and wrapping in int; signed bytes are sign-extended before the XOR. Example: "A"
     * (65) gives 147 * 147 = 21609, and 21609 ^ 65 = 21544.
     */
    private static final int hashString(String text) {
        byte[] bytes = text.getBytes();
        int hash = 147;

        try {
            int i = bytes.length;
            while (i > 0) {
                --i;
                // The XOR uses the signed byte, so for byte values above 127 the high bits of the
                // product are flipped as well.
                hash = hash * 147 ^ bytes[i];
            }

            return hash;
        } catch (Exception e) {
            return hash;
        }
    }

    /**
     * Returns 0 until the splash has ended and markStarted has run, then the real clock.
     */
    public static long getTime() {
        return startCount >= 1 ? System.currentTimeMillis() : 0L;
    }

    /**
     * Returns null until the splash has ended. With an owner class the name is resolved by that
     * class; without one it is made absolute and resolved through the String class.
     */
    public static InputStream openResource(Class owner, String name) {
        if (startCount >= 1) {
            if (owner != null) {
                return owner.getResourceAsStream(name);
            } else {
                // A relative name gets a leading slash, so "a.png" is looked up as "/a.png" from
                // the root.
                if (!name.startsWith("/")) {
                    name = (new StringBuffer()).append("/").append(name).toString();
                }

                return "".getClass().getResourceAsStream(name);
            }
        } else {
            return null;
        }
    }

    /**
     * Maps each char to (char - 1) XOR its position, counting from 0; as a worked case, 'b' at
     * position 0 becomes 'a', and 'c' at position 1 becomes (99 - 1) ^ 1 = 99, which is 'c' again.
     */
    private String decodeString(String text) {
        char[] chars = new char[text.length()];
        text.getChars(0, text.length(), chars, 0);
        int key = 0;

        for (int i = 0; i < chars.length; ++i) {
            // Subtraction binds tighter than ^, and key++ gives the position before it is
            // incremented.
            chars[i] = (char) (chars[i] - 1 ^ key++);
        }

        return new String(chars);
    }

    /**
     * RC4 stream step, the same for encryption and decryption: each output byte is the input XOR
     * the next keystream byte; the positions are loaded from and saved to the fields so the stream
     * continues across calls.
     */
    private void rc4Crypt(byte[] input, int inputOffset, byte[] output, int outputOffset, int length) {
        int i = this.rc4I;
        int j = this.rc4J;

        for (int n = 0; n < length; ++n) {
            i = i + 1 & 255;
            j = j + this.rc4State[i] & 255;
            byte swap = this.rc4State[i];
            this.rc4State[i] = this.rc4State[j];
            this.rc4State[j] = swap;
            // The keystream byte is chosen by the sum of the two swapped entries, masked to 0 to
            // 255.
            output[outputOffset + n] = (byte) (input[inputOffset + n] ^ this.rc4State[this.rc4State[i] + this.rc4State[j] & 255]);
        }

        this.rc4I = i;
        this.rc4J = j;
    }

    // SHA-1 初始化
    private final void shaReset() {
        // Loads the standard SHA-1 starting values, clears the counters and allocates a new buffer
        // and schedule; shaFinish releases both, so every digest needs this call first.
        this.shaH0 = 1732584193;
        this.shaH1 = -271733879;
        this.shaH2 = -1732584194;
        this.shaH3 = 271733878;
        this.shaH4 = 0;
        this.shaBitCount = 0L;
        this.shaBufferLength = 0;
        this.shaH4 = -1009589776;
        this.shaBuffer = new byte[64];
        this.shaWords = new int[80];
    }

    /**
     * Writes value as four big-endian bytes, so 256 becomes 0, 0, 1, 0.
     */
    private static void putInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value >>> 24);
        buffer[offset + 1] = (byte) (value >>> 16);
        buffer[offset + 2] = (byte) (value >>> 8);
        buffer[offset + 3] = (byte) value;
    }

    /**
     * Compresses one 64-byte block from block at offset: 16 big-endian words are read, expanded to
     * 80, run through four stages of 20 rounds with the standard SHA-1 functions and constants,
     * and added to the chaining values.
     */
    private void shaProcessBlock(byte[] block, int offset) {
        int[] w = this.shaWords;

        int t;
        for (t = 0; t < 16; ++t) {
            // The first byte needs no & 255 because shifting it left 24 pushes its sign-extension
            // bits out of the int.
            w[t] = block[offset++] << 24 | (block[offset++] & 255) << 16 | (block[offset++] & 255) << 8 | block[offset++] & 255;
        }

        // Each new schedule word is the XOR of four earlier ones rotated left by one bit.
        for (t = 16; t < 80; ++t) {
            int x = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = x << 1 | x >>> 31;
        }

        int a = this.shaH0;
        int b = this.shaH1;
        int c = this.shaH2;
        int d = this.shaH3;
        int e = this.shaH4;

        int i;
        // Rounds 0 to 19 use the choose function: bits of c where b is 1, bits of d where it is 0.
        for (i = 0; i < 20; ++i) {
            int temp = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[i] + 1518500249;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = temp;
        }

        while (i < 40) {
            t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[i] + 1859775393;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = t;
            ++i;
        }

        // Rounds 40 to 59 use the majority of b, c and d.
        while (i < 60) {
            t = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[i] - 1894007588;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = t;
            ++i;
        }

        while (i < 80) {
            t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[i] - 899497514;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = t;
            ++i;
        }

        // Adding, not replacing, chains this block onto the ones before; the bit count rises by a
        // full block of 512.
        this.shaH0 += a;
        this.shaH1 += b;
        this.shaH2 += c;
        this.shaH3 += d;
        this.shaH4 += e;
        this.shaBitCount += 512L;
    }

    /**
     * Pads and writes the 20-byte digest at offset. After the data comes 0x80, then zeros up to
     * byte 56, then the total bit length as a big-endian 64-bit value in bytes 56 to 63. Example:
     * 23 buffered bytes give 184 bits, 0x80 at 23, zeros to 55. The buffer is released afterwards,
     * so a second call only rewrites the same chaining values.
     */
    private final void shaFinish(byte[] output, int offset) {
        byte[] buffer = this.shaBuffer;
        if (buffer != null) {
            int position = this.shaBufferLength;
            long bits = this.shaBitCount + (position << 3);
            // -128 is the 0x80 byte that starts the padding.
            buffer[position++] = -128;
            // When the 0x80 lands past byte 56 there is no room for the length, so this block is
            // zero-filled and compressed and the length goes into a further block; with 55 data
            // bytes the 0x80 ends at 56 and everything fits in one block.
            if (position > 56) {
                while (position < 64) {
                    buffer[position++] = 0;
                }

                this.shaProcessBlock(buffer, 0);
                position = 0;
            }

            while (position < 56) {
                buffer[position++] = 0;
            }

            // The length is split into its high and low 32-bit halves.
            putInt(buffer, 56, (int) (bits >> 32));
            putInt(buffer, 60, (int) bits);
            this.shaProcessBlock(buffer, 0);
            // Releasing the buffer and schedule marks this digest as finished.
            this.shaBuffer = null;
            this.shaWords = null;
        }

        putInt(output, offset, this.shaH0);
        putInt(output, offset + 4, this.shaH1);
        putInt(output, offset + 8, this.shaH2);
        putInt(output, offset + 12, this.shaH3);
        putInt(output, offset + 16, this.shaH4);
    }

    /**
     * Returns the digest of everything passed to shaUpdate since the last shaReset, as a new
     * 20-byte array.
     */
    private final byte[] shaDigest() {
        byte[] digest = new byte[20];
        this.shaFinish(digest, 0);
        return digest;
    }

    /**
     * Adds length bytes: an earlier partial block is completed first if enough input has arrived,
     * whole 64-byte blocks are then compressed straight from input, and the rest is buffered.
     * Example from decrypt: 7 bytes buffered plus a 16-byte key is less than the 57 bytes free, so
     * 23 bytes stay buffered.
     */
    private final void shaUpdate(byte[] input, int offset, int length) {
        if (this.shaBufferLength > 0) {
            int free = 64 - this.shaBufferLength;
            // If the input cannot complete the partial block, it skips past here and is appended
            // below, because the loop that follows cannot run with fewer than 64 bytes.
            if (length >= free) {
                System.arraycopy(input, offset, this.shaBuffer, this.shaBufferLength, free);
                this.shaProcessBlock(this.shaBuffer, 0);
                this.shaBufferLength = 0;
                offset += free;
                length -= free;
            }
        }

        // Whole blocks are read from the caller's array directly, without copying them into the
        // buffer.
        while (length >= 64) {
            this.shaProcessBlock(input, offset);
            offset += 64;
            length -= 64;
        }

        System.arraycopy(input, offset, this.shaBuffer, this.shaBufferLength, length);
        this.shaBufferLength += length;
    }

    /**
     * Returns the Display's current screen only once the splash has ended; before that, or when
     * nothing is shown, it returns null.
     */
    public static Displayable getCurrentDisplayable() {
        return Display.getDisplay(midlet).getCurrent() == null ? null : (startCount < 1 ? null : Display.getDisplay(midlet).getCurrent());
    }

    /**
     * Called once by run when the splash time is used up; any value of 1 or more opens the static
     * getters.
     */
    private void markStarted() {
        ++startCount;
    }

    /**
     * Reads four big-endian bytes; masking each byte stops sign extension, so 0, 0, 1, 0 reads as
     * 256 and four 255 bytes read as -1.
     */
    private static int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16 | (buffer[offset + 2] & 255) << 8 | buffer[offset + 3] & 255;
    }

    // 数据格式：魔术字节 + 7 字节盐，之后为 RC4 加密的正文与 SHA-1 校验
    private byte[] decrypt(byte[] key, byte[] input) {
        // Any failed check throws IllegalArgumentException. The 36-byte minimum is 8 header bytes,
        // 8 plaintext header bytes and a 20-byte digest. Example: a 100-byte input gives 92
        // plaintext bytes, with the digest in plain[72..92) and 64 payload bytes in plain[8..72).
        int length;
        if ((length = input.length) >= 36 && input[0] == this.magicByte) {
            this.shaReset();
            // The RC4 key is the SHA-1 of input bytes 1 to 7 followed by the caller's key, so the
            // same key gives a different keystream for a different seven-byte prefix.
            this.shaUpdate(input, 1, 7);
            this.shaUpdate(key, 0, key.length);
            this.rc4Init(this.shaDigest());
            // Everything after the first 8 bytes is decrypted, including the trailing digest.
            byte[] plain = new byte[length - 8];
            this.rc4Crypt(input, 8, plain, 0, length - 8);
            this.shaReset();
            this.shaUpdate(input, 0, 8);
            // The check digest covers the 8 header bytes and the plaintext up to, but not
            // including, its last 20 bytes, and must equal those 20 bytes exactly.
            this.shaUpdate(plain, 0, length - 28);
            byte[] digest = this.shaDigest();

            // Comparison runs over all 20 bytes, and the first mismatch throws.
            for (int i = 0; i < 20; ++i) {
                if (digest[i] != plain[length - 28 + i]) {
                    throw new IllegalArgumentException();
                }
            }

            // The plaintext starts with the result size and a marker that must read as -1; the
            // payload is copied into an array of the stated size.
            int size = readInt(plain, 0);
            int marker = readInt(plain, 4);
            byte[] result = new byte[size];
            if (marker == -1) {
                // length - 36 is the payload length between the plaintext header and the digest;
                // if size is smaller than that, arraycopy throws, and if larger, the tail of the
                // result stays zero.
                System.arraycopy(plain, 8, result, 0, length - 36);
                return result;
            }

            throw new IllegalArgumentException();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Builds a 16-byte key from two 8-char strings passed through decodeString and decrypts the
     * static block; any exception, from a failed check or a short string, becomes a null result.
     */
    private byte[] decryptData() {
        try {
            byte[] key = new byte[16];
            // Each half must decode to at least 8 bytes, or arraycopy throws and the method
            // returns null.
            System.arraycopy(this.decodeString("8h2;b4@g").getBytes(), 0, key, 0, 8);
            System.arraycopy(this.decodeString("g:13c27g").getBytes(), 0, key, 8, 8);
            return this.decrypt(key, data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns the decrypted block into the twenty guard strings and the splash image; any failure,
     * including a null block from decryptData, ends up in the catch, which destroys the MIDlet.
     */
    private void loadSplash() {
        try {
            data = this.decryptData();
            int offset = 0;

            // Twenty ints of four bytes each take the first 80 bytes; the counter steps by 4 while
            // i steps by 1.
            for (int i = 0; i < guardStrings.length; offset += 4) {
                guardStrings[i] = (new StringBuffer()).append("").append(readInt(data, offset)).toString();
                ++i;
            }

            // The image starts right after those 80 bytes and runs to the end of the block.
            this.splashImage = Image.createImage(data, 80, data.length - 80);
            data = null;
            if (this.splashImage == null) {
                midlet.notifyDestroyed();
                return;
            }
        } catch (Exception e) {
            // On failure the plaintext is dropped as well, and the MIDlet asks to be destroyed, so
            // the splash never runs with a missing image.
            data = null;
            midlet.notifyDestroyed();
        }

    }

    /**
     * Draws text with a one-pixel black outline: four copies shifted up, left, right and down,
     * then white text on top; anchor 20 is TOP | LEFT.
     */
    private static final void DrawEffect(Graphics graphics, String text, int x, int y) {
        graphics.setColor(0);
        graphics.drawString(text, x, y - 1, 20);
        graphics.drawString(text, x - 1, y, 20);
        graphics.drawString(text, x + 1, y, 20);
        graphics.drawString(text, x, y + 1, 20);
        graphics.setColor(16777215);
        graphics.drawString(text, x, y, 20);
    }

    /**
     * Hands the display to the MIDlet's own screen by calling initScreen and then showScreen; run
     * calls it once when the splash ends, and if it throws, run just returns.
     */
    public void shutdownApp() throws Exception {
        ((CBMIDlet) midlet).initScreen();
        ((CBMIDlet) midlet).showScreen();
    }

    /**
     * Per-frame hook of the splash loop, called before each repaint; it does nothing.
     */
    private void onFrame() {
    }

    /**
     * Splash constructor: sets 64 ms frames and 2048 ms of splash time, decrypts the splash before
     * the canvas is made current so the first paint has its image, and then shows the canvas full
     * screen. The splash loop itself does not start until startSplash is called.
     */
    public GameCanvas(MIDlet owner) {
        this.frameDelay = 64;
        this.splashDuration = 2048L;
        elapsed = 0L;
        midlet = owner;
        // If loading fails here, loadSplash has already asked the MIDlet to be destroyed, but the
        // canvas is still set as current below.
        this.loadSplash();
        ((Canvas) this).setFullScreenMode(true);
        // setCurrent comes after setFullScreenMode, so the canvas appears at full size.
        Display.getDisplay(midlet).setCurrent(this);
    }

    public void run() {
        // Splash loop. Each shown frame repaints synchronously, then sleeps out the rest of
        // frameDelay (64 ms). elapsed always grows by 64 whatever the real time, so the splash
        // lasts 2048 / 64 = 32 shown frames and elapsed ends at exactly 2048. While the canvas is
        // not shown, the loop yields to the display thread before it looks again, without counting.
        while (true) {
            if (elapsed < this.splashDuration) {
                if (!((Displayable) this).isShown()) {
                    Thread.yield();
                    continue;
                }

                long start = System.currentTimeMillis();
                this.onFrame();
                ((Canvas) this).repaint();
                ((Canvas) this).serviceRepaints();
                int spent;
                if ((spent = (int) (System.currentTimeMillis() - start)) >= this.frameDelay) {
                    elapsed += (long) this.frameDelay;
                    continue;
                }

                try {
                    Thread.sleep(this.frameDelay - spent);
                } catch (Exception e) {
                }

                elapsed += (long) this.frameDelay;
                continue;
            }

            // Reached only after the counted splash time reaches splashDuration; from this point
            // getTime and the other static getters return real values, and paint stops drawing.
            this.markStarted();

            try {
                // Either way the splash thread then ends: break after a normal hand-off, return
                // after an exception.
                this.shutdownApp();
                break;
            } catch (Exception e) {
                return;
            }
        }

    }

    /**
     * Starts run on a new thread, so the caller returns while the splash plays.
     */
    public void startSplash() {
        (new Thread(this)).start();
    }

    /**
     * Draws only while the splash is running: a black background with the splash image centred
     * (anchor 3 is HCENTER | VCENTER); after markStarted it draws nothing.
     */
    public void paint(Graphics graphics) {
        if (startCount < 1) {
            if (this.paintCount < 20) {
                // Each of the first 20 paints rewrites one guard string with decodeString, in
                // order from 0; the 32 repaints that run requests exceed that count.
                guardStrings[this.paintCount] = this.decodeString(guardStrings[this.paintCount]);
                ++this.paintCount;
            }

            graphics.setColor(0);
            graphics.fillRect(0, 0, ((Canvas) this).getWidth(), ((Canvas) this).getHeight());
            graphics.setColor(16777215);
            if (this.splashImage != null) {
                graphics.drawImage(this.splashImage, ((Canvas) this).getWidth() / 2, ((Canvas) this).getHeight() / 2, 3);
            }

        }
    }

    /**
     * The three checks return true when the stored value differs from the hash of the matching
     * guard string minus elapsed; because elapsed is 0 during the splash and 2048 after it, the
     * same call can give different answers depending on when it runs.
     */
    public static boolean checkIntegrity17() {
        return guardValue17 != hashString(guardStrings[17]) - elapsed;
    }

    public static boolean checkIntegrity16() {
        return guardValue16 != hashString(guardStrings[16]) - elapsed;
    }

    public static boolean checkIntegrity7() {
        return guardValue7 != hashString(guardStrings[7]) - elapsed;
    }
}
