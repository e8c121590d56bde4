package app.util.pool;

import android.util.Log;

import java.util.List;

/**
 * Wraps an inner pool so each object gets created on demand, reset on release, and tagged as in or
 * out of the pool when it is Poolable.
 */
public final class FactoryPools {

  @SuppressWarnings("unchecked")
  public static <T extends Poolable> b.h.j.b_2<T> a(int prePoolSize, Factory<T> factory) {

    b.h.j.b_2<T> pool = new b.h.j.d_2<>(prePoolSize);
    // Every pool built here shares the single no-op resetter, so released objects keep their
    // state.
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) a;

    return new c_2<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  public static <T> b.h.j.b_2<List<T>> a() {

    // The list pool holds at most 20 lists; extras released beyond that go uncached.
    b.h.j.b_2<List<T>> pool = new b.h.j.d_2<>(20);
    Factory<List<T>> factory = (Factory<List<T>>) (Factory<?>) new c.c.a.t.k.b_2();
    Resetter<List<T>> resetter = (Resetter<List<T>>) (Resetter<?>) new c.c.a.t.k.c_2();

    return new c_2<List<T>>(pool, factory, resetter);
  }

  public static final Resetter<Object> a = new Resetter<Object>() {
    @Override public void reset(Object object) {
      // no op
    }
  };

  public interface Poolable {
    c.c.a.t.k.d_2 g();
  }

  public interface Factory<T> {
    T create();
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  public static final class c_2<T> implements b.h.j.b_2<T> {
    public final b.h.j.b_2<T> c_4;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public c_2(b.h.j.b_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.c_4 = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    /**
     * Takes a pooled object, or builds one when the inner pool is empty; the flag is set false
     * either way.
     */
    @Override public T a() {
      T result = c_4.a();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        // The object is leaving the pool.
        ((c.c.a.t.k.d_2.b_2) ((Poolable) result).g()).a = false;
      }
      return result;
    }

    /**
     * The flag is set and the reset runs before the inner pool decides, so an instance it refuses
     * still comes back reset and marked.
     */
    @Override public boolean a(T instance) {
      if (instance instanceof Poolable) {
        // The object is going back into the pool.
        ((c.c.a.t.k.d_2.b_2) ((Poolable) instance).g()).a = true;
      }
      resetter.reset(instance);
      return c_4.a(instance);
    }
  }

}
