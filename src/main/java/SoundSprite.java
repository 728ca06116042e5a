import java.awt.Rectangle;

/*
** A Sprite that plays a sound member
*/
public class SoundSprite extends Sprite
{
/*
	** Sound member of the sprite
	*/
	SoundMember member;

   boolean started = false;

	boolean refresh()
   {
		// On later calls this channel's stop is requested first, but playOnChannel clears that
		// request again.
		if (started) endSprite();
   	bounds = new Rectangle(0, 0, 0, 0);
   	member = (SoundMember) movie.findMember(memberNum);  // resolve the member
		if (member != null)
			member.playOnChannel(-spriteNum - 1, false);
      started = true;
		return (true);
   }

	boolean endSprite()
   {
   	member = (SoundMember) movie.findMember(memberNum);
		if (member != null)
   		member.requestStop(-spriteNum - 1);
		return (true);
   }
}
