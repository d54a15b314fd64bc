/*
 * A JUnit test entry fixed to XMLTestRunner that carries a test-case path instead of a class name.
 * setPath strips any drive letter, keeps the path and derives the outfile name from it. The fork
 * setting can only come through setFork2, called by the task, and isNamed lets the task reject an
 * explicit name.
 */
package bodybuilder.ant.xmltest;

import bodybuilder.test.XMLTestRunner;
import bodybuilder.util.FileUtils;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTest;

public class XMLJUnitTest extends JUnitTest {
    private boolean named = false;
    private String path = null;
    private boolean forkSet = false;

    public XMLJUnitTest() {
        super(XMLTestRunner.class.getName());
    }

    public boolean isNamed() {
        return named;
    }

    public void setName(String name) {
        named = true;
        super.setName(name);
    }
    
    public void setFork(boolean value) {
        // JUnitTask.addTest hands its own fork on again; the value of setFork2 stays.
        if (forkSet) {
            // Once setFork2 has run, later calls are ignored, so the task's per-test value wins.
            // Before that, any call throws.
            return;
        }
        throw new BuildException("The <xmltest> type doesn't support the \"fork\" attribute.");
    }
    // for xmljunit
    void setFork2(boolean flag) {
        forkSet = true;
        super.setFork(flag);
    }

    public void setPath(String aPath) {
        aPath = FileUtils.removeDriveLetter(aPath);
        path = aPath;

        String outfile = "TEST-" + FileUtils.toDotSeparatedValue(aPath); // does not contain extention
        setOutfile(outfile);
    }
    public String getPath() {
        return path;
    }
}
