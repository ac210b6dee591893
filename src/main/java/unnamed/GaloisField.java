/*
 * Does arithmetic modulo size, using exponent and logarithm tables built from a generator, and
 * keeps zero and one as ready-made polynomials. PDF417_FIELD is the field modulo 929 with
 * generator 3. Multiplication and inversion go through the tables; addition and subtraction are
 * plain modular sums.
 */
package unnamed;

public final class GaloisField {
    public static final GaloisField PDF417_FIELD = new GaloisField(929, 3);
    public final int size;
    public final int[] expTable;
    public final int[] logTable;
    public final ModulusPolynomial zero;
    public final ModulusPolynomial one;

    public GaloisField(int size, int generator) {
        this.size = size;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        // expTable[i] = generator^i mod size, e.g. 1, 3, 9, 27 for the PDF417 field.
        for (int index = 0; index < size; index++) {
            this.expTable[index] = x;
            x = (x * generator) % size;
        }
        // logTable inverts expTable; logTable[0] is never set, which is why logOf rejects 0.
        for (int index = 0; index < size - 1; index++) {
            this.logTable[this.expTable[index]] = index;
        }
        this.zero = new ModulusPolynomial(this, new int[]{0});
        this.one = new ModulusPolynomial(this, new int[]{1});
    }

    public ModulusPolynomial getZero() {
        return this.zero;
    }

    public ModulusPolynomial getOne() {
        return this.one;
    }

    public ModulusPolynomial polynomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.zero;
        }
        // Only the first of the degree + 1 entries is set, giving a single-term polynomial.
        int[] aCoefficients = new int[degree + 1];
        aCoefficients[0] = coefficient;
        return new ModulusPolynomial(this, aCoefficients);
    }

    public int add(int a, int b) {
        return (a + b) % this.size;
    }

    public int subtract(int a, int b) {
        // Adding size first keeps the result non-negative: subtract(2, 5) = (929 + 2 - 5) % 929 =
        // 926.
        return (this.size + a - b) % this.size;
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // For a = 3 the log is 1, so the result is expTable[927] = 3^927, and 3^927 times 3 gives
        // 3^928 = 1.
        return this.expTable[(this.size - this.logTable[a]) - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo size - 1 because generator^(size - 1) wraps back to 1.
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }

    public int getSize() {
        return this.size;
    }

    public int expAt(int a) {
        return this.expTable[a];
    }

    public int logOf(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return this.logTable[a];
    }
}
