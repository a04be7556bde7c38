/*
 * Defines a 12-character record of twelve numeric indicator fields, one character each. A static
 * block builds the field layout once into a shared formatter container. Each instance formats its
 * field values through StreamMessage using that layout. toMsg then wraps the result in a Token
 * tagged "C4". The nested classes hold the one-character code values and the field names used as
 * keys.
 */
package belvidor.realtime.banred;

import belvidor.realtime.sdk.message.Validator;
import belvidor.realtime.sdk.message.stream.StreamFormatterContainer;
import belvidor.realtime.sdk.message.stream.StreamFormatterFieldFixed;
import belvidor.realtime.sdk.message.stream.StreamMessage;
import belvidor.realtime.sdk.message.stream.XStreamBase;

public class POSDataToken extends StreamMessage
{
	/**
	 * Shared by every instance. The static block fills it once when the class loads, and each
	 * constructor passes this same container to StreamMessage, so adding or reordering fields here
	 * changes the layout of every token.
	 */
	private static StreamFormatterContainer stream    = new StreamFormatterContainer();

	/**
	 * Equals the sum of the field widths: twelve fields of width 1 give 12. It is passed to both
	 * the superclass and the Token wrapper, so it must be raised if a field is widened or added.
	 */
	private static final int	             MAX_SIZE = 12;

