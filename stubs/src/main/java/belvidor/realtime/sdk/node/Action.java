// Stand-in for the switch SDK's Action: written from its callers in this project.
package belvidor.realtime.sdk.node;

import java.util.ArrayList;
import java.util.List;

import belvidor.realtime.sdk.message.bitmap.ActiveActiveMessage;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;

/**
 * What a driver asks the switch to do after an event: messages to the transaction manager, to the
 * remote and to the active-active partner, timers to set or stop, and connection changes. Each put
 * adds to what is already there.
 */
public class Action
{
	final List<Iso8583Post> to_tranmgr = new ArrayList<>();
	final List<Iso8583> to_remote = new ArrayList<>();
	final List<ActiveActiveMessage> to_partner = new ArrayList<>();
	final List<Timer> timers = new ArrayList<>();
	final List<Comms> comms = new ArrayList<>();

	public Action()
	{
	}

	/** Any part may be null. */
	public Action(Iso8583Post msg_to_tranmgr, Iso8583 msg_to_remote, Timer timer, Comms connection)
	{
		this(msg_to_tranmgr, msg_to_remote, null, timer, connection);
	}

	/** Any part may be null. */
	public Action(Iso8583Post msg_to_tranmgr, Iso8583 msg_to_remote, ActiveActiveMessage msg_to_partner, Timer timer,
		Comms connection)
	{
		if (msg_to_tranmgr != null)
			putMsgToTranmgr(msg_to_tranmgr);
		if (msg_to_remote != null)
			putMsgToRemote(msg_to_remote);
		if (msg_to_partner != null)
			putMsgToActiveActivePartner(msg_to_partner);
		if (timer != null)
			putTimerAction(timer);
		if (connection != null)
			putConnectionAction(connection);
	}

	public void putMsgToTranmgr(Iso8583Post msg)
	{
		to_tranmgr.add(msg);
	}

	public void putMsgToRemote(Iso8583 msg)
	{
		to_remote.add(msg);
	}

	public void putMsgToActiveActivePartner(ActiveActiveMessage msg)
	{
		to_partner.add(msg);
	}

	public void putTimerAction(Timer timer)
	{
		timers.add(timer);
	}

	public void putConnectionAction(Comms connection)
	{
		comms.add(connection);
	}

	/** Sets (or, with period STOP, stops) the driver's timer of that user reference. */
	public static class Timer
	{
		/** The period that stops the timer. */
		public static final Long STOP = -1L;

		final String user_ref;
		final Long period;
		final Object data;

		/**
		 * @param period milliseconds, or STOP
		 * @param data given back when the timer fires, as text
		 */
		public Timer(String user_ref, Long period, Object data)
		{
			this.user_ref = user_ref;
			this.period = period;
			this.data = data;
		}
	}

	/** Connection changes with the remote. */
	public enum Comms
	{
		CONNECT, DISCONNECT
	}
}
