/*
 * Runs one test case read from a DIConTestCaseXML against a component whose dependencies are
 * injected. It builds the component by setter or constructor injection, optionally seeds the
 * database, and invokes the named method reflectively. It then checks the expected exception,
 * return value, injected objects and database contents, in that order, and finally calls the
 * wind-up methods listed for the injected objects. setXML must supply the XML before runTest runs.
 */
package bodybuilder.test.dicon;

import bodybuilder.builder.argument.Argument;
import bodybuilder.exception.BodyBuilderException;
import bodybuilder.inspector.Inspector;
import bodybuilder.test.TestCaseXML;
import bodybuilder.test.XMLTestCase;
import bodybuilder.test.common.Catch;
import bodybuilder.test.common.Execute;
import bodybuilder.test.common.Return;
import bodybuilder.test.database.DatabaseAssertion;
import bodybuilder.test.database.DatabaseSetUp;
import bodybuilder.util.ExtendedPropertyUtils;
import bodybuilder.util.ObjectUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

public class DIConTestCase extends XMLTestCase {
  protected DIConTestCaseXML xml = null;

  protected void setXML(TestCaseXML xml) {
    this.xml = (DIConTestCaseXML) xml;
  }

  protected void runTest() {
    info("'" + getName() + "' is started .");

    debug("description is:" + "\n" + xml.getDescription());

    String target = xml.getTarget();
    int type = xml.getType();
    debug("target is '" + target + "'(Type" + type + ").");

    // build component
    InjectedObjects injectedObjects = xml.getInjectedObjects();
    // The same InjectedObjects instance is reused later for the expected-object comparison and for
    // wind-up, so both see whatever the invoked method did to the injected objects.
    Object component = buildComponent(target, type, injectedObjects);

    // set up database
    DatabaseSetUp databaseSetUp = xml.getDatabaseSetUp();
    if (databaseSetUp != null) {
      debug("set up database by '" + databaseSetUp.getFile() + "'.");
      // Seeding comes after construction and before the call under test.
      databaseSetUp.setUp();
    }

    // execute
    Execute execute = xml.getExecute();
    String method = execute.getMethod();
    Argument argument = execute.getArgument();
    debug("invoked method is '" + method + "' as '" + target + "'.");
    Object actualReturn = null;
    Throwable cause = null;
    try {
      // Only a failure whose cause is an InvocationTargetException, meaning the invoked method
      // itself threw, is kept as the exception under test. Its inner cause is unwrapped, so an
      // exception such as IllegalStateException thrown by the method is what gets compared. Any
      // other BodyBuilderException is rethrown.
      actualReturn = ObjectUtils.invokeMethod(component, method,
        argument.getClasses(), argument.getArguments());
    } catch (BodyBuilderException e) {
      if (e.getCause() instanceof InvocationTargetException) {
        cause = ((InvocationTargetException) e.getCause()).getCause();
        debug("'" + cause + "' was catched.");
      } else {
        throw e;
      }
    }
    debug("'" + method + "' was invoked.");

    // catch
    Catch expectedCatch = xml.getCatch();
    // The exception is compared field by field only when a catch is expected and its type matches.
    // An expected catch that does not match fails with the actual cause, which may be null. An
    // exception when no catch is expected also fails.
    if ((expectedCatch != null)
      &&
      (ObjectUtils.instance_of(cause, expectedCatch.getType()))
      ) {
      debug("verify catched exception.");
      Inspector.assertObjectEquals(expectedCatch.getException(), cause);
      debug("catched exception value was corrected.");
    } else {
      if (expectedCatch != null) {
        throw new BodyBuilderException("unexpected exception " + "'" + cause
          + "' but was '" + expectedCatch.getType() + "'.", cause);
      } else if (cause != null) {
        throw new BodyBuilderException("unexpected exception " + "'" + cause
          + "'.", cause);
      }
    }

    // return value
    Return expectedReturn = xml.getReturn();
    // The return value is checked only when the XML gives one; after a caught exception,
    // actualReturn is still null.
    if (expectedReturn != null) {
      debug("verify return value.");
      Inspector.assertObjectEquals(expectedReturn.getValue(), actualReturn);
      debug("return value was corrected.");
    }

    // validate expected objects
    InjectedObjects expectedObjects = xml.getExpectedObjects();
    if (expectedObjects != null) {
      String[] names = expectedObjects.getNames();
      for (int i = 0; i < names.length; i++) {
        debug("verify object '" + names[i] + "' as '" + component + "'.");
        Object expectedObject = expectedObjects.getObject(names[i]);
        // Each expected name is looked up among the input objects, not on the component, so the
        // comparison is against those objects as the invoked method left them.
        Object actualObject = injectedObjects.getObject(names[i]);
        Inspector.assertObjectEquals(expectedObject, actualObject);
        debug("'" + names[i] + "' was corrected.");
      }
    }

    // validate database
    DatabaseAssertion databaseAssertion = xml.getDatabaseAssertion();
    if (databaseAssertion != null) {
      debug("verify database by '" + databaseAssertion.getFile() + "'.");
      databaseAssertion.assertDataSetEquals();
      debug("database was corrected.");
    }

    // wind up
    windup(injectedObjects);

    info("test was ended.");
  }

