/*
 * Base Lingo value: a type tag plus slots for an integer, a double and a string. Its conversions
 * handle only the INTEGER case and otherwise fall back to 0, 0.0, the empty string, false or
 * point(0, 0). Subclasses such as LPoint override the conversions and addition for their own
 * types.
 */
import java.awt.Point;

public class LVal
{
	/* LVal types */
	public static final byte NULL			= 0;
	public static final byte INTEGER		= 1;
	public static final byte STRING		= 2;
	public static final byte DOUBLE		= 3;
	public static final byte SPRITE		= 4;
	public static final byte MEMBER		= 5;
	public static final byte SYMBOL		= 6;
	public static final byte LLIST		= 7;
	public static final byte PLIST		= 8;
	public static final byte RECT			= 9;
	public static final byte POINT		= 10;

	byte type = NULL;
   int x;
   double doubleVal;
   String stringVal;

   public static LVal newLInteger(int aValue)
	{
		LVal value = new LVal();
   	value.type = INTEGER;
      value.x = aValue;
		return value;
	}
   
   public int asInt() {
  		switch (type)
	   {
	      case INTEGER:
	      	return x;
		}
		return 0;
 }
   public String asString() {
  		switch (type)
	   {
	   	case INTEGER:
      		return Integer.toString(x);
      }
		return "";
    }

   public double asDouble() {
  		switch (type)
	   {
	      case INTEGER:
	      	return x;
		}
		return 0.0;
   }
   
   public boolean asBoolean() {
  		switch (type)
	   {
	      case INTEGER:
	      	if (x == 0)
            	return false;
         return true;
		}
		return false;
   }

   public Point asPoint() {
  		return new Point(0,0);
   }

   public LVal add(LVal aValue) {
  		switch (type)
	   {
	      case INTEGER:
			switch (aValue.type) {
		   	case INTEGER:
         		return newLInteger(x + aValue.asInt());
         	case POINT:
         	case RECT:
            	// The addition is handed to the other operand, so 5 plus point(1, 2) runs through
            	// LPoint and gives point(6, 7).
            	return aValue.add(this);
            }
      }
  		// Every other pairing returns a fresh NULL-typed value.
  		return new LVal();
	}
    
   /**
    * Checks whether stringVal parses as a double, and reports false on a parse failure.
    */
   boolean isNumeric() {
   	try {
	   	Double.valueOf(stringVal).doubleValue();
   		return true;
      }
      catch (NumberFormatException nfe) {
      	return false;
      }
   }
   
   public boolean and(LVal aValue) {
   	if (asBoolean() && aValue.asBoolean())
      	return true;
      return false;
   }
   
   /**
    * Shared NULL-typed value.
    */
   public static LVal LVoid = new LVal();
   public static String LEmptyString = "";   
}
