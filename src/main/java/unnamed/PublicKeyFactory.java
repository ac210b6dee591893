/*
 * Builds key parameters from an encoded subject public key info. The byte-array and stream
 * overloads parse ASN.1 into a PublicKeyInfo, and every path ends in createKey(keyInfo,
 * defaultParams). That method picks a KeyConverter from the static converters map by the key's
 * algorithm identifier. Six identifiers are registered, and two of them share
 * AlgorithmKeyConverter. An identifier that is not in the map causes an IOException. defaultParams
 * is passed through, but none of the converters shown here read it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory to create public key parameters from an encoded subject public key info.
 */
public class PublicKeyFactory
{
    public static KeyParameters createKey(
        byte[]  keyInfoData)
        throws IOException
    {
        // The whole array is parsed as a single ASN.1 primitive before it is viewed as key info.
        return createKey(PublicKeyInfo.getInstance(ASN1Primitive.fromByteArray(keyInfoData)));
    }

    public static KeyParameters createKey(
        InputStream     inStr)
        throws IOException
    {
        // Only one ASN.1 object is read from the stream; any bytes after it are left unread.
        return createKey(PublicKeyInfo.getInstance(new Asn1InputStream(inStr).readObject()));
    }

    public static KeyParameters createKey(
        PublicKeyInfo   keyInfo)
        throws IOException
    {
        // The single-argument form passes null as defaultParams.
        return createKey(keyInfo, null);
    }

    public static KeyParameters createKey(
        PublicKeyInfo  keyInfo,
        Object  defaultParams)
        throws IOException
    {
        AlgorithmId algId = keyInfo.getAlgorithm();

        // The map is a raw Map, so a cast is needed; a null result means the identifier was not
        // registered.
        KeyConverter converter = (KeyConverter)converters.get(algId.getAlgorithm());

        if (converter != null)
        {
            return converter.convert(keyInfo, defaultParams);
        }

        // The message includes the unmatched identifier to help diagnosis.
        throw new IOException("algorithm identifier in public key not recognised: " + algId.getAlgorithm());
    }

    public static class RawKeyConverter
        extends KeyConverter
    {
        @Override
        public KeyParameters convert(PublicKeyInfo info, Object defaultParams)
            throws IOException
        {
            // The public key data's bytes are taken as they are, with no further structure parsed.
            return new RawKeyParameters(info.getPublicKeyData().getBytes());
        }
    }

    public static class AlgorithmKeyConverter
        extends KeyConverter
    {
        @Override
        public KeyParameters convert(PublicKeyInfo info, Object defaultParams)
            throws IOException
        {
            // The parameter set comes from the algorithm identifier itself, so both identifiers
            // registered with this converter can share one instance.
            return new AlgorithmKeyParameters(KeyUtils.parameterOf(info.getAlgorithm()), info.getPublicKeyData().getOctets());
        }
    }

    public static class ParamsKeyConverter
        extends KeyConverter
    {
        @Override
        public KeyParameters convert(PublicKeyInfo info, Object defaultParams)
            throws IOException
        {
            // The digest comes from the algorithm parameters, while the key bytes are taken as
            // they are.
            return new DigestKeyParameters(info.getPublicKeyData().getBytes(), KeyUtils.treeDigestOf(TreeDigestHolder.getInstance(info.getAlgorithm().getParameters())));
        }
    }

    public static class TreeKeyConverter
        extends KeyConverter
    {
        @Override
        public KeyParameters convert(PublicKeyInfo info, Object defaultParams)
            throws IOException
        {
            // The tree height and digest come from the algorithm parameters, and the seed and root
            // come from the parsed key body; the key needs both parts.
            TreeKeyParams xmssParams = TreeKeyParams.getInstance(info.getAlgorithm().getParameters());

            ObjectIdentifier treeDigest = xmssParams.getTreeDigest().getAlgorithm();
            PublicKeyStructure keyStruct = PublicKeyStructure.getInstance(info.parsePublicKey());

            TreeParameters xmssPublicKey = new TreeParameters(xmssParams.getHeight(), KeyUtils.digestOf(treeDigest));

            return new TreePublicKeyParameters.Builder(xmssPublicKey).withPublicSeed(keyStruct.getPublicSeed()).withRoot(keyStruct.getRoot()).build();
        }
    }

    public static class LayeredTreeKeyConverter
        extends KeyConverter
    {
        @Override
        public KeyParameters convert(PublicKeyInfo info, Object defaultParams)
            throws IOException
        {
            TreeDigestParams xmssParams = TreeDigestParams.getInstance(info.getAlgorithm().getParameters());

            ObjectIdentifier treeDigest = xmssParams.getTreeDigest().getAlgorithm();
            PublicKeyStructure keyStruct = PublicKeyStructure.getInstance(info.parsePublicKey());

            // Unlike the single-tree case, the layer count is also read from the algorithm
            // parameters.
            LayeredTreeParameters xmssMTPublicKey = new LayeredTreeParameters(xmssParams.getHeight(), xmssParams.getLayers(), KeyUtils.digestOf(treeDigest));

            return new LayeredTreePublicKeyParameters.Builder(xmssMTPublicKey).withPublicSeed(keyStruct.getPublicSeed()).withRoot(keyStruct.getRoot()).build();
        }
    }

    public static abstract class KeyConverter
    {
        public abstract KeyParameters convert(PublicKeyInfo keyInfo, Object defaultParams)
            throws IOException;
    }

    /**
     * The map is public and mutable, so other code can register more converters by identifier.
     */
    public static Map  converters = new HashMap();

    static
    {
        // Registration runs once, when the class is initialized, so every createKey call sees
        // these entries.
        converters.put(KeyAlgorithmIds.firstAlgorithmKeyId, new AlgorithmKeyConverter());
        converters.put(KeyAlgorithmIds.secondAlgorithmKeyId, new AlgorithmKeyConverter());
        converters.put(KeyAlgorithmIds.paramsKeyId, new ParamsKeyConverter());
        converters.put(KeyAlgorithmIds.rawKeyId, new RawKeyConverter());
        converters.put(KeyAlgorithmIds.treeKeyId, new TreeKeyConverter());
        converters.put(KeyAlgorithmIds.layeredTreeKeyId, new LayeredTreeKeyConverter());
    }

}
