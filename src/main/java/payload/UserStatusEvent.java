/*
 * String-valued ValueEvent, same shape as NormalEvent under another type.
 */
package payload;

public class UserStatusEvent extends ValueEvent {
  public UserStatusEvent(String name, String value) {
    super(name, value);
  }
}
