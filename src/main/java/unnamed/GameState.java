/*
 * Shared static state for the game: screen metrics and fonts, held keys with a small stack of held
 * directions, story flags, and item, task and dialogue texts with the packed scripts that index
 * them. KeyCanvas writes keyMask, releasedKey and the direction stack, and readers use
 * currentValue and isKeyDown. Saving runs syncGame over a DataOutputStream into record 1 of the
 * RMS store "save". Loading runs the same method over a DataInputStream, so one field order serves
 * both directions. readData and numbers turn text resources into token lines and integers.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class GameState
{
	public static long timeStamp = 0;

//base view
	public static int frameMillis = 36;
	public static int offsetX;
	public static int offsetY;
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/**
	 * Evaluated once at class load from the default width, so 240>>>1 = 120. Assigning screenWidth
	 * later does not update it.
	 */
	public static int centerX = GameState.screenWidth>>>1;
	/**
	 * Held directions, oldest first, at most four. stackSize counts the filled slots, and
	 * currentValue is the direction in effect, 0 for none. KeyCanvas pushes 1 for up, 2 for right,
	 * 4 for down and 8 for left.
	 */
	public static int[] stack = new int[4];
	public static int currentValue;
	public static int stackSize;
	public static Font mediumFont;
	public static Font smallFont;

//input
	public static int keyMask;
	/**
	 * keyMask holds one bit per held key, and releasedKey holds the bit of the last key released.
	 * KeyCanvas sets both, and resetAll zeroes them.
	 */
	public static int releasedKey;
	public static Random random;
	/**
	 * Shared by saveRecord and loadRecord. Each opens it by name, works on record 1 and closes it
	 * again.
	 */
	public static RecordStore recordStore;

//game
	public static Font bigFont;
	/**
	 * Screens branch on this value: HelpScreen.goBack tests 10 and 40, and ConfirmScreen.goBack
	 * sets 30.
	 */
	public static int state;
	public static int cutscene;
	/** The portrait shown in the HUD, heads[faceIndex]. */
	public static int faceIndex;
	/**
	 * Index into taskTexts, so it must stay within 0..12. It is saved and restored with the game.
	 */
	public static int taskIndex;
	/**
	 * Set by loadLevel after each autosave attempt; reset leaves it as it was.
	 */
	public static boolean mapLoaded;
	/** True while the music is off; the prompt at start-up sets it. */
	public static boolean musicOff = true;
	/**
	 * Soft-key label anchors, fixed at class load from the default 240 x 320 size: x 4 on the
	 * left, x 236 on the right and y 318 for both.
	 */
	public static int leftSoftKeyX = 4;
	public static int rightSoftKeyX = GameState.screenWidth-4;
	public static int softKeyY = GameState.screenHeight-2;
	/** Walking speeds in px per frame. */
	public static int verticalSpeed = 4;
	public static int horizontalSpeed = 4;
	/**
	 * Story flags, each stored as one byte by syncFlags in its own fixed slot. A flag added here
	 * must be added there too, and any change to that order makes existing save records read into
	 * the wrong flags.
	 */
	public static boolean hasAmmo, gotItem1, gotItem2, gotItem7, gotItem8, gotItem12, gotItem13, gotItem14, gotItem15, gotItem16,
		gotItem18, gotItem19, gotItem20, gotItem21, gotItem22, gotItem24, usedItem1, usedItem18, usedItem19, usedItem20, usedItem21,
		action1Done, action203Done, action203Tried, action401Done, action601Done, action605Done, action605Tried, action1203Done,
		event65Done, passwordEnabled, secondPasswordSolved, map2Unlocked, map4Unlocked, map6Unlocked, map8Unlocked,
		warehouseIntroShown, spiderLobbyIntroShown, spiderLabOpen, batLabOpen, plantLabOpen, biochemLabOpen, tortureRoomOpen,
		tortureDoorUnlocked, trigger118Done, trigger608Done, hallTalked, hallQuestDone,
		mazeSwitch1, mazeSwitch2, mazeSwitch3, maze2Switch1, maze2Switch2, maze2Switch3;

