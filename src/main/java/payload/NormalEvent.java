/*
 * String-valued ValueEvent that only adds a public constructor.
 */
package payload;

public class NormalEvent extends ValueEvent {
  public NormalEvent(String name, String value) {
    super(name, value);
  }
}
