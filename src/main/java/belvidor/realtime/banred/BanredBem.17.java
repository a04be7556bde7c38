package belvidor.realtime.banred;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import belvidor.realtime.banred.xml.banreddata.BanredData;
import belvidor.realtime.banred.xml.banreddata.RetrievalRefNr;
import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.bitmap.Iso8583;
import belvidor.realtime.sdk.message.bitmap.Iso8583Post;
import belvidor.realtime.sdk.message.bitmap.PosData;
import belvidor.realtime.sdk.message.bitmap.PosGeographicData;
import belvidor.realtime.sdk.message.bitmap.ProcessingCode;
import belvidor.realtime.sdk.message.bitmap.StructuredData;
import belvidor.realtime.sdk.message.bitmap.StructuredIccData;
import belvidor.realtime.sdk.node.AInterchangeDriver8583;
import belvidor.realtime.sdk.node.Action;
import belvidor.realtime.sdk.util.AnsOutputStream;
import belvidor.realtime.sdk.util.PersistentTimedHashtable;
import belvidor.realtime.sdk.util.convert.Pack;
import belvidor.realtime.sdk.util.convert.Transform;
import belvidor.realtime.sdk.xml.XmlObjectFactory;
import belvidor.realtime.sdk.xml.iccdata.IccData;
import belvidor.realtime.sdk.xml.iccdata.IccRequest;
import belvidor.realtime.sdk.xml.iccdata.IccResponse;

public class BanredBem extends AInterchangeDriver8583 {
  protected PersistentTimedHashtable b1_switchkey_server;

  private static Hashtable valid_post_cavv_rslt_codes;

