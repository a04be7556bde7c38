/*
 * Wraps an IncompatibleAdditionalDataUserParameter event carrying the key processing subfield
 * value and then the key management role value.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.IncompatibleAdditionalDataUserParameter;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XIncompatibleAdditionalDataUserParameter
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The context is placed in the event and also kept by XBanred, whose setEventRecord adds it
	 * only if the event reports no interchange context.
	 */
	public XIncompatibleAdditionalDataUserParameter(InterchangeContext interchange_context, String key_processing_subfield_value, String key_management_role_value)
	{
		super(interchange_context);
		IncompatibleAdditionalDataUserParameter e = new IncompatibleAdditionalDataUserParameter(new AContext[] { interchange_context }, new String[] { key_processing_subfield_value, key_management_role_value } );
		super.setEventRecord(e);
	}
}
