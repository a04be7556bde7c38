/*
 * Wraps a KeyExchangeFailed event that carries one string, the key description, together with an
 * interchange context.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.KeyExchangeFailed;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XKeyExchangeFailed
  extends belvidor.realtime.banred.XBanred
{
  /**
   * The same context is passed to the event and to XBanred.
   */
  public XKeyExchangeFailed(InterchangeContext interchange_context, String key_description)
  {
    super(interchange_context);
    KeyExchangeFailed e = new KeyExchangeFailed(new AContext[] { interchange_context }, new String[] { key_description } );
    super.setEventRecord(e);
  }
  
  /**
   * Name-based form: a new InterchangeContext is made for the event, and XBanred keeps null.
   */
  public XKeyExchangeFailed(String interchange_name, String key_description)
  {
    super(null);
    KeyExchangeFailed e = new KeyExchangeFailed(new AContext[] { new InterchangeContext(interchange_name) }, new String[] { key_description } );
    super.setEventRecord(e);
  }
}
