/*
 * Abstract base type with no members, extended by a_2.
 */
package c.f.c.l;

public abstract class e {

    public e() {}

}
