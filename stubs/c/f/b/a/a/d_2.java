// Stand-in for Google Mobile Ads' ad request (obfuscated name): carries nothing, as no ad network is asked.
package c.f.b.a.a;

public class d_2 {

    // the request builder
    public static class a_2 {

        public d_2 a() {
            return new d_2();
        }
    }
}
