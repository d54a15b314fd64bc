package bodybuilder.test;

import bodybuilder.test.database.ItemDao;
import bodybuilder.util.ObjectUtils;

import java.util.Collections;
import java.util.List;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;
import junit.framework.TestFailure;
import junit.framework.TestResult;

public class XMLTestRunnerTest extends TestCase {
  public static final String CASES = "src/test/resources/cases/";

  /** runs the given paths as the runner's main does */
  public static TestResult run(String[] paths) throws Throwable {
    return XMLTestRunner.doRun(XMLTestRunner.suite(paths));
  }

  /** the failure or error of the named test, null when it passed */
  public static TestFailure find(TestResult result, String name) {
    List problems = Collections.list(result.failures());
    problems.addAll(Collections.list(result.errors()));
    for (int i = 0; i < problems.size(); i++) {
      TestFailure problem = (TestFailure) problems.get(i);
      // A test's toString reads "name(...)"; matching through the "(" keeps one name from matching
      // another that it prefixes.
      if (problem.failedTest().toString().startsWith(name + "(")) {
        return problem;
      }
    }
    return null;
  }

  public void testUsualCases() throws Throwable {
    TestResult result = run(new String[] {CASES + "usual", CASES + "missing"});
    // the missing path is skipped; every file, with or without <description>, is a test
    assertEquals(4, result.runCount());
    assertNull(find(result, "return"));
    assertNull(find(result, "catch"));

    TestFailure wrong = find(result, "wrong-return");
    assertTrue(wrong.thrownException() instanceof AssertionFailedError);
    assertTrue(wrong.exceptionMessage(), wrong.exceptionMessage().startsWith(
        "objects differ expected:<4> but was:<3>" + System.getProperty("line.separator") + "Integer"));

    TestFailure unexpected = find(result, "unexpected");
    // An unexpected exception counts as an error, not a failure.
    assertFalse(unexpected.thrownException() instanceof AssertionFailedError);
    assertTrue(unexpected.exceptionMessage().startsWith("unexpected exception 'java.lang.NumberFormatException"));
    // Of the four tests, two pass, one fails and one errors.
    assertEquals(1, result.failureCount());
    assertEquals(1, result.errorCount());

    // a package-private static method is called without an instance
    assertTrue(ObjectUtils.isStaticMethod(ItemDao.class.getDeclaredMethod("connect", new Class[0])));
  }

  public void testSuiteFromSettings() throws Throwable {
    // bodybuilder.test.root.dirs holds a.xml; skipped/ is in bodybuilder.test.ignore.dirs
    TestResult result = XMLTestRunner.doRun(XMLTestRunner.suite());
    assertEquals(1, result.runCount());
    assertTrue(result.wasSuccessful());
  }

  public void testDescription() {
    TestCaseXML xml = (TestCaseXML) XML.newXML(CASES + "usual/catch.xml");
    // Whitespace around the description is kept as written.
    assertEquals("  a static method that throws  ", xml.getDescription());
    // The name is the file name without ".xml".
    assertEquals("catch", xml.getName());
  }
}