  /**
   * Passes the CVV2 from the C0 token of field 63 to Transaction Manager.
   */
  public void constructCVV2ToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    if (msg.isFieldSet(63)) {
      String token_field = msg.getField(63);
      if (token_field != null) {
        Pos51Token pos51_token = new Pos51Token();
        String cvv2 = null;
        TokenData token_data = new TokenData();
        token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);
        if (token_data.getTokenData("C0") != null) {
          pos51_token.fromMsg(token_data.getTokenData("C0"));
          cvv2 = pos51_token.getField("CVD Field");
          cvv2 = Pack.strip(cvv2, ' ', true, 3);
          if (cvv2.length() > 3) {
            cvv2 = cvv2.substring(0, 3);
          }
          if (cvv2 != null && !cvv2.equals("   ")) {
            msg_to_tranmgr.putPrivField(10, cvv2);
          }
        }
      }
    }

  }

  /**
   * Translate Banred assigned value to Belvidor assigned value for Terminal
   * Type
   *
   * @param msg The message from remote.
   * @return Translated value for PRIVATE FIELD TERMINAL TYPE
   */
  public String constructPosTerminalType(Iso8583 msg) throws Exception {
    String term_type = null;
    if (msg.isFieldSet(63)) {

      String token_field = msg.getField(63);

      if (token_field != null) {
        Pos51Token pos51_token = new Pos51Token();
        String eci = null;
        TokenData token_data = new TokenData();
        token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);
        if (token_data.getTokenData("C0") != null) {
          pos51_token.fromMsg(token_data.getTokenData("C0"));
          eci = pos51_token.getField("Ecom Flag");
          if (eci.equals(Iso8583Banred.VisaEci._8_NONSECURE)) {
            term_type = "90";
          } else if (eci.equals(Iso8583Banred.VisaEci._6_NONAUTH_WITH_SET)) {
            term_type = "91";
          } else if (eci.equals(Iso8583Banred.VisaEci._5_SECURE_WITH_SET)) {
            term_type = "92";
          } else if (eci.equals(Iso8583Banred.VisaEci._7_NONAUTH_WITHOUT_SET)) {
            term_type = "95";
          }
        }
      }
    }
    if (term_type == null) {
      term_type = "01";
    }
    return term_type;
  }

  /**
   * Passes the 3-D Secure data from the C6 token of field 63 to Transaction
   * Manager.
   */
  public void construct3DSecureDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {

    String secure3D_data = null;
    if (msg.isFieldSet(63)) {

      String token_field = msg.getField(63);

      if (token_field != null) {
        TokenData token_data = new TokenData();
        token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);
        secure3D_data = token_data.getTokenData("C6");
        if (secure3D_data != null) {
          //secure3D_data in the message is Hex string but TM accepts it as Binary.
          secure3D_data = Transform.represent(secure3D_data, Transform.Representation.HEX, Transform.Representation.BINARY);
          msg_to_tranmgr.putPrivField(29, secure3D_data);
        }
      }
    }
  }

  /**
   * Builds the ICC request data for Transaction Manager from the B2, B3 and BJ
   * tokens.
   */
  public void constructIccDataToTranmgrSource(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    String token_field = (isAtmMsgFromInterchange(((Iso8583Banred) msg).getHeader()) ? msg.getField(126) : msg.getField(63));
    if (token_field != null) {
      IccRequest icc_req = new IccRequest();
      boolean data_present = false;
      TokenData token_data = new TokenData();
      token_data.fromMsg(Transform.getData(token_field, Transform.Encoding.ASCII), 0);
      if (token_data.getTokenData("B2") != null) {
        data_present = true;
        EmvRequestData emv_req = new EmvRequestData();
        emv_req.fromMsg(token_data.getTokenData("B2"));
        icc_req.setAmountAuthorized(emv_req.getField(5));
        icc_req.setAmountOther(emv_req.getField(6));
        icc_req.setApplicationInterchangeProfile(emv_req.getField(7));
        icc_req.setApplicationTransactionCounter(emv_req.getField(8));
        icc_req.setCryptogram(emv_req.getField(4));
        icc_req.setCryptogramInformationData(emv_req.getField(2));
        icc_req.setIssuerApplicationData(emv_req.getField(16));
        icc_req.setTerminalCountryCode(emv_req.getField(9));
        icc_req.setTerminalVerificationResult(emv_req.getField(3));
        icc_req.setTransactionCurrencyCode(emv_req.getField(10));
        icc_req.setTransactionDate(emv_req.getField(11));
        icc_req.setTransactionType(emv_req.getField(12));
        icc_req.setUnpredictableNumber(emv_req.getField(13));

      }
      if (token_data.getTokenData("B3") != null) {
        data_present = true;
        EmvDiscretionaryData emv_disc = new EmvDiscretionaryData();
        emv_disc.fromMsg(token_data.getTokenData("B3"));
        icc_req.setApplicationIdentifier(emv_disc.getField(8));
        icc_req.setCvmResults(emv_disc.getField(7));
        icc_req.setInterfaceDeviceSerialNumber(emv_disc.getField(1));
        icc_req.setTerminalApplicationVersionNumber(emv_disc.getField(6));
        icc_req.setTerminalType(emv_disc.getField(5));
        if (emv_disc.isFieldSet(2)) {
          icc_req.setTerminalCapabilities(emv_disc.getField(2).substring(0, 6));
        }
      }
      if (token_data.getTokenData("BJ") != null) {
        data_present = true;
        EmvIssuerScriptResultsData emv_iss_scr_rslts = new EmvIssuerScriptResultsData();
        emv_iss_scr_rslts.fromMsg(token_data.getTokenData("BJ"));
        String iss_scr_rslts = constructIssuerScriptResultsToTranmgrSource(emv_iss_scr_rslts);
        icc_req.setIssuerScriptResults(iss_scr_rslts);
      }
      if (data_present) {
        StructuredIccData struct_data = new StructuredIccData();
        IccData icc_data = new IccData();
        icc_data.setIccRequest(icc_req);
        struct_data.putIccData(icc_data);
        msg_to_tranmgr.putStructuredIccData(struct_data);
      }
    }
  }

  /**
   * Builds the ICC response data for Transaction Manager from the B5 and B6
   * tokens.
   */
  public void constructIccDataToTranmgrSink(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {

    String token_field = isAtmMsgFromInterchange(((Iso8583Banred) msg).getHeader()) ? msg.getField(126) : msg.getField(63);
    if (token_field != null) {
      IccResponse icc_rsp = new IccResponse();
      boolean data_present = false;
      TokenData token_data = new TokenData();
      token_data.fromMsg(token_field);
      if (token_data.getTokenData("B5") != null) {
        data_present = true;
        EmvResponseData emv_rsp = new EmvResponseData();
        emv_rsp.fromMsg(Transform.getData(token_data.getTokenData("B5"), Transform.Encoding.ASCII), 0);
        icc_rsp.setIssuerAuthenticationData(emv_rsp.getField("Iss-Auth-Data"));
      }
      if (token_data.getTokenData("B6") != null) {
        data_present = true;
        EmvScriptData emv_script = new EmvScriptData();
        emv_script.fromMsg(token_data.getTokenData("B6"));
        IssuerScriptTemplateData issuer_scripts = new IssuerScriptTemplateData(emv_script.getField("Iss-Script-Data"), true);
        icc_rsp.setIssuerScriptTemplate1(issuer_scripts.getIssuerScriptTemplate1());
        icc_rsp.setIssuerScriptTemplate2(issuer_scripts.getIssuerScriptTemplate2());
      }
      if (data_present) {
        StructuredIccData struct_data = new StructuredIccData();
        IccData icc_data = new IccData();
        icc_data.setIccResponse(icc_rsp);
        struct_data.putIccData(icc_data);
        msg_to_tranmgr.putStructuredIccData(struct_data);
      }
    }

  }

  /**
   * Concatenates the Banred issuer script results into one string, each result
   * as processing result, sequence and script id.
   */
  protected String constructIssuerScriptResultsToTranmgrSource(EmvIssuerScriptResultsData emv_iss_scr_rslts) throws Exception {

    Vector results_vector = emv_iss_scr_rslts.getIssuerScriptResults();
    int num_elts = results_vector.size();
    String iss_scr_rslts = "";

    for (int counter = 0; counter < num_elts; counter++) {
      IssuerScriptResult result = (IssuerScriptResult) results_vector.elementAt(counter);
      String iss_scr_proc_rslt = result.getField("Iss-Script-Proc-Rslt");
      String iss_scr_seq = result.getField("Iss-Script-Seq");
      String iss_scr_id = result.getField("Iss-Script-Id");

      //A processing result of "9" from Banred is passed on as "0".
      if ("9".equals(iss_scr_proc_rslt)) {
        iss_scr_proc_rslt = "0";
      }

      iss_scr_rslts = iss_scr_rslts.concat(iss_scr_proc_rslt + iss_scr_seq + iss_scr_id);
    }

    return iss_scr_rslts;
  }

  /**
   * Passes the clerk from the POS authorization indicators (field 121) as POS
   * data.
   */
  public void constructPosDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {

    if (msg.isFieldSet(121)) {
      BanredPosAuthIndicators auth_ind = ((Iso8583Banred) msg).getBanredPosAuthIndicators();
      if (auth_ind.isFieldSet("Clerk")) {
        msg_to_tranmgr.putPosData(new PosData(Pack.resize("", 8, ' ', true), Pack.resize("", 6, ' ', true), auth_ind
                                .getField("Clerk") + Pack.resize("", 2, ' ', true)));
      }
    }
  }

  /**
   * Construct Private Field ORIGINAL KEY for TranMgr.
   *
   * <PRE>
   * The key is date:time:original message type:retrieval reference number.
   * Date and time come from the original data elements (field 90) when set,
   * otherwise from fields 13 and 12.
   * </PRE>
   */
  public void constructOriginalKeyToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    if (!msg.isFieldSet(90)) {
      return;
    }

    int msg_tran_type = msg.getMsgType();
    BanredOriginalDataElements orig_data = ((Iso8583Banred) msg).getBanredOriginalDataElements();
    String ret_ref_nr = msg.getField(37);
    String orig_tran_type = orig_data.getField("Tran Type");
    String tran_local_time = msg.getField(12);
    String tran_local_date = msg.getField(13);

    if (msg_tran_type == 1056 || msg_tran_type == 1057) {

      orig_tran_type = Iso8583.MsgType.toString(544);

      String orig_switch_key = null;

      if (orig_data.isFieldSet("Tran Date") && orig_data.isFieldSet("Tran Time")) {
        orig_switch_key = orig_data.getField("Tran Date") + ":" + orig_data.getField("Tran Time").substring(0, 6) + ":" + orig_tran_type + ":"
                        + ret_ref_nr;
      } else {
        orig_switch_key = tran_local_date + ":" + tran_local_time + ":" + orig_tran_type + ":" + ret_ref_nr;
      }

      try {
        if (!b1_switchkey_server.containsKey(orig_switch_key)) {
          if (!getOriginalTranFromDatabase(orig_switch_key)) {
            orig_tran_type = constructBaseMsgType(orig_data.getField("Tran Type"));
          }
        }
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }

    if (orig_data.isFieldSet("Tran Date") && orig_data.isFieldSet("Tran Time")) {
      msg_to_tranmgr.putPrivField(11, orig_data.getField("Tran Date") + ":" + orig_data.getField("Tran Time").substring(0, 6) + ":" + orig_tran_type
                      + ":" + ret_ref_nr);
    } else {
      msg_to_tranmgr.putPrivField(11, tran_local_date + ":" + tran_local_time + ":" + orig_tran_type + ":" + ret_ref_nr);
    }
    return;
  }

  protected void constructReversalAdviceOriginalKeyToTranmgr(Iso8583 msg_from_remote, Iso8583Post msg_to_tm) throws Exception {

    if (msg_from_remote.isFieldSet(90) == true) {
      constructOriginalKeyToTranmgr(msg_from_remote, msg_to_tm);
      return;
    }

    String tran_date = msg_from_remote.getField(13);
    String tran_time = msg_from_remote.getField(12);
    String ret_ref_nr = msg_from_remote.getField(37);

    String orig_tran_type = Iso8583.MsgType.toString(544);
    String orig_switch_key = tran_date + ":" + tran_time + ":" + orig_tran_type + ":" + ret_ref_nr;

    try {
      if (!b1_switchkey_server.containsKey(orig_switch_key)) {
        if (!getOriginalTranFromDatabase(orig_switch_key)) {
          orig_tran_type = Iso8583.MsgType.toString(512);
          orig_switch_key = tran_date + ":" + tran_time + ":" + orig_tran_type + ":" + ret_ref_nr;
        }
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }

    msg_to_tm.putPrivField(11, orig_switch_key);
    return;
  }

  private static Map<String, String> tmRspMap;

  /**
   * 
   * Method to map Transaction Manager Response code to Response Code required
   * by remote system
   */
  public String getRspCodeToRemote(String tmRsp) {
    String rc = tmRsp;
    try {
      rc = (String) tmRspMap.get(tmRsp);
      rc = rc == null ? tmRsp : rc;
    } catch (Exception ex) {
      ex.printStackTrace();
      rc = tmRsp;
    }
    return rc;
  }

  /**
   * Uses the original key in private field 2 of the PIN Management message from
   * Transaction Manager as the original key of the message to Transaction
   * Manager.
   *
   * @param msg_from_tranmgr The PIN Management Request or Reply message from
   * Transaction Manager.
   * @param msg_to_tranmgr The PIN Management Reply message to Transaction
   * Manager.
   */
  public void constructPinManagementTimeOutOriginalKeyToTranmgr(Iso8583Post msg_from_tranmgr, Iso8583Post msg_to_tranmgr) throws Exception {

    msg_to_tranmgr.putPrivField(11, msg_from_tranmgr.getPrivField(2));

    return;
  }

  /**
   * Passes the ID of the POS additional data (field 48) as terminal owner.
   */
  public void constructTerminalOwnerToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    if (!msg.isFieldSet(48)) {
      return;
    }

    BanredPosAdditionalData add_data = ((Iso8583Banred) msg).getBanredPosAdditionalData();

    if (add_data != null) {
      msg_to_tranmgr.putPrivField(12, add_data.getField("ID"));
    }
  }

  /**
   * For ATM messages the state, county and country come from field 48,
   * otherwise the state comes from the card acceptor name and location in
   * field 43. The postal code comes from field 62.
   */
  public void constructPosGeographicDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    String term_state = null;
    String term_county = null;
    String term_country = null;
    String term_postal_code = null;
    Iso8583Banred msg_banred = (Iso8583Banred) msg;

    if (isAtmMsgFromInterchange(msg_banred.getHeader()) && msg.isFieldSet(48)) {
      BanredAtmAdditionalData additional_data = new BanredAtmAdditionalData();
      additional_data.fromMsg(msg.getField(48));
      term_state = additional_data.getField("State");
      term_county = additional_data.getField("County");
      term_country = additional_data.getField("Country");
    } else if (msg.isFieldSet(43)) {
      BanredCardAcceptorNameLocation acceptor_name = ((Iso8583Banred) msg).getBanredCardAcceptorNameLocation();
      if (Validator.isValidN(acceptor_name.getField("State").substring(0, 2))) {
        term_state = acceptor_name.getField("State").substring(0, 2);
      }
    }

    if (msg.isFieldSet(62)) {
      term_postal_code = (msg.getField(62)).substring(0, 9);
    }

    if (term_state != null || term_county != null || term_postal_code != null || term_country != null) {
      msg_to_tranmgr.putPosGeographicData(new PosGeographicData(term_state, term_county, term_postal_code, term_country));
    }
  }

  /**
   * Construct Structured Data for TranMgr.
   *
   * <PRE>
   *  Holds the retrieval reference number (field 37) with its leading and
   *  trailing spaces, the token field (126 for ATM, 63 otherwise), fields 61,
   *  120 and 4, and the original data elements (field 90) when set.
   *  </PRE>
   */
  public void constructStructuredDataToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {

    BanredData banred_data = new BanredData();
    RetrievalRefNr retrieval_ref_nr = new RetrievalRefNr();

    String retrieval_ref_nr_string = msg.getField(37);

    retrieval_ref_nr.setData(retrieval_ref_nr_string);

    int length = retrieval_ref_nr_string.length();
    int trimmed_length = retrieval_ref_nr_string.trim().length();

    //If trimmed length is less than the length there are leading and/or
    //trailing spaces
    if (trimmed_length < length) {
      int leading_nr_of_spaces = 0;
      int trailing_nr_of_spaces = 0;

      for (int i = 0; i < length && retrieval_ref_nr_string.substring(i, i + 1).equals(" "); i++) {
        leading_nr_of_spaces++;
      }

      trailing_nr_of_spaces = (length - trimmed_length) - leading_nr_of_spaces;

      //set these in the RetrievalRefNr object
      if (leading_nr_of_spaces > 0) {
        retrieval_ref_nr.setNumberOfLeadingSpaces(Integer.toString(leading_nr_of_spaces));
      }

      if (trailing_nr_of_spaces > 0) {
        retrieval_ref_nr.setNumberOfTrailingSpaces(Integer.toString(trailing_nr_of_spaces));
      }
    }

    banred_data.setRetrievalRefNr(retrieval_ref_nr);

    if (msg.isFieldSet(126) && isAtmMsgFromInterchange(((Iso8583Banred) msg).getHeader())) {
      banred_data.setTokenField126(msg.getField(126));
    } else if (msg.isFieldSet(63) && !isAtmMsgFromInterchange(((Iso8583Banred) msg).getHeader())) {
      banred_data.setTokenField126(msg.getField(63));
    }

    if (msg.isFieldSet(61)) {
      banred_data.setField_61(msg.getField(61));
    }

    if (msg.isFieldSet(120)) {
      banred_data.setField_120(msg.getField(120));
    }

    if (msg.isFieldSet(4)) {
      banred_data.setField_04(msg.getField(4));
    }

    AnsOutputStream xml_msg = new AnsOutputStream(12);
    XmlObjectFactory.toXml(xml_msg, banred_data);

    String banred_data_string = xml_msg.toString();
    StructuredData struct_data = new StructuredData();
    struct_data.put(DTD_NAME, banred_data_string);

    if (msg.isFieldSet(90)) {
      String original_data_elements = msg.getField(90);
      banred_data.setOriginalDataElements(original_data_elements);
      xml_msg = new AnsOutputStream(42);
      XmlObjectFactory.toXml(xml_msg, banred_data);
      banred_data_string = xml_msg.toString();
      struct_data = new StructuredData();
      struct_data.put(DTD_NAME, banred_data_string);
    }

    msg_to_tranmgr.putPrivField(22, struct_data.toMsgString());
  }

  protected void constructExtendedTransactionTypeToTranmgrSource(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    ProcessingCode rm_pc = msg.getProcessingCode();
    String tran_type = rm_pc.getTranType();

    if (msg_to_tranmgr.getMsgType() == 1536 || msg_to_tranmgr.getMsgType() == 1537) {
      if (Iso8583Banred.TranType._97_PIN_UNBLOCK.equals(tran_type)) {
        msg_to_tranmgr.putPrivField(33, "3000");
      } else if (Iso8583Banred.TranType._33_SYNCRONIZATION.equals(tran_type)) {
        msg_to_tranmgr.putPrivField(33, "3302");
      }
    } else if (msg_to_tranmgr.getMsgType() == 1568 || msg_to_tranmgr.getMsgType() == 1569) {
      if (Iso8583Banred.TranType._97_PIN_UNBLOCK.equals(tran_type)) {
        msg_to_tranmgr.putPrivField(33, "3002");
      } else if (Iso8583Banred.TranType._96_PIN_CHANGE.equals(tran_type)) {
        msg_to_tranmgr.putPrivField(33, "3001");
      }
    }
  }

  /**
   * Builds a response with response code 58 to Transaction Manager for a failed
   * authorization request.
   */
  public Action constructFailedAuthReqRspToTranmgr(Iso8583Post msg) throws Exception {

    Iso8583Post msg_to_tm = new Iso8583Post();
    msg_to_tm.putMsgType(272);
    msg_to_tm.putField(39, "58");
    msg_to_tm.copyPrivFieldFrom(2, msg);

    return new Action(msg_to_tm, //message to Transaction Manager
                    null, //message to remote system
                    null, //recipient identifier
                    null); //error message
  }

  /**
   * Extract the CAVV Result Code from the Token Field.
   */
  public void constructCAVVResultCodeToTranmgr(Iso8583 msg, Iso8583Post msg_to_tranmgr) throws Exception {
    String token_field = msg.getField(63);

    if (token_field != null) {
      String cavv_rslt = null;
      TokenData token_data = new TokenData();
      token_data.fromMsg(token_field);

      if (token_data.getTokenData("C0") != null) {
        Pos51Token pos51_token = new Pos51Token();
        pos51_token.fromMsg(token_data.getTokenData("C0"));
        cavv_rslt = pos51_token.getField("CAVV Result Code");
        String rslt_to_tm = (String) valid_post_cavv_rslt_codes.get(cavv_rslt);
        if (rslt_to_tm != null) {
          msg_to_tranmgr.putPrivField(30, rslt_to_tm);
        } else {
          msg_to_tranmgr.putPrivField(30, "0");
        }
      }
    }
  }

  /** Name of the data template */
  private static String DTD_NAME = "BanredData";
}
