/*
 * Defines one movie. The constructor sets the frame count, frame rate, stage colour and score
 * size, registers each cast member with its slot and chunk index, and records the chunk offset
 * table. startMovie resets the score and damage fields and puppets the sprites. checkKeys turns
 * the current key code into a horizontal step, and moveHero clamps the sprite, moves it by that
 * step and picks its member by direction. hIncr and vIncr are the state these handlers share.
 */
import java.awt.Color;
import java.awt.Point;

public class MyMovie extends DirectorMovie
{
  public MyMovie __m;
  public int hero;
  public int incr;
  public int obstacle1;
  public int obstacle2;
  public int score;
  public int damage;
  public int vIncr;
  public int hIncr;
    public MyMovie()
    {
    			__iNumberOfFrames = 7;
    	__iFrameRate = 30;

    			__stageColor = new Color(0x993333);
    																									__bStream = false;
			__bUseProxies = false;
			__preloadFrameCount = 0;
			// __m refers back to this object, and every handler below goes through it.
			__m = this;
    			__score = new ScoreSprite[18];
    			__markerList = new String[0];
    			__markerFrames = new int[0];
    																									// Each member constructor registers itself with the
    																									// movie through Member's constructor, so the new
    																									// objects need not be kept.
    																									new BitmapMember(this, 10, "rock", null, 18, new Point(14, 11), 29, 23, "");
									new BitmapMember(this, 11, "toad2", null, 19, new Point(20, 16), 40, 36, "");
									new FieldMember(this, 16, "score", "",  20, "DialogInput", 1, 9, new Color(0xFFCC66), new Color(0xFFFFFF), 12, 86, false, 0, 12, "");
									new FieldMember(this, 17, "damage", "",  21, "DialogInput", 1, 9, new Color(0xFFCC66), new Color(0xFFFFFF), 12, 129, false, 0, 12, "");
									new BitmapMember(this, 19, "title", null, 22, new Point(148, 12), 297, 25, "");
									new FieldMember(this, 21, "", "",  23, "DialogInput", 1, 10, new Color(0xFFCC66), new Color(0xFFFFFF), 13, 152, false, 0, 13, "");
									new FieldMember(this, 18, "ezone", "",  24, "DialogInput", 0, 9, new Color(0xFFCC66), new Color(0xFFFFFF), 12, 147, false, 0, 12, "ezone");
									new BitmapMember(this, 20, "", null, 25, new Point(79, 12), 158, 24, "");
									new ScriptMember(this, 2, "castMember2");
									new ScriptMember(this, 12, "castMember12");
									new SoundMember(this, 14, "pop", null, 26, false, "");
									new SoundMember(this, 15, "hit", null, 27, false, "");
									new ScriptMember(this, 3, "castMember3");
									new ScriptMember(this, 5, "castMember5");
									new BitmapMember(this, 9, "left", null, 28, new Point(45, 62), 91, 124, "");
									new BitmapMember(this, 7, "up", null, 29, new Point(34, 58), 69, 116, "");
									new ScriptMember(this, 1, "castMember1");
									new BitmapMember(this, 8, "right", null, 30, new Point(44, 64), 88, 128, "");
						__mediaFileSize = 17774;
		__chunkList = new int[] {21, 43, 65, 87, 109, 131, 156, 176, 197, 215, 235, 256, 263, 268, 273, 280, 297, 302, 690, 1290, 1299, 1309, 2206, 2228, 2248, 2761, 5014, 7000, 10645, 14022, 17773};
	 }

	public void startMovie()
	{
					score = 0;
				((FieldMember) __m.getMember("score")).setText("SCORE: " + LVal.newLInteger(score).asString());
					damage = 0;
				((FieldMember) __m.getMember("damage")).setText("DAMAGE: " + LVal.newLInteger(damage).asString());
					obstacle1 = 5;
					obstacle2 = 10;
					hero = 20;
					incr = 15;
				__m.puppetSprite(hero, true);
		
				// Puppets every channel from obstacle1 to obstacle2 inclusive, which is six
				// channels with the values above.
				for (int i = obstacle1; i <= obstacle2; i++)
				{
			    			__m.puppetSprite(i, true);
					}	}

	public void checkKeys() {
    switch (__m.theKeyCode())
    		{
        // This key code stops all motion.
        case 49:
    				hIncr = 0;
                    vIncr = 0;
            		return;

        case 47:
        case 124:
            // Steps right only if the sprite is not already moving right: -15 becomes 0, 0 becomes
            // 15, and 15 stays 15.
            if ((hIncr <= 0)) {
                        hIncr = hIncr + incr;
            		}            return;
						 case 123:
        case 43:
            // Mirror of the rightward case: 15 becomes 0, 0 becomes -15, and -15 stays.
            if ((hIncr >= 0)) {
                        hIncr = hIncr - incr;
            		}            return;
				}		}
	public void moveHero() {
			// Positions at or beyond 50 and 350 are pulled just inside and horizontal motion is
			// zeroed before the move is applied.
			if ((__m.getSprite(hero).getLocH() <= 50)) {
			__m.getSprite(hero).setLocH(51);
			hIncr = 0;
		}			if ((__m.getSprite(hero).getLocH() >= 350)) {
			__m.getSprite(hero).setLocH(349);
			hIncr = 0;
		}			__m.getSprite(hero).setLoc(new LPoint(__m.getSprite(hero).getLoc()).add(new LPoint(hIncr, vIncr)).asPoint());
			// Shows the direction of travel; a step other than -incr, 0 or incr leaves the member
			// unchanged.
			if (hIncr == -incr) {
			__m.getSprite(hero).setMember(__m.getMember("left"));
		} else if (hIncr == 0) {
			__m.getSprite(hero).setMember(__m.getMember("up"));
		} else if (hIncr == incr) {
			__m.getSprite(hero).setMember(__m.getMember("right"));
		}	}

}
