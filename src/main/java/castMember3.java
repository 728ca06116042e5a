/**
 * Runs the game on each frame exit by first moving the hero, then checking each obstacle channel
 * from __m.obstacle1 to __m.obstacle2. A colliding obstacle adds damage or score, updates the
 * matching text field and is respawned at the top. Every obstacle then scrolls down by __m.incr
 * and is respawned once it passes 350. The playhead stays on the current frame until damage
 * reaches 100, then advances one frame. A key press steers through checkKeys, and a key release
 * zeroes both movement increments.
 */
class castMember3 extends Behavior {
    public void exitFrame() {
        __m.moveHero();
        // check each obstacle for a collision with the hero
        for (int i = __m.obstacle1; i <= __m.obstacle2; i++) {
			// The distance tests (under 50 vertically, under 25 horizontally) short-circuit, so
			// intersects runs only for nearby obstacles.
			if ( 
						( Math.abs( __m.getSprite( __m.hero ).getLocV() -
						__m.getSprite(i).getLocV()) < 50 ) &&
						(( Math.abs( __m.getSprite( __m.hero ).getLocH()
						- __m.getSprite(i).getLocH()) ) < 25 ) &&
						( __m.getSprite(i).intersects( __m.getSprite( __m.hero ) )  ) )  {								
					switch( i ) {
                    case 5: case 6: case 7:
						__m.puppetSound( 1, "hit" );
						__m.damage+=5;
						((FieldMember)__m.getMember( "damage")).setText("DAMAGE: " + LVal.newLInteger(__m.damage).asString());
						break;

					case 8: case 9: case 10:
						__m.puppetSound( 2, "pop");
						__m.score+=10;
						((FieldMember)__m.getMember( "score")).setText("SCORE: " + LVal.newLInteger(__m.score).asString());
						break;
					}
					// Respawn x falls between 31 and 370; a y of -20 starts the obstacle above the
					// top edge.
					__m.getSprite( i ).setLoc( new LPoint( 31 + (int)(Math.random() * 339.99999 ), -20 ).asPoint());
			}
			__m.getSprite( i ).setLoc( new LPoint( __m.getSprite(i).getLoc() ).add( new LPoint( 0, __m.incr ) ).asPoint() );
			if (__m.getSprite( i ).getLocV() > 350) {
				__m.getSprite( i ).setLoc( new LPoint( 31 + ( int ) ( Math.random() * 339.99999 ), -20 ).asPoint() );
			}
        }

		if ( __m.damage >= 100 ) {
			__m.goFrame( __m.theFrame() +1 );
		} else {
			__m.goFrame( __m.theFrame() );
		}
	}

    public void keyDown() {
        __m.checkKeys();
    }

    public void keyUp() {
        __m.vIncr = 0;
        __m.hIncr = 0;
    }

    public int __methodsImplemented() {
        return __ExitFrame | __KeyDown | __KeyUp;
    }
}
