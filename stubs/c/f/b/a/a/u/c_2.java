// Stand-in for Google Mobile Ads' initialization-complete listener (obfuscated name).
package c.f.b.a.a.u;

public interface c_2 {
}
