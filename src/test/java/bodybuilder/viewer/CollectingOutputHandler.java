package bodybuilder.viewer;

import bodybuilder.viewer.handler.AbstractOutputHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

/** the output handler of the tests (bodybuilder.output.handler): it keeps the lines */
public class CollectingOutputHandler extends AbstractOutputHandler {
  /**
   * static, so every handler instance writes to the one buffer that take reads
   */
  private static StringWriter lines = new StringWriter();

  public CollectingOutputHandler() {
    super(new PrintWriter(lines), "  ");
  }

  /** the lines printed since the last call */
  public static String take() {
    // line separators become "\n" so expected text is the same on every platform
    String text = lines.toString().replace(System.getProperty("line.separator"), "\n");
    // emptied so the next take returns only later lines
    lines.getBuffer().setLength(0);
    return text;
  }
}
