/*
 * Tries each parser in array order and returns the first non-null result; if every parser returns
 * null, the input's text is wrapped as a plain text result.
 */
package unnamed;

import java.util.regex.Pattern;

public class ResultParser {

  /**
   * Order decides priority, so JSON parsing is attempted before text parsing.
   */
  public static final ParserStrategy[] parsers = new ParserStrategy[] {
          new JsonResultParser(),
          new TextResultParser()
  };

  static {
    Pattern.compile("\\d*");
    Pattern.compile("[a-zA-Z0-9]*");
    Pattern.compile("&");
    Pattern.compile("=");
  }

  public static ParseResult parseResult(ResponseInput input) {
    for (ParserStrategy parser : parsers) {
      ParseResult result = parser.parse(input);
      if (result != null) {
        return result;
      }
    }
    return new PlainTextResult(input.getText(), null);
  }
}
