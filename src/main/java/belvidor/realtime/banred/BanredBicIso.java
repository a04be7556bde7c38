package belvidor.realtime.banred;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Vector;

import belvidor.realtime.apps.tranmgr.BatchUpload;
import belvidor.realtime.apps.tranmgr.XBatchNotFound;
import belvidor.realtime.banred.eventrecorder.events.AcquirerReconRspFromRemoteDropped;
import belvidor.realtime.banred.eventrecorder.events.AdditionalReconEntitiesIgnored;
import belvidor.realtime.banred.eventrecorder.events.CannotProcessAcquirerReconRspFromRemote;
import belvidor.realtime.banred.eventrecorder.events.CannotProcessIssuerReconRspFromRemote;
import belvidor.realtime.banred.eventrecorder.events.CannotSendReconRspToRemote;
import belvidor.realtime.banred.eventrecorder.events.CutoffFromRemoteSuccessful;
import belvidor.realtime.banred.eventrecorder.events.CutoffSuccessful;
import belvidor.realtime.banred.eventrecorder.events.FieldError;
import belvidor.realtime.banred.eventrecorder.events.IssuerReconRspFromRemoteDropped;
import belvidor.realtime.banred.eventrecorder.events.RuntimeParametersLoadedBiciso;
import belvidor.realtime.banred.eventrecorder.events.TimeOutWaitingForAcquirerReconAdvice;
import belvidor.realtime.banred.eventrecorder.events.TimeOutWaitingForIssuerReconAdvice;
import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.sdk.crypto.CryptoManager;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;
import belvidor.realtime.sdk.extract.ABatchProxy;
import belvidor.realtime.sdk.extract.AReconEntityProxy;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.ProcessingCode;
import belvidor.realtime.sdk.message.bitmap.XFieldUnableToConstruct;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.DateTime;
import belvidor.realtime.sdk.util.XBelvidor;

/**
 * This class implements the BANRED BIC/ISO interface.
 * <br>
 */
public class BanredBicIso extends BanredBem
{
	Iso8583Post acq_settlement_msg = null;
	Iso8583Post iss_settlement_msg = null;
	CutoverStatus cutover_status = null;
	/**
	 * Description of the Receiving Institution ID Code runtime parameter
	 */
	protected String cfg_receiving_inst_id_code_descr = null;
	/** Class constants. */
	private static final int MINIMUM_NR_OF_PARAMETERS_EXPECTED_BICISO = 14;
	private static final String WAITING_FOR_0520_OR_0522_FROM_TM = "wait for recon msg from TM";
	private static final String ECHO_0800_CUTOVER = "0800 CUTOVER";
	private static final String REC_INST_ID_CODE_PREFIX = "opt2:";
	/**
	* This enumerator type is used to keep track of the current cutover status.
	*/
	static final class CutoverStatus
	{
		static final CutoverStatus EQUAL_SETTLEMENT = new CutoverStatus();
		static final CutoverStatus SLAVE = new CutoverStatus();
	}
	/**
	* Behaviour changeable via Belvidor property.
	*/
	protected Boolean do_network_management_issuer_cutover = null;
	protected Boolean do_network_management_acquirer_cutover = null;
	/**
	* This variable keeps track of the cutover state:
	* 0 no cutoff, 1 cutoff initiated, 2 waiting only for the acquirer recon response,
	* 3 waiting only for the issuer recon response, 4 waiting for both recon responses.
	*/
	int cutoff_state = 0;
	/*
	 * ***********************************************************************************************************************
	 * **** METHODS   *******************
	 * ***********************************************************************************************************************
	 */
	/**
	 * Called once upon startup of the interchange when it is started.
	 * This method is overridden:
	 * <UL>
	 * <LI>To load the number of runtime parameters expected for this environment configuration
	 * </UL>
	 * @param	interchange	the AInterchangeDriverEnvironment assigned to the interchange when it is created
	 * 						(read only)
	 */
	public void init(AInterchangeDriverEnvironment interchange) throws Exception
	{
		interchange_context = new InterchangeContext(interchange.getName());
		try
		{
			// A failure to load the persistent tables is printed and startup continues; parameter
			// errors in the next call do stop startup.
			initPersistentHashTables(interchange);
		} catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		// Must run before logInitializationSuccessful, which reads the parsed values and mandatory
		// parameters.
		processUserParameters(interchange, false);   // throws Exception
		hash_sync = new BanredHashtableManager(interchange_context, this);
		hash_sync.addHashtable("b1_switchkey_server", true);
		logInitializationSuccessful();
	}

// NOTE: This overrides reInitializeLocalData in BanredBem.java
	protected Action reInitializeLocalData(AInterchangeDriverEnvironment interchange) throws Exception
	{
		// Cleared so that a receiving institution ID removed from the parameters does not survive
		// the reload.
		cfg_receiving_inst_id_code = "";
		// Reset the key generator role to its default before the parameters are processed again
		cfg_is_key_generator = true;
		return processUserParameters(interchange, true);	// throws Exception
	}

	/**
	 * Logs that initialisation of the object was successful.
	 */
	protected void logInitializationSuccessful()
	{
		recordEvent(new RuntimeParametersLoadedBiciso(
		 new AContext[]{interchange_context},
		 new String[]
		 {
		  "" + cfg_initiate_sign_on + ", "																	// Initiate sign-on
		  + "" + cfg_init_xkeys + ", "																		// Initiate key exchange
		  + "" + cfg_init_x_mac_keys + ", "																	// Initiate MAC key exchange
		  + "" + cfg_macing_on + ", "																		// MACing
		  + mandatory_user_params.elementAt(4).toString() + ", "											// Originator code
		  + cfg_sharing_group_id + ", "																		// Sharing group ID
		  + cfg_card_fiid + ", "																			// Card FIID
		  + cfg_card_nwk + ", "																				// Card network
		  + cfg_term_fiid + ", "																			// Terminal FIID
		  + cfg_term_nwk + ", "																				// Terminal network
		  + cfg_settlement_currency + ", "																	// Settlement currency
		  + mandatory_user_params.elementAt(11).toString() + ", "											// Construct POS entry mode
		  + mandatory_user_params.elementAt(12).toString() + ", "											// Echo test interval
		  + cfg_additional_data + ", "																		// Additional data
		  + cfg_is_key_generator_descr + ", "																// Key generator
		  + cfg_receiving_inst_id_code_descr																// Receiving Institution ID Code
		 }));
	}

	/**
	 * This method is overridden to handle the timeout while waiting for the
	 * second reconciliation advice from Transaction Manager.
	 * @param	interchange	the AInterchangeDriverEnvironment assigned to the interchange when it is created
	 * 						(read only)
	 * @param	user_ref	the identifying string that was entered when the timer was activated
	 * 						(read only)
	 * @param	data		the data element supplied when the timer was activated
	 * 						(read only)
	 * @return	a data object containing all the actions which must result out of the timer behaviour
	 */
	public Action processTimeout(AInterchangeDriverEnvironment interchange,
	 String user_ref, Object data) throws Exception
	{
		Action action = new Action();
		// Only the recon-wait timer is handled here; all other timers go to the base class.
		action = user_ref.equals(WAITING_FOR_0520_OR_0522_FROM_TM) ?
		 processTimeoutOnWaitingFor0520Or0522FromTranmgr(interchange) :  // throws Exception
		 super.processTimeout(interchange, user_ref, data);  // throws Exception
		return action;
	}

