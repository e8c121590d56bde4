/*
 * Holds an immutable pair of non-null strings, a library name and its version, as a subtype of e,
 * and gives the pair value equality, hashing and a readable text form. c_2 reads both fields
 * directly to build its name/version tokens.
 */
package c.f.c.l;

public final class a_2 extends e {

    public final String a;
    public final String b;

    public a_2(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.a = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.b = version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof e) {
            a_2 that = (a_2) o;
            return this.a.equals(that.a)
                    && this.b.equals(that.b);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Multiplies by 1000003 and XORs in each field's hash in turn, with int overflow wrapping,
        // so equal pairs always hash alike.
        h *= 1000003;
        h ^= a.hashCode();
        h *= 1000003;
        h ^= b.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{"
                + "libraryName=" + a + ", "
                + "version=" + b
                + "}";
    }

}
