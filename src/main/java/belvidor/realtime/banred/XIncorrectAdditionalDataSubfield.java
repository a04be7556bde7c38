/*
 * Wraps an IncorrectAdditionalDataSubfield event whose strings are the subfield name, the
 * configured value and the expected value, in that order.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.IncorrectAdditionalDataSubfield;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XIncorrectAdditionalDataSubfield
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The given context goes into the event's context array and is also stored in XBanred.
	 */
	public XIncorrectAdditionalDataSubfield(InterchangeContext interchange_context, String subfield_name, String subfield_config_value, String subfield_expected_value)
	{
		super(interchange_context);
		IncorrectAdditionalDataSubfield e = new IncorrectAdditionalDataSubfield(new AContext[] { interchange_context }, new String[] { subfield_name, subfield_config_value, subfield_expected_value } );
		super.setEventRecord(e);
	}
	
	/**
	 * Takes an interchange name instead of a context. A new InterchangeContext is built from the
	 * name for the event, while the context stored in XBanred is null.
	 */
	public XIncorrectAdditionalDataSubfield(String interchange_name, String subfield_name, String subfield_config_value, String subfield_expected_value)
	{
		super(null);
		IncorrectAdditionalDataSubfield e =
			new IncorrectAdditionalDataSubfield(new AContext[] { new InterchangeContext(interchange_name) }, new String[] { subfield_name, subfield_config_value, subfield_expected_value } );
		super.setEventRecord(e);
	}
}