	/**
	 * This method is overridden to process acquirer settlement messages from Transaction Manager.
	 * @param interchange the environment variables holder
	 * @param msg the last message received on this interchange (unparsed)
	 * @return a data object containing all the actions which must result out
	 * of the processing logic
	 */
	public Action processAcquirerReconAdvFromTranmgr(
			AInterchangeDriverEnvironment interchange, Iso8583Post msg)
			throws Exception {
		// A node in the SLAVE cutover role never forwards settlement from Transaction Manager; it
		// answers the remote's recon advices itself in performCutoverAsSlave.
		if(cutover_status == CutoverStatus.SLAVE)
		{
			throw new XUnsupportedMessageFromTmForSlave(interchange.getName(), msg.getMsgType());
		}
		Action action = new Action();
		// Work on a copy so that changing the message type below does not alter the message
		// Transaction Manager handed in.
		acq_settlement_msg = new Iso8583Post();
		acq_settlement_msg.fromMsg(msg.toMsg());
		// Message types are held as the hex digits read as one number: 1312 is 0x0520, which
		// becomes 0x0500 (1280); anything else becomes 0x0501 (1313).
		if(msg.getMsgType()==1312)
			acq_settlement_msg.putMsgType(1280);
		else
			acq_settlement_msg.putMsgType(1313);
		// When this interchange is both source and sink, both an acquirer and an issuer advice are
		// expected, so the cutoff is held back until the second one arrives or the timer runs out.
		if(interchange.isSourceNode() && interchange.isSinkNode())
		{

			// The first of the two advices starts the wait timer and returns with nothing sent;
			// the second stops it and goes on to the cutoff logic below.
			if(iss_settlement_msg == null)
			{
				action.putTimerAction(new Action.Timer(WAITING_FOR_0520_OR_0522_FROM_TM,
						Iso8583Banred.Constant.WAIT_TIME_FOR_0520_OR_0522_FROM_TM, null));
				return action;
			}
			else
			{
				action.putTimerAction(new Action.Timer(WAITING_FOR_0520_OR_0522_FROM_TM, Action.Timer.STOP, null));
			}
		}

		// cutoff_state 0 or 1 means no cutoff has been answered yet, so a cutoff request (0800,
		// network code 201) is sent first and the recon request follows when its response arrives.
		// States 2 to 4 mean the cutoff is done and the recon request can go out at once.
		switch(cutoff_state)
		{
		case 0:
		case 1:
			cutoff_state = 1;
			action.putMsgToRemote(constructNwrkCutoffReqToRemote(acq_settlement_msg));
			break;
		case 2:
		case 3:
		case 4:
			// Going from 3 (waiting only for the issuer response) to 4 records that the acquirer
			// response is now awaited too; in state 2 or 4 the acquirer response is already
			// awaited.
			if(cutoff_state==3)
				cutoff_state = 4;
			action.putMsgToRemote(constructAcquirerReconReqToRemote(acq_settlement_msg));
			break;
		}
		return action;

	}

	/**
	 * This method is overridden to process issuer settlement messages from Transaction Manager.
	 * @param interchange the environment variables holder
	 * @param msg the last message received on this interchange (unparsed)
	 * @return a data object containing all the actions which must result out
	 * of the processing logic
	 */
	public Action processCardIssuerReconAdvFromTranmgr(
			AInterchangeDriverEnvironment interchange, Iso8583Post msg)
			throws Exception {

		// Same SLAVE rule as the acquirer path.
		if(cutover_status == CutoverStatus.SLAVE)
		{
			throw new XUnsupportedMessageFromTmForSlave(interchange_context, msg.getMsgType());
		}
		Action action = new Action();
		iss_settlement_msg = new Iso8583Post();
		iss_settlement_msg.fromMsg(msg.toMsg());
		// 0x0520 (1312) and 0x0522 (1314) both become 0x0502 (1282); anything else becomes 0x0503
		// (1315).
		if(msg.getMsgType()==1312 || msg.getMsgType()==1314)
			iss_settlement_msg.putMsgType(1282);
		else
			iss_settlement_msg.putMsgType(1315);
		if(interchange.isSourceNode() && interchange.isSinkNode())
		{
			// Mirror of the acquirer path: whichever advice comes first starts the wait, the
			// second stops it.
			if(acq_settlement_msg == null)
			{
				action.putTimerAction(new Action.Timer(WAITING_FOR_0520_OR_0522_FROM_TM,
						Iso8583Banred.Constant.WAIT_TIME_FOR_0520_OR_0522_FROM_TM, null));
				return action;
			}
			else
			{
				action.putTimerAction(new Action.Timer(WAITING_FOR_0520_OR_0522_FROM_TM, Action.Timer.STOP, null));
			}
		}

		switch(cutoff_state)
		{
		case 0:
		case 1:
			cutoff_state = 1;
			action.putMsgToRemote(constructNwrkCutoffReqToRemote(iss_settlement_msg));
			break;
		case 3:
		case 2:
		case 4:
			// Going from 2 to 4 adds the issuer response to what is awaited; in state 3 or 4 it is
			// already awaited.
			if(cutoff_state==2)
				cutoff_state = 4;
			action.putMsgToRemote(constructCardIssuerReconReqToRemote(iss_settlement_msg));
			break;
		}
		return action;

	}

