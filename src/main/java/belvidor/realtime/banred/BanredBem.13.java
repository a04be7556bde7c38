package belvidor.realtime.banred;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.ProcessingCode;
import belvidor.realtime.sdk.message.bitmap.ServiceRestrictionCode;
import belvidor.realtime.sdk.message.bitmap.XFieldUnableToConstruct;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.util.PersistentTimedHashtable;
import belvidor.realtime.sdk.util.XBelvidor;
import belvidor.realtime.sdk.util.convert.Pack;
import belvidor.realtime.sdk.util.convert.Transform;
import belvidor.realtime.sdk.xml.iccdata.IccRequest;

public class BanredBem extends AInterchangeDriver8583 {

	private PersistentTimedHashtable pos_add_data_snk_hash;

	String cfg_term_fiid = null;

	String cfg_term_nwk = null;

	String cfg_card_fiid = null;

	String cfg_card_nwk = null;

	protected void constructATMTerminalDataToRemote(Iso8583Post msg_from_tranmgr, Iso8583Banred msg_to_remote) throws Exception {
		BanredAtmEchoData atm_echo_data = new BanredAtmEchoData();
		if (msg_from_tranmgr.isFieldSet(59)) {
			atm_echo_data.fromMsg(msg_from_tranmgr.getField(59));
			msg_to_remote.putField(60, atm_echo_data.getField("Terminal Data"));
		}
	}

