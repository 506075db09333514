/*
 * Attaches freshly read neighbouring cells to the snapshot set by setCellInfo and passes it to the
 * ScanSource; without a snapshot, run does nothing.
 */
package locator;

final class CellUpdateTask
        implements Runnable
{
  private CellInfoSnapshot cellInfo;
  private ScanSource source;
  
  public CellUpdateTask(ScanSource scanSrc)
  {
    this.source = scanSrc;
  }
  
  public final void setCellInfo(CellInfoSnapshot cellInf)
  {
    this.cellInfo = cellInf;
  }
  
  @Override
  public final void run()
  {
    ScanSource scanSrc = this.source;
    CellInfoSnapshot cellInf = this.cellInfo;
    if (cellInf != null)
    {
      // The snapshot is changed in place before it is handed on.
      cellInf.setNeighboringCells(CellUtils.getNeighboringCells(scanSrc));
      scanSrc.updateCellInfo(cellInf);
    }
  }
}
