/*
 * A SymbolInfo built from fixed constructor values that reports ten columns and a cluster value
 * that depends on the row.
 */
package pdf417;

public final class SymbolSpec extends SymbolInfo {

    public SymbolSpec() {
        super(
                false,
                1558,
                620,
                22,
                22,
                36,
                -1,
                62);
    }

    @Override
    public final int getColumnCount() {
        return 10;
    }

    @Override
    public final int getCluster(int r) {
        // Row 8 gives 156, and row 9 gives 155.
        return (r <= 8) ? 156 : 155;
    }
}
