/*
 * Abstract base that keeps the BufferedSource it wraps and hands it back through source().
 */
package unnamed;

public abstract class ForwardingSource extends ForwardingSourceBase
{
  public final BufferedSource source;
  
  public ForwardingSource(BufferedSource source)
  {
    this.source = source;
  }
  
  public final BufferedSource source()
  {
    return source;
  }
}
