/*
 * A main-menu button that resumes from the autosave. If GameState.loadGame reads a record, it
 * swaps screen 0 for screen 6 and reloads the saved map with that map's arguments and music;
 * otherwise it shows screen 5.
 */
package unnamed;

public final class ContinueItem extends BaseButton
{
	public ContinueItem()
	{
		super("\u7ee7\u7eed\u6e38\u620f", GameState.centerX, 139, 40, 20, true);
		priority = 33;
		font = GameState.smallFont;
	}

	public final void onSelect()
	{
		// loadGame copies the saved map id into MapManager.currentMap, so the switch below acts on
		// the map that was just read.
		if(GameState.loadGame())
		{
			MainCanvas.gameWorld.screens[0].setVisible(false);
			MainCanvas.gameWorld.screens[6].setVisible(true);
			// Maps 3, 5, 7, 11 and 12 play 1.mid once their open flag is set and 2.mid until then;
			// the other maps always play 1.mid. An id outside 0..13 loads no map.
			switch(MapManager.currentMap)
			{
				case 0:
					MainCanvas.gameWorld.loadMap("/music/1.mid",0,0,0,26);
					break;
				case 1:
					MainCanvas.gameWorld.loadMap("/music/1.mid",1,10,0,27);
					break;
				case 2:
					MainCanvas.gameWorld.loadMap("/music/1.mid",2,2,10,28);
					break;
				case 3:
					if(GameState.spiderLabOpen)
					{
						MainCanvas.gameWorld.loadMap("/music/1.mid",3,6,6,29);
					}
					else
					{
						MainCanvas.gameWorld.loadMap("/music/2.mid",3,6,6,29);
					}
					break;
				case 4:
					MainCanvas.gameWorld.loadMap("/music/1.mid",4,10,0,30);
					break;
				case 5:
					if(GameState.batLabOpen)
					{
						MainCanvas.gameWorld.loadMap("/music/1.mid",5,10,0,31);
					}
					else
					{
						MainCanvas.gameWorld.loadMap("/music/2.mid",5,10,0,31);
					}
					break;
				case 6:
					MainCanvas.gameWorld.loadMap("/music/1.mid",6,0,0,32);
					break;
				case 7:
					if(GameState.plantLabOpen)
					{
						MainCanvas.gameWorld.loadMap("/music/1.mid",7,6,6,33);
					}
					else
					{
						MainCanvas.gameWorld.loadMap("/music/2.mid",7,6,6,33);
					}
					break;
				case 8:
					MainCanvas.gameWorld.loadMap("/music/1.mid",8,6,0,34);
					break;
				case 9:
					MainCanvas.gameWorld.loadMap("/music/1.mid",9,0,16,35);
					break;
				case 10:
					MainCanvas.gameWorld.loadMap("/music/1.mid",10,0,26,36);
					break;
				case 11:
					if(GameState.biochemLabOpen)
					{
						MainCanvas.gameWorld.loadMap("/music/1.mid",11,10,0,37);
					}
					else
					{
						MainCanvas.gameWorld.loadMap("/music/2.mid",11,10,0,37);
					}
					break;
				case 12:
					if(GameState.tortureRoomOpen)
					{
						MainCanvas.gameWorld.loadMap("/music/1.mid",12,10,0,38);
					}
					else
					{
						MainCanvas.gameWorld.loadMap("/music/2.mid",12,10,0,38);
					}
					break;
				case 13:
					MainCanvas.gameWorld.loadMap("/music/1.mid",13,60,0,39);
			}
		}
		else
		{
			MainCanvas.gameWorld.screens[0].setVisible(false);
			// Reached when there is no record, or when it failed to read.
			MainCanvas.gameWorld.screens[5].setVisible(true);
		}
		// Runs on both paths, so the actors are unlocked even when no map was loaded.
		ActorManager.instance.locked = false;
	}
}
