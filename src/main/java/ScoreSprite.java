/*
** ScoreSprite.java - Contains data about a sprite
*/
public class ScoreSprite
{
	int spriteNum;		// first byte of the block
	int startFrame;
	int endFrame;
	int [] values;	// optional list of values
	
	private int readPos;

	byte data[];					// raw data
	int channel;					// channel of sprite
	
  	/* offset to start of block */
	int startOffset;
  	/* offset where the cast member slot is read */
	int markOffset;
  	/* offset to end of block */
	int limit;

	int memberSlot;
  	/*
  	** decode sprite data
  	*/
   public ScoreSprite(byte [] data, int offset, int length, int channel)
   {
		this.data = data;
      this.startOffset = offset;
      // limit is exclusive; reads are valid only below startOffset + length.
      this.limit = this.startOffset + length;
      this.readPos = this.startOffset;
      
		if (this.data != null) {
	   	// The header order is sprite number byte, start frame, end frame (stored relative to the
	   	// start frame), value count, then the values.
	   	this.spriteNum = readByte();

   		this.startFrame = readVarInt();
   		this.endFrame = readVarInt() + this.startFrame;

         int valueCount = readVarInt();
         // A count of zero or less leaves values null.
         if (valueCount > 0)
         {
            this.values = new int[valueCount];
            for (int i = 0; i < valueCount; i++)
               this.values[i] = readVarInt();
			}
			else
            this.values = null;
		}
		else {
	   	this.spriteNum = 0;
    	   this.startFrame = 0;
      	this.endFrame = 0;
         this.values = null;
		}
      
      // look for cast member slot for this sprite
      this.markOffset = readPos;
		// The slot follows the values; readSlotValue rewinds, so readPos ends at markOffset.
		this.memberSlot = readSlotValue();
      this.channel = channel;
	}

	Member findMember(DirectorMovie movie)
   {
		return (movie.findMember(memberSlot));
	}
    
  	/*
  	** read the value of a frame property
  	*/
   private int readSlotValue()
   {
   	int value = 0;
      
		// With no data, or no bytes left, the slot is 0.
		if (data != null && markOffset != limit)
      {
			resetPos();      
	   	int code = readByte() & 0xFF;
	      
   	   // Marker 0xF0 is followed by a signed byte and 0xF1 by a var int; any other marker gives 0.
   	   if (code == 0xF0)
      		value = readByte();
	   	else if (code == 0xF1)
   	   	value = readVarInt();
      
   	   resetPos();
		}                     
      return value;
   }
   
   boolean atEnd()
   {
		if (readPos >= limit)
   		return true;
	   else
   		return false;
	}
   
   void resetPos()
   {
   	readPos = markOffset;
	}
   
   byte readByte()
   {
		return (data[readPos++]);
	}
      
  	/*
  	** read a signed value of one to four bytes; a set high bit means more follow
  	*/
  	int readVarInt()
   {
      // A single byte 0x05 gives 5 and 0x7F gives -1; the bytes 0x81 0x00 give 128.
      byte first = readByte();
      // Each extra byte shifts the sign mask seven bits, so an n-byte value has 7n significant
      // bits.
      int signBits = -128;
      int x = first;
    	if ((x & 0x80) != 0) {
	    	byte second = readByte();
	    	signBits <<= 7;
    		if ((second & 0x80) != 0) {
		    	byte third = readByte();
		    	signBits <<= 7;
    			if ((third & 0x80) != 0) {
			    	byte fourth = readByte();
			    	signBits <<= 7;
		    		x = (x & 0x7F) << 21 | (second & 0x7F) << 14 | (third & 0x7F) << 7 | fourth & 0x7F;
    			}
    			else
    				x = (x & 0x7F) << 14 | (second & 0x7F) << 7 | third & 0x7F;
	    	}
	    	else
	    		x = (x & 0x7F) << 7 | second & 0x7F;
	   	}
      
      // bit 6 of the first byte is the sign
    	if ((first & 0x40) != 0)
    		x |= signBits;
    	return (x);
	}
   
  	int readInt24()
    {
		// Unsigned, high byte first: the bytes 01 02 03 give 66051.
		return ((readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 8 | (readByte() & 0xFF));
    }
}
