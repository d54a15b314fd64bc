/*
 * Writes dump output to System.out, flushing each line and indenting two spaces per level.
 */
package bodybuilder.viewer.handler;

import java.io.PrintWriter;

public class StandardOutputHandler extends AbstractOutputHandler {

    public StandardOutputHandler() {
        super(new PrintWriter(System.out, true), "  ");
    }
}
