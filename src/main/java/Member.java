public class Member
{
   protected DirectorMovie movie;
   protected String name;
   protected String resourceName;
   protected int castSlot;
   protected String linkageText;
   protected boolean loaded = false;

   
/*
	** index of the member's data chunk (set by subclasses)
	*/
   protected int dataIndex;

	// member types
	public final static int EMPTY			= 0;
	public final static int SCRIPT		= 1;
	public final static int BITMAP		= 2;
	public final static int SHAPE			= 3;
	public final static int FIELD			= 4;
	public final static int SOUND			= 5;
	public final static int TRANSITION	= 6;
	
	   public Member(DirectorMovie aMovie, int aSlot, String aName, String aResourceName, String linkage)
   {
		movie = aMovie;
		name = aName;
      castSlot = aSlot;
      resourceName = aResourceName;
      linkageText = linkage;
      // Construction alone registers the member with its movie, so callers may discard the new
      // object.
      movie.registerMember(this);
   }

/*
	** Whether the member's data is available (subclasses override this)
	*/
   boolean isReady()
   {
		// A plain member is never ready; subclasses that hold data override this.
		return false;
   }
   
/*
	** Asks the movie to refresh this member's cast slot
	*/
   protected void refreshSlot(int slot)
   {
   	movie.refreshChannel(castSlot);
   }

/*
	** Get the member type
	*/
	public int getType() {return (EMPTY);}
   
/*
	** Sprites created from cast members
	*/
	Sprite createSprite()
   {
   	// Default sprite; subclasses may return their own kind, or null.
   	return (new Sprite());
   }
}
