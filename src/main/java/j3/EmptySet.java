package j3;

import java.util.Collections;
import java.util.Set;

final class EmptySet {
    /** The read-only empty set. */
    static final Set INSTANCE = Collections.EMPTY_SET;
}