//texts and scripts: line = type<<23 | face<<15 | group<<12 | index, see GameCanvas.runScriptLine
	public static String[] itemNames =
	{
		"无",
		"工具箱钥匙：一把小铁钥匙，能打开工具箱。",
		"房门钥匙：能打开房间里那扇锁着的门。",
		"手枪：我的警用配枪。",
		"霰弹枪：威力巨大，要用子弹。",
		"杂物",
		"杂物",
		"断线钳：能剪断粗铁链。",
		"防毒面具：戴上它就能穿过毒气。",
		"杂物",
		"杂物",
		"杂物",
		"信号芯片：从保险箱里找到的芯片。",
		"电路板：分析仪暗格里找到的电路板。",
		"高能电池：生化实验室里找到的电池。",
		"遥控器：使用后能打开刑房的门。",
		"门禁卡：打开仓库的铁门要用它，还要输入密码。",
		"纸条：上面写着“保险箱密码853541”。",
		"蜘蛛毒液样本：要放进仓库的分析仪。",
		"蝙蝠血液样本：要放进仓库的分析仪。",
		"植物孢子样本：要放进仓库的分析仪。",
		"生化药剂样本：要放进仓库的分析仪。",
		"药丸：能恢复体力。",
		"子弹：霰弹枪的子弹。",
		"撬棍：能撬开被封住的通道。"
	};

	/**
	 * Thirteen task lines for the task panel: reset shows entry 0, and loadGame shows the saved
	 * taskIndex.
	 */
	public static String[] taskTexts =
	{
		"这个女人变成了怪物！消灭她，再找钥匙打开锁着的门。",
		"柜子后面露出一扇暗门，进去看看。",
		"通往蜘蛛实验室的门开了，去那里调查。",
		"把蜘蛛毒液样本放进仓库的分析仪，再去蝙蝠实验室。",
		"把蝙蝠血液样本放进分析仪，再去植物实验室。撬棍和防毒面具会派上用场。",
		"把植物孢子样本放进分析仪，再去大厅看看。",
		"用门禁卡和密码437425打开仓库的铁门。",
		"把生化药剂样本放进仓库的分析仪。",
		"回现场房间，用纸条上的密码打开保险箱。",
		"把芯片、电路板和电池交给大厅里的科学家。",
		"使用遥控器，打开大厅里刑房的门。",
		"进入刑房看看。",
		"进入迷宫打开三个自毁开关，再从出口逃走。"
	};

	/**
	 * Five rows chosen by the 3-bit group field of a script word; the low 12 bits pick the entry
	 * within the row.
	 */
	public static String[][] scriptTexts =
	{
		{
			"女士，你怎么了？是你报的警吗？",
			"她低着头一动不动，身上冰凉……不对劲！",
			"啊！她咬了我一口！她已经不是人了！",
			"只能开枪了。然后得找钥匙打开那扇锁着的门。",
			"我用房门钥匙打开了锁着的门。",
			"门后的储物间里有个工具箱，墙上还有个按钮。",
			"门锁着，得先找到钥匙。",
			"墙上挂着一张合影，照片里的女人正是刚才那个……",
			"我按下了墙上的按钮。",
			"轰隆一声，柜子移开了，后面露出一扇暗门！",
			"这是一个密码保险箱，我不知道密码。",
			"我用小钥匙打开了工具箱。",
			"得到撬棍。",
			"工具箱上了锁，钥匙应该就在附近。",
			"得到工具箱钥匙。",
			"得到房门钥匙。",
			"咔嚓一声，保险箱打开了。",
			"得到信号芯片。",
			"密码不对，保险箱没有打开。"
		},
		{
			"这里好像是个仓库……谁在那儿？",
			"别开枪！我是杂工杰克。这栋房子底下是博士的秘密实验室，到处都是怪物。",
			"左上角的通道被木板封死了，要是有撬棍就能撬开。",
			"得到断线钳。",
			"得到防毒面具。",
			"翻了半天，什么也没找到。",
			"分析仪的暗格里放着两样东西。",
			"得到电路板。",
			"得到一张纸条，上面写着密码853541。",
			"门锁住了，打不开。",
			"厚重的铁门上有刷卡器和密码锁，没有门禁卡打不开。",
			"通往大厅的门开了。",
			"大厅里好像有人在说话，你小心点。",
			"通往大厅的门被锁住了，得找到开门的办法。",
			"我把蜘蛛毒液样本放进了分析仪。",
			"我把蝙蝠血液样本放进了分析仪。",
			"我把植物孢子样本放进了分析仪。",
			"我把生化药剂样本放进了分析仪。",
			"分析仪上有个空槽，要放进对应的样本才行。",
			"通道后面有个电闸，我把它拉了下来。",
			"远处传来开锁声，通往蜘蛛实验室的门打开了。",
			"密码正确，铁门缓缓打开了。",
			"密码错误，铁门纹丝不动。"
		},
		{
			"到处都是蛛网，前面就是蜘蛛实验室了。",
			"我用断线钳剪断了铁链，铁栅门打开了。",
			"铁栅门被粗铁链锁住了，得找把钳子剪断它。",
			"笼子里爬满了巨大的毒蜘蛛，他们竟然在培育这种怪物！",
			"得到蜘蛛毒液样本。",
			"得到霰弹枪。",
			"我按下控制台的按钮，通往蝙蝠实验室的门解锁了。",
			"我拉开门闩，闸门打开了。",
			"天花板上倒挂着成群的蝙蝠，一双双红眼睛盯着我。",
			"得到蝙蝠血液样本。",
			"控制台亮起绿灯，通往植物实验室的门解锁了。",
			"我戴好防毒面具，穿过了浓浓的毒气。",
			"前面弥漫着绿色的毒气，不戴防毒面具过不去。",
			"巨大的食人花在缓缓蠕动，空气里满是腥味。",
			"得到植物孢子样本。",
			"啊！藤蔓上的尖刺划伤了我！",
			"好在控制台启动了，通往大厅的门解锁了。",
			"一排排培养罐里泡着人形怪物……",
			"这就是博士的生化实验室，他到底想干什么？",
			"得到高能电池。",
			"得到生化药剂样本。"
		},
		{
			"你是警察？太好了！我是被博士抓来的科学家，他想把怪物和病毒放进城里！",
			"拿着这张门禁卡，仓库铁门的密码是437425，门后就是生化实验室。",
			"得到门禁卡。",
			"刑房的门只能用遥控器打开。把芯片、电路板和电池带来，我帮你做一个。",
			"东西都齐了……好了，用这个遥控器就能打开刑房的门。",
			"得到遥控器。",
			"刑房里关着一个女孩，求你救救她！",
			"刑房的门装着电子锁，从这里打不开。",
			"刑房里阴森森的，角落里锁着一个女孩。",
			"救命！我叫莉莉，报警电话就是我打的……",
			"谢谢你救了我！博士要把病毒撒遍整个卡森市。",
			"迷宫里有三个自毁开关，全部打开后，快从出口逃出去！",
			"门被锁死了，出不去。",
			"这里像个迷宫。门上写着：打开三个开关，门才会打开。",
			"这是实验室最深处的迷宫，三个自毁开关就在这里。",
			"我打开了一个开关，还有两个。",
			"又打开了一个开关，还剩最后一个。",
			"三个开关全部打开了，远处传来一阵轰鸣。",
			"门打不开，要先打开三个开关。",
			"门锁上是一幅打乱的拼图，拼好才能开门。",
			"移动光标，按确定选中一块，再选一块就能交换它们的位置。",
			"咔嗒一声，门锁打开了！",
			"这里的事还没办完，先别急着走。",
			"墙上有几道很深的抓痕，像是怪物留下的。",
			"这里没什么特别的。",
			"得到药丸。",
			"得到霰弹枪子弹。"
		},
		{
			"这把小钥匙是开工具箱的，这里用不上。",
			"这里用不上房门钥匙。",
			"这里没有需要剪断的东西。",
			"我戴上了防毒面具。",
			"防毒面具已经戴好了。",
			"毒气区已经过去了，用不上防毒面具了。",
			"一枚信号芯片，我自己不会用它。",
			"一块电路板，我看不懂它是做什么的。",
			"高能电池，这里用不上。",
			"我按下遥控器，远处传来开锁的声音，刑房的门开了。",
			"现在用不上它。",
			"蜘蛛毒液样本要放进仓库的分析仪。",
			"蝙蝠血液样本要放进仓库的分析仪。",
			"植物孢子样本要放进仓库的分析仪。",
			"生化药剂样本要放进仓库的分析仪。",
			"体力已满，不需要吃药。",
			"这是霰弹枪的子弹，拿着霰弹枪就能用。",
			"我用撬棍撬开了封住通道的木板。",
			"撬棍在这里用不上。先消灭附近的怪物，再到封住的通道前试试。",
			"这里没有需要撬开的东西了。"
		}
	};

	/**
	 * Each script is an array of packed words run in order. 1<<15|1 unpacks to type 0, face 1,
	 * group 0, index 1, which names scriptTexts[0][1].
	 */
	public static int[] openingScript = { 1<<15, 1<<15|1 };
	public static int[] cutscene10Script = { 2<<15|2, 2<<15|3 };
	public static int[] action1Script = { 4, 5 };
	public static int[] action1LockedScript = { 6 };
	public static int[] action3Script = { 7 };
	public static int[] action4Script = { 8 };
	public static int[] event65Script = { 9 };
	public static int[] action6Script = { 10 };
	/**
	 * Type 1 words also carry a value in the face field: 1<<23|24<<15|12 is type 1, value 24,
	 * group 0, index 12.
	 */
	public static int[] action7Script = { 11, 1<<23|24<<15|12 };
	public static int[] action7LockedScript = { 13 };
	public static int[] action8Script = { 1<<23|1<<15|14 };
	public static int[] action9Script = { 1<<23|2<<15|15 };
	public static int[] password1CorrectScript = { 16 };
	public static int[] event10000Script = { 1<<23|12<<15|17 };
	public static int[] password1WrongScript = { 18 };
	/**
	 * 3<<15|1<<12|2 unpacks to face 3, group 1, index 2, which names scriptTexts[1][2].
	 */
	public static int[] warehouseIntroScript = { 1<<12, 3<<15|1<<12|1, 3<<15|1<<12|2 };
	public static int[] action102Script = { 1<<23|7<<15|1<<12|3 };
	public static int[] action103Script = { 1<<23|8<<15|1<<12|4 };
	public static int[] searchScript = { 1<<12|5 };
	public static int[] action105Script = { 1<<12|6, 1<<23|13<<15|1<<12|7, 1<<23|17<<15|1<<12|8 };
	public static int[] lockedDoorScript = { 1<<12|9 };
	public static int[] action110LockedScript = { 1<<12|10 };
	public static int[] action111Script = { 1<<12|11, 3<<15|1<<12|12 };
	public static int[] action111LockedScript = { 1<<12|13 };
	public static int[] action113Script = { 1<<12|14 };
	public static int[] action114Script = { 1<<12|15 };
	public static int[] action115Script = { 1<<12|16 };
	public static int[] action116Script = { 1<<12|17 };
	public static int[] needItemScript = { 1<<12|18 };
	public static int[] action117Script = { 1<<12|19, 1<<12|20 };
	public static int[] password2CorrectScript = { 1<<12|21 };
	public static int[] password2WrongScript = { 1<<12|22 };
	public static int[] spiderLobbyIntroScript = { 2<<12 };
	public static int[] action203Script = { 2<<12|1 };
	public static int[] action203LockedScript = { 2<<12|2 };
	public static int[] spiderLabIntroScript = { 2<<12|3 };
	public static int[] action301Script = { 1<<23|18<<15|2<<12|4, 1<<23|4<<15|2<<12|5 };
	public static int[] action302Script = { 2<<12|6 };
	public static int[] gateOpenScript = { 2<<12|7 };
	public static int[] batLabIntroScript = { 2<<12|8 };
	public static int[] action501Script = { 1<<23|19<<15|2<<12|9 };
	public static int[] action502Script = { 2<<12|10 };
	public static int[] action605Script = { 6<<15|2<<12|11 };
	public static int[] action605LockedScript = { 2<<12|12 };
	public static int[] plantLabIntroScript = { 2<<12|13 };
	public static int[] action701Script = { 1<<23|20<<15|2<<12|14 };
	public static int[] action702Script = { 2<<15|2<<12|15, 2<<15|2<<12|16 };
	public static int[] biochemLabIntroScript = { 2<<12|17, 2<<12|18 };
	public static int[] action1102Script = { 1<<23|14<<15|2<<12|19, 1<<23|21<<15|2<<12|20 };
	public static int[] action805Script = { 4<<15|3<<12, 4<<15|3<<12|1, 1<<23|16<<15|3<<12|2 };
	public static int[] action805PendingScript = { 4<<15|3<<12|3 };
	public static int[] action805CompleteScript = { 4<<15|3<<12|4, 1<<23|15<<15|3<<12|5 };
	public static int[] action805DoneScript = { 4<<15|3<<12|6 };
	public static int[] action803LockedScript = { 3<<12|7 };
	public static int[] tortureRoomIntroScript = { 3<<12|8, 5<<15|3<<12|9 };
	public static int[] action1203Script = { 5<<15|3<<12|10, 5<<15|3<<12|11 };
	public static int[] tortureLockedScript = { 3<<12|12 };
	public static int[] mazeIntroScript = { 3<<12|13 };
	public static int[] map13IntroScript = { 3<<12|14 };
	public static int[] switchFirstScript = { 3<<12|15 };
	public static int[] switchPartialScript = { 3<<12|16 };
	public static int[] switchAllScript = { 3<<12|17 };
	public static int[] switchesOffScript = { 3<<12|18 };
	public static int[] puzzleIntroScript = { 3<<12|19, 3<<12|20 };
	public static int[] puzzleSolvedScript = { 3<<12|21 };
	public static int[] notReadyScript = { 3<<12|22 };
	public static int[] inspectScript = { 3<<12|23 };
	public static int[] nothingScript = { 3<<12|24 };
	public static int[] pillScript = { 1<<23|22<<15|3<<12|25 };
	public static int[] ammoScript = { 1<<23|23<<15|3<<12|26 };
	public static int[] item1Script = { 4<<12 };
	public static int[] item2Script = { 4<<12|1 };
	public static int[] item7Script = { 4<<12|2 };
	public static int[] item8Script = { 6<<15|4<<12|3 };
	public static int[] item8RepeatScript = { 4<<12|4 };
	public static int[] item8LockedScript = { 4<<12|5 };
	public static int[] item12Script = { 4<<12|6 };
	public static int[] item13Script = { 4<<12|7 };
	public static int[] item14Script = { 4<<12|8 };
	public static int[] item15Script = { 1<<15|4<<12|9 };
	public static int[] item16Script = { 4<<12|10 };
	public static int[] item18Script = { 4<<12|11 };
	public static int[] item19Script = { 4<<12|12 };
	public static int[] item20Script = { 4<<12|13 };
	public static int[] item21Script = { 4<<12|14 };
	public static int[] item22ActiveScript = { 4<<12|15 };
	public static int[] item23Script = { 4<<12|16 };
	public static int[] item24Script = { 4<<12|17 };
	public static int[] item24MissScript = { 4<<12|18 };
	public static int[] item24UselessScript = { 4<<12|19 };

	/**
	 * Runs once at class initialisation, after the field initialisers above it. It sets bold
	 * system fonts in three sizes, clears the key state and creates the random source.
	 */
	static
	{
		GameState.bigFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		GameState.mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		GameState.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		GameState.keyMask = 0;
		GameState.releasedKey = 0;
		GameState.random = new Random();
	}

	/**
	 * Forgets every held direction. resetAll does the same and also clears keyMask and
	 * releasedKey.
	 */
	public static void resetStack()
	{
		for(int i = 0; i < GameState.stack.length; i++)
			GameState.stack[i] = 0;
		GameState.currentValue = 0;
		GameState.stackSize = 0;
	}

	// records a pressed direction; the newest one is in effect
	public static void pushValue(int value)
	{
		// Once four directions are stored, a further one becomes current without being recorded.
		if(GameState.stackSize < GameState.stack.length)
			GameState.stack[GameState.stackSize++] = value;
		GameState.currentValue = value;
	}

	// drops a released direction and falls back to one still held
	public static void popValue(int value)
	{
		// Removes the released direction, shifts later entries down and makes the newest remaining
		// one current. Example: with stack [1,2,4], releasing 2 matches stack[1], so the size
		// becomes 2, currentValue becomes 4 and the stack reads [1,4]. The last branch of each
		// case drops stack[0] without comparing it, and size 0 only sets currentValue to 0.
		switch(GameState.stackSize)
		{
		case 0:
			GameState.currentValue = 0;
			break;
		// A single entry is dropped whatever value is released.
		case 1:
			--GameState.stackSize;
			GameState.currentValue = 0;
			break;
		case 2:
			--GameState.stackSize;
			// Example: with stack [8,1], releasing 8 does not match stack[1], so currentValue
			// becomes 1 and stack[0] takes the value 1.
			if(value == GameState.stack[1])
				GameState.currentValue = GameState.stack[0];
			else { GameState.currentValue = GameState.stack[1]; GameState.stack[0] = GameState.stack[1]; }
			break;
		case 3:
			--GameState.stackSize;
			if(value == GameState.stack[2])
				GameState.currentValue = GameState.stack[1];
			else if(value == GameState.stack[1])
			{ GameState.currentValue = GameState.stack[2]; GameState.stack[1] = GameState.stack[2]; }
			else
			{ GameState.currentValue = GameState.stack[2]; GameState.stack[0] = GameState.stack[1]; GameState.stack[1] = GameState.stack[2]; }
			break;
		case 4:
			--GameState.stackSize;
			// Releasing the newest of four entries makes stack[2] current without moving anything;
			// the lower stackSize alone drops the top entry.
			if(value == GameState.stack[3])
				GameState.currentValue = GameState.stack[2];
			else if(value == GameState.stack[2])
			{ GameState.currentValue = GameState.stack[3]; GameState.stack[2] = GameState.stack[3]; }
			else if(value == GameState.stack[1])
			{ GameState.currentValue = GameState.stack[3]; GameState.stack[1] = GameState.stack[2]; GameState.stack[2] = GameState.stack[3]; }
			else
			{ GameState.currentValue = GameState.stack[3]; GameState.stack[0] = GameState.stack[1]; GameState.stack[1] = GameState.stack[2]; GameState.stack[2] = GameState.stack[3]; }
			break;
		}
	}

	public static void resetAll()
	{
		GameState.keyMask = 0;
		GameState.releasedKey = 0;
		for(int i = 0; i < GameState.stack.length; i++)
			GameState.stack[i] = 0;
		GameState.currentValue = 0;
		GameState.stackSize = 0;
	}

	/**
	 * key may combine several bits; the result is true when any of them is held.
	 */
	public static boolean isKeyDown(int key)
	{
		if((GameState.keyMask&key) != 0)
			return true;
		else return false;
	}

	/**
	 * >>>1 clears the sign bit, so the result falls in 0..n-1. An n below 2 gives 0 without
	 * drawing a number.
	 */
	public static int randomBelow(int n) { return n < 2 ? 0 : (GameState.random.nextInt() >>> 1)%n; }

	/**
	 * Keeps the sign of nextInt, so the result lies in -(n-1)..n-1; for example, n = 3 can give
	 * -2.
	 */
	public static int randomMod(int n) { return n < 2 ? 0 : GameState.random.nextInt()%n; }

