package c.c.a.t.k;

import app.util.pool.FactoryPools;

import java.util.List;

/**
 * Resetter of the list pool: a released list comes back empty.
 */
public final class c_2 implements FactoryPools.Resetter<List<Object>> {

  /**
   * The list object is kept and only emptied. The next acquire can return this same instance, now
   * empty.
   */
  @Override public void reset(List<Object> object) {
    object.clear();
  }
}
