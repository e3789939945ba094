package j3;

import java.util.Collections;
import java.util.Set;

final class v_2 {
    /** The read-only empty set. */
    static final Set a = Collections.EMPTY_SET;
}