//RMS
	public static void saveRecord(final byte[] data, final String name)
	{
		// Each store holds one record, id 1; opening with true creates the store if it is absent.
		// A store that cannot be opened leaves the game unsaved, with the error printed.
		try { GameState.recordStore = RecordStore.openRecordStore(name, true); }
		catch(final RecordStoreFullException e) { e.printStackTrace(); return; }
		catch(final RecordStoreNotFoundException e) { e.printStackTrace(); return; }
		catch(final RecordStoreException e) { e.printStackTrace(); return; }

		// getRecord(1) only probes for the record. When it exists it is overwritten; when it does
		// not, the InvalidRecordIDException branch adds it, and in a freshly created store the new
		// record takes id 1.
		try { GameState.recordStore.getRecord(1); GameState.recordStore.setRecord(1, data, 0, data.length); }
		catch(final RecordStoreNotOpenException e) { e.printStackTrace(); }
		catch(final InvalidRecordIDException e)
		{
			try { GameState.recordStore.addRecord(data, 0, data.length); }
			catch(final RecordStoreNotOpenException e2) { e2.printStackTrace(); }
			catch(final RecordStoreFullException e2) { e2.printStackTrace(); }
			catch(final RecordStoreException e2) { e2.printStackTrace(); }
		}
		catch(final RecordStoreException e) { e.printStackTrace(); }
		// Reached on every path after a successful open, so the store is closed even when the
		// write failed.
		try { GameState.recordStore.closeRecordStore(); }
		catch(final RecordStoreNotOpenException e) { e.printStackTrace(); }
		catch(final RecordStoreException e) { e.printStackTrace(); }
	}

	public static byte[] loadRecord(final String name)
	{
		byte[] data = null;

		// Opening with false does not create the store; a store missing or not opened returns null.
		try { GameState.recordStore = RecordStore.openRecordStore(name, false); }
		catch(final RecordStoreFullException e) { e.printStackTrace(); return null; }
		catch(final RecordStoreNotFoundException e) { return null; }
		catch(final RecordStoreException e) { e.printStackTrace(); return null; }

		// Only record 1 is read. If it cannot be read, the error is printed, the store is still
		// closed and null is returned.
		try { data = GameState.recordStore.getRecord(1); }
		catch(final RecordStoreNotOpenException e) { e.printStackTrace(); }
		catch(final InvalidRecordIDException e) { e.printStackTrace(); }
		catch(final RecordStoreException e) { e.printStackTrace(); }
		try { GameState.recordStore.closeRecordStore(); }
		catch(final RecordStoreNotOpenException e) { e.printStackTrace(); }
		catch(final RecordStoreException e) { e.printStackTrace(); }
		return data;
	}

