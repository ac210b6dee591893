/*
 * Translates each AssetType ordinal into a case number for switch dispatch: Video 1, Image 2,
 * Audio 3. Any other constant reads 0.
 */
package unnamed;

import top.kikt.imagescanner.AssetType;

public final class AssetTypeSwitchMap
{
    public static final int[] $SwitchMap$top$kikt$imagescanner$AssetType = new int[AssetType.values().length];

    static
    {
        $SwitchMap$top$kikt$imagescanner$AssetType[AssetType.Video.ordinal()] = 1;
        $SwitchMap$top$kikt$imagescanner$AssetType[AssetType.Image.ordinal()] = 2;
        $SwitchMap$top$kikt$imagescanner$AssetType[AssetType.Audio.ordinal()] = 3;
    }
}
