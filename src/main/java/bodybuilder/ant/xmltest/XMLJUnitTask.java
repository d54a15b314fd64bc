/*
 * Wraps Ant's JUnit task so that nested xmltest elements run XMLTestRunner over test-case paths.
 * The paths reach each run through one system property. The stock test, batchtest, formatter and
 * forkmode inputs throw BuildException; only XMLJUnitTest and ExtendedFormatterElement children
 * are accepted. execute collects every path and pushes fork and todir down to the tests. In fork
 * mode it gives the path list to ExtendedCommandlineJava so each JVM gets one path. Otherwise it
 * joins the paths into one comma-separated property before running the base task.
 */
package bodybuilder.ant.xmltest;

import bodybuilder.test.XMLTestRunner;
import bodybuilder.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.optional.junit.BatchTest;
import org.apache.tools.ant.taskdefs.optional.junit.FormatterElement;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTask;
import org.apache.tools.ant.taskdefs.optional.junit.JUnitTest;
import org.apache.tools.ant.types.CommandlineJava;
import org.apache.tools.ant.types.Environment;

/**
 * 2モードで動作する
 * 1. forkモード
 *  ネストした全testを実行し、各testのpathをシステムプロパティで渡す
 * 2.non-forkモード
 *  先頭のtestのみ実行し、全testのpathをカンマ区切りでシステムプロパティに渡す
 *  1件目はoutfileをこのタスクで設定する
 */
public class XMLJUnitTask extends JUnitTask {
    /**
     * Key of the system property that ExtendedCommandlineJava writes per fork and
     * ExtendedXMLJUnitResultFormatter reads.
     */
    static final String TEST_PROP_KEY_ROOT_DIRS = "bodybuilder.test.root.dirs";

    /**
     * perTest is called on super, which bypasses the throwing override below. Each test then gets
     * its own command line and consumes exactly one path.
     */
    public XMLJUnitTask() throws Exception {
        // Always setting each test
        super.setForkMode(new JUnitTask.ForkMode("perTest"));
    }

    /**
     * Defaults to true. It is applied to every nested test in execute rather than being kept as a
     * task attribute.
     */
    private boolean forked = true;
    public void setFork(boolean sw) {
        forked = sw;
    }
    public void setForkMode(JUnitTask.ForkMode forkmode) {
        throw new BuildException("The <xmltest> type doesn't support the \"forkmode\" attribute.");
    }

    private File todir = null;
    public void setTodir(File dir) {
        todir = dir;
    }

    public void addExFormatter(ExtendedFormatterElement fe) {
        super.addFormatter(fe);
    }
    public void addFormatter(FormatterElement fe) {
        throw new BuildException("The <xmljunit> type doesn't support the nested \"formatter\" element.");
    }

    /**
     * ネストするtest要素を管理
     */
    private List tests = new ArrayList();
    public void addXmlTest(XMLJUnitTest test) {
        tests.add(test);
    }
    public void addTest(JUnitTest test) {
        throw new BuildException("The <xmljunit> type doesn't support the nested \"test\" element.");
    }
    public BatchTest createBatchTest() {
        throw new BuildException("The <xmljunit> type doesn't support the nested \"batchtest\" element.");
    }

    /**
     * pathのシステムプロパティを差し替えるコマンドライン
     */ 
    private ExtendedCommandlineJava commandline = null;
    /**
     * Created once and cached. The instance given the path list in execute is therefore the same
     * one returned on every later call.
     */
    protected CommandlineJava getCommandline() {
        if (commandline == null) {
            commandline = new ExtendedCommandlineJava();
            commandline.setClassname("org.apache.tools.ant.taskdefs.optional.junit.JUnitTestRunner");
        }
        return commandline;
    }

    /**
     * 各testのpathを集め、fork/todirの設定を各testに伝播する
     */
    public void execute() throws BuildException {
        List pathList = new ArrayList();
        int count = tests.size();
        for (int i = 0; i < count; i++) {
            XMLJUnitTest test = (XMLJUnitTest)tests.get(i);
            if (test.isNamed()) {
                throw new BuildException("The <test> type doesn't support the \"name\" attribute.");
            }
            // The path is collected for every test, including those skipped below in non-fork
            // mode. For example, two tests with paths a and b give the property value "a,b".
            pathList.add(test.getPath());
            
            // setFork2 marks fork as already set, so the later setFork calls on the test are
            // accepted and ignored.
            test.setFork2(forked);
            if (test.getTodir() == null) {
                // The task's todir only fills in tests that have no todir of their own.
                test.setTodir(todir);
            }

            if (forked == false) {
                if (i > 0) {
                    continue; // ignore 2nd later tests
                }
                // outfileをここで動的に設定
                test.setOutfile("TEST-" + XMLTestRunner.class.getName());
            }

            super.addTest(test);
        }

        if (forked) {
            ((ExtendedCommandlineJava)getCommandline())
                .setPathList(pathList);
        } else {
            // must only one test, configured in ExtendedXMLJUnitResultFormatter
            // never forked
            // inherit to main process
            Environment.Variable prop = new Environment.Variable();
            prop.setKey(TEST_PROP_KEY_ROOT_DIRS);
            prop.setValue(Utils.join(pathList, ","));
            addConfiguredSysproperty(prop);
        }

        // Both configurations above must be in place before the base task starts running tests.
        super.execute();
    }
}
