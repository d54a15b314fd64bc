/*
 * Runs one test case read from a UsualTestCaseXML against an ordinary class. After optional
 * database seeding, the named method is resolved by name and argument classes and invoked
 * reflectively, either on a new instance or, for a static method, with no instance. The expected
 * exception, return value and database contents are then checked in that order. Unlike the
 * injection runner, there are no injected objects and no wind-up step.
 */
package bodybuilder.test.usually;

import bodybuilder.builder.argument.Argument;
import bodybuilder.exception.BodyBuilderException;
import bodybuilder.inspector.Inspector;
import bodybuilder.test.TestCaseXML;
import bodybuilder.test.XMLTestCase;
import bodybuilder.test.common.Catch;
import bodybuilder.test.common.Execute;
import bodybuilder.test.common.Return;
import bodybuilder.test.common.Target;
import bodybuilder.test.database.DatabaseAssertion;
import bodybuilder.test.database.DatabaseSetUp;
import bodybuilder.util.ObjectUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UsualTestCase extends XMLTestCase {
  protected UsualTestCaseXML xml = null;

  protected void setXML(TestCaseXML xml) {
    this.xml = (UsualTestCaseXML) xml;
  }

  protected void runTest() {
    info("'" + getName() + "' is started.");

    debug("description is:" + "\n" + xml.getDescription());

    Target target = xml.getTarget();
    debug("target is '" + target.getName() + "'.");

    // set up database
    DatabaseSetUp databaseSetUp = xml.getDatabaseSetUp();
    if (databaseSetUp != null) {
      debug("set up database by '" + databaseSetUp.getFile() + "'.");
      databaseSetUp.setUp();
    }

    // execute
    Execute execute = xml.getExecute();
    String methodName = execute.getMethod();
    Argument argument = execute.getArgument();
    debug("invoked method is '" + methodName + "' as '" + target.getName()
        + "'.");
    Class clazz = ObjectUtils.getClass(target.getName());
    // The method is looked up before any instance exists, because whether it is static decides
    // whether a constructor is needed.
    Method method = ObjectUtils.getMethod(clazz, methodName, argument.getClasses());
    Object object = null;
    if (!ObjectUtils.isStaticMethod(method)) {
      Argument constructor = target.getConstructor();
      // The constructor argument classes and values from the target element choose the
      // constructor; for a static method, object stays null.
      object = ObjectUtils.getInstance(target.getName(), constructor
          .getClasses(), constructor.getArguments());
    }

    Object actualReturn = null;
    Throwable cause = null;
    try {
      // This uses the same unwrapping as the injection runner: only an InvocationTargetException
      // cause is kept as the method's own exception, and anything else is rethrown.
      actualReturn = ObjectUtils.invokeMethod(clazz, object, method, argument
          .getArguments());
    }
    catch (BodyBuilderException e) {
      if (e.getCause() instanceof InvocationTargetException) {
        cause = ((InvocationTargetException) e.getCause()).getCause();
        debug("'" + cause + "' was catched.");
      }
      else {
        throw e;
      }
    }
    debug("'" + method + "' was invoked.");

    // catch
    Catch expectedCatch = xml.getCatch();
    // A matching expected catch is compared field by field. An expected catch that does not match,
    // or an exception when none was expected, fails with the cause attached.
    if ((expectedCatch != null)
        && (ObjectUtils.instance_of(cause, expectedCatch.getType()))) {
      debug("verify catched exception.");
      Inspector.assertObjectEquals(expectedCatch.getException(), cause);
      debug("catched exception value was corrected.");
    }
    else {
      if (expectedCatch != null) {
        throw new BodyBuilderException("unexpected exception " + "'" + cause
            + "' but was '" + expectedCatch.getType() + "'.", cause);
      }
      else if (cause != null) {
        throw new BodyBuilderException("unexpected exception " + "'" + cause
            + "'.", cause);
      }
    }

    // return value
    Return expectedReturn = xml.getReturn();
    if (expectedReturn != null) {
      debug("verify return value.");
      Inspector.assertObjectEquals(expectedReturn.getValue(), actualReturn);
      debug("return value was corrected.");
    }

    // validate database
    DatabaseAssertion databaseAssertion = xml.getDatabaseAssertion();
    if (databaseAssertion != null) {
      debug("verify database by '" + databaseAssertion.getFile() + "'.");
      databaseAssertion.assertDataSetEquals();
      debug("database was corrected.");
    }

    info("test was ended.");
  }

}
