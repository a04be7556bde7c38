/*
 * Wraps a CryptoServiceMsgFormat event whose strings are the subfield name and then the field
 * value. The constructors differ only in the context they keep for XBanred.setEventRecord.
 */
package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.CryptoServiceMsgFormat;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;

public class XCryptoServiceMsgFormat
  extends belvidor.realtime.banred.XBanred
{
	/**
	 * The event gets no contexts of its own, so the interchange context reaches it only through
	 * setEventRecord.
	 */
	public XCryptoServiceMsgFormat(InterchangeContext interchange_context, String subfield_name, String field_value)
	{
		super(interchange_context);
		CryptoServiceMsgFormat e = new CryptoServiceMsgFormat(new String[] { subfield_name, field_value } );
		super.setEventRecord(e);
	}
	
	public XCryptoServiceMsgFormat(String subfield_name, String field_value)
	{
		super(null);
		CryptoServiceMsgFormat e = new CryptoServiceMsgFormat(new String[] { subfield_name, field_value } );
		super.setEventRecord(e);
	}
}
