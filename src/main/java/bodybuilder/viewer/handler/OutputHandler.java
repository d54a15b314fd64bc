/*
 * Receives Viewer output line by line, with indentation controlled by indent and unindent.
 */
package bodybuilder.viewer.handler;

public interface OutputHandler {
    public void indent();

    public void unindent();

    public void print(String str);
}
