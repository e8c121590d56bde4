/*
 * Builds one c_2 from every e the component container holds, together with the shared d_2
 * instance; the static field is the single factory instance.
 */
package c.f.c.l;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class b_2 implements ComponentFactory {

    public static final b_2 a = new b_2();

    @Override
    public Object create(ComponentContainer container) {
        Set<e> libraries = container.setOf(e.class);
        return new c_2(libraries, d_2.b());
    }
}
