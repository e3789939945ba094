/*
 * Shares the JDK's immutable empty list as a raw List constant.
 */
package j3;

import java.util.Collections;
import java.util.List;

final class EmptyList {
    /** The read-only empty list. */
    static final List INSTANCE = Collections.EMPTY_LIST;
}
