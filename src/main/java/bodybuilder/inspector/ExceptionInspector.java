/*
 * Compares two exceptions. The actual must be an instance of the expected's class. Messages are
 * compared by regex or by equality, as Config selects, and causes are compared recursively only
 * when enabled.
 */
package bodybuilder.inspector;

import bodybuilder.util.Config;
import bodybuilder.util.ObjectUtils;

public class ExceptionInspector extends Inspector {

  public void assertEquals(Object expected, Object actual, ObjectBackTrace trace) {
    Exception expectedException = (Exception) expected;
    Exception actualException = (Exception) actual;

    // A subclass of the expected type passes.
    if (!ObjectUtils.instance_of(actualException, expectedException.getClass())) {
      rethrow("'" + actualException.getClass().getName() + "' was not child '" + expectedException.getClass().getName() + "'", expected, actual, trace);
    }

    String expectedMessage = expectedException.getMessage();
    String actualMessage = actualException.getMessage();
    // The key marks the message in the trace, so a failure dump shows which part differed.
    trace.appendKey("message");
    if (Config.isInspectionExceptionRegex()) {
      assertRegexEquals(expectedMessage, actualMessage, trace);
    } else {
      assertObjectEquals(expectedMessage, actualMessage, trace);
    }

    final Throwable expectedCause = expectedException.getCause();
    final Throwable actualCause = actualException.getCause();
    if (Config.isInspectionExceptionCause()) {
      trace.appendKey("cause");
      assertObjectEquals(expectedCause, actualCause, trace);
    }
  }
}