  /**
   * Returns the instance named by target. With setter injection, the component is created from its
   * name alone, and each input object, if any, is set as the property of the same name. With
   * constructor injection, input objects are required, and their classes and values, taken as
   * parallel arrays, select and feed the constructor. Any other type throws.
   */
  private Object buildComponent(String target, int type,
    InjectedObjects injectedObjects) {
    Object component = null;
    switch(type) {
      case DIConTestCaseXML.SETTER_INJECTION:
        debug("build component.");
        component = ObjectUtils.getObject(target);
        if (injectedObjects != null) {
          Map objects = injectedObjects.getObjectMap();
          Iterator names = objects.keySet().iterator();
          while (names.hasNext()) {
            String name = (String) names.next();
            Object object = objects.get(name);
            debug("inject object '" + name + "'.");
            ExtendedPropertyUtils.setProperty(component, name, object);
          }
        }
        break;
      case DIConTestCaseXML.CONSTRUCTOR_INJECTION:
        if (injectedObjects == null) {
          throw new BodyBuilderException("undefined injection objects for"
            + " type " + DIConTestCaseXML.CONSTRUCTOR_INJECTION + ".");
        }
        Class[] classes = injectedObjects.getClasses();
        Object[] arguments = injectedObjects.getObjects();
        debug("build component and inject objects.");
        component = ObjectUtils.getInstance(target, classes, arguments);
        break;
      default:
        throw new BodyBuilderException("uninplemented injection type '" + type
          + "'.");
    }
    return component;
  }

  /**
   * For every input object, calls each wind-up Execute listed for its name, in order, on that
   * object rather than on the component. Names with a null or empty list are skipped. An exception
   * from any call propagates and stops the remaining wind-ups.
   */
  private void windup(InjectedObjects injectedObjects) {
    // setter injection may run without injected objects
    if (injectedObjects == null) {
      return;
    }
    String[] names = injectedObjects.getNames();
    for (int i = 0; i < names.length; i++) {
      Object component = injectedObjects.getObject(names[i]);
      Execute[] windup = injectedObjects.getWindUp(names[i]);
      if ((windup == null) || (windup.length < 1)) {
        continue;
      }
      debug("wind up component '" + names[i] + "'.");
      for (int j = 0; j < windup.length; j++) {
        String method = windup[j].getMethod();
        Argument argument = windup[j].getArgument();
        debug("execute method '" + method + "' as '"
          + component.getClass().getName() + "' for wind up.");
        ObjectUtils.invokeMethod(component, windup[j].getMethod(), argument
          .getClasses(), argument.getArguments());
      }
    }
  }

}
