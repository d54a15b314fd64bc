/*
 * Compares expected and actual objects for tests, recording the path walked in an ObjectBackTrace.
 * assertObjectEquals picks an inspector for the expected object through InspectorMapping. It
 * requires one of the actual's class names or packages to be among that inspector's targets, then
 * delegates inside an indented trace block; without an inspector it checks class names and equals.
 * Subclasses recurse through assertObjectEquals for nested values. Every mismatch ends in rethrow,
 * which throws JUnit's AssertionFailedError carrying the dumped trace, and Config flags can switch
 * individual checks off.
 */
package bodybuilder.inspector;

import bodybuilder.util.Config;
import bodybuilder.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import junit.framework.AssertionFailedError;

public abstract class Inspector {

  /**
   * Class or package names this inspector accepts for the actual object.
   */
  private List targets = new ArrayList();

  public List getTargets() {
    return targets;
  }

  public void addTarget(String target) {
    this.targets.add(target);
  }

  public abstract void assertEquals(Object expected, Object actual, ObjectBackTrace trace);

  public static void assertObjectEquals(Object expected, Object actual) {
    ObjectBackTrace trace = new ObjectBackTrace();
    assertObjectEquals(expected, actual, trace);
    // Reached only on success; a failure has already dumped and discarded the buffer.
    trace.clear();
  }

  public static void assertObjectEquals(Object expected, Object actual, ObjectBackTrace trace) {
    // Appended first so that even a null mismatch shows the actual in the dump.
    trace.append(actual);

    assertNullEquals(expected, actual, trace);

    // Past assertNullEquals, either both values are null or neither is.
    if ((expected == null && actual == null)) {
      return;
    }

    Inspector inspector = InspectorMapping.getInspector(expected);
    if (inspector != null) {
      List actualClassNames = ObjectUtils.getClassNames(actual);
      List targets = inspector.getTargets();

      boolean isImplement = false;
      for (int i = 0; i < actualClassNames.size(); i++) {
        String type = (String) actualClassNames.get(i);
        String pkg = ObjectUtils.getPackage(type, true);
        if (targets.contains(type) || targets.contains(pkg)) {
          isImplement = true;
          break;
        }
      }
      if (!isImplement) {
        rethrow("unimplement class", inspector.getTargets(), actual.getClass().getName(), trace);
      }

      trace.indent();
      inspector.assertEquals(expected, actual, trace);
      trace.unindent();
    } else {
      // Class names are checked only when Config enables it; equals then decides.
      assertClassEquals(expected, actual, trace);
      if (!expected.equals(actual)) {
        rethrow(expected, actual, trace);
      }
    }
  }

  protected static void assertNullEquals(Object expected, Object actual, ObjectBackTrace trace) {
    if (expected != null && actual == null ||
        expected == null && actual != null) {
      rethrow(expected, actual, trace);
    }
  }

  protected static void assertClassEquals(Object expected, Object actual, ObjectBackTrace trace) {
    if (!Config.isInspectionClass()) return;

    Class expectedClass = expected.getClass();
    Class actualClass = actual.getClass();
    // Compared by name, so same-named classes from different class loaders count as equal.
    if (!expectedClass.getName().equals(actualClass.getName())) {
      rethrow("classes differ", expectedClass, actualClass, trace);
    }
  }

  protected void assertSizeEquals(int expected, int actual, ObjectBackTrace trace) {
    assertSizeEquals("size differ", expected, actual, trace);
  }

  protected void assertSizeEquals(String message, int expected, int actual, ObjectBackTrace trace) {
    if (!Config.isInspectionSize()) return;

    if (expected != actual) {
      rethrow(message, String.valueOf(expected), String.valueOf(actual), trace);
    }
  }

  protected void assertKeySetEquals(Set expected, Set actual, ObjectBackTrace trace) {
    assertKeySetEquals("key set differ", expected, actual, trace);
  }

  protected void assertKeySetEquals(String message, Set expected, Set actual, ObjectBackTrace trace) {
    // Every expected key must be in actual; extra actual keys fail only in strict mode, so
    // expected {a} against actual {a, b} passes otherwise.
    Iterator expectedIte = expected.iterator();
    Iterator actualIte = actual.iterator();

    while (expectedIte.hasNext()) {
      Object expectedElement = expectedIte.next();
      if (!actual.contains(expectedElement)) {
        rethrow(message, expectedElement, null, trace);
      }
    }

    if (Config.isInspectionKeySetStrictly()) {
      while (actualIte.hasNext()) {
        Object actualElement = actualIte.next();
        if (!expected.contains(actualElement)) {
          rethrow(message, null, actualElement, trace);
        }
      }
    }
  }

  protected void assertRegexEquals(String regex, String actual, ObjectBackTrace trace) {
    assertRegexEquals("not macth regex", regex, actual, trace);
  }

  protected void assertRegexEquals(String message, String regex, String actual, ObjectBackTrace trace) {
    // Both null passes and one null fails; otherwise the whole actual string must match the regex.
    if (regex == null && actual == null) return;
    if (actual == null || regex == null) {
      rethrow(message, regex, actual, trace);
    }
    if (!actual.matches(regex)) {
      rethrow(message, regex, actual, trace);
    }
  }

  protected static void rethrow(Object expected, Object actual, ObjectBackTrace trace) {
    rethrow(null, expected, actual, trace);
  }

  /**
   * Builds, for example, "objects differ expected:<1> but was:<2>", then a line break and the
   * trace, and the dump leaves the trace unusable.
   */
  protected static void rethrow(String message, Object expected, Object actual, ObjectBackTrace trace) {
    StringBuffer buffer = new StringBuffer();
    if (message == null) {
      buffer.append("objects differ");
    } else {
      buffer.append(message);
    }
    buffer.append(" ");
    buffer.append("expected:<");
    buffer.append(expected);
    buffer.append("> but was:<");
    buffer.append(actual);
    buffer.append(">");
    buffer.append(System.getProperty("line.separator"));
    buffer.append(trace.dump());
    throw new AssertionFailedError(buffer.toString());
  }
}