	static
	{

		// Every field is one character wide, uses Validator.getN() and passes ' ' as its fourth
		// argument. The first argument is the key from Field under which the value is stored.
		StreamFormatterFieldFixed trm_attend_fld                 = new StreamFormatterFieldFixed (Field._01_TRM_ATTEND_IND       , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed term_oper_fld                  = new StreamFormatterFieldFixed (Field._02_TERM_OPER_IND        , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed term_loc_fld                   = new StreamFormatterFieldFixed (Field._03_TERM_LOC_IND         , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed crdhldr_present_fld            = new StreamFormatterFieldFixed (Field._04_CRDHLDR_PRESENT_IND  , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed crd_present_fld                = new StreamFormatterFieldFixed (Field._05_CRD_PRESENT_IND      , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed crd_captr_fld                  = new StreamFormatterFieldFixed (Field._06_CRD_CAPTR_IND        , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed txn_stat_ind                   = new StreamFormatterFieldFixed (Field._07_TXN_STAT_IND         , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed txn_secure_fld                 = new StreamFormatterFieldFixed (Field._08_TXN_SECURE_IND       , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed txn_rtn_fld                    = new StreamFormatterFieldFixed (Field._09_TXN_RTN_IND          , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed crdhldr_actvt_term_fld         = new StreamFormatterFieldFixed (Field._10_CRDHLDR_ACTVT_TERM_IND, Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed term_input_cap_fld             = new StreamFormatterFieldFixed (Field._11_TERM_INPUT_CAP_IND    , Validator.getN(), 1 , ' ', false, false);
		StreamFormatterFieldFixed cardhldr_id_method_fld         = new StreamFormatterFieldFixed (Field._12_CRDHLDR_ID_METHOD     , Validator.getN(), 1 , ' ', false, false);

		// The order of these add calls fixes each field's position in the formatted data: terminal
		// attended sits at offset 0 and the cardholder ID method at offset 11.
		stream.add (trm_attend_fld);
		stream.add (term_oper_fld);
		stream.add (term_loc_fld);
		stream.add (crdhldr_present_fld);
		stream.add (crd_present_fld);
		stream.add (crd_captr_fld);
		stream.add (txn_stat_ind);
		stream.add (txn_secure_fld);
		stream.add (txn_rtn_fld);
		stream.add (crdhldr_actvt_term_fld);
		stream.add (term_input_cap_fld);
		stream.add (cardhldr_id_method_fld);
	}

	public POSDataToken()
	{
		super (MAX_SIZE, stream);
	}

	/**
	 * Formats the twelve fields through the superclass, wraps that data in a MAX_SIZE Token tagged
	 * "C4", and returns the Token's bytes. Callers therefore get the tagged form, not the bare
	 * 12-character body.
	 */
	public byte[] toMsg()
	           throws XStreamBase
	{

				Token token = new Token (MAX_SIZE);
				token.setValues ("C4", super.toMsg());
		return (token.toMsg());
	}

	/**
	 * Demo entry point: it formats a newly built token with no fields set and prints the result,
	 * and any exception from formatting is printed as a stack trace.
	 */
	public static void main (String args [])
	{

		POSDataToken pos_token = new POSDataToken();

		try
		{
			System.out.println ("pos_token: " + new String (pos_token.toMsg()));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Single-character code values for a card data input capability indicator, each matching the
	 * one-character width of the fields above.
	 */
	public static class CardDataInputCapability
	{
		public static final String _0_UNKNOWN                       = "0";
		public static final String _1_NO_TERM_USED                  = "1";
		public static final String _3_CONTACTLESS_CHIP_EMV          = "3";
		public static final String _4_CONTACTLESS_MAGSTRIPE         = "4";
		public static final String _5_MAGSTRIPE_RDR_EMV_RDR         = "5";
		public static final String _2_MAGSTRIPE                     = "2";
		public static final String _6_KEY_ENTRY                     = "6";
		public static final String _8_MAGSTRIPE_RDR_KEY_ENTRY_EMV_RDR = "8";
		public static final String _9_EMV_ICC                       = "9";
	}

	public static class CardholderIDMethodInd
	{

		public static final String _0_UNKNOWN     = "0";
		public static final String _1_SIGNATURE   = "1";
		public static final String _2_PIN         = "2";
	}

	public static class CardHolderActivatedTerminalInd
	{
		public static final String _0_NOT_CARDHOLDER_ACTIVATED_TERMINAL_TXN = "0";
		public static final String _1_AUTOMATED_DISPENSING_MACHINE_WITH_PIN = "1";
		public static final String _2_SELF_SERVICE_TERMINAL                 = "2";
		public static final String _5_SCRIP_DEVICE                          = "5";
		public static final String _6_ELECTRONIC_COMMERCE                   = "6";
		public static final String _7_RADIO_FREQUENCY_DEVICE               = "7";
	}

	public static class TxnStatInd
	{

		public static final String _0_NORMAL_REQUEST                    = "0";
		public static final String _1_MERCHANT_AUTH                     = "1";
		public static final String _4_PREAUTH_REQ                       = "4";
		public static final String _5_STAND_IN                          = "5";
		public static final String _6_ADDRESS_VERIFICATION_REQ          = "6";
		public static final String _7_CASH_BACK                         = "7";
		public static final String _8_DOWNTIME_SUBMISSION_REQ           = "8";
	}

	public static class TxnSecInd
	{
		public static final String _0_NO_SECURITY_CONCERN = "0";
		public static final String _1_SUSPECTED_FRAUD     = "1";
		public static final String _2_ID_VERIFIED         = "2";
	}

	public static class TermLocInd
	{
		public static final String _0_ON_PREMISES             = "0";
		public static final String _1_OFF_PREMISES            = "1";
		public static final String _2_ON_CARDHOLDER_PREMISES  = "2";
		public static final String _3_NO_TERMINAL_USED        = "3";
	}

	public static class TermAttendInd
	{
		public static final String _0_ATTENDED             = "0";
		public static final String _1_UNATTENDED           = "1";
		public static final String _2_NO_TERMINAL_USED     = "2";
	}

	public static class TermInputCapability
	{
		public static final String _0_UNKNOWN             = "0";
		public static final String _1_MANUAL              = "1";
		public static final String _2_MAGSTRIPE           = "2";
		public static final String _3_BAR_CODE            = "3";
		public static final String _4_OCR                 = "4";
		public static final String _5_MAGSTRIPE_ICC       = "5";
		public static final String _6_KEY_ENTRY           = "6";
		public static final String _7_MAGSTRIPE_KEY_ENTRY = "7";
		public static final String _8_MAGSTRIPE_KEY_ENTRY_ICC = "8";
		public static final String _9_ICC                 = "9";
	}

	/**
	 * The formatter registers each field under the exact text of these strings, so values must be
	 * set and read through these constants. Editing a string changes the key for that field.
	 */
	public static class Field
	{

		public static final String _01_TRM_ATTEND_IND       = "Terminal Attended";
		public static final String _02_TERM_OPER_IND        = "Terminal Oper";
		public static final String _03_TERM_LOC_IND         = "Terminal Location";
		public static final String _04_CRDHLDR_PRESENT_IND  = "Cardholder Present";
		public static final String _05_CRD_PRESENT_IND      = "Card Present";
		public static final String _06_CRD_CAPTR_IND        = "Card Capture Capability";
		public static final String _07_TXN_STAT_IND         = "Transaction Status";
		public static final String _08_TXN_SECURE_IND       = "Transaction Security";
		public static final String _09_TXN_RTN_IND          = "Transcation RTN";
		public static final String _10_CRDHLDR_ACTVT_TERM_IND = "Cardholder Activated Terminal";
		public static final String _11_TERM_INPUT_CAP_IND   = "Terminal Input Capability";
		public static final String _12_CRDHLDR_ID_METHOD  = "Cardholder Verification Method";

	}
}
