/*
 * Drives the Ant tasks in-process through one build file: each test configures a new Project, runs
 * a single target, and then reads the XML report that target wrote or checks the message of the
 * BuildException it threw. Report checks look only at the opening testsuite tag and match its name
 * and tests attributes as plain substrings.
 */
package bodybuilder.ant.xmltest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import junit.framework.TestCase;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

public class XMLJUnitTaskTest extends TestCase {

  /**
   * A new Project per call, so no property or target state carries over between runs; the test
   * JVM's own class path is passed to the build file as test.classpath.
   */
  private void execute(String target) {
    Project project = new Project();
    project.init();
    project.setUserProperty("test.classpath", System.getProperty("java.class.path"));
    ProjectHelper.configureProject(project, new File("src/test/resources/ant/build.xml"));
    project.executeTarget(target);
  }

  /** the first testsuite element of a report */
  private String suite(String report) throws IOException {
    // The returned text runs from "<testsuite " up to, but not including, the closing '>' of that
    // tag, so the attribute checks cannot match anything nested inside the suite.
    String xml = new String(Files.readAllBytes(new File("target/ant-reports/" + report).toPath()), "UTF-8");
    int start = xml.indexOf("<testsuite ");
    return xml.substring(start, xml.indexOf('>', start));
  }

  public void testFork() throws IOException {
    execute("fork");
    // one JVM and one report per path, named by the dotted path
    String usual = suite("fork/TEST-src.test.resources.cases.usual.xml");
    assertTrue(usual, usual.indexOf(" name=\"src.test.resources.cases.usual\"") > 0);
    assertTrue(usual, usual.indexOf(" tests=\"4\"") > 0);
    String dicon = suite("fork/TEST-src.test.resources.cases.dicon.xml");
    assertTrue(dicon, dicon.indexOf(" name=\"src.test.resources.cases.dicon\"") > 0);
    assertTrue(dicon, dicon.indexOf(" tests=\"4\"") > 0);
  }

  public void testNoFork() throws IOException {
    execute("nofork");
    // Without forking, both paths run under one suite named after the runner, so a single report
    // counts 4 + 4 = 8 tests.
    String all = suite("nofork/TEST-bodybuilder.test.XMLTestRunner.xml");
    assertTrue(all, all.indexOf(" name=\"bodybuilder.test.XMLTestRunner\"") > 0);
    assertTrue(all, all.indexOf(" tests=\"8\"") > 0);
  }

  public void testRefusals() {
    String[][] refusals = {
        {"test", "The <xmljunit> type doesn't support the nested \"test\" element."},
        {"formatter", "The <xmljunit> type doesn't support the nested \"formatter\" element."},
        {"forkmode", "The <xmltest> type doesn't support the \"forkmode\" attribute."}};
    for (int i = 0; i < refusals.length; i++) {
      // fail() throws AssertionFailedError, which the catch below does not take, so a target that
      // builds without complaint surfaces as a failure named after that target.
      try {
        execute(refusals[i][0]);
        fail(refusals[i][0]);
      } catch (BuildException e) {
        assertTrue(e.getMessage(), e.getMessage().endsWith(refusals[i][1]));
      }
    }
  }
}
