/*
 * Checks the pool helper and the user-agent component without the app's screens. The object-pool
 * test counts factory calls: two acquires on an empty pool of capacity 1 create two objects.
 * Releasing the first fits and sets its verifier flag. Releasing the second is refused because the
 * pool is full. The next acquire returns the first object with its flag cleared and creates
 * nothing new. The user-agent test builds a component runtime with two set entries, then adds a
 * store entry, which must appear at the end.
 */
package com.jalderen.status.saver;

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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    static class Thing implements FactoryPools.Poolable {
        final c.c.a.t.k.d_2.b_2 verifier = new c.c.a.t.k.d_2.b_2();

        @Override
        public c.c.a.t.k.d_2 g() {
            return verifier;
        }
    }

    @Test
    public void poolCreatesOnDemandMarksObjectsAndRefusesPastItsSize() {
        // An array, so the anonymous factory can change the count.
        int[] created = {0};
        Pools.Pool<Thing> pool = FactoryPools.a(1, new FactoryPools.Factory<Thing>() {
            @Override
            public Thing create() {
                created[0]++;
                return new Thing();
            }
        });
        Thing first = pool.acquire();
        Thing second = pool.acquire();
        assertEquals(2, created[0]);
        assertFalse(first.verifier.a);
        assertTrue(pool.release(first));
        assertTrue(first.verifier.a);
        // Capacity 1 is already taken by first.
        assertFalse(pool.release(second));
        assertSame(first, pool.acquire());
        assertFalse(first.verifier.a);
        assertEquals(2, created[0]);
    }

    @Test
    public void listPoolHandsBackClearedLists() {
        Pools.Pool<List<String>> pool = FactoryPools.a();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void userAgentJoinsEntriesAndAddsTheStoreOnlyWhenItHasEntries() {
        // d_2.b is static and shared by everything in the JVM, so it is nulled before and after
        // the test to keep store entries from other code out of the result.
        d_2.b = null;
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.<ComponentRegistrar>emptyList(),
                Component.intoSet(new a_2("fire-core", "16.0.0"), e.class),
                Component.intoSet(new a_2("app", "1.0"), e.class),
                Component.builder(f.class).add(Dependency.setOf(e.class)).factory((ComponentFactory) b_2.a).build());
        f userAgent = runtime.get(f.class);
        String plain = userAgent.a();
        // Compared as sets because the order of the collected e entries is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("fire-core/16.0.0", "app/1.0")), new HashSet<>(Arrays.asList(plain.split(" "))));
        assertEquals(plain.trim(), plain);
        d_2.b().a.add(new a_2("store", "2"));
        // The same f instance now reports the store entry, so the string is built on each call to
        // a().
        assertEquals(plain + " store/2", userAgent.a());
        d_2.b = null;
    }
}
