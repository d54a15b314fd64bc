/*
 * Writes dump lines to a PrintWriter, putting the tab string before each line once per current
 * indent level.
 */
package bodybuilder.viewer.handler;

import java.io.PrintWriter;

public abstract class AbstractOutputHandler implements OutputHandler {
    private PrintWriter printWriter = null;
    private String tab = null;
    /**
     * Nesting depth, changed only by indent and unindent, so callers must pair them. For example,
     * tab "  " at level 2 gives four spaces, and a negative level gives no prefix.
     */
    private int level = 0;

    protected AbstractOutputHandler(PrintWriter printWriter, String tab) {
        this.printWriter = printWriter;
        this.tab = tab;
    }

    public void indent() {
        level++;
    }

    public void unindent() {
        level--;
    }

    public void print(String str) {
        printIndent();
        printWriter.println(str);
    }

    private void printIndent() {
        for (int i = 0; i < level; i++) {
            printWriter.print(tab);
        }
    }
}
