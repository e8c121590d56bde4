/*
 * Builds object pools that create a fresh instance whenever the backing pool is empty and run a
 * resetter on every released instance. Both factory methods wrap an androidx SynchronizedPool,
 * which guards acquire and release with a lock. For objects implementing Poolable, the wrapper
 * sets a flag on the object returned by g(): false on acquire and true on release.
 */
package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

public final class FactoryPools {

  /**
   * Builds a pool that holds at most prePoolSize idle instances and uses the no-op resetter a, so
   * released objects are kept exactly as they were.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pools.Pool<T> a(int prePoolSize, Factory<T> factory) {

    Pools.Pool<T> pool = new Pools.SynchronizedPool<>(prePoolSize);
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) a;

    return new FactoryPool<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  public static <T> Pools.Pool<List<T>> a() {

    // Holds at most 20 idle lists; the casts through wildcards only adapt the fixed factory and
    // resetter instances to List<T>.
    Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(20);
    Factory<List<T>> factory = (Factory<List<T>>) (Factory<?>) new c.c.a.t.k.b_2();
    Resetter<List<T>> resetter = (Resetter<List<T>>) (Resetter<?>) new c.c.a.t.k.c_2();

    return new FactoryPool<List<T>>(pool, factory, resetter);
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

  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override public T acquire() {
      T result = pool.acquire();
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

    @Override public boolean release(T instance) {
      if (instance instanceof Poolable) {
        // The object is going back into the pool.
        ((c.c.a.t.k.d_2.b_2) ((Poolable) instance).g()).a = true;
      }
      // The resetter runs before the pool is asked to keep the instance. It therefore still runs
      // when a full pool rejects the instance and release returns false.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

}
