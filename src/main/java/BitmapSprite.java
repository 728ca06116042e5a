/*
 * Draws a bitmap member as a sprite: refresh fetches the member, starts its load and offsets the
 * bounds by its registration point, drawSelf paints the cached inked image, and containsPoint
 * hit-tests.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class BitmapSprite extends Sprite {


    boolean refresh() {
        member = (BitmapMember)movie.getMember(memberNum);
        member.isReady();
        // rect at (100, 50) with regPoint (10, 20) gives bounds at (90, 30).
        bounds = new Rectangle(rect.x - member.regPoint.x, rect.y - member.regPoint.y, member.width, member.height);
        return true;
    }

    boolean drawSelf(Graphics g) {
	boolean drawn = false;
	if(member.isReady()) {
	    Image image = member.getCachedImage(inkMode, blendLevel, backColor, foreColor, keepAlpha);
	    if(image != null)
		drawn = g.drawImage(image, bounds.x, bounds.y, null);
	}
	return drawn;
    }

    boolean containsPoint(Point point) {
        boolean inside = bounds.inside(point.x, point.y);
        // Only matte ink tests per pixel; other inks hit anywhere inside the bounds.
        if(inside && inkMode == MATTE) {
            int x = point.x - bounds.x;
            int y = point.y - bounds.y;
            // Scales into member pixels: bounds 200 wide, member 100 wide, x 50 becomes 25.
            if(bounds.width != 0)
                x = (x * member.width) / bounds.width;
            if(bounds.height != 0)
                y = (y * member.height) / bounds.height;
            inside = member.isOpaqueAt(x, y);
        }
        return inside;
    }

    BitmapMember member;
    boolean keepAlpha;
}
