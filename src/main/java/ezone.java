/**
 * On mouse release, sends the browser to a fixed web page.
 */
class ezone extends Behavior {
	public void mouseUp() {
		  __m.goToNetPage("http://www.arcade.example/index.htm");
	}

    public int __methodsImplemented() {
        return __MouseUp;
    }
}
