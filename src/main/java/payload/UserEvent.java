/*
 * ValueEvent with an int value, which serializes as a JSON number.
 */
package payload;

public class UserEvent extends ValueEvent {
  public UserEvent(String name, int value) {
    super(name, value);
  }
}
