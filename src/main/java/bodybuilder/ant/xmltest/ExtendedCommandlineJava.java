/*
 * Builds the forked JVM command line and fills in the root-dirs system property on each call. The
 * constructor registers a placeholder system property. getCommandline swaps that placeholder for
 * "-D" plus the root-dirs key, "=", and the next path from the front of the list given to
 * setPathList. setPathList must be called first, or the placeholder stays in the output.
 */
package bodybuilder.ant.xmltest;

import java.util.List;

import org.apache.tools.ant.types.Commandline;
import org.apache.tools.ant.types.CommandlineJava;
import org.apache.tools.ant.types.Environment;

public class ExtendedCommandlineJava extends CommandlineJava {
    private static final String REPLACE_KEY = "@" +
        ExtendedCommandlineJava.class.getName() + "@REPLACE_KEY";
    private static final String REPLACE_VALUE = "@" +
        ExtendedCommandlineJava.class.getName() + "@REPLACE_VALUE";
    private static final String REPLACE_SYSPROP = 
        "-D" + REPLACE_KEY + "=" + REPLACE_VALUE;
    private static final String PATH_PROPERTY_PREFIX =
        "-D" + XMLJUnitTask.TEST_PROP_KEY_ROOT_DIRS + "=";

    private List pathList = null;

    public ExtendedCommandlineJava() {
        Environment.Variable var = new Environment.Variable();
        var.setKey(REPLACE_KEY);
        var.setValue(REPLACE_VALUE);
        super.addSysproperty(var);
    }

    public void setPathList(List aPathList) {
        pathList = aPathList;
    }

    public String[] getCommandline() {
        String[] cmdarray = super.getCommandline();

        // With no list or an empty list the placeholder is returned unchanged, and the loop below
        // never calls remove on an empty list.
        if (pathList == null || pathList.size() < 1) {
            return cmdarray;
        }

        // replace dummy value
        for (int i = 0; i < cmdarray.length; i++) {
            if (REPLACE_SYSPROP.equals(cmdarray[i])) {
                // remove(0) takes the path out of the list it was given, which the task also
                // holds. Successive command lines therefore receive the paths in the order the
                // tests were collected, for example the first call gets the first path and the
                // second call gets the next one.
                cmdarray[i] = PATH_PROPERTY_PREFIX + pathList.remove(0);
            }
        }
        
        return cmdarray;
    }

    public String describeCommand() {
        // Describes the unmodified base command line, so describing a command never uses up a path
        // from the list.
        return Commandline.describeCommand(super.getCommandline());
    }
}
