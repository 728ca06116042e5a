/**
 * Script cast member that is loaded from construction, always ready, never makes a sprite, and
 * uses its name as linkage.
 */
public class ScriptMember extends Member
{
   
   public ScriptMember(DirectorMovie aMovie, int aSlot, String aName)
   {
   	super(aMovie, aSlot, aName, null, aName);
   	loaded = true;
   }

   boolean isReady()
   {
		return (true);
   }

   Sprite createSprite()
   {
   	return (null);   // scripts have no sprite
   }
}
