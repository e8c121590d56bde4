/*
 * Keeps one lazily created, process-wide d_2 that holds a HashSet of e. b() uses double-checked
 * locking on the volatile field, so concurrent first calls still create only one instance.
 */
package c.f.c.l;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class d_2 {

    public final Set<e> a;

    public static volatile d_2 b = null;

    public d_2() {
        this.a = new HashSet<>();
    }

    public static d_2 b() {
        d_2 local = b;
        if (local == null) {
            synchronized (d_2.class) {
                local = b;
                if (local == null) {
                    b = local = new d_2();
                }
            }
        }
        return local;
    }

    /**
     * Wraps the set in a read-only view while holding the set's lock; the view still shows later
     * changes to the set.
     */
    public Set<e> a() {
        synchronized (this.a) {
            return Collections.unmodifiableSet(this.a);
        }
    }
}
