/*
 * Turns sets of e into a space-separated string of name/version tokens. Tokens for the set given
 * at construction are joined once and cached in field a, while a() appends tokens from the shared
 * d_2 store on every call.
 */
package c.f.c.l;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements f {

    public final String a;
    public final d_2 b;

    public c_2(Set<e> libraries, d_2 store) {
        this.a = c_2.a(libraries);
        this.b = store;
    }

    @Override
    public String a() {
        if (this.b.a().isEmpty()) {
            return this.a; // no need for more work
        } else {
            return this.a + " " + c_2.a(this.b.a());
        }
    }

    /**
     * Example: entries with name x, version 1 and name y, version 2 give "x/1 y/2", in the set's
     * iteration order. An empty set gives an empty string. Each entry is cast to a_2.
     */
    public static String a(Set<e> libraries) {
        StringBuilder userAgent = new StringBuilder();
        Iterator<e> libraryIterator = libraries.iterator();
        while (libraryIterator.hasNext()) {
            a_2 library = (a_2) libraryIterator.next();
            userAgent
                    .append(library.a)
                    .append('/')
                    .append(library.b);
            if (libraryIterator.hasNext()) {
                userAgent.append(' ');
            }
        }
        return userAgent.toString();
    }
}
