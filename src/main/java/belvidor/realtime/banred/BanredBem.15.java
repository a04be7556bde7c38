package belvidor.realtime.banred;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.AdditionalAmount;
import belvidor.realtime.sdk.message.bitmap.AdditionalAmounts;
import belvidor.realtime.sdk.message.bitmap.CardAcceptorNameLocation;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.PosEntryMode;
import belvidor.realtime.sdk.message.bitmap.ProcessingCode;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.util.Convert;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Pack;
import belvidor.realtime.sdk.util.convert.Transform;

/**
 * Provides customization hooks for the Banred BEM interchange driver.
 */
public class BanredBem extends AInterchangeDriver8583 {

	int construct_pos_entry_mode = 0;

	static final String FFFFFFFFFFFFFFFF = Transform.getString(F);

	public void constructAtmAccountIndicatorToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		String tran_type = msg.getProcessingCode().getTranType();
		if (Iso8583.TranType.isTransfer(tran_type)) {
			msg_to_remote.putField(125, "0");
		} else if (Iso8583.TranType.isDebit(tran_type)) {
			msg_to_remote.putField(125, "1");
		} else if (Iso8583.TranType.isCredit(tran_type)) {
			msg_to_remote.putField(125, "2");
		}
	}

	public void constructSinkPosSettlementDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		BanredPosSettlementData settle_data = new BanredPosSettlementData();
		msg_to_remote.putBanredPosSettlementData(settle_data);
	}

	protected void constructPOSPreAuththorizationAndChargebackDataToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception {
		BanredPosEchoData pos_echo_data = new BanredPosEchoData();
		pos_echo_data.fromMsg(msg_from_tranmgr.getField(59));
		msg_to_remote.putField(126, pos_echo_data.getField("Pre-Auth and Chargeback Data"));
	}

	public void constructPosPreauthDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		BanredPosPreauthData preauth_data = new BanredPosPreauthData();
		if (msg.isFieldSet(57)) {
			String tm_auth = msg.getField(57);
			String preauth_hold = Integer.toString(3 - Integer.parseInt(tm_auth.substring(0, 1)));
			preauth_data.putField(BanredPosPreauthData.Field.PREAUTH_HOLD, preauth_hold + tm_auth.substring(1, 3));
		}
		msg_to_remote.putBanredPosPreauthData(preauth_data);
	}

	public void constructAtmTokenDataToRemoteSink(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		TokenData token_data = new TokenData();
		token_data.putTokenData("06", constructPinChangeTokenToRemote(msg));
		token_data.putTokenData("B2", constructEmvReqDataTokenToRemote(msg));
		token_data.putTokenData("B3", constructEmvDiscDataTokenToRemote(msg));
		token_data.putTokenData("B4", constructEmvStatusDataTokenToRemote(msg, msg_to_remote));
		token_data.putTokenData("BJ", constructEmvIssuerScriptResultsDataTokenToRemote(msg));
		if (token_data.getNumTokens() > 0) {
			msg_to_remote.putField(126, Transform.getString(token_data.toMsg()));
		}
	}

	public void constructAtmTokenDataToRemoteSource(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		TokenData token_data = new TokenData();
		token_data.putTokenData("B5", constructEmvRspDataTokenToRemote(msg));
		token_data.putTokenData("B6", constructEmvScriptDataTokenToRemote(msg));
		if (token_data.getNumTokens() > 0) {
			msg_to_remote.putField(126, Transform.getString(token_data.toMsg()));
		}
	}

	protected void constructPanToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws XBelvidor {
		if (!msg.isFieldSet(35)) {
			msg_to_tranmgr.copyFieldFrom(2, msg);
		}
	}

	public void constructProcessingCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		String tran_type;
		ProcessingCode banred_proc_code = msg.getProcessingCode();
		tran_type = banred_proc_code.getTranType();
		if (tran_type.equals("02") || tran_type.equals(Iso8583Banred.TranType._14_CASH_ADVANCE_ADJUSTMENT)) {
			tran_type = "22";
		} else if (tran_type.equals("22")) {
			tran_type = "02";
		} else if (tran_type.equals(Iso8583Banred.TranType._80_MAIL)) {
			tran_type = "00";
		}
		msg_to_tranmgr.putProcessingCode(processingCodeSwapAccountsIfCreditTransaction(new ProcessingCode(tran_type, banred_proc_code.getFromAccount(), banred_proc_code.getToAccount())));
	}

	public void constructProcessingCodeUnmodifiedToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		msg_to_tranmgr.putProcessingCode(processingCodeSwapAccountsIfCreditTransaction(msg.getProcessingCode()));
	}

	public void constructPinManagementProcessingCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		ProcessingCode proc_code = null;
		if (msg.getProcessingCode().getTranType().equals(Iso8583Banred.TranType._96_PIN_CHANGE) && (msg_to_tranmgr.getMsgType() == 1536 || msg_to_tranmgr.getMsgType() == 1537)) {
			proc_code = new ProcessingCode("92", msg.getProcessingCode().getFromAccount(), msg.getProcessingCode().getToAccount());
		} else {
			proc_code = new ProcessingCode("91", msg.getProcessingCode().getFromAccount(), msg.getProcessingCode().getToAccount());
		}
		msg_to_tranmgr.putProcessingCode(proc_code);
	}

	public void constructProcessingCodeFromSinkHashTableToTranmgr(Iso8583Post msg_to_tranmgr, BanredSinkSaveData sink_save_data) throws Exception {
		msg_to_tranmgr.putField(3, sink_save_data.getProcessingCode());
	}

	public void constructAmountTransactionToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		String tran_amt = msg.getField(4);
		if (!msg_to_tranmgr.isFieldSet(3) || !msg.isFieldSet(95)) {
			msg_to_tranmgr.putField(4, tran_amt);
		} else {
			ProcessingCode tm_proc_code = msg_to_tranmgr.getProcessingCode();
			String tran_type = tm_proc_code.getTranType();
			if (tran_type.equals("02") || tran_type.equals("22")) {
				BanredReplacementAmounts replace_amt = ((Iso8583Banred) msg).getBanredReplacementAmounts();
				String actual_amt = replace_amt.getField(BanredReplacementAmounts.Field.ACTUAL_TRAN_AMOUNT);
				int calc_amt = Integer.parseInt(tran_amt) - Integer.parseInt(actual_amt);
				if (calc_amt < 0) {
					calc_amt = -calc_amt;
					// switch tran type
					tran_type = tran_type.equals("02") ? "22" : "02";
					// switch accounts
					msg_to_tranmgr.putProcessingCode(new ProcessingCode(tran_type, tm_proc_code.getToAccount(), tm_proc_code.getFromAccount()));
				}
				msg_to_tranmgr.putField(4, Pack.resize(Integer.toString(calc_amt), 12, '0', false));
			} else {
				msg_to_tranmgr.putField(4, tran_amt);
			}
		}
	}

	/**
	 * Constructs the PAN entry mode and PIN entry capability of field 22.
	 */
	public void constructPosEntryModeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if ((msg_to_tranmgr.getMsgType() != 1056) && (msg_to_tranmgr.getMsgType() != 1057) || msg.isFieldSet(22)) {
			String pin_entry_mode = "00";
			String pin_entry_capability = "0";

			if (construct_pos_entry_mode == 0) {
				// send what we get from the ISO message
				if (msg.isFieldSet(22)) {
					pin_entry_mode = msg.getPosEntryMode().getPanEntryMode();
					pin_entry_capability = msg.getPosEntryMode().getPinEntryCapability();
				}
			}
			if (construct_pos_entry_mode == 1 || construct_pos_entry_mode == 3) {
				// send 95 if this is an EMV transaction, otherwise send 02
				pin_entry_mode = isEmvTransaction((Iso8583Banred) msg) ? "95" : "02";
				// send what we get from field 22, or 1 if we have PIN data
				if (msg.isFieldSet(22)) {
					pin_entry_capability = msg.getPosEntryMode().getPinEntryCapability();
				} else if (msg.isFieldSet(52)) {
					pin_entry_capability = "1";
				}
			}
			if (construct_pos_entry_mode == 2 || construct_pos_entry_mode == 3) {
				// send 95 as 05, and 02 as 90

				// see if we need to get pos1 from field 22. If option=2->construct_pos1, if option=3 then
				// we didn't use field 22 in option 1 construct_pos1, so we must use it now.
				if (construct_pos_entry_mode == 2 && msg.isFieldSet(22)) {
					pin_entry_mode = msg.getPosEntryMode().getPanEntryMode();
					pin_entry_capability = msg.getPosEntryMode().getPinEntryCapability();
				}

				if (pin_entry_mode.equals("95")) {
					pin_entry_mode = "05";
				} else if (pin_entry_mode.equals("02")) {
					pin_entry_mode = "90";
				}
			}

			// If we have 80 in field 22 then we should send 90
			if (pin_entry_mode.equals("80")) {
				pin_entry_mode = "90";
			}

			msg_to_tranmgr.putPosEntryMode(new PosEntryMode(pin_entry_mode, pin_entry_capability));
		}
	}

	public void constructPosConditionCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(25)) {
			msg_to_tranmgr.putField(25, msg.getField(25));
		} else {
			msg_to_tranmgr.putField(25, "00");
		}
	}

	public void constructPosPinCaptureCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(52)) {
			msg_to_tranmgr.putField(26, "12");
		}
	}

	public void constructAcquiringInstIdCodeToTranMgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(32)) {
			msg_to_tranmgr.putField(32, msg.getField(32).trim());
		}
	}

	public void constructRetrievalRefNrToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(37)) {
			String retrieval_ref_nr = msg.getField(37);
			// replace all space characters with zeroes
			msg_to_tranmgr.putField(37, retrieval_ref_nr.replace(' ', '0'));
		}
	}

	public void constructRspCodeToTranmgr(Iso8583Banred msg, Iso8583 msg_to_tranmgr) throws Exception {
		if (!msg.isFieldSet(39)) {
			return;
		}

		if (Validator.isValidN(msg.getField(39))) {
			msg_to_tranmgr.copyFieldFrom(39, msg);
		} else {
			msg_to_tranmgr.putField(39, "05");
		}
	}

	public void constructCardAcceptorTermIdToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		String card_acceptor = Pack.resize("", 8, ' ', true);
		if (msg.isFieldSet(41)) {
			String card_acceptor_trim = msg.getField(41).trim();
			int card_acceptor_length = card_acceptor_trim.length();
			// take rightmost 8 bytes
			card_acceptor = (card_acceptor_length >= 8) ? card_acceptor_trim.substring(card_acceptor_length - 8, card_acceptor_length) : Pack.resize(card_acceptor_trim, 8, ' ', true);
		}
		msg_to_tranmgr.putField(41, card_acceptor);
	}

	public void constructCardAcceptorIdCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (msg.isFieldSet(42)) {
			msg_to_tranmgr.putField(42, msg.getField(42));
		} else {
			msg_to_tranmgr.putField(42, Pack.resize("", 15, '0', true));
		}
	}

	public void constructPosCardAcceptorNameToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!msg.isFieldSet(43)) {
			return;
		}
		BanredCardAcceptorNameLocation acceptor_name = ((Iso8583Banred) msg).getBanredCardAcceptorNameLocation();
		msg_to_tranmgr.putCardAcceptorNameLocation(new CardAcceptorNameLocation(acceptor_name.getField("Owner") + " ", acceptor_name.getField("City"), acceptor_name.getField("State").substring(0, 2), acceptor_name
				.getField("Country")));
	}

	public void constructPinDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!msg.isFieldSet(52)) {
			return;
		}
		String pin_block = Transform.represent(msg.getField(52), Transform.Representation.HEX, Transform.Representation.BINARY);
		if (Iso8583.TranType.isCredit(msg.getProcessingCode().getTranType()) && pin_block.equals(FFFFFFFFFFFFFFFF)) {
			return;
		}
		msg_to_tranmgr.putField(52, pin_block);
	}

	public void constructSecurityRelatedControlInfoToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!(msg.getProcessingCode().getTranType().equals(Iso8583Banred.TranType._96_PIN_CHANGE) && msg.isFieldSet(126))) {
			return;
		}

		byte[] security_byte = { (byte) 0x01 };

		// Get the token field 126
		String token_field = msg.getField(126);

		// Parse the token
		TokenData token_data = new TokenData();
		token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);

		// Was there token data with an identifier of '06' (Banred ATM PIN change data)
		if (token_data.getTokenData("06") != null) {
			PinChangeData pin_data = new PinChangeData();
			pin_data.fromMsg(token_data.getTokenData("06"));

			if (pin_data != null) {
				// Pad the new PIN to 96 hex digits
				msg_to_tranmgr.putField(53, Transform.represent(Pack.resize("01" + pin_data.getField("New Pin 1      "), 96, '0', true), Transform.Representation.HEX, Transform.Representation.BINARY));
			}
		}
	}

	public void constructAdditionalAmountsToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		String additional_amounts = msg.getField(54);
		if (additional_amounts == null || !Validator.isValidN(Transform.getData(additional_amounts, Transform.Encoding.ASCII), 0, 12)) {
			return;
		}
		AdditionalAmounts tm_addn_amts = new AdditionalAmounts();
		tm_addn_amts.addAdditionalAmount(constructCashAdditionalAmountToTranmgr(msg));
		msg_to_tranmgr.putAdditionalAmounts(tm_addn_amts);
	}

	public void constructSinkPosAdditionalAmountsToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		AdditionalAmounts tm_addn_amts = new AdditionalAmounts();

		if (msg.isFieldSet(3) && msg.isFieldSet(4) && msg.isFieldSet(49) && Iso8583.TranType.isInquiry(msg.getProcessingCode().getTranType())) {
			String bal_sign = convertAmountSign(msg.getField(4).substring(0, 1));
			String balance = "0" + msg.getField(4).substring(1, 12);
			tm_addn_amts.addAdditionalAmount(new AdditionalAmount(getMainAccountType(msg), "02", msg.getField(49), bal_sign, balance));
		}

		String additional_amounts;
		if ((additional_amounts = msg.getField(54)) != null && Validator.isValidN(Transform.getData(additional_amounts, Transform.Encoding.ASCII), 0, 12)) {
			tm_addn_amts.addAdditionalAmount(constructCashAdditionalAmountToTranmgr(msg));
		}

		if (tm_addn_amts.getNrAdditionalAmounts() <= 0) {
			return;
		}

		msg_to_tranmgr.putAdditionalAmounts(tm_addn_amts);
	}

	public void constructSinkAtmAdditionalAmountsToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!(msg.isFieldSet(54) || msg.isFieldSet(44))) {
			return;
		}

		AdditionalAmounts tm_addn_amts = new AdditionalAmounts();

		String additional_amounts = msg.getField(54);

		if (additional_amounts != null && Validator.isValidN(Transform.getData(additional_amounts, Transform.Encoding.ASCII), 0, 12)) {
			tm_addn_amts.addAdditionalAmount(constructCashAdditionalAmountToTranmgr(msg));
		}

		if (msg.isFieldSet(44)) {
			BanredAtmAdditionalResponseData addn_rsp_data = ((Iso8583Banred) msg).getBanredAtmAdditionalResponseData();

			if (addn_rsp_data.isLedgerBalanceOnly() || addn_rsp_data.isLedgerAndAvailableBalances()) {
				tm_addn_amts.addAdditionalAmount(constructLedgerBalanceToTranmgr(msg, addn_rsp_data));
			}
			if (addn_rsp_data.isAvailableBalanceOnly() || addn_rsp_data.isLedgerAndAvailableBalances()) {
				tm_addn_amts.addAdditionalAmount(constructAvailableBalanceToTranmgr(msg, addn_rsp_data));
			}
		}

		msg_to_tranmgr.putAdditionalAmounts(tm_addn_amts);
	}

	public AdditionalAmount constructCashAdditionalAmountToTranmgr(Iso8583 msg) throws Exception {
		new ProcessingCode(msg.getField(3));
		return new AdditionalAmount(getMainAccountType(msg), "40", msg.getField(49), "D", msg.getField(54));
	}

	public AdditionalAmount constructLedgerBalanceToTranmgr(Iso8583 msg, BanredAtmAdditionalResponseData addn_rsp_data) throws Exception {
		new ProcessingCode(msg.getField(3));
		String bal_sign = convertAmountSign(addn_rsp_data.getField("Ledger Bal Sign"));
		String balance = addn_rsp_data.getField("Ledger Bal");
		balance = balance.trim();
		balance = Convert.resize(balance, 12, '0', false);
		return new AdditionalAmount(getMainAccountType(msg), "01", msg.getField(49), bal_sign, balance);
	}

	public AdditionalAmount constructAvailableBalanceToTranmgr(Iso8583 msg, BanredAtmAdditionalResponseData addn_rsp_data) throws Exception {
		new ProcessingCode(msg.getField(3));
		String bal_sign = convertAmountSign(addn_rsp_data.getField("Avail Bal Sign"));
		String balance = addn_rsp_data.getField("Avail Bal");
		balance = balance.trim();
		balance = Convert.resize(balance, 12, '0', false);
		return new AdditionalAmount(getMainAccountType(msg), "02", msg.getField(49), bal_sign, balance);
	}

	protected void constructMsgReasonCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws XBelvidor, Exception {
		if (msg.getMsgType() == 512 || msg.getMsgType() == 513) {
			if (Iso8583Banred.TranType._97_PIN_UNBLOCK.equals(msg.getProcessingCode().getTranType())) {
				msg_to_tranmgr.putField(56, "6800");
			}
		} else if (msg.getMsgType() == 1056 || msg.getMsgType() == 1057) {
			if (Iso8583Banred.TranType._96_PIN_CHANGE.equals(msg.getProcessingCode().getTranType())) {
				msg_to_tranmgr.putField(56, "6801");
			} else if (Iso8583Banred.TranType._97_PIN_UNBLOCK.equals(msg.getProcessingCode().getTranType())) {
				msg_to_tranmgr.putField(56, "6802");
			}
		}
	}

	private void constructSinkUnavailableMsgReasonCodeToTranmgr(Iso8583Post msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if ("92".equals(msg.getProcessingCode().getTranType())) {
			msg_to_tranmgr.putField(56, "6801");
		} else {
			msg_to_tranmgr.putField(56, "6802");
		}
	}

	public void constructAuthLifeCycleToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
		if (!msg.isFieldSet(126)) {
			return;
		}
		BanredPosPreauthData preauth_data = ((Iso8583Banred) msg).getBanredPosPreauthData();
		String preauth_hold = null;
		if (preauth_data.isFieldSet(BanredPosPreauthData.Field.PREAUTH_HOLD)) {
			preauth_hold = preauth_data.getField(BanredPosPreauthData.Field.PREAUTH_HOLD);
			String preauth_hold_time_interval = Integer.toString(3 - Integer.parseInt(preauth_hold.substring(0, 1)));
			preauth_hold = preauth_hold_time_interval + preauth_hold.substring(1, 3);
			msg_to_tranmgr.putField(57, preauth_hold);
		}
	}
}
