/*
 * Fixed table of symbol size configurations, each pairing outer dimensions, inner data-region
 * dimensions and an error-correction block layout. The constructor derives total from the
 * BlockGroup by adding (dataSize + ecSize) times count for each EcBlock. Ids 1 to 24 have equal
 * width and height, and ids 25 to 30 do not. The configs array is built when the class loads, and
 * toString yields only the id.
 */
package app.table;

import app.blocks.BlockGroup;
import app.ecc.EcBlock;

/**
 * 版本配置参数类
 * 存储不同版本的尺寸和纠错块参数
 */
public final class RateConfig {
    /** 配置ID */
    public final int id;
    /** 符号宽度 */
    public final int width;
    /** 符号高度 */
    public final int height;
    /** 内部数据宽度 */
    public final int innerWidth;
    /** 内部数据高度 */
    public final int innerHeight;
    /** 纠错参数配置 */
    public final BlockGroup params;
    /** 由各块参数计算得到的总数 */
    public final int total;

    /** 预定义的配置表，包含不同版本的配置参数 */
    public static final RateConfig[] configs = {
        new RateConfig(1, 10, 10, 8, 8, new BlockGroup(5, new EcBlock(1, 3, 2))),
        new RateConfig(2, 12, 12, 10, 10, new BlockGroup(7, new EcBlock(1, 5, 2))),
        new RateConfig(3, 14, 14, 12, 12, new BlockGroup(10, new EcBlock(1, 8, 2))),
        new RateConfig(4, 16, 16, 14, 14, new BlockGroup(12, new EcBlock(1, 12, 2))),
        new RateConfig(5, 18, 18, 16, 16, new BlockGroup(14, new EcBlock(1, 18, 2))),
        new RateConfig(6, 20, 20, 18, 18, new BlockGroup(18, new EcBlock(1, 22, 2))),
        new RateConfig(7, 22, 22, 20, 20, new BlockGroup(20, new EcBlock(1, 30, 2))),
        new RateConfig(8, 24, 24, 22, 22, new BlockGroup(24, new EcBlock(1, 36, 2))),
        new RateConfig(9, 26, 26, 24, 24, new BlockGroup(28, new EcBlock(1, 44, 2))),
        new RateConfig(10, 32, 32, 14, 14, new BlockGroup(36, new EcBlock(1, 62, 2))),
        new RateConfig(11, 36, 36, 16, 16, new BlockGroup(42, new EcBlock(1, 86, 2))),
        new RateConfig(12, 40, 40, 18, 18, new BlockGroup(48, new EcBlock(1, 114, 2))),
        new RateConfig(13, 44, 44, 20, 20, new BlockGroup(56, new EcBlock(1, 144, 2))),
        new RateConfig(14, 48, 48, 22, 22, new BlockGroup(68, new EcBlock(1, 174, 2))),
        new RateConfig(15, 52, 52, 24, 24, new BlockGroup(42, new EcBlock(2, 102, 2))),
        new RateConfig(16, 64, 64, 14, 14, new BlockGroup(56, new EcBlock(2, 140, 2))),
        new RateConfig(17, 72, 72, 16, 16, new BlockGroup(36, new EcBlock(4, 92, 2))),
        new RateConfig(18, 80, 80, 18, 18, new BlockGroup(48, new EcBlock(4, 114, 2))),
        new RateConfig(19, 88, 88, 20, 20, new BlockGroup(56, new EcBlock(4, 144, 2))),
        new RateConfig(20, 96, 96, 22, 22, new BlockGroup(68, new EcBlock(4, 174, 2))),
        new RateConfig(21, 104, 104, 24, 24, new BlockGroup(56, new EcBlock(6, 136, 2))),
        new RateConfig(22, 120, 120, 18, 18, new BlockGroup(68, new EcBlock(6, 175, 2))),
        new RateConfig(23, 132, 132, 20, 20, new BlockGroup(62, new EcBlock(8, 163, 2))),
        new RateConfig(24, 144, 144, 22, 22, new BlockGroup(new EcBlock(8, 156, 2), new EcBlock(2, 155, 2))),
        new RateConfig(25, 8, 18, 6, 16, new BlockGroup(7, new EcBlock(1, 5, 2))),
        new RateConfig(26, 8, 32, 6, 14, new BlockGroup(11, new EcBlock(1, 10, 2))),
        new RateConfig(27, 12, 26, 10, 24, new BlockGroup(14, new EcBlock(1, 16, 2))),
        new RateConfig(28, 12, 36, 10, 16, new BlockGroup(18, new EcBlock(1, 22, 2))),
        new RateConfig(29, 16, 36, 14, 16, new BlockGroup(24, new EcBlock(1, 32, 2))),
        new RateConfig(30, 16, 48, 14, 22, new BlockGroup(28, new EcBlock(1, 49, 2)))
    };

    /**
     * 构造函数
     * @param id 配置ID
     * @param width 符号宽度
     * @param height 符号高度
     * @param innerWidth 内部数据宽度
     * @param innerHeight 内部数据高度
     * @param params 纠错参数配置
     */
    public RateConfig(int id, int width, int height, int innerWidth, int innerHeight, BlockGroup params) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.innerWidth = innerWidth;
        this.innerHeight = innerHeight;
        this.params = params;
        // Example: with ecSize 5 and a single block of count 1 and dataSize 3, the loop gives (3 +
        // 5) * 1 = 8; a group with two EcBlock kinds adds both products.
        int sum = 0;
        // params.blocks is cast to EcBlock[]; a null params throws NullPointerException here, and
        // for entries in configs that happens during class initialisation.
        for (EcBlock ecBlock : (EcBlock[]) params.blocks) {
            // ecSize is added inside the loop, once for each block, so every block carries its own
            // error-correction share and not one share for the whole group.
            sum += (ecBlock.dataSize + params.ecSize) * ecBlock.count;
        }
        // total is computed once in the constructor, so later changes to the contents of params do
        // not update it.
        this.total = sum;
    }

    @Override
    public final String toString() {
        // Returns only the id, for example "7" for the 22 by 22 entry, so a printed config shows
        // no dimensions.
        return String.valueOf(this.id);
    }
}
