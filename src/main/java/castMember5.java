/**
 * On frame exit, resets damage and score to zero and rewrites both displayed text fields to match.
 */
class castMember5 extends Behavior {
    public void exitFrame() {
			__m.damage = 0;
			__m.score = 0;
			((FieldMember)__m.getMember( "score")).setText("SCORE: 0");
			((FieldMember)__m.getMember( "damage")).setText("DAMAGE: 0");

	}
    public int __methodsImplemented() {
        return __ExitFrame;
    }
}
