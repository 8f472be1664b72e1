/*
 * Lists the symbol sizes in ascending data capacity and picks one for a message. lookup walks
 * SYMBOLS in order and returns the first size whose capacity fits, so square and rectangular sizes
 * compete by table position alone. Sizes built with six arguments form a single Reed-Solomon
 * block. The eight-argument sizes split their data and error codewords into interleaved blocks,
 * which getColumnCount and getCluster report.
 */
package pdf417;

/**
 * One Data Matrix ECC 200 symbol size: data and error codeword capacity, module size of a data
 * region and the interleaving of its Reed-Solomon blocks.
 */
public class SymbolInfo {
    /**
     * Order matters because lookup takes the first fit. Entries must stay sorted by dataCapacity.
     * Where two entries share a capacity (5 and 22), the earlier, square one wins.
     */
    public static final SymbolInfo[] SYMBOLS = {
            new SymbolInfo(false, 3, 5, 8, 8, 1),
            new SymbolInfo(false, 5, 7, 10, 10, 1),
            new SymbolInfo(true, 5, 7, 16, 6, 2),
            new SymbolInfo(false, 8, 10, 12, 12, 1),
            new SymbolInfo(true, 10, 11, 14, 6, 2),
            new SymbolInfo(false, 12, 12, 14, 14, 1),
            new SymbolInfo(true, 16, 14, 24, 10, 1),
            new SymbolInfo(false, 18, 14, 16, 16, 1),
            new SymbolInfo(false, 22, 18, 18, 18, 1),
            new SymbolInfo(true, 22, 18, 16, 10, 2),
            new SymbolInfo(false, 30, 20, 20, 20, 1),
            new SymbolInfo(true, 32, 24, 16, 14, 2),
            new SymbolInfo(false, 36, 24, 22, 22, 1),
            new SymbolInfo(false, 44, 28, 24, 24, 1),
            new SymbolInfo(true, 49, 28, 22, 14, 2),
            new SymbolInfo(false, 62, 36, 14, 14, 4),
            new SymbolInfo(false, 86, 42, 16, 16, 4),
            new SymbolInfo(false, 114, 48, 18, 18, 4),
            new SymbolInfo(false, 144, 56, 20, 20, 4),
            new SymbolInfo(false, 174, 68, 22, 22, 4),
            new SymbolInfo(false, 204, 84, 24, 24, 4, 102, 42),
            new SymbolInfo(false, 280, 112, 14, 14, 16, 140, 56),
            new SymbolInfo(false, 368, 144, 16, 16, 16, 92, 36),
            new SymbolInfo(false, 456, 192, 18, 18, 16, 114, 48),
            new SymbolInfo(false, 576, 224, 20, 20, 16, 144, 56),
            new SymbolInfo(false, 696, 272, 22, 22, 16, 174, 68),
            new SymbolInfo(false, 816, 336, 24, 24, 16, 136, 56),
            new SymbolInfo(false, 1050, 408, 18, 18, 36, 175, 68),
            new SymbolInfo(false, 1304, 496, 20, 20, 36, 163, 62),
            new SymbolSpec(),
    };

    public final boolean rectangular;
    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int dataRegions;
    public final int rsBlockData;
    public final int rsBlockError;

    public SymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight,
                      int dataRegions) {
        // Without block sizes the whole symbol is one block: rsBlockData equals dataCapacity and
        // rsBlockError equals errorCodewords.
        this(rectangular, dataCapacity, errorCodewords, matrixWidth, matrixHeight, dataRegions, dataCapacity, errorCodewords);
    }

    public SymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight,
                      int dataRegions, int rsBlockData, int rsBlockError) {
        this.rectangular = rectangular;
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
        this.dataRegions = dataRegions;
        this.rsBlockData = rsBlockData;
        this.rsBlockError = rsBlockError;
    }

    /** The smallest symbol that holds dataCodewords. */
    public static SymbolInfo lookup(int dataCodewords) {
        for (SymbolInfo symbol : SYMBOLS) {
            // Example: 20 data codewords pass over capacities 3 through 18 and stop at the first
            // entry with capacity 22, the square one. Zero or negative counts return the first
            // entry.
            if (dataCodewords <= symbol.dataCapacity) {
                return symbol;
            }
        }
        // Reached only when the count exceeds every capacity in the table.
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + dataCodewords);
    }

    /** Number of interleaved Reed-Solomon blocks. */
    public int getColumnCount() {
        // Integer division of capacity by block data. Examples: 204 / 102 gives 2 blocks, 1050 /
        // 175 gives 6, and any six-argument size gives 1.
        return dataCapacity / rsBlockData;
    }

    /** Data codewords of interleaved block r (1-based). */
    public int getCluster(int r) {
        // Returns the same block data size whatever r is, so every block is treated as equal in
        // size.
        return rsBlockData;
    }
}
