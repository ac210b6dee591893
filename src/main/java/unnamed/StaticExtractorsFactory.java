/*
 * A stateless singleton factory that builds a new extractor array from
 * ExtractorRegistry.newExtractors on every request.
 */
package unnamed;

public final class StaticExtractorsFactory implements ExtractorsFactory {

    public static final StaticExtractorsFactory instance = new StaticExtractorsFactory();

    @Override
    public final Extractor2[] createExtractors(){
        return ExtractorRegistry.newExtractors();
    }
}
