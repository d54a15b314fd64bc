/*
 * Exercises Bullworker against objects.xml, looking values up with no argument, by index or by
 * name, and checks the errors it raises for bad entries. It also checks how Inspector compares
 * exceptions, the text Viewer.dump produces, and that DynaBean gives a working getter and setter
 * for an interface.
 */
package bodybuilder.builder;

import bodybuilder.builder.bean.DynaBean;
import bodybuilder.exception.BodyBuilderException;
import bodybuilder.inspector.Inspector;
import bodybuilder.viewer.CollectingOutputHandler;
import bodybuilder.viewer.Viewer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

/** objects from XML, their comparison, their dumps and bean proxies */
public class BullworkerTest extends TestCase {
  /**
   * A field initialiser, and JUnit 3 makes one instance per test method, so each test reads the
   * file into its own Bullworker.
   */
  private Bullworker bullworker = new Bullworker("src/test/resources/objects.xml");

  public void testValues() {
    assertEquals(new Integer(7), bullworker.getMuscle());
    assertEquals(new BigDecimal("1.50"), bullworker.getMuscle(1));
    assertNull(bullworker.getMuscle("nothing"));
    assertEquals(new Integer(3), bullworker.getMuscle("sum"));
  }

  public void testBuilders() {
    // The same text with and without its surrounding spaces shows that whitespace survives the
    // build for one entry and is stripped for the other.
    assertEquals("  a b  ", bullworker.getMuscle("padded"));
    assertEquals("a b", bullworker.getMuscle("trimmed"));
    assertEquals(new Integer(Integer.MAX_VALUE), bullworker.getMuscle("max"));

    // A built object may itself be an exception; it is returned as a value, not thrown.
    IllegalStateException error = (IllegalStateException) bullworker.getMuscle("error");
    assertEquals("broken", error.getMessage());
    IllegalArgumentException made = (IllegalArgumentException) bullworker.getMuscle("made");
    assertEquals("bad", made.getMessage());
    // a second build of the same object still gets the constructor arguments
    made = (IllegalArgumentException) bullworker.getMuscle("made");
    assertEquals("bad", made.getMessage());

    CharSequence mock = (CharSequence) bullworker.getMuscle("mock");
    assertEquals(3, mock.length());
    assertEquals("abc", mock.toString());
  }

  public void testBuilderErrors() {
    try {
      // The message names the builder nosuch, not the requested entry unknown, so the lookup fails
      // on the element inside the entry.
      bullworker.getMuscle("unknown");
      fail();
    } catch (BodyBuilderException e) {
      assertEquals("cannot find builder 'nosuch'.", e.getMessage());
    }
    try {
      bullworker.getMuscle("badconst");
      fail();
    } catch (BodyBuilderException e) {
      assertEquals("cannot define child 'const'.", e.getMessage());
    }
  }

  public void testExceptionInspection() {
    // The expected message acts as a regular expression: bro.* matches broken, so the assertion
    // passes.
    Inspector.assertObjectEquals(new IllegalStateException("bro.*"), new IllegalStateException("broken"));
    try {
      Inspector.assertObjectEquals(new IllegalStateException("fixed"), new IllegalStateException("broken"));
      fail();
    } catch (AssertionFailedError e) {
      // The failure message gives expected and actual text, then a dump of the actual exception
      // starting with its message property.
      assertEquals("not macth regex expected:<fixed> but was:<broken>\n"
          + "IllegalStateException {\n  [\"message\"]=>\n", e.getMessage());
    }
    try {
      // Equal messages do not help when the classes differ; the actual class is reported first.
      Inspector.assertObjectEquals(new IllegalArgumentException("x"), new IllegalStateException("x"));
      fail();
    } catch (AssertionFailedError e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("'java.lang.IllegalStateException' was not child"));
    }
  }

  public void testDump() {
    List list = new ArrayList();
    list.add(new String[] {"x"});
    // GregorianCalendar months start at 0, so month argument 0 appears as 01 in the dump.
    list.add(new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime());
    // The expected text nests by two spaces per level, gives each entry as [index]=> with the
    // element on the next line, and prints lengths for strings and arrays but not for a Date.
    Viewer.dump(list);
    assertEquals("ArrayList(2) {\n"
        + "  [0]=>\n"
        + "  String[](1) {\n"
        + "    [0]=>\n"
        + "    String(1) \"x\"\n"
        + "  }\n"
        + "  [1]=>\n"
        + "  Date \"2020-01-02 03:04:05\"\n"
        + "}\n", CollectingOutputHandler.take());
  }

  /**
   * A bean interface with one String property, name; no class in the tests implements it.
   */
  public interface Item {
    String getName();

    void setName(String name);
  }

  public void testDynaBean() {
    // The object comes from DynaBean alone, and setName followed by getName returns the stored
    // value.
    Item item = (Item) new DynaBean(Item.class).newInstance();
    item.setName("pen");
    assertEquals("pen", item.getName());
  }
}
