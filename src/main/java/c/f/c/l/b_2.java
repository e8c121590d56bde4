package c.f.c.l;

import java.util.Set;

/**
 * Factory handed to the container; it builds the user agent source from every registered e plus
 * the shared store.
 */
public final class b_2 implements c.f.c.f.e {

    public static final b_2 a = new b_2();

    @Override
    public Object a(c.f.c.f.a_2 container) {
        // Each element is later cast to a_2 when the string is built, so only a_2 instances may be
        // registered under e.
        Set<e> libraries = container.c(e.class);
        return new c_2(libraries, d_2.b());
    }
}
