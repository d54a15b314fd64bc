/*
 * Builds a servlet context, request and session from servlet.xml or from inline XML read through a
 * StringReader, then checks their contents, compares requests with Inspector and checks Viewer
 * dumps. Parameters come back as strings, while typed attributes such as count and visits come
 * back as Integer.
 */
package bodybuilder.builder.servlet;

import bodybuilder.inspector.Inspector;
import bodybuilder.viewer.CollectingOutputHandler;
import bodybuilder.viewer.Viewer;

import java.io.StringReader;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class ServletObjectsBullworkerTest extends TestCase {
  static final String FILE = "src/test/resources/servlet.xml";

  public void testBuild() {
    ServletObjectsBullworker bullworker = new ServletObjectsBullworker(FILE);
    assertEquals("shop", bullworker.getServletContext().getAttribute("app"));
    HttpServletRequest request = bullworker.getRequest();
    // The two item parameters keep document order, pen then ink.
    assertEquals(Arrays.asList(new String[] {"pen", "ink"}),
        Arrays.asList(request.getParameterValues("item")));
    assertEquals("1", request.getParameter("page"));
    assertEquals(new Integer(2), request.getAttribute("count"));
    HttpSession session = bullworker.getSession();
    assertEquals("ann", session.getAttribute("user"));
    // visits is built as Integer.MAX_VALUE, 2147483647, the figure the dump test expects.
    assertEquals(new Integer(Integer.MAX_VALUE), session.getAttribute("visits"));

    // A servlet element holding only a request yields no session: getSession returns null rather
    // than an empty one.
    assertNull(new ServletObjectsBullworker(new StringReader("<servlet><request/></servlet>")).getSession());
  }

  public void testRequestInspection() {
    HttpServletRequest expected = new ServletObjectsBullworker(FILE).getRequest();
    // Two bullworkers over the same file build separate requests that must compare equal.
    Inspector.assertObjectEquals(expected, new ServletObjectsBullworker(FILE).getRequest());
    // other has item with pen only, so the first difference reported is the parameter list [pen,
    // ink] against [pen].
    HttpServletRequest other = new ServletObjectsBullworker(new StringReader("<servlet><request>"
        + "<parameter name='item' value='pen'/><parameter name='page' value='1'/>"
        + "<attribute name='count' value='2' type='int'/></request></servlet>")).getRequest();
    try {
      Inspector.assertObjectEquals(expected, other);
      fail();
    } catch (AssertionFailedError e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("objects differ expected:<[pen, ink]> but was:<[pen]>"));
      assertTrue(e.getMessage(), e.getMessage().indexOf("[\"item\"](parameter)=>") > 0);
    }
  }

  public void testDump() {
    ServletObjectsBullworker bullworker = new ServletObjectsBullworker(FILE);
    Viewer.dump(bullworker.getServletContext());
    String context = CollectingOutputHandler.take();
    // The context dump is matched only in part, while the session dump below must equal the
    // expected text exactly, user before visits.
    assertTrue(context, context.startsWith("MockServletContext {\n"));
    assertTrue(context, context.indexOf("  [\"app\"]=>\n  String(4) \"shop\"\n") > 0);
    Viewer.dump(bullworker.getSession());
    assertEquals("MockHttpSession {\n"
        + "  [\"user\"]=>\n"
        + "  String(3) \"ann\"\n"
        + "  [\"visits\"]=>\n"
        + "  Integer \"2147483647\"\n"
        + "}\n", CollectingOutputHandler.take());
  }
}
