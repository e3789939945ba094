package j3;

import java.util.Collections;
import java.util.List;

final class t_2 {
    /** The read-only empty list. */
    static final List a = Collections.EMPTY_LIST;
}
