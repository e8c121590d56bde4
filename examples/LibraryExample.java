// Example of the two library calls nothing in the app uses: the object pools (app.util.pool.FactoryPools) and the
// user-agent string (c.f.c.l.b_2 as a firebase ComponentFactory). Runs under Robolectric, since the pools log
// through android.util.Log: mvn -B -q test -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false
import androidx.core.util.Pools;

import app.util.pool.FactoryPools;

import c.f.c.l.a_2;
import c.f.c.l.b_2;
import c.f.c.l.d_2;
import c.f.c.l.e;
import c.f.c.l.f;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The pool hands Thing objects its verifier through g(), and that verifier's flag a tracks whether
 * the object is in the pool or handed out.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    static class Thing implements FactoryPools.Poolable {
        final c.c.a.t.k.d_2.b_2 verifier = new c.c.a.t.k.d_2.b_2();

        @Override
        public c.c.a.t.k.d_2 g() {
            return verifier;
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        // A pool of capacity 2: when it is empty, acquire() calls the factory's create() for a new
        // Thing.
        Pools.Pool<Thing> things = FactoryPools.a(2, new FactoryPools.Factory<Thing>() {
            @Override
            public Thing create() {
                return new Thing();
            }
        });
        Thing thing = things.acquire();
        System.out.println("EXAMPLE acquired, released flag = " + thing.verifier.a);
        things.release(thing);
        // Prints true, because release sets the flag; the acquire above left it false.
        System.out.println("EXAMPLE released, released flag = " + thing.verifier.a);

        // The no-argument overload gives a pool of lists. LibraryCallsTest expects a released list
        // to come back as the same object, emptied, so this prints "[] (same list: true)".
        Pools.Pool<List<String>> lists = FactoryPools.a();
        List<String> list = lists.acquire();
        list.add("a");
        list.add("b");
        lists.release(list);
        List<String> again = lists.acquire();
        System.out.println("EXAMPLE list back from the pool: " + again + " (same list: " + (again == list) + ")");

        // Entries added to this shared store are appended after the component entries, as in
        // LibraryCallsTest's "plain + store/2" check.
        d_2.b().a.add(new a_2("store-lib", "3.0"));
        Component userAgent = Component.builder(f.class).add(Dependency.setOf(e.class)).factory((ComponentFactory) b_2.a).build();
        // Runnable::run runs the runtime's work on the calling thread, and no registrars are
        // given, so only the three components listed here exist.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.<ComponentRegistrar>emptyList(),
                Component.intoSet(new a_2("fire-core", "16.0.0"), e.class),
                Component.intoSet(new a_2("app", "1.0"), e.class), userAgent);
        // Expected to hold "fire-core/16.0.0" and "app/1.0" in either order, followed by
        // "store-lib/3.0".
        System.out.println("EXAMPLE user agent: " + runtime.get(f.class).a());
    }
}
