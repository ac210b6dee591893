/*
 * Builds an event with code "101" that carries the given text.
 */
package unnamed;

public class ErrorWithMessage extends BaseEvent {
    //put :  exception_msg: msg
   public ErrorWithMessage(String msg) {
        super("101");
        put("exception_msg", msg);
    }
}
