/*
 * Wraps a KeyGenerationFailed event that carries one string, the key description, together with an
 * interchange context.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.KeyGenerationFailed;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XKeyGenerationFailed
  extends belvidor.realtime.banred.XBanred
{
  /**
   * The given context goes both into the event and into XBanred.
   */
  public XKeyGenerationFailed(InterchangeContext interchange_context, String key_description)
  {
    super(interchange_context);
    KeyGenerationFailed e = new KeyGenerationFailed(new AContext[] { interchange_context }, new String[] { key_description } );
    super.setEventRecord(e);
  }
  
  /**
   * For callers holding only the interchange name. The event gets a new InterchangeContext built
   * from it, and XBanred keeps null.
   */
  public XKeyGenerationFailed(String interchange_name, String key_description)
  {
    super(null);
    KeyGenerationFailed e = new KeyGenerationFailed(new AContext[] { new InterchangeContext(interchange_name) }, new String[] { key_description } );
    super.setEventRecord(e);
  }
}
