import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class FieldSprite extends Sprite
{
   static Rectangle scratchRect = null;
   static Color backColor2      = null;
   static Color foreColor2      = null;

   FieldMember member;

/*
	** Resolve the member and size the sprite to it
   */
	boolean refresh()
   {
   	// When the member is missing, bounds stay unchanged and the sprite still returns true.
   	member = (FieldMember) movie.findMember(memberNum);
      
		if (member != null)
      {
      	// Called only for its loading side effect. The bounds add the margin on both sides, so
      	// wrapWidth 86 with margin 1 gives a width of 88.
      	member.isReady();

         // enlarge bounding rectangle to contain text
         bounds = new Rectangle(rect.x, rect.y,
         		member.wrapWidth + (member.margin * 2),
         		member.boxHeight + (member.margin * 2));

		}
		return true;
   }
   
   boolean drawSelf(Graphics g)
   {
		if (member.isReady())
      {
			if (member.margin != 0)
         {
         	g.setColor(Color.black);
	         // Each pass draws a one-pixel frame one pixel further in, so a margin of 2 gives a
	         // two-pixel border.
	         for (int i = 0; i < member.margin; i++)
   	         g.drawRect(bounds.x + i, bounds.y + i, bounds.width - (i * 2) - 1,
							bounds.height - (i * 2) - 1);
			}
			// Background-transparent ink skips the fill, so what lies below shows inside the margin.
			if (inkMode != BACKGROUND_TRANSPARENT)
         {
				// fill the area inside the margin
            if (member.backgroundColor != null)
            	g.setColor(member.backgroundColor);
				else
            	g.setColor(Color.black);

	         g.fillRect(bounds.x + member.margin,
   	         		bounds.y + member.margin,
      	         		bounds.width - (member.margin * 2),
						bounds.height - (member.margin * 2));
         }

         g.setColor(member.textColor);
			g.setFont(member.font);
         // clipRect intersects with the current clip, and the new clip stays set on g after this
         // returns.
         g.clipRect(bounds.x + member.margin, bounds.y + member.margin, bounds.width - (member.margin * 2), bounds.height - (member.margin * 2));
         
			member.drawString(g, bounds);

		}
		return true;
	}   
}
