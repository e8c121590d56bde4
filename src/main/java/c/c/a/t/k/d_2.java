package c.c.a.t.k;

/**
 * State verifier of a pooled object; b_2 records whether the object is in the pool.
 */
public abstract class d_2 {

  /**
   * Each call returns a new, unshared verifier whose a starts as false.
   */
  public static d_2 a() {
    return new b_2();
  }

  public static final class b_2 extends d_2 {
    // True while the object sits in the pool (released), false once acquired.
    public volatile boolean a;
  }
}