//game
	/** Clears every game flag, the task and the portrait for a new game. */
	public static void reset()
	{
		// With both streams null, sync(boolean) returns false for each flag, so this clears all of
		// them without touching the record.
		try { GameState.syncFlags(null, null); }
		catch(final IOException e) { e.printStackTrace(); }
		GameState.taskIndex = 0;
		GameState.faceIndex = 0;
		// Needs MainCanvas.gameWorld and its taskPanel to exist already.
		MainCanvas.gameWorld.taskPanel.setText(GameState.taskTexts[0]);
	}

	/** The autosave of a map load: the map being loaded, task, portrait, health, inventory and flags. */
	public static void loadLevel()
	{
		// syncGame writes into memory first. saveRecord reports its own failures only by printing,
		// so mapLoaded below becomes true even when nothing was stored.
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			GameState.syncGame(null, new DataOutputStream(bytes));
			// Uses the same store name that loadGame reads back.
			GameState.saveRecord(bytes.toByteArray(), GameState.SAVE);
		}
		catch(final IOException e) { e.printStackTrace(); }
		GameState.mapLoaded = true;
	}

	/** Reads the autosave back; false when there is none. */
	public static boolean loadGame()
	{
		// A missing store or record gives null and then false. A record that ends early throws
		// EOFException, an IOException, so false is returned, but the fields read before the end
		// keep their new values.
		final byte[] data = GameState.loadRecord(GameState.SAVE);
		if(data == null) return false;
		try { GameState.syncGame(new DataInputStream(new ByteArrayInputStream(data)), null); }
		catch(final IOException e) { e.printStackTrace(); return false; }
		// The restored map id goes to MapManager for ContinueItem's switch. Screen 6 must be a
		// MenuScreen, or the cast throws ClassCastException.
		MapManager.currentMap = MainCanvas.gameWorld.mapId;
		MainCanvas.gameWorld.savedFace = GameState.faceIndex;
		((MenuScreen) MainCanvas.gameWorld.screens[6]).frameIndex = GameState.faceIndex;
		MainCanvas.gameWorld.taskPanel.setText(GameState.taskTexts[GameState.taskIndex]);
		ActorManager.player.dead = false;
		return true;
	}

	private static final String SAVE = "save";

	// Reads the value when in is given, else writes it to out; with neither, a flag is cleared.
	private static int sync(final int value, final DataInputStream in, final DataOutputStream out) throws IOException
	{
		// Unlike the boolean form, this one needs one of the two streams; it has no clearing case.
		if(in != null) return in.readInt();
		out.writeInt(value);
		return value;
	}

	private static boolean sync(final boolean flag, final DataInputStream in, final DataOutputStream out) throws IOException
	{
		if(in != null) return in.readBoolean();
		if(out != null) out.writeBoolean(flag);
		// When writing, this returns the flag unchanged; with no streams it returns false, which
		// is how reset clears the flags.
		return out != null && flag;
	}

	// The saved game in record order.
	private static void syncGame(final DataInputStream in, final DataOutputStream out) throws IOException
	{
		// Reading and writing walk the same order. The record holds map id, task, face and health
		// as 4-byte ints, then itemIndex and count for each slot, the ammo slot and 54 one-byte
		// flags: 74 bytes plus 8 per item slot. Changing the slot count or any order breaks
		// existing records.
		final GameCanvas world = MainCanvas.gameWorld;
		world.mapId = GameState.sync(world.mapId, in, out);
		GameState.taskIndex = GameState.sync(GameState.taskIndex, in, out);
		GameState.faceIndex = GameState.sync(GameState.faceIndex, in, out);
		// On both paths the value goes through healthBar.setValue rather than being assigned
		// directly.
		world.healthBar.setValue(GameState.sync(world.healthBar.value, in, out));
		// The slot count is taken from itemSlots.length and is not stored, so it must be the same
		// when saving and loading, and every slot must already hold an object.
		for(int i = 0; i < world.itemSlots.length; ++i)
		{
			world.itemSlots[i].itemIndex = GameState.sync(world.itemSlots[i].itemIndex, in, out);
			world.itemSlots[i].count = GameState.sync(world.itemSlots[i].count, in, out);
		}
		world.ammoSlot = GameState.sync(world.ammoSlot, in, out);
		GameState.syncFlags(in, out);
	}

	private static void syncFlags(final DataInputStream in, final DataOutputStream out) throws IOException
	{
		GameState.hasAmmo = GameState.sync(GameState.hasAmmo, in, out);
		GameState.gotItem1 = GameState.sync(GameState.gotItem1, in, out);
		GameState.gotItem2 = GameState.sync(GameState.gotItem2, in, out);
		GameState.gotItem7 = GameState.sync(GameState.gotItem7, in, out);
		GameState.gotItem8 = GameState.sync(GameState.gotItem8, in, out);
		GameState.gotItem12 = GameState.sync(GameState.gotItem12, in, out);
		GameState.gotItem13 = GameState.sync(GameState.gotItem13, in, out);
		GameState.gotItem14 = GameState.sync(GameState.gotItem14, in, out);
		GameState.gotItem15 = GameState.sync(GameState.gotItem15, in, out);
		GameState.gotItem16 = GameState.sync(GameState.gotItem16, in, out);
		GameState.gotItem18 = GameState.sync(GameState.gotItem18, in, out);
		GameState.gotItem19 = GameState.sync(GameState.gotItem19, in, out);
		GameState.gotItem20 = GameState.sync(GameState.gotItem20, in, out);
		GameState.gotItem21 = GameState.sync(GameState.gotItem21, in, out);
		GameState.gotItem22 = GameState.sync(GameState.gotItem22, in, out);
		GameState.gotItem24 = GameState.sync(GameState.gotItem24, in, out);
		GameState.usedItem1 = GameState.sync(GameState.usedItem1, in, out);
		GameState.usedItem18 = GameState.sync(GameState.usedItem18, in, out);
		GameState.usedItem19 = GameState.sync(GameState.usedItem19, in, out);
		GameState.usedItem20 = GameState.sync(GameState.usedItem20, in, out);
		GameState.usedItem21 = GameState.sync(GameState.usedItem21, in, out);
		GameState.action1Done = GameState.sync(GameState.action1Done, in, out);
		GameState.action203Done = GameState.sync(GameState.action203Done, in, out);
		GameState.action203Tried = GameState.sync(GameState.action203Tried, in, out);
		GameState.action401Done = GameState.sync(GameState.action401Done, in, out);
		GameState.action601Done = GameState.sync(GameState.action601Done, in, out);
		GameState.action605Done = GameState.sync(GameState.action605Done, in, out);
		GameState.action605Tried = GameState.sync(GameState.action605Tried, in, out);
		GameState.action1203Done = GameState.sync(GameState.action1203Done, in, out);
		GameState.event65Done = GameState.sync(GameState.event65Done, in, out);
		GameState.passwordEnabled = GameState.sync(GameState.passwordEnabled, in, out);
		GameState.secondPasswordSolved = GameState.sync(GameState.secondPasswordSolved, in, out);
		GameState.map2Unlocked = GameState.sync(GameState.map2Unlocked, in, out);
		GameState.map4Unlocked = GameState.sync(GameState.map4Unlocked, in, out);
		GameState.map6Unlocked = GameState.sync(GameState.map6Unlocked, in, out);
		GameState.map8Unlocked = GameState.sync(GameState.map8Unlocked, in, out);
		GameState.warehouseIntroShown = GameState.sync(GameState.warehouseIntroShown, in, out);
		GameState.spiderLobbyIntroShown = GameState.sync(GameState.spiderLobbyIntroShown, in, out);
		GameState.spiderLabOpen = GameState.sync(GameState.spiderLabOpen, in, out);
		GameState.batLabOpen = GameState.sync(GameState.batLabOpen, in, out);
		GameState.plantLabOpen = GameState.sync(GameState.plantLabOpen, in, out);
		GameState.biochemLabOpen = GameState.sync(GameState.biochemLabOpen, in, out);
		GameState.tortureRoomOpen = GameState.sync(GameState.tortureRoomOpen, in, out);
		GameState.tortureDoorUnlocked = GameState.sync(GameState.tortureDoorUnlocked, in, out);
		GameState.trigger118Done = GameState.sync(GameState.trigger118Done, in, out);
		GameState.trigger608Done = GameState.sync(GameState.trigger608Done, in, out);
		GameState.hallTalked = GameState.sync(GameState.hallTalked, in, out);
		GameState.hallQuestDone = GameState.sync(GameState.hallQuestDone, in, out);
		GameState.mazeSwitch1 = GameState.sync(GameState.mazeSwitch1, in, out);
		GameState.mazeSwitch2 = GameState.sync(GameState.mazeSwitch2, in, out);
		GameState.mazeSwitch3 = GameState.sync(GameState.mazeSwitch3, in, out);
		GameState.maze2Switch1 = GameState.sync(GameState.maze2Switch1, in, out);
		GameState.maze2Switch2 = GameState.sync(GameState.maze2Switch2, in, out);
		GameState.maze2Switch3 = GameState.sync(GameState.maze2Switch3, in, out);
	}

