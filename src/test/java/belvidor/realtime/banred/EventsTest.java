/*
 * Builds an exception from a node name and three parameters and checks that the recorder prints it
 * as one line: "event", the event id, the event name, then each parameter, all separated by
 * spaces.
 */
package belvidor.realtime.banred;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import belvidor.realtime.banred.eventrecorder.events.IncorrectNrOfUserParameters;
import belvidor.realtime.sdk.eventrecorder.EventRecorder;

class EventsTest
{
	@Test
	void exceptionCarriesItsEventWhichTheRecorderWritesWithItsParameters() throws Exception
	{
		XIncorrectNrOfUserParameters e = new XIncorrectNrOfUserParameters("BEM1", "13", "2", "Y N");
		String out = Run.capture(() -> EventRecorder.recordEvent(EventRecorder.constructEventRecord(e)));
		assertEquals("event " + IncorrectNrOfUserParameters.EVENT_ID + " IncorrectNrOfUserParameters BEM1 13 2 Y N\n", out);
	}
}
