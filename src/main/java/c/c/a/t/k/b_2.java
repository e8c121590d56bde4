package c.c.a.t.k;

import app.util.pool.FactoryPools;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory of the list pool: each call builds a new empty list.
 */
public final class b_2 implements FactoryPools.Factory<List<Object>> {

  /**
   * This is called only when the pool has no released list to hand back.
   */
  @Override public List<Object> create() {
    return new ArrayList<>();
  }
}