//resources
	/** Reads a text resource as lines of space-separated tokens. */
	public static String[][] readData(final String path) throws IOException
	{
		// The resource must exist; a missing path gives a null stream.
		final InputStream stream = GameState.class.getResourceAsStream(path);
		final Vector lines = new Vector();
		final Vector tokens = new Vector();
		final StringBuffer token = new StringBuffer();
		for(int c = stream.read(); ; c = stream.read())
		{
			// Every byte becomes one char, and any byte at or below space, including tab and \r,
			// ends a token.
			if(c > ' ') { token.append((char) c); continue; }
			if(token.length() > 0) { tokens.addElement(token.toString()); token.setLength(0); }
			// Only \n or the end of the stream ends a line, and lines without tokens are dropped:
			// "a 1 2\n\n3" gives {{"a","1","2"},{"3"}}.
			if((c == '\n' || c == -1) && tokens.size() > 0)
			{
				final String[] line = new String[tokens.size()];
				tokens.copyInto(line);
				lines.addElement(line);
				tokens.removeAllElements();
			}
			// The end-of-stream case is flushed above before this break, so a last line without \n
			// is still kept.
			if(c == -1) break;
		}
		stream.close();
		final String[][] data = new String[lines.size()][];
		lines.copyInto(data);
		return data;
	}

	/** The numbers of a data line from token from on. */
	public static int[] numbers(final String[] line, final int from)
	{
		// from must be at most line.length, and each token from there on must be a decimal integer
		// or NumberFormatException is thrown. For example, {"m","4","7"} from 1 gives {4,7}.
		final int[] values = new int[line.length-from];
		for(int i = 0; i < values.length; ++i)
			values[i] = Integer.parseInt(line[from+i]);
		return values;
	}
}
