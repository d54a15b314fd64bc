/*
 * Prints a Date on one line: its info text, then the time quoted as year-month-day and 24-hour
 * clock in the default time zone.
 */
package bodybuilder.viewer;

import bodybuilder.util.ObjectUtils;
import bodybuilder.viewer.handler.OutputHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateViewer extends Viewer {

    public void output(Object object, OutputHandler handler) {
        Date date = (Date) object;
        // A new formatter is made on each call, so no instance is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        handler.print(ObjectUtils.getInfo(object) + " " + "\"" + format.format(date) + "\"");
    }
}
