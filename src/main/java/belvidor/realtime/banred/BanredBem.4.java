package belvidor.realtime.banred;

import belvidor.realtime.banred.eventrecorder.events.AtmMsgFromTmNotSupported;
import belvidor.realtime.banred.eventrecorder.events.MsgTypeNotSupported;
import belvidor.realtime.banred.hashtablestate.BanredHashtableManager;
import belvidor.realtime.sdk.eventrecorder.AContext;
import belvidor.realtime.sdk.eventrecorder.contexts.InterchangeContext;
import belvidor.realtime.sdk.eventrecorder.contexts.MessageContext;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.AInterchangeDriverEnvironment;
import belvidor.realtime.sdk.node.Action;

public class BanredBem extends AInterchangeDriver8583 {
	// cfg_convert_atm_0100 determines whether an ATM authorization request from
	// Transaction Manager is converted to a POS authorization request or rejected
	boolean cfg_convert_atm_0100 = false;
	// whether this node acts as the key generator in the key exchange
	boolean cfg_is_key_generator = true;
	protected InterchangeContext interchange_context = null;
	protected BanredHashtableManager hash_sync;

	public Action processCardIssuerReconReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		recordEvent(new MsgTypeNotSupported(new AContext[] { new MessageContext(msg.getMsgType()), new InterchangeContext(interchange.getName()) }, msg.toMsg()));
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.fromMsg(msg.toMsg());
		msg_to_remote.putHeader(constructHeaderForNwkRspMsg(((Iso8583Banred) msg).getHeader()));
		msg_to_remote.putMsgType(1298);
		msg_to_remote.putField(39, "06");
		msg_to_remote.putField(66, "0");
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processAcquirerReconAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		recordEvent(new MsgTypeNotSupported(new AContext[] { new MessageContext(msg.getMsgType()), new InterchangeContext(interchange.getName()) }, msg.toMsg()));
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.fromMsg(msg.toMsg());
		msg_to_remote.putHeader(constructHeaderForNwkRspMsg(((Iso8583Banred) msg).getHeader()));
		msg_to_remote.putMsgType(1328);
		msg_to_remote.putField(39, "06");
		msg_to_remote.putField(66, "0");
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processCardIssuerReconAdvFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		recordEvent(new MsgTypeNotSupported(new AContext[] { new MessageContext(msg.getMsgType()), new InterchangeContext(interchange.getName()) }, msg.toMsg()));
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.fromMsg(msg.toMsg());
		msg_to_remote.putHeader(constructHeaderForNwkReqMsg());
		msg_to_remote.putMsgType(1330);
		msg_to_remote.putField(39, "06");
		msg_to_remote.putField(66, "0");
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processNwrkMngReqFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		String nmi = msg.getField(70);
		if ("001".equals(nmi)) {
			return processSignOnReqFromInterchange(interchange, msg);
		}
		if ("002".equals(nmi)) {
			return processSignOffReqFromInterchange(interchange, msg);
		}
		if ("301".equals(nmi)) {
			return processEchoTestReqFromInterchange(interchange, msg);
		}
		if ("161".equals(nmi)) {
			if (cfg_is_key_generator) {
				return processKeyRequestReqFromInterchange(interchange, msg);
			} else {
				throw new XUnsupportedNmiForKeyExchangeSlave(interchange_context, 2048, nmi, msg.toMsg());
			}
		}
		if ("162".equals(nmi)) {
			if (!cfg_is_key_generator) {
				return processNewKeyRequestReqFromInterchange(interchange, msg);
			} else {
				throw new XUnsupportedNmiForKeyExchangeMaster(interchange_context, 2048, nmi, msg.toMsg());
			}
		} else {
			throw new XUnsupportedNmi(interchange_context, 2048, msg.getField(70), msg.toMsg());
		}
	}

	public Action processNwrkMngReqRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		String nmi = msg.getField(70);
		if ("001".equals(nmi)) {
			return processSignOnReqRspFromInterchange(interchange, msg);
		}
		if ("002".equals(nmi)) {
			return processSignOffReqRspFromInterchange(interchange, msg);
		}
		if ("301".equals(nmi)) {
			return processEchoTestReqRspFromInterchange(interchange, msg);
		}
		if ("162".equals(nmi)) {
			if (cfg_is_key_generator) {
				return processKeyExchangeReqRspFromInterchange(interchange, (Iso8583Banred) msg);
			} else {
				throw new XUnsupportedNmiForKeyExchangeMaster(interchange_context, 2064, nmi, msg.toMsg());
			}
		}
		if ("161".equals(nmi)) {
			if (!cfg_is_key_generator) {
				return processChangeKeyReqRspFromInterchange(interchange, (Iso8583Banred) msg);
			} else {
				throw new XUnsupportedNmiForKeyExchangeSlave(interchange_context, 2064, nmi, msg.toMsg());
			}
		} else {
			throw new XUnsupportedNmi(interchange_context, 2064, nmi, msg.toMsg());
		}
	}

	public Action processAuthNotificationRspFromInterchange(AInterchangeDriverEnvironment interchange, Iso8583 msg) throws Exception {
		return processRejectedMessage(interchange, (Iso8583Banred) msg);
	}

	public Action processAuthReqFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		if (isAtmMsgFromTranmgr(msg)) {
			if (!cfg_convert_atm_0100) {
				recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
				return constructFailedAuthReqRspToTranmgr(msg);
			} else {
				convertAtmAuthReqToPosAuthReq(msg);
			}
		}
		msg_to_remote = processPosAuthReqFromTranmgr(msg);
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAuthReqRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		if (isAtmMsgFromTranmgr(msg)) {
			recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
			msg_to_remote = null;
		} else {
			msg_to_remote = processPosAuthReqRspFromTranmgr(msg);
		}
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAuthAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		if (isAtmMsgFromTranmgr(msg)) {
			recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
			msg_to_remote = null;
		} else {
			msg_to_remote = processPosAuthAdvFromTranmgr(msg);
			// Put into the hashtable
			putRecordIntoSinkHashtable(msg);
		}
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAuthAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		if (isAtmMsgFromTranmgr(msg)) { // ATM rejection
			recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
			msg_to_remote = null;
		} else {
			msg_to_remote = processPosAuthAdvRspFromTranmgr(msg);
		}
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processTranReqFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isAtmMsgFromTranmgr(msg) ? processAtmTranReqFromTranmgr(msg) : processPosTranReqFromTranmgr(msg);
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processTranReqRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isSyncMsgFromTranmgr(msg) ? processSyncTranReqRspFromTranmgr(msg) : isAtmMsgFromTranmgr(msg) ? processAtmTranReqRspFromTranmgr(msg) : processPosTranReqRspFromTranmgr(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processTranAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isSyncMsgFromTranmgr(msg) ? processSyncTranReqRspFromTranmgr(msg) : isAtmMsgFromTranmgr(msg) ? processAtmTranAdvFromTranmgr(msg) : processPosTranAdvFromTranmgr(msg);
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processTranAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isAtmMsgFromTranmgr(msg) ? processAtmTranAdvRspFromTranmgr(msg) : processPosTranAdvRspFromTranmgr(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		return new Action(null, msg_to_remote, null, null);
	}

	public Action processAcquirerRevAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isAtmMsgFromTranmgr(msg) ? processAtmAcquirerRevAdvFromTranmgr(msg) : processPosAcquirerRevAdvFromTranmgr(msg);
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAcquirerRevAdvRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote = isAtmMsgFromTranmgr(msg) ? processAtmAcquirerRevAdvRspFromTranmgr(msg) : processPosAcquirerRevAdvRspFromTranmgr(msg);
		if (shouldProcessMAC(msg_to_remote)) {
			constructMACToRemote(msg_to_remote);
		}
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		Action action = new Action(null, msg_to_remote, null, null);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAcquirerReconAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.fromMsg(msg.toMsg());
		msg_to_tranmgr.putMsgType(1328);
		msg_to_tranmgr.putField(39, "06");
		msg_to_tranmgr.putField(66, "0");
		return new Action(msg_to_tranmgr, null, null, null);
	}

	public Action processCardIssuerReconAdvFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		recordEvent(new AtmMsgFromTmNotSupported(new AContext[] { new MessageContext(msg.getMsgType()) }, msg.toMsg()));
		Iso8583Post msg_to_tranmgr = new Iso8583Post();
		msg_to_tranmgr.fromMsg(msg.toMsg());
		msg_to_tranmgr.putMsgType(1330);
		msg_to_tranmgr.putField(39, "06");
		msg_to_tranmgr.putField(66, "0");
		return new Action(msg_to_tranmgr, null, null, null);
	}

	public Action processAdminReqFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		if (!isPinManagementMsgFromTranmgr(msg)) {
			return null;
		}
		boolean isSyncMsg = false;
		Action action = new Action();
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		// Put into the hashtable
		putRecordIntoSinkHashtable(msg);
		/* construct the ISO header */
		msg_to_remote.putHeader(constructAtmHeaderSinkNode());
		if (msg.isFieldSet(56) && msg.getField(56).equals("7001")) {
			msg_to_remote.setMessageType(Iso8583Banred.MsgType._0220_ADVICE_REQ);
			isSyncMsg = true;
		} else {
			msg_to_remote.putMsgType(512);
		}
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(23, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		constructPinManagementProcessingCodeToRemote(msg, msg_to_remote);
		constructPinManagementAmountTransactionToRemote(msg, msg_to_remote);
		// sync messages take the capture date from the local transaction date
		if (!isSyncMsg) {
			constructSinkDateCapturefromDateSettlementToRemote(msg, msg_to_remote);
		} else {
			msg_to_remote.putField(17, msg_to_remote.getField(13));
		}
		constructTrack2ToRemote(msg, msg_to_remote);
		constructRetrievalRefNrToRemoteSink(msg, msg_to_remote);
		constructCardAcceptorTermIdToRemote(msg, msg_to_remote);
		constructCardAcceptorNameLocationToRemote(msg, msg_to_remote);
		constructPinManagementTransactionCurrencyCodeToRemote(msg, msg_to_remote);
		constructPinDataToRemote(msg, msg_to_remote);
		constructSinkATMTerminalDataToRemote(msg, msg_to_remote);
		constructSinkReceivingInstIdCodeToRemote(msg, msg_to_remote);
		constructAtmTokenDataToRemoteSink(msg, msg_to_remote);
		boolean replace = isSyncMsg;
		constructTokensToIntercahnge(msg, msg_to_remote, replace);
		constructFieldToIntercahnge(msg, msg_to_remote);
		action.putMsgToRemote(msg_to_remote);
		hash_sync.syncHashtablesToPartner(interchange, action);
		return action;
	}

	public Action processAdminReqRspFromTranmgr(AInterchangeDriverEnvironment interchange, Iso8583Post msg) throws Exception {
		Action action = new Action();
		Iso8583Banred msg_to_remote = new Iso8583Banred();
		msg_to_remote.putHeader(constructAtmHeaderSinkNode());
		if (msg.isFieldSet(56) && msg.getField(56).equals("7001")) {
			msg_to_remote.setMessageType(Iso8583Banred.MsgType._0230_ADVICE_RESP);
		} else {
			msg_to_remote.putMsgType(528);
		}
		msg_to_remote.copyFieldFrom(4, msg);
		msg_to_remote.copyFieldFrom(7, msg);
		msg_to_remote.copyFieldFrom(11, msg);
		msg_to_remote.copyFieldFrom(12, msg);
		msg_to_remote.copyFieldFrom(13, msg);
		msg_to_remote.copyFieldFrom(15, msg);
		msg_to_remote.copyFieldFrom(32, msg);
		msg_to_remote.copyFieldFrom(35, msg);
		msg_to_remote.copyFieldFrom(49, msg);
		constructPinManagementProcessingCodeToRemote(msg, msg_to_remote);
		constructATMDateCaptureToRemote(msg, msg_to_remote);
		constructRetrievalRefNrATMToRemoteSource(msg, msg_to_remote);
		construcPinManagementResponseCodeToRemote(msg, msg_to_remote);
		constructAuthIdRspToRemote(msg, msg_to_remote);
		constructATMCardAcceptorTermIDToRemote(msg, msg_to_remote);
		constructCardAcceptorIdCodeToRemote(msg, msg_to_remote);
		constructATMTerminalDataToRemote(msg, msg_to_remote);
		constructATMCardIssuerAndAuthorizerDataToRemote(msg, msg_to_remote);
		constructReceivingInstIDCodeSource(msg, msg_to_remote);
		constructAtmTokenDataToRemoteSource(msg, msg_to_remote);
		msg_to_remote.putField(39, getRspCodeToRemote(msg_to_remote.getField(39)));
		action.putMsgToRemote(msg_to_remote);
		String rsp_code = msg.getField(39);
		String auth_reason = msg.getAuthProfile().getReason();
		// when the switch was inoperative for these reasons, an advice also goes back to Transaction Manager
		if (Iso8583Post.RspCode.isSwitchInoperative(rsp_code) && (auth_reason.equals("3") || auth_reason.equals("4"))) {
			Iso8583Post advice_to_tm = new Iso8583Post();
			advice_to_tm.putMsgType(1568);
			advice_to_tm.copyFieldFrom(4, msg);
			advice_to_tm.copyFieldFrom(7, msg);
			advice_to_tm.copyFieldFrom(11, msg);
			advice_to_tm.copyFieldFrom(12, msg);
			advice_to_tm.copyFieldFrom(13, msg);
			advice_to_tm.copyFieldFrom(22, msg);
			advice_to_tm.copyFieldFrom(25, msg);
			advice_to_tm.copyFieldFrom(32, msg);
			advice_to_tm.copyFieldFrom(35, msg);
			advice_to_tm.copyFieldFrom(37, msg);
			advice_to_tm.copyFieldFrom(41, msg);
			advice_to_tm.copyFieldFrom(42, msg);
			advice_to_tm.copyFieldFrom(43, msg);
			advice_to_tm.copyFieldFrom(49, msg);
			advice_to_tm.copyFieldFrom(100, msg);
			advice_to_tm.copyFieldFrom(123, msg);
			advice_to_tm.copyPrivFieldFrom(13, msg);
			constructPinManagementProcessingCodeToTranmgr(msg, advice_to_tm);
			constructSinkUnavailableMsgReasonCodeToTranmgr(msg, advice_to_tm);
			constructSourceSwitchKey(msg, advice_to_tm);
			constructPinManagementTimeOutOriginalKeyToTranmgr(msg, advice_to_tm);
			constructExtendedTransactionTypeToTranmgrSource(msg_to_remote, advice_to_tm);
			action.putMsgToTranmgr(advice_to_tm);
		}
		return action;
	}
}
