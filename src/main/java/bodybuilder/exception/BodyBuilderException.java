/*
 * Unchecked exception wrapping parse, configuration and OGNL failures so they propagate without
 * throws clauses.
 */
package bodybuilder.exception;

public class BodyBuilderException extends RuntimeException {

  public BodyBuilderException() {
    super();
  }

  public BodyBuilderException(String message) {
    super(message);
  }

  public BodyBuilderException(Throwable cause) {
    super(cause);
  }

  public BodyBuilderException(String message, Throwable cause) {
    super(message, cause);
  }
}
