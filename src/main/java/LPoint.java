/*
 * Wraps a copy of an AWT Point as a Lingo value of type POINT, with equality and addition against
 * integers or other points.
 */
import java.awt.Point;

// a Lingo point
public class LPoint extends LVal
{
   protected Point point;

   public LPoint(Point point)
   {
   	type = POINT;
   	this.point = new Point(point.x, point.y);
   }

   public LPoint(int x, int y)
   {
   	type = POINT;
   	this.point = new Point(x, y);
   }

	public Point asPoint() {return (point);}
	public String asString() {return ("point(" + point.x + ", " + point.y + ")");}
   public boolean equals(LVal aValue) {
      if (aValue.type == LVal.POINT)
         return this.point.equals(((LPoint)aValue).point);
      return false;
   }   
   
   public LVal add(LVal aValue) {
   	switch (aValue.type) {
      	case LVal.INTEGER:
      		// An integer is added to both coordinates: point(3, 4) plus 5 gives point(8, 9).
      		return new LPoint(point.x + aValue.x, point.y + aValue.x);

      	case LVal.POINT:
         	Point pt = ((LPoint) aValue).point;
      		return new LPoint(point.x + pt.x, point.y + pt.y);
      }
      // Any other operand type yields point(0, 0).
      return new LPoint(0, 0);
   }
}
