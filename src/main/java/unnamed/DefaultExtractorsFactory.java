/*
 * A stateless factory with one shared instance. The no-argument call returns
 * DefaultExtractors.createDefault(), and the URI/header variant delegates to
 * ExtractorsFactoryDefaults, passing itself.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

  /** The single instance of this factory. */
  public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

  @Override
  public final Extractor[] createExtractors() {
    return DefaultExtractors.createDefault();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
  }
}
