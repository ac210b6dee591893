package unnamed;

/**
 * Class containing the Goppa code-specific parameters.
 */
public class GoppaCodeParameters 
	extends dj4
{
	/**
	 * The length of the words.
	 */
	public int n;
	
	/**
	 * The dimension of the code.
	 */
	public int k;
	
	/**
	 * The field over which the code is built.
	 */
	public sl4 field;
	
	/**
	 * The Goppa polynomial.
	 */
	public am4 goppaPoly;
	
	/**
	 * The parity-check matrix.
	 */
	public ql4 parityCheckMatrix;
	
	/**
	 * The permutation introduced.
	 */
	public zl4 permutation;

	/**
	 * The inverse of the square roots (modulo g) of all elements of F_2^m.
	 */
	public am4[] qInv;

	//Construct a set of goppa code-specific parameters from all the elements.
	public GoppaCodeParameters(int n, int k, sl4 field, am4 goppa, ql4 h, zl4 p, String digest)
	{
		super(true, digest);
		// All fields are public, and qInv is not recomputed if field or goppaPoly is reassigned
		// later.
		this.n = n;
		this.k = k;
		this.field = field;
		this.goppaPoly = goppa;
		this.parityCheckMatrix = h;
		this.permutation = p;
		cm4 dqp;
		
		// Calculate the square roots of the code
		dqp = new cm4(field, goppa);
		// The square-root data depends only on the field and the Goppa polynomial, not on h or p.
		this.qInv = dqp.getSquareRootMatrix();
	}
	
	//Construct a set of goppa code-specific parameters from some of the elements.
	public GoppaCodeParameters(int n, int k, sl4 field, am4 goppa, zl4 p, String digest)
	{
		// The parity-check matrix is built in canonical form from the field and the Goppa
		// polynomial.
		this(n, k, field, goppa, ul4.createCanonicalCheckMatrix(field, goppa), p, digest);
	}
	
	/**
	 * @return Returns the field.
	 */
	public sl4 getField()
	{
		return field;
	}
	
	/**
	 * @return Returns the Goppa Polynomial.
	 */
	public am4 getGoppaPoly()
	{
		return goppaPoly;
	}
	
	/**
	 * @return Returns the parity-check matrix.
	 */
	public ql4 getH()
	{
		return parityCheckMatrix;
	}

	/**
	 * @return Returns the dimension ofthe code.
	 */
	public int getK()
	{
		return k;
	}

	/**
	 * @return Returns the length of the code.
	 */
	public int getN()
	{
		return n;
	}

	/**
	 * @return Returns the permutation.
	 */
	public zl4 getP()
	{
		return permutation;
	}

	/**
	 * @return Returns the matrix of the inverse of the square roots modulo g.
	 */
	public am4[] getQInv()
	{
		return qInv;
	}

	/**
	 * @return Returns the capability of the code.
	 */
	public int getT()
	{
		// The correction capability t equals the polynomial degree, so a degree-50 Goppa
		// polynomial gives t = 50.
		return goppaPoly.getDegree();
	}

}
