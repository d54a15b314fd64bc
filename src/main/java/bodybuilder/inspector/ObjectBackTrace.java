/*
 * Keeps a text trace of the path taken through nested objects during a comparison: values as lines
 * indented two spaces per level, keys and indexes as labelled lines. Two stacks of buffer offsets
 * let it roll back, so each new key or index replaces its earlier siblings and unindent drops the
 * finished block. Only the path to the current point remains. indent and unindent must pair, and
 * keys or indexes need an open indent.
 */
package bodybuilder.inspector;

import bodybuilder.util.ObjectUtils;

import java.util.Stack;

public class ObjectBackTrace {
  private static final String NL = System.getProperty("line.separator");
  private static final String TAB = "  ";
  private StringBuffer buffer = new StringBuffer();
  private int level = 0;
  private Stack indentPoints = new Stack();
  private Stack indexPoints = new Stack();

  public ObjectBackTrace() {}

  /**
   * With \n as separator, "X\nA\n" becomes "X\nA {\n", pushing indent offset 2, the start of the A
   * line, and index offset 6, the end.
   */
  public void indent() {
    this.level++;
    if (this.buffer.toString().endsWith(NL)) {
       int len = this.buffer.length();
       this.buffer.delete(len - NL.length(), len);
    }
    this.buffer.append(" {");
    setIndentPosition();
    this.buffer.append(NL);
    setIndexPosition();
  }

  /**
   * Deletes back to the start of the line that opened the block when an indent offset was
   * recorded, removing the whole block.
   */
  public void unindent() {
    this.level--;
    rollbackIndentPosition();
    this.indexPoints.pop();
  }

  public void append(Object object) {
    nest();
    this.buffer.append(ObjectUtils.getInfo(object));
    this.buffer.append(NL);
  }

  public void appendIndex(int index) {
    rollbackIndexPosition();
    nest();
    this.buffer.append("[" + index + "]=>");
    this.buffer.append(NL);
  }

  public void appendKey(Object key) {
    appendKey(key, null);
  }

  public void appendKey(Object key, String suffix) {
    rollbackIndexPosition();
    nest();
    this.buffer.append("[\"" + key + "\"]");
    if (suffix != null) {
      this.buffer.append(suffix);
    }
    this.buffer.append("=>");
    this.buffer.append(NL);
  }

  /**
   * Empties and then drops the buffer, so the trace cannot be used afterwards.
   */
  String dump() {
    String trace = this.buffer.toString();
    clear();
    this.buffer = null;
    return trace;
  }

  void clear() {
    this.buffer.delete(0, this.buffer.length());
  }

  private void nest() {
    for (int i = 0; i < this.level; i++) {
      this.buffer.append(TAB);
    }
  }

  private void setIndentPosition() {
    int pos = this.buffer.lastIndexOf(NL);
    if (pos >= 0) {
      this.indentPoints.push(new Integer(pos + NL.length()));
    }
  }

  private void rollbackIndentPosition() {
    if (this.indentPoints.size() < 1) return;
    Integer pos = (Integer) this.indentPoints.pop();
    if (pos != null) {
      this.buffer.delete(pos.intValue(), this.buffer.length());
    }
  }

  private void setIndexPosition() {
    int pos = this.buffer.lastIndexOf(NL);
    if (pos >= 0) {
      this.indexPoints.push(new Integer(pos + NL.length()));
    }
  }

  private void rollbackIndexPosition() {
    Integer pos = (Integer) this.indexPoints.lastElement();
    if (pos != null && pos.intValue() < this.buffer.length()) {
      this.buffer.delete(pos.intValue(), this.buffer.length());
    }
  }
}
