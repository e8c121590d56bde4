// Stand-in for Google Mobile Ads' AdListener (obfuscated name): every callback does nothing unless overridden.
package c.f.b.a.a;

public abstract class b_2 {

    // the ad failed to load
    public void a(int error) {
    }

    // the ad loaded
    public void d() {
    }

    public void o() {
    }
}
