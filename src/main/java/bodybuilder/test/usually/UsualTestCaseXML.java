/*
 * Parses an ordinary method test case from the inherited XML root into a Target, an Execute, an
 * optional database set-up, and an optional expected return, catch and database assertion.
 * UsualTestCase reads these through the getters. build requires the target, input and expected
 * elements. Absent optional elements leave their fields null, which the runner takes as nothing to
 * do.
 */
package bodybuilder.test.usually;

import bodybuilder.test.TestCaseXML;
import bodybuilder.test.common.Catch;
import bodybuilder.test.common.Execute;
import bodybuilder.test.common.Return;
import bodybuilder.test.common.Target;
import bodybuilder.test.database.DatabaseAssertion;
import bodybuilder.test.database.DatabaseSetUp;
import bodybuilder.util.jdom.JDOMUtils;

import org.jdom.Element;

public class UsualTestCaseXML extends TestCaseXML {

    protected Target target = null;

    protected Execute execute = null;

    protected DatabaseSetUp databaseSetUp = null;

    protected Return ret = null;

    protected Catch catch_ = null;

    protected DatabaseAssertion databaseAssertion = null;

    protected void build() {
        super.build();

        // load target.
        loadTarget(root);

        // load input.
        Element input = JDOMUtils.getRequiredChild(root, "input");
        loadInput(input);

        // load expected.
        Element expected = JDOMUtils.getRequiredChild(root, "expected");
        loadExpect(expected);
    }

    protected void loadTarget(Element root) {
        Element target = JDOMUtils.getRequiredChild(root, "target");
        // Parsing the target, including any constructor arguments, is left to the Target class.
        this.target = new Target(target);
    }

    private void loadInput(Element input) {
        // --- load execute.
        Element e = JDOMUtils.getRequiredChild(input, "execute");
        execute = new Execute(e);
        // --- database set up
        Element databaseElem = input.getChild("database");
        if (databaseElem != null) {
            // Receives the directory that contains the test case file.
            databaseSetUp = new DatabaseSetUp(databaseElem, file.getParent());
        }
    }

    /**
     * The three children are optional and read independently; an empty expected element yields a
     * test that only checks that the call does not throw.
     */
    protected void loadExpect(Element expected) {
        Element ret = expected.getChild("return");
        if (ret != null) {
            this.ret = new Return(ret);
        }
        Element catchElem = expected.getChild("catch");
        if (catchElem != null) {
            catch_ = new Catch(catchElem);
        }
        Element databaseElem = expected.getChild("database");
        if (databaseElem != null) {
            databaseAssertion = new DatabaseAssertion(databaseElem, file.getParent());
        }
    }

    public Target getTarget() {
        return target;
    }

    public Execute getExecute() {
        return execute;
    }

    public DatabaseSetUp getDatabaseSetUp() {
        return databaseSetUp;
    }

    public Return getReturn() {
        return ret;
    }

    public Catch getCatch() {
        return catch_;
    }

    public DatabaseAssertion getDatabaseAssertion() {
        return databaseAssertion;
    }

}
