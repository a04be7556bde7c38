// Stand-in for the switch SDK's base exception: written from its callers in this project.
package belvidor.realtime.sdk.util;

import belvidor.realtime.sdk.eventrecorder.AEventRecord;

/**
 * Base of the SDK's and the drivers' checked exceptions. It carries either a plain message or an
 * event record that describes the failure and can be handed to the event recorder.
 */
public class XBelvidor extends Exception
{
	private AEventRecord event_record;

	public XBelvidor()
	{
		super();
	}

	public XBelvidor(String message)
	{
		super(message);
	}

	public XBelvidor(AEventRecord event_record)
	{
		this.event_record = event_record;
	}

	/** The event record describing this failure, or null when it only has a message. */
	public AEventRecord getEventRecord()
	{
		return event_record;
	}

	protected void setEventRecord(AEventRecord event_record)
	{
		this.event_record = event_record;
	}

	@Override
	public String getMessage()
	{
		String message = super.getMessage();
		return message == null && event_record != null ? event_record.toString() : message;
	}
}
