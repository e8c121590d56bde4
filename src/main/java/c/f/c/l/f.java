/*
 * Declares a single method, a(), returning a string; c_2 implements it.
 */
package c.f.c.l;

public interface f {

    String a();
}