	public void constructSinkATMTerminalDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		msg_to_remote.putBanredAtmTerminalData(buildAtmTerminalDataToRemote(msg));
	}

	public BanredAtmTerminalData buildAtmTerminalDataToRemote(Iso8583Post msg) throws Exception {
		BanredAtmTerminalData term_data = new BanredAtmTerminalData();
		term_data.putField("ATM FIID", cfg_term_fiid);
		term_data.putField("ATM Network", cfg_term_nwk);
		term_data.putField("ATM Time Offset", "0000");
		return term_data;
	}

	public BanredPosTerminalData buildPosTerminalDataToRemote(Iso8583Post msg) throws Exception {
		BanredPosTerminalData term_data = new BanredPosTerminalData();
		term_data.putField(BanredPosTerminalData.Field.TERM_OWNER_FIID, cfg_term_fiid);
		term_data.putField(BanredPosTerminalData.Field.TERM_LOGICAL_NWK, cfg_term_nwk);
		term_data.putField(BanredPosTerminalData.Field.TERM_TIME_OFFSET, "+000");
		term_data.putField(BanredPosTerminalData.Field.PSEUDO_TERM_ID, "0000");
		return term_data;
	}

	public void constructSinkPosTerminalDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		msg_to_remote.putBanredPosTerminalData(buildPosTerminalDataToRemote(msg));
	}

	public void constructAtmCardIssuerDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		ProcessingCode proc_code = new ProcessingCode(msg.getField(3));
		BanredAtmCardIssuerData card_data = new BanredAtmCardIssuerData();
		card_data.putField("FIID", cfg_card_fiid);
		card_data.putField("Network", cfg_card_nwk);
		card_data.putField("Acct Ind", proc_code.getFromAccount() + proc_code.getToAccount());
		card_data.putField("Authoriser", Iso8583Banred.Constant.AUTHORISER_PRIMARY);
		msg_to_remote.putBanredAtmCardIssuerData(card_data);
	}

	public void constructPOSCardIssuerCategoryResponseCodeDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws XBelvidor {
		BanredPOSCardIssuerCategoryResponseCodeData banredPOSCardIssuerCategoryResponseCodeData = new BanredPOSCardIssuerCategoryResponseCodeData();
		banredPOSCardIssuerCategoryResponseCodeData.putField("Card Issuer FIID", cfg_card_fiid);
		banredPOSCardIssuerCategoryResponseCodeData.putField("Card Logical Network", cfg_card_nwk);
		banredPOSCardIssuerCategoryResponseCodeData.putField("Category", "0");
		banredPOSCardIssuerCategoryResponseCodeData.putField("Save Account Indicator", getPOSSaveAccIndicatorToRemote(msg));
		banredPOSCardIssuerCategoryResponseCodeData.putField("Interchange Response Code", "0");
		msg_to_remote.putField(61, new String(banredPOSCardIssuerCategoryResponseCodeData.toMsg()));
	}

	public String getPOSSaveAccIndicatorToRemote(Iso8583Post msg) throws XFieldUnableToConstruct {
		String accType = (msg.getProcessingCode() != null ? msg.getProcessingCode().getFromAccount() : "");

		if ("10".equals(accType)) {
			return "11";
		} else if ("20".equals(accType)) {
			return "01";
		} else if ("30".equals(accType)) {
			return "31";
		} else {
			return "00";
		}
	}

	public void constructATMCardIssuerAndAuthorizerDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws XBelvidor {

		BanredATMCardIssuerAutohrizerData constructATMCardIssuerAutohrizerData = new BanredATMCardIssuerAutohrizerData();
		constructATMCardIssuerAutohrizerData.putField("Card Issuer FIID", cfg_card_fiid);
		constructATMCardIssuerAutohrizerData.putField("Card Logical Network", cfg_card_nwk);
		constructATMCardIssuerAutohrizerData.putField("Save Account Indicators", msg.getProcessingCode().getFromAccount() + msg.getProcessingCode().getToAccount());
		constructATMCardIssuerAutohrizerData.putField("Authorizer", "0");
		msg_to_remote.putField(61, new String(constructATMCardIssuerAutohrizerData.toMsg()));

	}

	public void constructPosCardIssuerDataToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		ProcessingCode proc_code = new ProcessingCode(msg.getField(3));
		BanredPosCardIssuerData card_data = new BanredPosCardIssuerData();
		card_data.putField("FIID", cfg_card_fiid);
		card_data.putField("Network", cfg_card_nwk);
		card_data.putField("Category", Iso8583Banred.Constant.CATEGORY);
		card_data.putField("Acct Ind", getMainAccountType(msg));
		msg_to_remote.putBanredPosCardIssuerData(card_data);
	}

	public void constructPosTokenDataToRemoteSink(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		TokenData token_data = new TokenData();
		token_data.putTokenData("B2", constructEmvReqDataTokenToRemote(msg));
		token_data.putTokenData("B3", constructEmvDiscDataTokenToRemote(msg));
		token_data.putTokenData("B4", constructEmvStatusDataTokenToRemote(msg, msg_to_remote));
		token_data.putTokenData("C6", construct3DSecureDataTokenToRemote(msg));
		token_data.putTokenData("C0", constructC0TokenToRemote(msg));
		token_data.putTokenData("BJ", constructEmvIssuerScriptResultsDataTokenToRemote(msg));
		token_data.putTokenData("C4", constructC4TokenToRemote(msg));

		if (token_data.getNumTokens() > 0) {
			msg_to_remote.putField(63, Transform.getString(token_data.toMsg()));
			String key = (String) msg.getPrivField(2);
			String value = Transform.getString(token_data.toMsg());
			pos_add_data_snk_hash.put(key, value);
		}
	}

	public void constructPosTokenDataToRemoteSource(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {
		TokenData token_data = new TokenData();
		token_data.putTokenData("B5", constructEmvRspDataTokenToRemote(msg));
		token_data.putTokenData("B6", constructEmvScriptDataTokenToRemote(msg));
		token_data.putTokenData("C0", constructC0TokenToRemote(msg));

		if (token_data.getNumTokens() > 0) {
			msg_to_remote.putField(63, Transform.getString(token_data.toMsg()));
		}
	}

	private void constructPosTokenDataToRemoteSink0420(Iso8583Post msg, Iso8583Banred msg_to_interchange) throws Exception {
		String pos_data = (String) pos_add_data_snk_hash.get(msg.getPrivField(11));
		if (pos_data != null) {
			msg_to_interchange.putField(63, pos_data);
		} else {
			constructPosTokenDataToRemoteSink(msg, msg_to_interchange);
		}
	}

	private void constructPOSTokenDataToRemoteSource0430(Iso8583Post msg, Iso8583Banred msg_to_interchange) throws Exception {
		constructPosTokenDataToRemoteSource(msg, msg_to_interchange);
	}

	public String constructPinChangeTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.getProcessingCode().getTranType().equals("92")) {
			PinChangeData pin_data = new PinChangeData();
			pin_data.putField("New Pin Format ", "1");
			pin_data.putField("New Pin Offset ", Pack.resize("", 16, '0', true));
			pin_data.putField("Pin Count      ", "1");
			pin_data.putField("New Pin Size   ", "16");
			if (msg.isFieldSet(53)) {
				pin_data.putField("New Pin 1      ", Transform.represent(msg.getField(53).substring(1, 9), Transform.Representation.BINARY, Transform.Representation.HEX));
			} else {
				pin_data.putField("New Pin 1      ", Pack.resize("", 16, '0', true));
			}
			pin_data.putField("New Pin 2      ", Pack.resize("", 16, '0', true));
			return Transform.getString(pin_data.toMsg());
		}
		return "";
	}

	public String constructEmvReqDataTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.isPrivFieldSet(25)) {
			IccRequest icc_req = msg.getStructuredIccData().getIccData().getIccRequest();
			EmvRequestData emv_req = new EmvRequestData();
			emv_req.putField(2, icc_req.getCryptogramInformationData());
			emv_req.putField(3, icc_req.getTerminalVerificationResult());
			emv_req.putField(4, icc_req.getCryptogram());
			if (icc_req.getAmountAuthorized() != null) {
				emv_req.putField(5, Pack.resize(icc_req.getAmountAuthorized(), 12, '0', false));
			}
			if (icc_req.getAmountOther() != null) {
				emv_req.putField(6, Pack.resize(icc_req.getAmountOther(), 12, '0', false));
			}
			emv_req.putField(7, icc_req.getApplicationInterchangeProfile());
			emv_req.putField(8, icc_req.getApplicationTransactionCounter());
			if (icc_req.getTerminalCountryCode() != null) {
				emv_req.putField(9, Pack.resize(icc_req.getTerminalCountryCode(), 3, '0', false));
			}
			if (icc_req.getTransactionCurrencyCode() != null) {
				emv_req.putField(10, Pack.resize(icc_req.getTransactionCurrencyCode(), 3, '0', false));
			}
			emv_req.putField(11, icc_req.getTransactionDate());
			if (icc_req.getTransactionType() != null) {
				emv_req.putField(12, Pack.resize(icc_req.getTransactionType(), 2, '0', false));
			}
			emv_req.putField(13, icc_req.getUnpredictableNumber());
			emv_req.putField(16, icc_req.getIssuerApplicationData());
			return Transform.getString(emv_req.toMsg());
		}
		return "";
	}

	public String constructEmvDiscDataTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.isPrivFieldSet(25)) {
			IccRequest icc_req = msg.getStructuredIccData().getIccData().getIccRequest();
			EmvDiscretionaryData emv_disc = new EmvDiscretionaryData();
			emv_disc.putField(1, icc_req.getInterfaceDeviceSerialNumber());
			emv_disc.putField(5, icc_req.getTerminalType());
			emv_disc.putField(6, icc_req.getTerminalApplicationVersionNumber());
			emv_disc.putField(7, icc_req.getCvmResults());
			emv_disc.putField(8, icc_req.getApplicationIdentifier());
			if (icc_req.getTerminalCapabilities() != null) {
				emv_disc.putField(2, icc_req.getTerminalCapabilities() + Pack.resize("", 2, '0', true));
			}
			return Transform.getString(emv_disc.toMsg());
		}
		return "";
	}

	public String constructEmvStatusDataTokenToRemote(Iso8583Post msg, Iso8583Banred msg_to_remote) throws Exception {

		if (msg.getPosDataCode().getCardDataInputCapability().equals("5")) {
			EmvStatusData emv_status = new EmvStatusData();
			if (msg_to_remote.isFieldSet(22)) {
				emv_status.putField("Pt-Srv-Entry-Mode", msg_to_remote.getPosEntryMode().toString());
			} else {
				emv_status.putField("Pt-Srv-Entry-Mode", msg.getPosEntryMode().toString());
			}
			emv_status.putField("Term-Entry-Cap", msg.getPosDataCode().getCardDataInputCapability());
			if ("90".equals(msg.getPosEntryMode().getPanEntryMode())) {
				ServiceRestrictionCode src = null;
				@SuppressWarnings("unused")
				Object pem = null;
				if (msg.isFieldSet(40)) {
					src = new ServiceRestrictionCode(msg.getField(40));
				}
				if (src != null && "5".equals(msg.getPosDataCode().getCardDataInputCapability()) && src.isChipOnCard()) {
					emv_status.putField("Last-Emv-Stat", "1");
				} else {
					emv_status.putField("Last-Emv-Stat", "0");
				}
			} else {
				emv_status.putField("Last-Emv-Stat", Pack.resize("", 1, '0', true));
			}
			emv_status.putField("Data-Suspect", "0");
			if (msg.isFieldSet(23)) {
				emv_status.putField("Appl-Pan-Seq-Num", msg.getField(23).substring(1));
			} else {

				emv_status.putField("Appl-Pan-Seq-Num", Pack.resize("", 2, ' ', true));
			}
			emv_status.putField("Rsn-Onl-Cde", Pack.resize("", 4, ' ', true));
			emv_status.putField("Arqc-Vrfy", "0");
			if (msg.isPrivFieldSet(25)) {
				IccRequest icc_req = msg.getStructuredIccData().getIccData().getIccRequest();
				if (icc_req.getCvmResults() != null) {
					emv_status.putField("Dev-Info", icc_req.getCvmResults());
				} else if (icc_req.getTerminalCapabilities() != null) {
					emv_status.putField("Dev-Info", icc_req.getTerminalCapabilities());
				} else {
					emv_status.putField("Dev-Info", Pack.resize("", 6, ' ', true));
				}
			} else {
				emv_status.putField("Dev-Info", Pack.resize("", 6, ' ', true));
			}
			return Transform.getString(emv_status.toMsg());
		}
		return "";
	}
	
	public String constructEmvIssuerScriptResultsDataTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.isPrivFieldSet(25)) {
			IccRequest icc_req = msg.getStructuredIccData().getIccData().getIccRequest();
			EmvIssuerScriptResultsData emv_iss_scr_rslts = new EmvIssuerScriptResultsData();
			String iss_scr_rslts_unmod = icc_req.getIssuerScriptResults();
			if(iss_scr_rslts_unmod != null && !"".equals(iss_scr_rslts_unmod)){
				int size = iss_scr_rslts_unmod.length();
				int num_elts = size / 10;
				emv_iss_scr_rslts.putField("Num-Iss-Script-Rslts", Integer.toString(num_elts));
				emv_iss_scr_rslts.putField("User-Fld1", "0");

				String iss_scr_rslts_final = "";
				int offset = 0;
				for (int diff = size - offset; diff >= 10; diff = size - offset) {
					String temp = iss_scr_rslts_unmod.substring(offset, offset + 2);
					offset += 2;
					String iss_scr_proc_rslt = temp.substring(0, 1);
					String iss_scr_seq = temp.substring(1, 2);

					if (!"0".equals(iss_scr_proc_rslt) &&
							!"1".equals(iss_scr_proc_rslt) &&
							!"2".equals(iss_scr_proc_rslt)) {
						iss_scr_proc_rslt = "9";
					}

					String iss_scr_id = iss_scr_rslts_unmod.substring(offset, offset + 8);
					iss_scr_rslts_final = iss_scr_rslts_final.concat(iss_scr_proc_rslt + iss_scr_seq + iss_scr_id);
					offset += 8;
				}

				emv_iss_scr_rslts.putField("Iss-Script-Rslts-Data", iss_scr_rslts_final);

				return Transform.getString(emv_iss_scr_rslts.toMsg());
			}
			return "";
		}
		return "";
	}	

	public String construct3DSecureDataTokenToRemote(Iso8583Post msg) throws Exception {
		if (msg.isPrivFieldSet(29)) {

			Token token = new Token(80);
			token.setValues("C6", Transform.getData(Transform.represent(msg.getPrivField(29), Transform.Representation.BINARY, Transform.Representation.HEX), Transform.Encoding.ASCII));
			return Transform.getString(token.toMsg());
		}
		return "";
	}

	public String constructC0TokenToRemote(Iso8583Post msg) throws Exception {
		Pos51Token pos51_token = new Pos51Token();
		boolean contains_data = false;

        if (msg.isPrivFieldSet(10)) {
        	pos51_token.putField("CVD Field", Pack.resize(msg.getPrivField(10), 4, ' ', true));
        	pos51_token.putField("CVD Field Present", "1");
        	contains_data = true;
        }
        if (msg.isFieldSet(123)) {
    		String pos_data_code = msg.getField(123);
    		if (isECommerceTransaction(pos_data_code)) {
    			String eci = mapVisaEciIndicator(pos_data_code);
    			pos51_token.putField("Ecom Flag", eci);
    			contains_data = true;
    		} else if (isMotoTransaction(msg.getField(25))) {
    			String moto = mapMotoFlag(pos_data_code);
    			pos51_token.putField("Ecom Flag", moto);
    			contains_data = true;
    		}    	
        }
        if (msg.isPrivFieldSet(30)) {
        	pos51_token.putField("CAVV Result Code", (String) msg.getPrivField(30));
        	contains_data = true;
        }

		if (contains_data) {
			return Transform.getString(pos51_token.toMsg());
		} else {
			return "";
		}
	}
}
