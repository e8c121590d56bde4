/*
 * Declares an empty interface with no members, so implementing it adds no methods.
 */
package c.f.c.i.b;

public interface a_2 {}
