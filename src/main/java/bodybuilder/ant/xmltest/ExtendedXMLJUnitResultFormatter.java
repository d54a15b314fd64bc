/*
 * Renames each suite before the XML report starts, based on the root-dirs system property. A
 * single directory gives its dot-separated form as the name. Several comma-separated directories
 * give the XMLTestRunner class name.
 */
package bodybuilder.ant.xmltest;

import bodybuilder.test.XMLTestRunner;
import bodybuilder.util.FileUtils;

import org.apache.tools.ant.taskdefs.optional.junit.JUnitTest;
import org.apache.tools.ant.taskdefs.optional.junit.XMLJUnitResultFormatter;

public class ExtendedXMLJUnitResultFormatter 
    extends XMLJUnitResultFormatter {

    public void startTestSuite(JUnitTest suite) {
        String property = System.getProperty(XMLJUnitTask.TEST_PROP_KEY_ROOT_DIRS);

        if (property.indexOf(",") < 0) {
            // one testcasedir
            suite.setName(FileUtils.toDotSeparatedValue(property));
        } else {
            // combined testcasedir
            suite.setName(XMLTestRunner.class.getName());
        }
        // The name must be set before the base call, so that the report is written under the new
        // suite name.
        super.startTestSuite(suite);
    }
}
