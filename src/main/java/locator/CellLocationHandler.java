/*
 * While owner.active is true, polls the cell location every 20 seconds on the given looper and
 * hands each reading to owner.onCellLocationChanged.
 */
package locator;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.CellLocation;

final class CellLocationHandler
  extends Handler
{
  private CellListener owner;
  
  CellLocationHandler(CellListener cel, Looper paramLooper)
  {
    super(paramLooper);
    this.owner = cel;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if (this.owner.active)
    {
      // Reposting before the read keeps the loop going; once active is false, no new message is
      // posted and polling stops.
      sendEmptyMessageDelayed(0, 20000L);
      CellLocation location = CellUtils.getCellLocation(this.owner.scanSource);
      this.owner.onCellLocationChanged(location);
    }
  }
}