	/**
	 * This method is overridden to process acquirer reconciliation response.
	 * @param interchange	the environment variables holder
	 * @param msg_from_tran_mgr	the last message received on this interchange
	 * @return an object containing actions
	 */
	public Action processAcquirerReconAdvRspFromTranmgr(
			AInterchangeDriverEnvironment interchange,
			Iso8583Post msg_from_tran_mgr) throws Exception {

		// Advices created from a cutoff request from the remote carry this marker in field 59;
		// their responses from Transaction Manager must not be relayed, because the remote was
		// already answered when the cutoff was received.
		if(ECHO_0800_CUTOVER.equals(msg_from_tran_mgr.getField(59)))
			return new Action();
		if(cutover_status == CutoverStatus.SLAVE)
		{
			throw new XUnsupportedMessageFromTmForSlave(interchange_context, msg_from_tran_mgr.getMsgType());
		}

		Iso8583Banred msg_to_remote = new Iso8583Banred();
		
		// Without the echo data in field 59 the reply type and header values cannot be rebuilt, so
		// the response is dropped and an event is logged.
		if(!msg_from_tran_mgr.isFieldSet(59))
		{
			recordEvent(new CannotSendReconRspToRemote(new AContext[] {new InterchangeContext(interchange.getName())},
					msg_from_tran_mgr.toMsg()));
			return new Action(null,null,null,null);
		}

		EchoDataRecon echo_data = new EchoDataRecon();
		echo_data.fromMsg(msg_from_tran_mgr.getField(59));

		// These echo fields were stored by constructEchoDataReconToTranmgr when the advice was
		// forwarded to Transaction Manager.
		String reply_msg_type = echo_data.getField("Message Type");
		String originator = echo_data.getField("Originator Code");
		String release_number = echo_data.getField("Release Number");

		msg_to_remote.putHeader(constructHeaderForNwkRspMsg(originator, release_number));
		// The stored reply type is the hex text of the message type, e.g. "0530" parses to 1328.
		msg_to_remote.putMsgType(Integer.parseInt(reply_msg_type,16));
		msg_to_remote.copyFieldFrom(7, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(11, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(15, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(66, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(74, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(75, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(76, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(77, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(78, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(79, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(80, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(81, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(86, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(87, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(88, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(89, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(97, msg_from_tran_mgr);
		msg_to_remote.putField(50, cfg_settlement_currency);

		String settle_inst_id = echo_data.getField("Settlement Institution ID");
		// An absent settlement institution ID is sent as an empty field 99 rather than leaving the
		// field out.
		if (settle_inst_id == null) settle_inst_id="";
		msg_to_remote.putField(99, settle_inst_id);

		return new Action(null, msg_to_remote, null, null);
	}

	/**
	 * This method is overridden to process issuer reconciliation response.
	 * @param interchange	the environment variables holder
	 * @param msg_from_tran_mgr	the last message received on this interchange
	 * @return an object containing actions
	 */
	public Action processCardIssuerReconAdvRspFromTranmgr(
			AInterchangeDriverEnvironment interchange,
			Iso8583Post msg_from_tran_mgr) throws Exception {

		// Same cutover-marker and SLAVE rules as the acquirer response from Transaction Manager.
		if(ECHO_0800_CUTOVER.equals(msg_from_tran_mgr.getField(59)))
			return new Action();
		if(cutover_status == CutoverStatus.SLAVE)
		{
			throw new XUnsupportedMessageFromTmForSlave(interchange_context, msg_from_tran_mgr.getMsgType());
		}

		Iso8583Banred msg_to_remote = new Iso8583Banred();
		
		// Without field 59 the reply cannot be built; the response is dropped and an event is
		// logged.
		if(!msg_from_tran_mgr.isFieldSet(59))
		{
			recordEvent(new CannotSendReconRspToRemote(new AContext[] {new InterchangeContext(interchange.getName())},
					msg_from_tran_mgr.toMsg()));
			return new Action(null,null,null,null);
		}

		EchoDataRecon echo_data = new EchoDataRecon();
		echo_data.fromMsg(msg_from_tran_mgr.getField(59));

		String reply_msg_type = echo_data.getField("Message Type");
		String originator = echo_data.getField("Originator Code");
		String release_number = echo_data.getField("Release Number");

		msg_to_remote.putHeader(constructHeaderForNwkRspMsg(originator, release_number));
		msg_to_remote.putMsgType(Integer.parseInt(reply_msg_type,16));
		msg_to_remote.copyFieldFrom(7, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(11, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(15, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(66, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(74, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(75, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(76, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(77, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(78, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(79, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(80, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(81, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(86, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(87, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(88, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(89, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(97, msg_from_tran_mgr);
		msg_to_remote.putField(50, cfg_settlement_currency);

		String settle_inst_id = echo_data.getField("Settlement Institution ID");
		if (settle_inst_id == null) settle_inst_id="";
		msg_to_remote.putField(99, settle_inst_id);

		return new Action(null, msg_to_remote, null, null);
	}

	/**
	 * This method is overridden to intercept the Acquirer recon request from Banred.
	 * @param interchange	the environment variables holder
	 * @param msg_from_cas	the last message from this interchange
	 * @return an object containing actions
	 */
	public Action processAcquirerReconReqFromInterchange(
			AInterchangeDriverEnvironment interchange, Iso8583 msg_from_cas)
			throws Exception {
		// A recon request from the remote is handled exactly like a recon advice.
		return processAcquirerReconAdvFromInterchange(interchange, msg_from_cas);
	}

	/**
	 * This method is overridden to process acquirer reconciliation response.
	 * @param interchange	the environment variables holder
	 * @param msg_from_cas	the last message from this interchange
	 * @return an object containing actions
	 */
	public Action processAcquirerReconReqRspFromInterchange(
			AInterchangeDriverEnvironment interchange, Iso8583 msg_from_cas)
			throws Exception {
		if(cutover_status == CutoverStatus.SLAVE)
		{
			throw new XUnsupportedMessageFromBanredForSlave(interchange_context, msg_from_cas.getMsgType());
		}
		Action action = new Action();
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		// State 2 means only the acquirer response was awaited, so the cutoff cycle ends here and
		// any leftover issuer message is discarded; state 4 means the issuer response is still
		// awaited (state 3).
		if(cutoff_state == 2)
		{
			cutoff_state = 0;
			iss_settlement_msg = null;
		}
		else if(cutoff_state == 4)
			cutoff_state = 3;
		else
		{
			// A response that arrives when no acquirer response is awaited is dropped and logged.
			recordEvent(new AcquirerReconRspFromRemoteDropped(
					new AContext[] {new InterchangeContext(interchange.getName())}, msg_from_cas.toMsg()));
			return action;
		}
		// The stored acquirer advice is consumed here, so a second response in the same cycle
		// finds it null and is only logged.
		if(acq_settlement_msg!=null)
		{
			msg_to_tranmgr.putMsgType(1328);
			msg_to_tranmgr.putField(39, "00");
			msg_to_tranmgr.copyFieldFrom(50, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(66, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(74, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(75, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(76, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(77, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(78, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(79, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(80, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(81, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(86, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(87, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(88, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(89, msg_from_cas);
			msg_to_tranmgr.copyFieldFrom(97, msg_from_cas);
			// Field 127 comes from the stored advice so the response can be matched to it in
			// Transaction Manager.
			msg_to_tranmgr.copyFieldFrom(127, acq_settlement_msg);
			action.putMsgToTranmgr(msg_to_tranmgr);
			acq_settlement_msg = null;
		}
		else
		{
			recordEvent(new CannotProcessAcquirerReconRspFromRemote(
					new AContext[] {new InterchangeContext(interchange.getName())},
					msg_from_cas.toMsg()));
		}
		return action;
	}

	/**
	 * This method is overridden to process acquirer reconciliation advice response.
	 * @param interchange this interchange driver environment
	 * @param msg_from_interchange the last message from this interchange
	 * @return decision object, indicating which actions should be taken
	 */
	public Action processAcquirerReconAdvRspFromInterchange(
			AInterchangeDriverEnvironment interchange,
			Iso8583 msg_from_interchange) throws Exception {
		return processAcquirerReconReqRspFromInterchange(interchange, msg_from_interchange);
	}

	/**
	 * This method is overridden to intercept the Issuer recon request from Banred.
	 * @param interchange this interchange driver environment
	 * @param msg_from_interchange the last message from this interchange
	 * @return decision object, indicating which actions should be taken
	 */
	public Action processCardIssuerReconReqFromInterchange(
			AInterchangeDriverEnvironment interchange,
			Iso8583 msg_from_interchange) throws Exception {
		return processCardIssuerReconAdvFromInterchange(interchange, msg_from_interchange);
	}

	/**
	 * This method is overridden to process issuer reconciliation response.
	 * @param interchange this interchange driver environment
	 * @param msg_from_interchange the last message from this interchange
	 * @return decision object, indicating which actions should be taken
	 */
	public Action processCardIssuerReconReqRspFromInterchange(
			AInterchangeDriverEnvironment interchange,
			Iso8583  msg_from_interchange) throws Exception
	{
		if(cutover_status == CutoverStatus.SLAVE)
		{
			throw new XUnsupportedMessageFromBanredForSlave(interchange_context, msg_from_interchange.getMsgType());
		}
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		Action action = new Action();
		// State 3 means only the issuer response was awaited, so the cycle ends and any leftover
		// acquirer message is discarded; from state 4 the acquirer response is still awaited
		// (state 2).
		if(cutoff_state == 3)
		{
			cutoff_state = 0;
			acq_settlement_msg = null;
		}
		else if(cutoff_state == 4)
			cutoff_state = 2;
		else
		{
			// A response that arrives when no issuer response is awaited is dropped and logged.
			recordEvent(new IssuerReconRspFromRemoteDropped(
					new AContext[] {new InterchangeContext(interchange.getName())},
					msg_from_interchange.toMsg()));
			return action;
		}
		// The stored issuer advice is consumed here; a later response in the same cycle only logs
		// an event.
		if(iss_settlement_msg!=null)
		{
			msg_to_tranmgr.putMsgType(1330);
			msg_to_tranmgr.putField(39, "00");
			msg_to_tranmgr.copyFieldFrom(50, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(66, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(74, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(75, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(76, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(77, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(78, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(79, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(80, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(81, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(86, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(87, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(88, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(89, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(97, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(127, iss_settlement_msg);
			action.putMsgToTranmgr(msg_to_tranmgr);
			iss_settlement_msg = null;
		}
		else
		{
			recordEvent(new CannotProcessIssuerReconRspFromRemote(
					new AContext[] {new InterchangeContext(interchange.getName())},
					msg_from_interchange.toMsg()));
		}
		return action;
	}

	/**
	 * This method is overridden to process issuer reconciliation advice response.
	 * @param interchange this interchange driver environment
	 * @param msg_from_interchange the last message from this interchange
	 * @return decision object, indicating which actions should be taken
	 */
	public Action processCardIssuerReconAdvRspFromInterchange(
			AInterchangeDriverEnvironment interchange,
			Iso8583 msg_from_interchange) throws Exception
	{
		return processCardIssuerReconReqRspFromInterchange(interchange, msg_from_interchange);
}

	/**
	 * This method is overridden to process acquirer reconciliation advice.
	 * @param interchange this interchange driver environment
	 * @param msg_from_interchange the last message from this interchange
	 * @return decision object, indicating which actions should be taken
	 */
	public Action processAcquirerReconAdvFromInterchange(
			AInterchangeDriverEnvironment interchange,
			Iso8583 msg_from_interchange) throws Exception
	{
		// If this interchange is not a source node there is no acquirer side to reconcile, so the
		// remote gets a fixed reply with field 66 set to "3".
		if(!interchange.isSourceNode())
		{
			return produceDummyResponseToReconMsg(interchange, (Iso8583Banred)msg_from_interchange);
		}
		if(cutover_status == CutoverStatus.EQUAL_SETTLEMENT)
		{
			// With network-management acquirer cutover on, the advice is created from the cutoff
			// request instead, so this one is only answered with field 66 set to "9".
			if(doNetworkManagementAcquirerCutover())
				return produceDummyNotCheckedResponseToReconMsg(interchange, (Iso8583Banred)msg_from_interchange);
			Iso8583Post msg_to_tranmgr = new Iso8583Post();
			DateTime date_time_local = new DateTime();
			msg_to_tranmgr.putMsgType(1312);
			msg_to_tranmgr.copyFieldFrom(7, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(11, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(50, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(74, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(75, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(76, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(77, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(78, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(79, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(80, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(81, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(86, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(87, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(88, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(89, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(97, msg_from_interchange);
			// Fields 12 and 13 carry the local time and date at which the advice is forwarded, not
			// values from the remote.
			msg_to_tranmgr.putField(12,date_time_local.get("HHmmss"));//local time
			msg_to_tranmgr.putField(13,date_time_local.get("MMdd"));//local date
			// The remote's field 11 is kept in private field 2 alongside the copied field 11.
			msg_to_tranmgr.putPrivField(2,msg_from_interchange.getField(11));
			// Header and reply-type data needed to answer the remote later travel in field 59 and
			// come back in Transaction Manager's response.
			msg_to_tranmgr.putField(59, constructEchoDataReconToTranmgr(interchange, (Iso8583Banred)msg_from_interchange));
			return new Action(msg_to_tranmgr,null,null,null);
		}
		else if(cutover_status == CutoverStatus.SLAVE)
		{
			return performCutoverAsSlave(interchange, msg_from_interchange, source_node_name);
		}
		// Null is returned only if cutover_status was never set, which processUserParameters
		// prevents by setting or rejecting it.
		return null;
	}

	/**
	 * Answers a recon advice from totals this node holds itself: it takes the first recon entity
	 * of the named node and the batch for the date in field 15, and fills the totals fields of the
	 * response.
	 */
	public Action performCutoverAsSlave(AInterchangeDriverEnvironment interchange, Iso8583 msg_from_interchange, String node_name) throws XBelvidor, SQLException
	{
		
		Iso8583Banred msg_to_int = new Iso8583Banred();
		msg_to_int.putMsgType((Iso8583.MsgType.getResponse(msg_from_interchange.getMsgType())));
		msg_to_int.putHeader(constructHeaderForNwkRspMsg(((Iso8583Banred)msg_from_interchange).getHeader().getField(Header.Field.ORIGINATOR_CODE), ((Iso8583Banred)msg_from_interchange).getHeader().getField(Header.Field.RELEASE_NUMBER)));
		msg_to_int.copyFieldFrom(7, msg_from_interchange);
		msg_to_int.copyFieldFrom(11, msg_from_interchange);
		msg_to_int.copyFieldFrom(15, msg_from_interchange);
		msg_to_int.copyFieldFrom(50, msg_from_interchange);
		msg_to_int.copyFieldFrom(99, msg_from_interchange);

		Enumeration recon_entities = BatchUpload.getReconEntities(node_name);
		// A node with no recon entities cannot be reconciled, so this throws; when there are
		// several, only the first is used and an event notes the rest.
		if (!recon_entities.hasMoreElements())
			throw new XNoReconEntitiesForNode(interchange_context, node_name);
		AReconEntityProxy recon_entity =
		  (AReconEntityProxy) recon_entities.nextElement();
		if (recon_entities.hasMoreElements())
		{
			recordEvent(new AdditionalReconEntitiesIgnored(new String[] {node_name}));
		}
		// Field 15 holds MMDD; the year is derived from its month. For example "1231" gives a date
		// of YYYY1231 with YYYY from DateTime.getYYYY.
		String MMDD = msg_from_interchange.getField(15);
		String YY = DateTime.getYY(MMDD.substring(0, 2));
		String YYYY = DateTime.getYYYY(YY);
		DateTime date_time = null;
		try
		{
			date_time = new DateTime("yyyyMMdd",(YYYY + MMDD));
		}catch(ParseException e)
		{
			recordEvent(e);
		}

		ABatchProxy batch;
		try
		{
			batch = recon_entity.getBatch(date_time.toSqlDate());
		} catch	(XBatchNotFound e)
		{
			throw new XBanredBatchNotFound(
			  interchange_context, node_name, date_time.get("yyyy/MM/dd"));
		}
		// Field 66 set to "9" is the same value used by produceDummyNotCheckedResponseToReconMsg.
		msg_to_int.putField(66, "9");
		// Counts are cast to int and amounts to long before being turned into text, so any
		// fraction is dropped.
		msg_to_int.putField(74, "" + (int) batch.getNrCredits());
		msg_to_int.putField(75, "" + (int) batch.getNrCreditsDueToReversals());
		msg_to_int.putField(76, "" + (int) batch.getNrDebits());
		msg_to_int.putField(77, "" + (int) batch.getNrDebitsDueToReversals());
		msg_to_int.putField(78, "" + (int) batch.getNrTransfers());
		msg_to_int.putField(79, "" + (int) batch.getNrTransfersReversals());
		msg_to_int.putField(80, "" + (int) batch.getNrInquiries());
		msg_to_int.putField(81, "" + (int) batch.getNrAuthorizations());
		msg_to_int.putField(86, "" + (long) batch.getAmountOfCredits());
		msg_to_int.putField(87, "" + (long) batch.getAmountOfCreditsDueToReversals());
		msg_to_int.putField(88, "" + (long) batch.getAmountOfDebits());
		msg_to_int.putField(89, "" + (long) batch.getAmountOfDebitsDueToReversals());
		return new Action(null, msg_to_int, null, null);
	}

	/**
	 * This method is overridden to process issuer reconciliation advice.
	 * @param interchange this interchange driver environment
	 * @param msg_from_interchange the last message from this interchange
	 * @return decision object, indicating which actions should be taken
	 */
	public Action processCardIssuerReconAdvFromInterchange(
			AInterchangeDriverEnvironment interchange,
			Iso8583 msg_from_interchange) throws Exception
	{
		// Issuer-side mirror of processAcquirerReconAdvFromInterchange: without a sink node the
		// remote gets a fixed reply with field 66 "3".
		if(!interchange.isSinkNode())
		{
			return produceDummyResponseToReconMsg(interchange, (Iso8583Banred)msg_from_interchange);
		}
		if(cutover_status == CutoverStatus.EQUAL_SETTLEMENT)
		{
			// With network-management issuer cutover on, the issuer advice is made from the cutoff
			// request, so this one only gets a field 66 "9" reply.
			if(doNetworkManagementIssuerCutover())
				return produceDummyNotCheckedResponseToReconMsg(interchange, (Iso8583Banred)msg_from_interchange);

			Iso8583Post msg_to_tranmgr = new Iso8583Post();
			DateTime date_time_local = new DateTime();
			msg_to_tranmgr.putMsgType(1314);
			msg_to_tranmgr.copyFieldFrom(7, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(11, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(50, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(74, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(75, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(76, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(77, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(78, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(79, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(80, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(81, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(86, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(87, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(88, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(89, msg_from_interchange);
			msg_to_tranmgr.copyFieldFrom(97, msg_from_interchange);
			msg_to_tranmgr.putField(12,date_time_local.get("HHmmss"));
			msg_to_tranmgr.putField(13,date_time_local.get("MMdd"));
			msg_to_tranmgr.putPrivField(2,msg_from_interchange.getField(11));
			msg_to_tranmgr.putField(59, constructEchoDataReconToTranmgr(interchange, (Iso8583Banred)msg_from_interchange));
			return new Action(msg_to_tranmgr,null,null,null);
		}
		else if(cutover_status == CutoverStatus.SLAVE)
		{
			return performCutoverAsSlave(interchange, msg_from_interchange, sink_node_name);
		}
		// Reached only when cutover_status is unset.
		return null;
	}

	/**
	 * A network management message was received from the interchange.
	 * In this case we are receiving a network management message from the
	 * interchange.  We will now process it.
	 */
	public Action processNwrkMngReqFromInterchange(
			AInterchangeDriverEnvironment interchange,
			Iso8583 msg_from_interchange)
			throws Exception {

		String nmi = msg_from_interchange.getField(70);
		// Network management code 201 is the cutoff; every other code goes to the base class.
		if ("201".equals(nmi))
			return (processInitiateCutoffReqFromInterchange(interchange,
					msg_from_interchange));

		return super.processNwrkMngReqFromInterchange(interchange,
				msg_from_interchange);
	}

	/**
	 * Processes a network management request response received from
	 * the interchange.
	 */
	public Action processNwrkMngReqRspFromInterchange (
			AInterchangeDriverEnvironment interchange,
			Iso8583 msg_from_interchange) throws Exception
	{
		String nmi = msg_from_interchange.getField(70);
		if ("201".equals (nmi))
		{
			return(processInitiateCutoffReqRspFromInterchange(interchange, msg_from_interchange));
		}
		return super.processNwrkMngReqRspFromInterchange(interchange, msg_from_interchange);
	}

	public Action processNwrkMngAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg_from_interchange) throws Exception
	{
		// An advice with any code other than 201 is rejected here instead of going to the base
		// class.
		String nmi = msg_from_interchange.getField(70);
		if("201".equals(nmi))
		{
			return processInitiateCutoffReqFromInterchange(interchange, msg_from_interchange);
		}
		// 2080 is the message type 0x0820.
		throw new XUnsupportedNmi(interchange_context, 2080, msg_from_interchange.getField(70), msg_from_interchange.toMsg());
	}

	/**
	 * This method receives the concatenated runtime parameters,
	 * splits them into the individual parameters and performs the
	 * necessary validation on them.
	 * <br>If any validation fails the corresponding exception is
	 * thrown to cause the interchange to terminate.
	 * @param interchange this interchange driver environment
	 * @param is_reInit if this is a re-initialization of the interchange
	 * @return Action if disconnection is necessary
	 * @exception Exception
	 */
	private Action processUserParameters(AInterchangeDriverEnvironment interchange,
			boolean is_reInit) throws Exception
	{
		// Check that runtime parameters were passed to this interchange
		Action action = new Action();
		// A missing or empty parameter string stops the interchange, as does one with fewer than
		// 14 parameters.
		if(interchange.getUserParameter() == null || 0 == interchange.getUserParameter().length())
		{
			throw new XUserParametersNotConfigured(interchange_context);
		}
		String runtime_params[] = Convert.splitParams(interchange.getUserParameter());
		if (runtime_params.length < MINIMUM_NR_OF_PARAMETERS_EXPECTED_BICISO)
		{
			throw new XIncorrectNrOfUserParameters(
			  interchange_context,"" + MINIMUM_NR_OF_PARAMETERS_EXPECTED_BICISO, "" + runtime_params.length, interchange.getUserParameter());
		}

		mandatory_user_params = new Vector(MINIMUM_NR_OF_PARAMETERS_EXPECTED_BICISO);
		optional_user_params = new Vector();
		for(int i = 0; i < runtime_params.length; i++)
		{
			// Optional parameters are picked out by their prefix, so mandatory ones keep their
			// positions 0 to 13 only among themselves, wherever the optional ones appear.
			if(isOptionalParameter(runtime_params[i]))
				optional_user_params.addElement(runtime_params[i]);
			else
				mandatory_user_params.addElement(runtime_params[i]);
		}
		// Parse and validate runtime parameters 
		if(is_reInit)
		{
			checkInitiateSignon(action, (String)mandatory_user_params.elementAt(0));
			checkInitiateKeyExchange(action, (String)mandatory_user_params.elementAt(1));
			checkInitiateMACKeyExchange(action, (String)mandatory_user_params.elementAt(2));
			checkMACing((String)mandatory_user_params.elementAt(3)); // throws Exception
			checkOriginatorCode((String)mandatory_user_params.elementAt(4));
		}else
		{
			// Initiate sign-on
			if("1".equals((String)mandatory_user_params.elementAt(0)))
				cfg_initiate_sign_on = true;
			else if("0".equals((String)mandatory_user_params.elementAt(0)))
				cfg_initiate_sign_on = false;
			else if("2".equals((String)mandatory_user_params.elementAt(0)))
			{
				// Value "2" leaves cfg_initiate_sign_on unchanged and sets sign-on only when
				// leader.
				cfg_only_sign_on_if_leader = true;
			}else
			{
				throw new XInvalidUserParameter(interchange_context,
				  "Initiate Sign-on",
				  (String)mandatory_user_params.elementAt(0));
			}
			// Initiate key exchange
			if("1".equals((String)mandatory_user_params.elementAt(1)))
				cfg_init_xkeys = true;
			else if("0".equals((String)mandatory_user_params.elementAt(1)))
				cfg_init_xkeys = false;
			else
			{
				throw new XInvalidUserParameter(interchange_context,
				  "Initiate Key Exchange",
				  (String)mandatory_user_params.elementAt(1));
			}
			// Initiate MAC key exchange
			if("1".equals((String)mandatory_user_params.elementAt(2)))
				cfg_init_x_mac_keys = true;
			else if("0".equals((String)mandatory_user_params.elementAt(2)))
				cfg_init_x_mac_keys = false;
			else
			{
				throw new XInvalidUserParameter(interchange_context,
				  "Initiate MAC Key Exchange",
				  (String)mandatory_user_params.elementAt(2));
			}
			// MACing
			if("1".equals((String)mandatory_user_params.elementAt(3)))
				cfg_macing_on = true;
			else if("0".equals((String)mandatory_user_params.elementAt(3)))
				cfg_macing_on = false;
			else
			{
				throw new XInvalidUserParameter(interchange_context,
				  "MACing On",
				  (String)mandatory_user_params.elementAt(3));
			}
			// Originator Code
			try
			{
				originator_responder_code = (String)mandatory_user_params.elementAt(4);
				default_header.putField(Header.Field.ORIGINATOR_CODE, originator_responder_code);
			}catch(Exception e)
			{
				throw new XInvalidUserParameter(interchange_context,
				  "Originator Code (Banred headers)",
				  (String)mandatory_user_params.elementAt(4));
			}
		}//if(is_reInit)
		// Sharing group ID
		cfg_sharing_group_id	= Convert.resize((String)mandatory_user_params.elementAt(5), 24, ' ', true);
		// Card FIID
		cfg_card_fiid	= Convert.resize((String)mandatory_user_params.elementAt(6), 4, ' ', true);
		// Card network
		cfg_card_nwk	= Convert.resize((String)mandatory_user_params.elementAt(7), 4, ' ', true);
		// Terminal FIID
		cfg_term_fiid	= Convert.resize((String)mandatory_user_params.elementAt(8), 4, ' ', true);
		// Terminal network
		cfg_term_nwk	= Convert.resize((String)mandatory_user_params.elementAt(9), 4, ' ', true);
		// Settlement Currency
		cfg_settlement_currency = (String)mandatory_user_params.elementAt(10);
		if(cfg_settlement_currency.length() != 3)
		{
			throw new XInvalidUserParameter(interchange_context,
			  "Settlement Currency",
			  cfg_settlement_currency);
		}
		// Construct POS entry mode
		try
		{
			construct_pos_entry_mode = Integer.parseInt((String)mandatory_user_params.elementAt(11));
			// Allowed range is 0 to 3; the inner exception is caught below and rethrown as the
			// same error.
			if(construct_pos_entry_mode < 0 || construct_pos_entry_mode > 3)
			{
				throw new XInvalidUserParameter(interchange_context,
				  "Construct POS Entry Mode",
				  (String)mandatory_user_params.elementAt(11));
			}
		}catch(Exception e)
		{
			throw new XInvalidUserParameter(interchange_context,
			  "Construct POS Entry Mode",
			  (String)mandatory_user_params.elementAt(11));
		}
		// Echo test interval
		try
		{
			// Given in seconds and stored in milliseconds, e.g. "30" gives 30000.
			echo_test_interval = new Integer((Integer.parseInt((String)mandatory_user_params.elementAt(12)) * 1000)).longValue();
			if(is_reInit)
				checkEchoTimer(action);
		}catch(Exception e)
		{
			throw new XInvalidUserParameter(interchange_context,
			  "Echo Test Interval",
			  (String)mandatory_user_params.elementAt(12));
		}
		//handle optional parameters
		Enumeration enum_opt = optional_user_params.elements();
		int optional_params_processed = 0;
		// Descriptions used when the optional parameters are not supplied
		cfg_receiving_inst_id_code_descr = "<not set>";
		cfg_is_key_generator_descr = "<default:1>";
		// At most two optional parameters are used; any after two matches are ignored. A repeated
		// prefix counts toward the two.
		while(enum_opt.hasMoreElements() && optional_params_processed < 2)
		{
			String param_value = ((String)enum_opt.nextElement());
			if(param_value.startsWith(REC_INST_ID_CODE_PREFIX))
			{
				++optional_params_processed;
				cfg_receiving_inst_id_code_descr = cfg_receiving_inst_id_code = param_value.substring(REC_INST_ID_CODE_PREFIX
				  .length());
				// Longer than 11 characters is rejected; 11 is also the width of field 99.
				if(cfg_receiving_inst_id_code.length() > 11)
					throw new XIncorrectUserParameterLength(interchange_context,
					  "Receiving Institution ID Code",
					  ""+cfg_receiving_inst_id_code.length()
					);
			}
			else if(param_value.startsWith("opt1:"))
			{
				++optional_params_processed;
				String temp = param_value.substring(5);
				if("1".equals(temp))
				{
					cfg_is_key_generator = true;
					cfg_is_key_generator_descr = temp;
				}else if("0".equals(temp))
					{
						cfg_is_key_generator = false;
						cfg_is_key_generator_descr = temp;
					}else
					{
						throw new XInvalidUserParameter(
						  interchange_context, "Key Management Role", temp);
					}
			}
		}
		//process additional data
		cfg_additional_data = (String)mandatory_user_params.elementAt(13);
		// Positions 6, 8 and 10 are read below, so at least 11 characters are required.
		if(cfg_additional_data.length() < 11)
			throw new XIncorrectUserParameterLength(interchange_context,
			  "Additional Data", ""+cfg_additional_data.length());
		// Position 6 sets the cutover role: "0" equal settlement, "1" or "2" slave. Changing the
		// role on re-initialization signs off and disconnects.
		if(cfg_additional_data.charAt(6) == '0')
		{
			if(!is_reInit)
			{
				cutover_status = CutoverStatus.EQUAL_SETTLEMENT;
			}
			else
			{
				if(cutover_status != CutoverStatus.EQUAL_SETTLEMENT)
				{
					// Put IC in signed-off state.
					signed_on = false;
					// Disconnect from host.
					action.putConnectionAction(Action.Comms.DISCONNECT);
					cutover_status = CutoverStatus.EQUAL_SETTLEMENT;
				}
			}
		}else if(cfg_additional_data.charAt(6) == '1' || cfg_additional_data.charAt(6) == '2')
		{
			if(!is_reInit)
			{
				cutover_status = CutoverStatus.SLAVE;
			}
			else
			{
				if(cutover_status != CutoverStatus.SLAVE)
				{
					// Put IC in signed-off state.
					signed_on = false;
					// Disconnect from host.
					action.putConnectionAction(Action.Comms.DISCONNECT);
					cutover_status = CutoverStatus.SLAVE;
				}
			}
		}
		else
			throw new XIncorrectAdditionalDataSubfield(interchange_context,
			  "Cutover status", ""+cfg_additional_data.charAt(6),
			  "0\" / \"1\" / \"2");
		if(cfg_additional_data.charAt(8) != '0' && cfg_additional_data.charAt(8) != '1'&& cfg_additional_data.charAt(8) != '2' && cfg_additional_data.charAt(8) != ' ')
			throw new XIncorrectAdditionalDataSubfield(interchange_context,
			  "Number of Keys", "" + cfg_additional_data.charAt(8), "0\" / \"2\" / \" ");
		// Position 10 must agree with the key generator role: "M" needs key generator 1, "S" needs
		// 0; the role checks come first, so a bad letter fails only at the general check.
		if(cfg_additional_data.charAt(10) == 'M' && !cfg_is_key_generator)
			throw new XIncompatibleAdditionalDataUserParameter(interchange_context,
			  cfg_additional_data.substring(10,11),
			  cfg_is_key_generator_descr);
		if(cfg_additional_data.charAt(10) == 'S' && cfg_is_key_generator)
			throw new XIncompatibleAdditionalDataUserParameter(interchange_context,
			  cfg_additional_data.substring(10,11),
			  cfg_is_key_generator_descr);
		if(cfg_additional_data.charAt(10) != '0' && cfg_additional_data
		  .charAt(10) != 'N' && cfg_additional_data.charAt(10) != 'M' && cfg_additional_data
		  .charAt(10) != 'S')
			throw new XIncorrectAdditionalDataSubfield(interchange_context,
			  "Key processing type", "" + cfg_additional_data.charAt(10), "0\" / \"N\" / \"M\" / \"S");

		// MAC keys are loaded only for a source node with MACing on, named after the interchange
		// with _IKWA and _IOLD.
		if(cfg_macing_on && interchange.isSourceNode())
		{
			kwa = CryptoManager.getKwa(interchange.getName()+"_IKWA");
			old_kwa = CryptoManager.getKwa(interchange.getName()+"_IOLD");
		}
		try
		{
			getSourceNodeSinkNodeNames(interchange);
		} catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		// Determine whether the may_call_leadership_methods flag can be set to true.
		may_call_leadership_methods = true; // First assume it can be set to true.
		// Check if the environment offers the leadership methods.
		try
		{
			Class cls = interchange.getClass();
			cls.getMethod("isElectedLeader", new Class[] {String.class} );
			cls.getMethod("relinquishLeadership", new Class[] {String.class} );
		} catch(NoSuchMethodException nsme)
		{
			may_call_leadership_methods = false; // The leadership methods are not available.
		}
		return action;
	}

	Action produceDummyResponseToReconMsg(AInterchangeDriverEnvironment interchange,
	  Iso8583Banred msg_from_int) throws XBelvidor
	{
		Iso8583Banred msg_to_int = constructDummyResponseToReconMsg(interchange, msg_from_int);
		msg_to_int.putField(66, "3");
		return new Action(null, msg_to_int, null, null);
	}

	Action produceDummyNotCheckedResponseToReconMsg(AInterchangeDriverEnvironment interchange,
	  Iso8583Banred msg_from_int) throws XBelvidor
	{
		Iso8583Banred msg_to_int = constructDummyResponseToReconMsg(interchange, msg_from_int);
		msg_to_int.putField(66, "9");
		return new Action(null, msg_to_int, null, null);
	}

	Iso8583Banred constructDummyResponseToReconMsg(AInterchangeDriverEnvironment interchange,
	  Iso8583Banred msg_from_int) throws XBelvidor
	{
		Iso8583Banred msg_to_int = new Iso8583Banred();
		// The reply header is built from the incoming header and every totals field is echoed
		// back; callers set field 66.
		msg_to_int.putHeader(constructHeaderForNwkRspMsg(msg_from_int.getHeader()));
		msg_to_int.putMsgType((Iso8583.MsgType.getResponse(msg_from_int.getMsgType())));
		msg_to_int.copyFieldFrom(7, msg_from_int);
		msg_to_int.copyFieldFrom(11, msg_from_int);
		msg_to_int.copyFieldFrom(15, msg_from_int);
		msg_to_int.copyFieldFrom(50, msg_from_int);
		msg_to_int.copyFieldFrom(74, msg_from_int);
		msg_to_int.copyFieldFrom(75, msg_from_int);
		msg_to_int.copyFieldFrom(76, msg_from_int);
		msg_to_int.copyFieldFrom(77, msg_from_int);
		msg_to_int.copyFieldFrom(78, msg_from_int);
		msg_to_int.copyFieldFrom(79, msg_from_int);
		msg_to_int.copyFieldFrom(80, msg_from_int);
		msg_to_int.copyFieldFrom(81, msg_from_int);
		msg_to_int.copyFieldFrom(86, msg_from_int);
		msg_to_int.copyFieldFrom(87, msg_from_int);
		msg_to_int.copyFieldFrom(88, msg_from_int);
		msg_to_int.copyFieldFrom(89, msg_from_int);
		msg_to_int.copyFieldFrom(97, msg_from_int);
		msg_to_int.copyFieldFrom(99, msg_from_int);
		return msg_to_int;
	}

	public Action processInitiateCutoffReqFromInterchange(
			AInterchangeDriverEnvironment interchange,
			Iso8583 msg_from_interchange) throws Exception {
		// The remote's cutoff is answered at once; recon advices to Transaction Manager are
		// produced only for the sides enabled by the system properties.
		Iso8583Banred msg_to_remote = constructNwrkMngMsgRspToRemote(msg_from_interchange);
		msg_to_remote.copyFieldFrom(15, msg_from_interchange);
		recordEvent(new CutoffFromRemoteSuccessful(
				new AContext[]{new InterchangeContext(interchange.getName())}));
		Action action = new Action();
		action.putMsgToRemote(msg_to_remote);
		if(doNetworkManagementAcquirerCutover())
		{
			Iso8583Post msg_to_tm = constructAcquirerReconAdvToTranmgr(msg_from_interchange);
			action.putMsgToTranmgr(msg_to_tm);
		}
		if(doNetworkManagementIssuerCutover())
		{
			Iso8583Post msg_to_tm = constructCardIssuerReconAdvToTranmgr(msg_from_interchange);
			action.putMsgToTranmgr(msg_to_tm);
		}
		return action;
	}

	public Iso8583Banred constructNwrkCutoffReqToRemote(Iso8583Post msg_from_tran_mgr) throws Exception
	{
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructHeaderForNwkReqMsg());
		// 2048 is 0x0800; network code 201 marks it as a cutoff.
		msg_to_remote.putMsgType(2048);
		msg_to_remote.copyFieldFrom(7, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(11, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(15, msg_from_tran_mgr);
		msg_to_remote.putField(70, "201");
		return msg_to_remote;
	}

	public Action processInitiateCutoffReqRspFromInterchange(AInterchangeDriverEnvironment interchange,
	  Iso8583 msg_from_interchange) throws Exception
	{
		Action action = new Action();
		// Only a cutoff started by this interchange (state 1) leads to recon requests; the state
		// then records which responses are awaited: 4 both, 2 acquirer only, 3 issuer only.
		if(cutoff_state == 1)
		{
			if(acq_settlement_msg != null && iss_settlement_msg != null)
			{
				action.putMsgToRemote(constructAcquirerReconReqToRemote(acq_settlement_msg));
				action.putMsgToRemote(constructCardIssuerReconReqToRemote(iss_settlement_msg));
				cutoff_state = 4;
			}
			else if(acq_settlement_msg != null)
			{
				action.putMsgToRemote(constructAcquirerReconReqToRemote(acq_settlement_msg));
				cutoff_state = 2;
			}
			else if(iss_settlement_msg != null)
			{
				action.putMsgToRemote(constructCardIssuerReconReqToRemote(iss_settlement_msg));
				cutoff_state = 3;
			}
		}
		// The success event is logged even when the state was not 1 and nothing is sent.
		recordEvent(new CutoffSuccessful(new AContext[] {new InterchangeContext(interchange.getName())}));
		return action;
	}

	public Action processTimeoutOnWaitingFor0520Or0522FromTranmgr(AInterchangeDriverEnvironment interchange) throws Exception
	{
		Action action = new Action();

		// When the wait timer expires with only one advice held, the cutoff goes ahead with that
		// one. If both or neither are held nothing is sent.
		if(acq_settlement_msg == null && iss_settlement_msg != null)
		{
			recordEvent(new TimeOutWaitingForAcquirerReconAdvice(
					new AContext[] {new InterchangeContext(interchange.getName())}));
			cutoff_state = 1;
			action.putMsgToRemote(constructNwrkCutoffReqToRemote(iss_settlement_msg));
		}
		if(acq_settlement_msg != null && iss_settlement_msg == null)
		{
			recordEvent(new TimeOutWaitingForIssuerReconAdvice(
					new AContext[] {new InterchangeContext(interchange.getName())}));
			cutoff_state = 1;
			action.putMsgToRemote(constructNwrkCutoffReqToRemote(acq_settlement_msg));
		}

		return action;

	}

	/**
	* This method takes the acquirer settlement message
	* from CAS and constructs an acquirer settlement
	* request message to be sent to Banred.
	* @param msg_from_tran_mgr	an iso message from tran mgr
	* @return iso message to be sent to banred
	*/
	public Iso8583Banred constructAcquirerReconReqToRemote(Iso8583Post msg_from_tran_mgr) throws Exception
	{
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructHeaderForNwkReqMsg());
		msg_to_remote.putMsgType(msg_from_tran_mgr.getMsgType());
		msg_to_remote.copyFieldFrom(7, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(11, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(15, msg_from_tran_mgr);
		msg_to_remote.putField(50, cfg_settlement_currency);
		msg_to_remote.copyFieldFrom(74, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(75, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(76, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(77, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(78, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(79, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(80, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(81, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(86, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(87, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(88, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(89, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(97, msg_from_tran_mgr);
		// Field 99 is sent as eleven zeros, e.g. "00000000000".
		msg_to_remote.putField(99, Convert.resize("", 11, '0', true));
		return msg_to_remote;
	}

	/**
	* This method takes the issuer settlement message
	* from CAS and constructs an issuer settlement
	* request message to be sent to Banred.
	* @param msg_from_tran_mgr	an iso message from tran mgr
	* @return iso message to be sent to banred
	*/
	public Iso8583Banred constructCardIssuerReconReqToRemote(Iso8583Post msg_from_tran_mgr) throws Exception
	{
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructHeaderForNwkReqMsg());
		msg_to_remote.putMsgType(msg_from_tran_mgr.getMsgType());
		msg_to_remote.copyFieldFrom(7, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(11, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(15, msg_from_tran_mgr);
		msg_to_remote.putField(50, cfg_settlement_currency);
		msg_to_remote.copyFieldFrom(74, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(75, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(76, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(77, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(78, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(79, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(80, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(81, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(86, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(87, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(88, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(89, msg_from_tran_mgr);
		msg_to_remote.copyFieldFrom(97, msg_from_tran_mgr);
		msg_to_remote.putField(99, Convert.resize("", 11, '0', true));
		return msg_to_remote;
	}

	/**
	* This method takes the cutoff request
	* from Banred and constructs an acquirer recon
	* advice message to be sent to CAS.
	* @param msg_from_remote an iso message from banred
	* @return iso message to be sent to cas
	*/
	public Iso8583Post constructAcquirerReconAdvToTranmgr(Iso8583 msg_from_remote) throws Exception
	{
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.putMsgType(1312);
		return constructReconAdvFieldsToTranmgr(msg_from_remote, msg_to_tranmgr);
	}

	/**
	* This method takes the cutoff request
	* from Banred and constructs an issuer recon
	* advice message to be sent to CAS.
	* @param msg_from_remote	an iso message from banred
	* @return iso message to be sent to cas
	*/
	public Iso8583Post constructCardIssuerReconAdvToTranmgr(Iso8583 msg_from_remote) throws Exception
	{
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.putMsgType(1314);
		return constructReconAdvFieldsToTranmgr(msg_from_remote, msg_to_tranmgr);
	}

	/**
	 * Copies the shared fields into an advice created from a remote cutoff, marking it with the
	 * cutover echo value.
	 */
	public Iso8583Post constructReconAdvFieldsToTranmgr(Iso8583 msg_from_remote, Iso8583Post msg_to_tranmgr) throws Exception
	{
		msg_to_tranmgr.copyFieldFrom(7, msg_from_remote);
		msg_to_tranmgr.copyFieldFrom(11, msg_from_remote);
		DateTime date_time_local = new DateTime();
		msg_to_tranmgr.putField(12,date_time_local.get("HHmmss"));
		msg_to_tranmgr.putField(13,date_time_local.get("MMdd"));
		// This marker tells the response handlers above that the advice came from a cutoff and
		// must not be answered to the remote.
		msg_to_tranmgr.putField(59, ECHO_0800_CUTOVER);
		msg_to_tranmgr.putPrivField(2,msg_from_remote.getField(11));
		return msg_to_tranmgr;
	}

	public String constructEchoDataReconToTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Banred iso_msg) throws Exception
	{
		EchoDataRecon echo_data = new EchoDataRecon();

		//Originator Code
		echo_data.putField("Originator Code", iso_msg.getHeader().getField(Header.Field.ORIGINATOR_CODE));
		//Release Number
		echo_data.putField("Release Number", iso_msg.getHeader().getField(Header.Field.RELEASE_NUMBER));
		//Message Type
		String reply_msg_type = new String();
		// Both the request and repeat type of each advice map to one reply type: 0x0500/0x0501 to
		// 0x0510, 0x0502/0x0503 to 0x0512, 0x0520/0x0521 to 0x0530, 0x0522/0x0523 to 0x0532. Any
		// other type throws.
		switch(iso_msg.getMsgType())
		{
		case 1280 : reply_msg_type = Convert.fromIntToMsgType(1296);
		break;
		case 1281 : reply_msg_type = Convert.fromIntToMsgType(1296);
		break;
		case 1282	: reply_msg_type = Convert.fromIntToMsgType(1298);
		break;
		case 1283 : reply_msg_type = Convert.fromIntToMsgType(1298);
		break;
		case 1312 : reply_msg_type = Convert.fromIntToMsgType(1328);
		break;
		case 1313 : reply_msg_type = Convert.fromIntToMsgType(1328);
		break;
		case 1314 : reply_msg_type = Convert.fromIntToMsgType(1330);
		break;
		case 1315 : reply_msg_type = Convert.fromIntToMsgType(1330);
		break;
		default:
			throw new XBelvidor();
		}
		echo_data.putField("Message Type", reply_msg_type);
		echo_data.putField("Settlement Institution ID", iso_msg.getField(99));
		return Convert.getString((byte[]) echo_data.toMsg());
	}

	protected BanredBem.RejectMessageInfo checkIfRejectedMessage(Iso8583 msg_from_remote)
	{
		boolean is_rejected_msg = false;
		// "000" means no error field; "003" names the processing-code field.
		String error_field = "000";
		try
		{
			ProcessingCode proc_code = msg_from_remote.getProcessingCode();
			String tran_type = proc_code.getTranType();
			int msg_type = msg_from_remote.getMsgType();
			// Only certain tran types are allowed; any other tran type is rejected
			// as an invalid processing code.
			if (!((tran_type.equals(Iso8583Banred.TranType._14_CASH_ADVANCE_ADJUSTMENT)) ||
			 (tran_type.equals(Iso8583Banred.TranType._80_MAIL)) ||
			 (tran_type.equals(Iso8583Banred.TranType._96_PIN_CHANGE)) ||
			 (tran_type.equals(Iso8583Banred.TranType._97_PIN_UNBLOCK)) ||
			 (isBelvidorTranType(msg_type, tran_type)) ))
			{
				is_rejected_msg = true;
				error_field = "003";
				recordEvent(new FieldError(
				  new AContext[] {new MessageContext(msg_from_remote.getMsgType())},
				  new String[] {"3 (Processing Code)"}));
			}
		}catch(XFieldUnableToConstruct fitc)
		{
			is_rejected_msg = true;
			error_field = "003";
			recordEvent(new FieldError(
			  new AContext[] {new MessageContext(msg_from_remote.getMsgType())},
			  new String[] {"3 (Processing Code)"}));
		}catch(Exception e)
		{
			is_rejected_msg = true;
			error_field = "003";
			recordEvent(new FieldError(
			  new AContext[] {new MessageContext(msg_from_remote.getMsgType())},
			  new String[] {"3 (Processing Code)"}));
		 }
		 return new BanredBem.RejectMessageInfo(is_rejected_msg, error_field);
	 }

	protected boolean isBelvidorTranType(int msg_type, String tran_type)
	{
		// A non-numeric tran type throws here, which checkIfRejectedMessage turns into a
		// processing-code rejection.
		int int_tran_type = Integer.parseInt(tran_type);
		boolean is_correct_tran_type = false;
		// Tran types 90 to 92 are only accepted in 0420/0421 messages
		if((msg_type == 1056 ||
				msg_type ==  1057))
		{
			switch(int_tran_type)
			{
			case 90 :
			case 91 :
			case 92 :
			is_correct_tran_type = true;
		}
	}
		 switch(int_tran_type)
		 {
	case 0 :
	case 1 :
	case 2 :
	case 3 :
	case 4 :
	case 5 :
	case 6 :
	case 7 :
	case 8 :
	case 9 :
	case 10 :
	case 11 :
	case 19 :
	case 20 :
	case 21 :
	case 22 :
	case 23 :
	case 24 :
	case 28 :
	case 29 :
	case 30 :
	case 31 :
	case 35 :
	case 36 :
	case 37 :
	case 38 :
	case 39 :
	case 40 :
	case 50 :
	case 51 :
	is_correct_tran_type = true;
	break;
	default:
	break;
	}
	return is_correct_tran_type;
}

	protected boolean doNetworkManagementAcquirerCutover()
	{
		// The system property is read once and cached; later changes to it take effect only if the
		// field is set back to null.
		if(do_network_management_acquirer_cutover == null)
			do_network_management_acquirer_cutover = new Boolean(Boolean.getBoolean("belvidor.banred.network_management_acquirer_cutover"));
		return do_network_management_acquirer_cutover.booleanValue();
	}

	protected boolean doNetworkManagementIssuerCutover()
	{
		// Read once and cached, like the acquirer setting.
		if(do_network_management_issuer_cutover == null)
			do_network_management_issuer_cutover = new Boolean(Boolean.getBoolean("belvidor.banred.network_management_issuer_cutover"));
		return do_network_management_issuer_cutover.booleanValue();
	}
}
