/*
 * Parses a dependency-injection test case from the inherited XML root into fields that
 * DIConTestCase reads through the getters. build reads the required target, input and expected
 * elements in that order. The target's injection type must be set first, because both the input
 * and the expected component elements are parsed with it. Absent optional elements leave their
 * fields null, which the runner treats as nothing to set up or check.
 */
package bodybuilder.test.dicon;

import bodybuilder.test.TestCaseXML;
import bodybuilder.test.common.Catch;
import bodybuilder.test.common.Execute;
import bodybuilder.test.common.Return;
import bodybuilder.test.database.DatabaseAssertion;
import bodybuilder.test.database.DatabaseSetUp;
import bodybuilder.util.jdom.JDOMUtils;

import org.jdom.Element;

public class DIConTestCaseXML extends TestCaseXML {
  /**
   * These codes correspond to the target element's type attribute values "2" and "3".
   */
  public static final int SETTER_INJECTION = 2;

  public static final int CONSTRUCTOR_INJECTION = 3;

  protected String target = null;

  private int type = SETTER_INJECTION;

  protected Execute execute = null;

  protected Return ret = null;

  protected Catch catch_ = null;

  protected InjectedObjects injectedObjects = null;

  protected DatabaseSetUp databaseSetUp = null;

  protected InjectedObjects expectedObjects = null;

  protected DatabaseAssertion databaseAssertion = null;

  // -------------------------------
  // @see bodybuilder.test.TestCaseXML#build()
  // -------------------------------
  protected void build() {
    super.build();

    // --- load kind of object.
    loadTarget(root);

    // --- load input.
    Element input = JDOMUtils.getRequiredChild(root, "input");
    loadInput(input);

    // --- load expect.
    Element expected = JDOMUtils.getRequiredChild(root, "expected");
    loadExpect(expected);
  }

  /**
   * load target.
   * @param root
   */
  protected void loadTarget(Element root) {
    Element target = JDOMUtils.getRequiredChild(root, "target");
    this.target = target.getTextTrim();
    String type = target.getAttributeValue("type");
    // A missing type attribute passes null, which leaves the default setter injection.
    loadType(type);
  }

  private void loadType(String type) {
    // Any value other than "2" or "3", including null, keeps the current type, so unknown codes
    // are treated as setter injection.
    if ("2".equals(type)) {
      this.type = SETTER_INJECTION;
    } else if ("3".equals(type)) {
      this.type = CONSTRUCTOR_INJECTION;
    }
  }

  private void loadInput(Element input) {
    // --- load execute.
    Element e = JDOMUtils.getRequiredChild(input, "execute");
    execute = new Execute(e);
    // --- component
    Element compElem = input.getChild("component");
    if (compElem != null) {

      // The input component is optional; without it, setter injection runs with no properties set,
      // while constructor injection fails when the component is built.
      injectedObjects = new InjectedObjects(compElem, type);

    }
    // --- database set up
    Element databaseElem = input.getChild("database");
    if (databaseElem != null) {
      // Receives the directory that contains the test case file.
      databaseSetUp = new DatabaseSetUp(databaseElem, file.getParent());
    }
  }

  protected void loadExpect(Element expected) {
    Element ret = expected.getChild("return");
    if (ret != null) {
      this.ret = new Return(ret);
    }
    Element catchElem = expected.getChild("catch");
    if (catchElem != null) {
      catch_ = new Catch(catchElem);
    }
    Element component = expected.getChild("component");
    if (component != null) {
      // Expected component objects are parsed with the same injection type as the inputs.
      expectedObjects = new InjectedObjects(component, type);
    }
    Element databaseElem = expected.getChild("database");
    if (databaseElem != null) {
      databaseAssertion = new DatabaseAssertion(databaseElem, file.getParent());
    }
  }

  // -------------------------------
  // getter
  // -------------------------------
  public String getTarget() {
    return target;
  }

  public int getType() {
    return type;
  }

  public Execute getExecute() {
    return execute;
  }

  public InjectedObjects getInjectedObjects() {
    return injectedObjects;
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

  public InjectedObjects getExpectedObjects() {
    return expectedObjects;
  }

  public DatabaseAssertion getDatabaseAssertion() {
    return databaseAssertion;
  }

}
