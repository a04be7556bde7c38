package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.IMessage;
import belvidor.realtime.sdk.message.bitmap.ActiveActiveMessage;
import belvidor.realtime.sdk.node.AActiveActiveSignOnMsgHandler;
import belvidor.realtime.sdk.node.AInterchangeDriver;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.node.NodeDriverEnvAdapter;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Transform;

/**
 * Handles an active active sign on/off message
 * 
 */
public class BanredActiveActiveSignOnMsgHandler extends AActiveActiveSignOnMsgHandler
{
	private AInterchangeDriver driver;
	private AInterchangeDriverEnvironment env;
	
	
	/**
	 * Standard constructor
	 */
	public BanredActiveActiveSignOnMsgHandler()
	{
		// The environment is null here and driver and env are not assigned, so only the other
		// constructor can process messages from the partner.
		super(new BanredBem(),new NodeDriverEnvAdapter((AInterchangeDriverEnvironment)null));
	}
	
	/**
	 * Constructor taking the node driver and its environment
	 * @param node_driver the referenced node driver
	 * @param node_driver_env the referenced node driver environment
	 */
	public BanredActiveActiveSignOnMsgHandler(Object node_driver,NodeDriverEnvAdapter node_driver_env) 
	{
		super(node_driver,node_driver_env);
		// node_driver must be an AInterchangeDriver, and processSignOn and processSignOff also
		// cast it to BanredBem.
		driver = (AInterchangeDriver)node_driver;
		env = node_driver_env.getInterchangeDriverEnvironment();
	}
	
	/**
	 * Initiated the sign on processing in the sign on message handler
	 * 
	 * @param interchange_name is the name of the interchange sending sign on on ActiveActive level
	 * @param signed_on whether the interchange is 'signed on' or 'signed off'
	 * @param release_number of the sign on/off message
	 * @return an sign on/off formatted ActiveActive sign on/off message to be sent to partner
     * @exception XBelvidor
	 */
	public BanredActiveActiveSignOnMsg constructMsgToActiveActivePartner(String interchange_name, boolean signed_on, String release_number) throws XBelvidor
	{
		BanredActiveActiveSignOnMsg aa_msg = new BanredActiveActiveSignOnMsg();
		
		// message type
		aa_msg.putMsgType(BanredActiveActiveSignOnMsg.MsgType._0021_SIGN_ON);

		// message status
		if (signed_on)
		{
			aa_msg.setSignedOn();
		}
		else
		{
			aa_msg.setSignedOff();
		}
		// This marks the message as a state update sent to the partner.
		aa_msg.setStateUpdateStatus(true);
		
		// interchange name in bit 7
		aa_msg.putField(7,interchange_name);
		
		// release number
		if (release_number != null)
		{
			// Bit 102 is set only when a release number is given; otherwise it stays absent.
			aa_msg.putReleaseNumber(release_number);
		}
		
		return aa_msg;
	}
	
	/**
	 * User implemented sign off action
	 * @param interchange is the applications interchange driver environment
     * @param driver is the applications interchange driver
     * @param msg is a sign off indication for the particular application
     * @exception Exception
	 */
	protected void processSignOff(AInterchangeDriverEnvironment interchange, 
			AInterchangeDriver driver,
			IMessage msg) throws Exception
	{
		((BanredBem)driver).putSignedOn(false);
	}
	
	/**
	 * User implemented sign on action
	 * @param interchange is the applications interchange driver environment
     * @param driver is the applications interchange driver
     * @param msg is a sign on indication for the particular application
     * @exception Exception
	 */
	protected void processSignOn(AInterchangeDriverEnvironment interchange, 
			AInterchangeDriver driver,
			IMessage msg) throws Exception
	{
		((BanredBem)driver).putSignedOn(true);
	}
	
	/**
	 * SignOn/Off message
	 *  > check for sign on/off
	 *  > extract text message
	 * 
	 * @return an active active sign on/off indication to the subclass
     * @exception Exception
	 */
    public Action processActiveActiveOnlineMsgFromPartner(ActiveActiveMessage msg) throws Exception 
	{
		BanredActiveActiveSignOnMsg signon_msg = (BanredActiveActiveSignOnMsg)msg;
		// text message in bit 8
		byte[] msg_data = null;
		// Bit 8 may carry the embedded message. When it is absent, remote_msg stays null and the
		// sign on or sign off handlers receive null.
		if (msg.isFieldSet(8)) 
		{
			msg_data = Transform.getData(msg.getField(8));
		} 
		
		IMessage remote_msg = null;
		if (msg_data != null) 
		{
			remote_msg = driver.newMsg(msg_data);
		} 
		// The local state follows bit 57 of the partner's message.
		if (signon_msg.isSignedOn()) 
		{
			processSignOn(env, driver, remote_msg);
		} 
		else 
		{
			processSignOff(env, driver, remote_msg);
		}

		// The same message is flagged as a response and sent back to the partner below as the
		// acknowledgement.
		msg.setResponseStatus(true);

		// The partner's release number is stored only when bit 102 is present, so an absent bit
		// keeps the previous value.
		if (signon_msg.isFieldSet(BanredActiveActiveSignOnMsg.Bit._102_RELEASE_NUMBER))
		{
			((BanredBem)driver).putReleaseNumber(signon_msg.getField(BanredActiveActiveSignOnMsg.Bit._102_RELEASE_NUMBER));
		}
		
		Action action = new Action();
		
		// Once signed on, both sign on retry timers are stopped so that no further sign on
		// attempts fire. A sign off leaves the timers running.
		if (signon_msg.isSignedOn()) 
		{
			action.putTimerAction(new Action.Timer("auto sign on", Action.Timer.STOP, null));
			action.putTimerAction(new Action.Timer("manual sign on", Action.Timer.STOP, null));
		}
		action.putMsgToActiveActivePartner(msg);

		return action;
	}
	
	/**
	 * @param msg_data is the byte format of the actual sign on/off message
	 * @param msg is the sign on/off message received from the active active partner
	 * @return a 'known' ActiveActiveMessage to the subclass
     * @exception Exception
	 */
    public ActiveActiveMessage newActiveActiveMsgFromPartner(byte[] msg_data, ActiveActiveMessage msg) throws Exception 
	{
		// Every message from the partner is parsed as a sign on message, whatever type it has.
		BanredActiveActiveSignOnMsg signon_msg = new BanredActiveActiveSignOnMsg();
		signon_msg.fromMsg(msg_data);
		return signon_msg;
	}
	
	/**
	 * Used to handle remote partners not responding to InterchangeDriver sign on msg
     * @exception Exception
	 */
    public Action processActiveActiveOnlineMsgToPartnerTimeout(ActiveActiveMessage msg) throws Exception 
	{
		// When the partner does not respond, the unanswered message is passed on through the
		// Action, which does not touch the local sign on state.
		return new Action(null,null,msg,null,null);
	}
	
	/**
	 * Used to handle failure sending message to remote partner
	 */
    public Action handleActiveActiveFailureSendingOnlineMsgToPartner(ActiveActiveMessage msg) throws Exception 
	{
		/* do nothing */
		return new Action();
	}
}
