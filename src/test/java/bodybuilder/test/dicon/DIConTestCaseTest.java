/*
 * Runs the XML-described cases in the dicon case directory through the shared runner helpers and
 * checks which cases pass and what the failing ones report. A second test runs the setter case
 * alone, keeping its XML object to inspect the injected objects afterwards.
 */
package bodybuilder.test.dicon;

import bodybuilder.test.XML;
import bodybuilder.test.XMLTestRunner;
import bodybuilder.test.XMLTestRunnerTest;

import java.util.Arrays;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;
import junit.framework.TestFailure;
import junit.framework.TestResult;

public class DIConTestCaseTest extends TestCase {
  static final String CASES = XMLTestRunnerTest.CASES + "dicon/";

  public void testDIConCases() throws Throwable {
    TestResult result = XMLTestRunnerTest.run(new String[] {CASES});
    // Of the four cases, setter and constructor must give no failure from find, while
    // expected-differs and no-component must.
    assertEquals(4, result.runCount());
    assertNull(XMLTestRunnerTest.find(result, "setter"));
    assertNull(XMLTestRunnerTest.find(result, "constructor"));

    TestFailure differs = XMLTestRunnerTest.find(result, "expected-differs");
    assertTrue(differs.thrownException() instanceof AssertionFailedError);
    // The check is indexOf > 0, so "[Nobody]" must appear after the start of the message, not at
    // index 0.
    assertTrue(differs.exceptionMessage(), differs.exceptionMessage().indexOf("[Nobody]") > 0);

    TestFailure noComponent = XMLTestRunnerTest.find(result, "no-component");
    assertEquals("undefined injection objects for type 3.", noComponent.exceptionMessage());
  }

  public void testWindUpOnInjectedObject() {
    DIConTestCaseXML xml = (DIConTestCaseXML) XML.newXML(CASES + "setter.xml");
    // Running the test object directly keeps xml in hand, so its injected objects can still be
    // read after the run.
    TestResult result = XMLTestRunner.doRun(xml.getTest());
    assertTrue(result.wasSuccessful());
    // the method added "Bob" to the injected list, then its wind-up added "closed"
    assertEquals(Arrays.asList(new Object[] {"Bob", "closed"}), xml.getInjectedObjects().getObject("log"));
  }
}
